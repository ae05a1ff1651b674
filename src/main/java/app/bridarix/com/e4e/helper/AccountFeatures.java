package app.bridarix.com.e4e.helper;

import android.content.SharedPreferences;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.user.FeaturesList;
import app.bridarix.com.e4e.utils.PreferenceUtils;

import com.bridarix.lesfanfansnursery.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The features enabled for the school account, by feature id (the same ids as a class's featuresList):
 * 1 notifications, 13 class view, 19 chat, 20 daily report (old), 21 food menu, 22 permission notes,
 * 24 channel book (new daily report), 32 custom reports, 35 medical care, 47 bus tracker,
 * 51 bus options menu, 52 checkup request.
 * {@link #load} fetches them from the backend and keeps them in the preferences; until then the
 * stored ones, or else the current student's class features, are used.
 */
public class AccountFeatures {

    public static final int NOTIFICATIONS = 1;
    public static final int CLASS_VIEW = 13;
    public static final int CHAT = 19;
    public static final int DAILY_REPORT = 20;
    public static final int FOOD_MENU = 21;
    public static final int PERMISSION_NOTES = 22;
    public static final int CHANNEL_BOOK = 24;
    public static final int CUSTOM_REPORTS = 32;
    public static final int MEDICAL_CARE = 35;
    public static final int BUS_TRACKER = 47;
    public static final int BUS_OPTIONS_MENU = 51;
    public static final int CHECKUP_REQUEST = 52;

    static final String PREFERENCE_KEY = "account_features";

    /** Told whether the account's features could be loaded. */
    public interface LoadCallback {
        void onLoaded(boolean hasAccount);
    }

    /**
     * Lazily created and holds no state of its own. Every query reads the preferences again.
     */
    private static AccountFeatures instance;

    private AccountFeatures() {
    }

    public static synchronized AccountFeatures getInstance() {
        if (instance == null) {
            instance = new AccountFeatures();
        }
        return instance;
    }

    /**
     * Asynchronous. Stored features change only on a successful response with a body, and the
     * result arrives on the callback.
     */
    public static void load(LoadCallback callback) {
        App.getApiService().getAccountFeatures(App.getContext().getString(R.string.accountID), AppConfig.accessToken)
                .enqueue(new AccountFeaturesCallback(callback));
    }

    /** Keeps the loaded features (in memory and in the preferences). */
    static void update(List<FeaturesList> features) {
        // Null and duplicate ids are dropped, keeping list order. For example, ids 1, 19, 1, 35
        // are stored as "1,19,35".
        Set<Integer> ids = new HashSet<>();
        StringBuilder stored = new StringBuilder();
        for (FeaturesList feature : features) {
            if (feature != null && feature.getId() != null && ids.add(feature.getId())) {
                stored.append(stored.length() > 0 ? "," : "").append(feature.getId());
            }
        }
        // A successful empty list is stored too, and then no feature is enabled. Only a missing
        // key falls back to the class features.
        PreferenceUtils.getPreferences(App.getContext()).edit().putString(PREFERENCE_KEY, stored.toString()).apply();
    }

    private Set<Integer> ids() {
        Set<Integer> ids = new HashSet<>();
        SharedPreferences preferences = PreferenceUtils.getPreferences(App.getContext());
        // Read on each call, so a completed load applies at once.
        String stored = preferences.getString(PREFERENCE_KEY, null);
        if (stored != null) {
            for (String id : stored.split(",")) {
                if (!id.isEmpty()) {
                    // The stored value must hold only comma-separated integers, as update() writes
                    // them. Any other entry throws NumberFormatException.
                    ids.add(Integer.valueOf(id));
                }
            }
        } else if (AppConfig.student != null && AppConfig.student.getClasses() != null
                && AppConfig.student.getClasses().getFeaturesList() != null) {
            for (FeaturesList feature : AppConfig.student.getClasses().getFeaturesList()) {
                if (feature != null && feature.getId() != null) {
                    ids.add(feature.getId());
                }
            }
        }
        return ids;
    }

    /**
     * Each check parses the stored features again.
     */
    public boolean hasFeature(int id) {
        return ids().contains(id);
    }

    public boolean hasNotifications() {
        return hasFeature(NOTIFICATIONS);
    }

    /** Old or new daily report. */
    public boolean hasDailyReport() {
        // Either feature id enables the daily report.
        return hasFeature(DAILY_REPORT) || hasFeature(CHANNEL_BOOK);
    }

    public boolean hasChannelBook() {
        return hasFeature(CHANNEL_BOOK);
    }

    public boolean isChannelBookEnabled() {
        return hasChannelBook();
    }

    public boolean hasFoodMenu() {
        return hasFeature(FOOD_MENU);
    }

    public boolean hasChatting() {
        return hasFeature(CHAT);
    }

    public boolean hasClassView() {
        return hasFeature(CLASS_VIEW);
    }

    public boolean hasPermissions() {
        return hasFeature(PERMISSION_NOTES);
    }

    public boolean hasMedicalCare() {
        return hasFeature(MEDICAL_CARE);
    }

    public boolean hasBusTracker() {
        return hasFeature(BUS_TRACKER);
    }

    public boolean hasCustomReports() {
        return hasFeature(CUSTOM_REPORTS);
    }

    public boolean isBusOptionsMenuEnabled() {
        return hasFeature(BUS_OPTIONS_MENU);
    }

    public boolean isCheckupRequestEnabled() {
        return hasFeature(CHECKUP_REQUEST);
    }
}
