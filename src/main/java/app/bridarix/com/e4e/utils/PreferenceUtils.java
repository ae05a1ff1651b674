/*
 * Keeps the session in one SharedPreferences file and mirrors it into static AppConfig fields.
 * init restores the tokens, loadUser restores the students and the parent, and
 * saveStudent/saveStudents write them as Gson JSON. clearPreferences and reset remove fixed key
 * groups and blank the matching AppConfig fields. Every preference access goes through
 * getPreferences, which also stores the instance in AppConfig.preferences. Errors go through
 * report to Crashlytics and Timber; the other static helpers use no state beyond AppConfig and
 * App.getContext().
 */
package app.bridarix.com.e4e.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.medicalCare.MedicationSchedule;
import app.bridarix.com.e4e.models.user.StudentsList;

import com.bridarix.lesfanfansnursery.R;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import timber.log.Timber;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The app's preferences (one file, {@link AppConfig#preferenceFileName}) and the session kept in them
 * (tokens, the students, the parent), plus small helpers the screens share: views, formatting,
 * streams, clipboard, launcher badge and error reports.
 */
public class PreferenceUtils {

    /**
     * Keys whose values are Gson JSON: one StudentsList for the current student and a list of
     * StudentsList for all students.
     */
    static final String STUDENT_KEY = "student";
    static final String STUDENTS_KEY = "students";

    /** What a logout or a failed sign-in forgets; the language and other settings stay. */
    private static final String[] SESSION_KEYS = {"OAUTH", "OAUTHStartDate", "username", "password",
            "parentId", "UserParentType", "UserParentID", "UserParentName", STUDENT_KEY, STUDENTS_KEY, "valid",
            "registration_id", "is_fcm_token_sent", "has_health_policy", "health_policy", "health_policy_file_name"};

    /** Data of the school account cached by the splash screen. */
    private static final String[] ACCOUNT_CACHE_KEYS = {"SchoolTags", "tagsStartDate", "account_features"};

    /**
     * A single Gson instance, reused for every student read and write.
     */
    private static final Gson gson = new Gson();

    // ---------------------------------------------------------------- preferences

    public static SharedPreferences getPreferences(Context context) {
        // A null context falls back to App.getContext(), so callers without a context still reach
        // the same file.
        Context appContext = context != null ? context.getApplicationContext() : App.getContext();
        SharedPreferences preferences = appContext.getSharedPreferences(AppConfig.preferenceFileName, Context.MODE_PRIVATE);
        // Each call overwrites AppConfig.preferences, so code reading that field sees the instance
        // returned last.
        AppConfig.preferences = preferences;
        return preferences;
    }

    /**
     * getAppPreferences and getUserPreferences both return the same single file.
     */
    public static SharedPreferences getAppPreferences(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getUserPreferences(Context context) {
        return getPreferences(context);
    }

    // ---------------------------------------------------------------- session

    /** Restores the session's tokens; a stored login without an access token must sign in again (AppConfig.pendingSync). */
    public static void init(Activity activity) {
        SharedPreferences preferences = getPreferences(activity);
        String accessToken = preferences.getString("OAUTH", null);
        // An empty stored token does not overwrite a token already held in AppConfig.
        if (!TextUtil.isEmpty(accessToken)) {
            AppConfig.accessToken = accessToken;
        }
        // With no stored refresh token, the value already in AppConfig is kept as the default.
        AppConfig.refreshToken = preferences.getString(AppConfig.refreshTokenKey, AppConfig.refreshToken);
        AppConfig.userName = preferences.getString("username", "");
        // pendingSync is true only when a username is stored but no access token is known, in the
        // file or in memory.
        AppConfig.pendingSync = TextUtil.isEmpty(AppConfig.accessToken) && !AppConfig.userName.isEmpty();
    }

    /** Restores the signed-in user: the students, the current one and the parent. */
    public static void loadUser(Activity activity) {
        // The list is loaded before the current student. If either JSON fails to parse, that
        // AppConfig field keeps its earlier value.
        loadStudents(activity);
        loadStudent(activity);
        if (AppConfig.students == null) {
            AppConfig.students = new ArrayList<>();
        }
        // With no stored current student, the last student of the list becomes current; with an
        // empty list it stays null.
        if (AppConfig.student == null && !AppConfig.students.isEmpty()) {
            AppConfig.student = AppConfig.students.get(AppConfig.students.size() - 1);
        }
        SharedPreferences preferences = getPreferences(activity);
        AppConfig.parentName = preferences.getString("UserParentName", "");
        StudentsList student = AppConfig.student;
        if (student != null) {
            AppConfig.studentName = student.getName() != null ? student.getName() : "";
            AppConfig.studentId = student.getId() != null ? student.getId().toString() : "";
            // className changes only when the student has a named class; otherwise the earlier
            // class name stays.
            if (student.getClasses() != null && student.getClasses().getName() != null) {
                AppConfig.className = student.getClasses().getName();
            }
        }
        // A parent account (UserParentType true) uses the stored parent id, or "-1" when none is
        // stored. Otherwise userId is the current student's id, which is unchanged from before
        // when there is no student.
        AppConfig.userId = preferences.getBoolean("UserParentType", false)
                ? Integer.toString(preferences.getInt("UserParentID", -1)) : AppConfig.studentId;
    }

    public static void loadStudent(Context context) {
        String json = getPreferences(context).getString(STUDENT_KEY, null);
        if (json != null) {
            try {
                AppConfig.student = gson.fromJson(json, StudentsList.class);
            } catch (JsonParseException e) {
                // Corrupt JSON is reported with the key, and AppConfig.student is left as it was.
                reportError(e, "key:" + STUDENT_KEY);
            }
        }
    }

    public static void loadStudents(Context context) {
        String json = getPreferences(context).getString(STUDENTS_KEY, null);
        if (json != null) {
            try {
                // The TypeToken keeps the element type, so Gson builds StudentsList objects rather
                // than generic maps.
                AppConfig.students = gson.fromJson(json, new TypeToken<ArrayList<StudentsList>>() {
                }.getType());
            } catch (JsonParseException e) {
                // A parse failure is reported, and AppConfig.students is left as it was.
                reportError(e, "key:" + STUDENTS_KEY);
            }
        }
    }

    public static void saveStudent(StudentsList student) {
        // Goes through App.getContext(), so no context is needed; apply writes in the background
        // and returns at once.
        SharedPreferences.Editor editor = getPreferences(App.getContext()).edit();
        // Null removes the key; a later loadStudent then finds nothing and leaves
        // AppConfig.student untouched.
        if (student == null) {
            editor.remove(STUDENT_KEY);
        } else {
            editor.putString(STUDENT_KEY, gson.toJson(student));
        }
        editor.apply();
    }

    public static void saveStudents(List<StudentsList> students) {
        // Same pattern as saveStudent: null removes the key, anything else is stored as JSON.
        SharedPreferences.Editor editor = getPreferences(App.getContext()).edit();
        if (students == null) {
            editor.remove(STUDENTS_KEY);
        } else {
            editor.putString(STUDENTS_KEY, gson.toJson(students));
        }
        editor.apply();
    }

    /**
     * Both save overloads only delegate to saveStudent and saveStudents.
     */
    public static void save(StudentsList student) {
        saveStudent(student);
    }

    public static void save(List<StudentsList> students) {
        saveStudents(students);
    }

    /** Forgets the session (tokens, credentials, students, parent); the next start signs in again. */
    public static void clearPreferences() {
        // All SESSION_KEYS and the refresh-token key go in one edit. The AppConfig fields are then
        // blanked, so the running app and the next start both see no session.
        SharedPreferences.Editor editor = getPreferences(App.getContext()).edit();
        for (String key : SESSION_KEYS) {
            editor.remove(key);
        }
        editor.remove(AppConfig.refreshTokenKey);
        editor.apply();
        AppConfig.accessToken = "";
        AppConfig.refreshToken = "";
        AppConfig.userName = "";
        AppConfig.userId = "";
        AppConfig.parentName = "";
        // No username is left to sign in with, so no sync can be pending.
        AppConfig.pendingSync = false;
        AppConfig.student = null;
        AppConfig.students = null;
    }

    /**
     * Forgets the cached account data (tags, account features, custom reports) so that it is loaded
     * again, with the given extra preference keys.
     */
    public static void reset(String... keys) {
        SharedPreferences.Editor editor = getPreferences(App.getContext()).edit();
        // With no arguments, only ACCOUNT_CACHE_KEYS are removed; extra keys are removed in the
        // same edit.
        for (String key : ACCOUNT_CACHE_KEYS) {
            editor.remove(key);
        }
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
        // Collections.emptyList() cannot be changed, so code that adds to AppConfig.tags or
        // customReports must assign a new list first.
        AppConfig.tags = Collections.emptyList();
        AppConfig.customReports = Collections.emptyList();
    }

    // ---------------------------------------------------------------- push registration

    /** A new FCM token: kept, and sent to the backend when someone is signed in. */
    public static void saveToken(Context context, String fcmToken) {
        // The token is stored and marked unsent before any send, so a skipped or failed send
        // leaves is_fcm_token_sent false.
        storeRegistrationId(context, fcmToken);
        setFcmTokenSent(context, false);
        // Checks the stored OAUTH value, not AppConfig, to decide whether someone is signed in.
        if (!TextUtil.isEmpty(getPreferences(context).getString("OAUTH", null))) {
            sendRegistrationToServer(context, fcmToken);
        }
    }

    public static void storeRegistrationId(Context context, String registrationId) {
        getPreferences(context).edit().putString("registration_id", registrationId).apply();
    }

    /** Registers the device's FCM token for the signed-in user (FcmTokenCallback records the outcome). */
    public static void sendRegistrationToServer(Context context, String fcmToken) {
        String auth = AppConfig.accessToken;
        // The in-memory token comes first and the stored OAUTH second; an empty string is passed
        // when neither exists.
        if (TextUtil.isEmpty(auth)) {
            auth = getPreferences(context).getString("OAUTH", "");
        }
        // enqueue is asynchronous: this method returns before the server answers, and the outcome
        // reaches only FcmTokenCallback.
        App.getApiService().sendRegistrationId(fcmToken, "ANDROID", auth).enqueue(new FcmTokenCallback(context));
    }

    public static void setFcmTokenSent(Context context, boolean sent) {
        getPreferences(context).edit().putBoolean("is_fcm_token_sent", sent).apply();
    }

    // ---------------------------------------------------------------- error reports

    /**
     * Sets up logging and the crash-report context: the user, the student and the app version, plus
     * the given "key:value" entries.
     */
    public static void configure(String... entries) {
        // A tree is planted only when none exists, so repeated calls do not log each line twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        setReportKey("appVersion", AppConfig.appVersion);
        setReportKey("username", getPreferences(App.getContext()).getString("username", ""));
        if (AppConfig.student != null && AppConfig.student.getId() != null) {
            setReportKey("studentId", AppConfig.student.getId().toString());
        }
        // Each entry splits at its first colon: "screen:home" sets screen to "home", "path:x:y"
        // sets path to "x:y", and an entry without a colon gets an empty value.
        for (String entry : entries) {
            int colon = entry.indexOf(':');
            setReportKey(colon < 0 ? entry : entry.substring(0, colon), colon < 0 ? "" : entry.substring(colon + 1));
        }
    }

    private static void setReportKey(String key, String value) {
        // A null value is stored as an empty string.
        Crashlytics.setString(key, value == null ? "" : value);
    }

    /**
     * reportError, reportException and logError differ only in the label that starts the log line.
     */
    public static void reportError(Throwable throwable, String... entries) {
        report("Error", throwable, entries);
    }

    public static void reportException(Throwable throwable, String... entries) {
        report("Exception", throwable, entries);
    }

    public static void logError(Throwable throwable, String... entries) {
        report("Logged error", throwable, entries);
    }

    /** Records the throwable with its "key:value" context entries in the crash report and the log. */
    private static void report(String kind, Throwable throwable, String... entries) {
        // Each entry becomes a Crashlytics key, split as in configure. Entries are also joined
        // with commas for the log line, e.g. "key:student" gives "Error: <throwable>
        // [key:student]".
        StringBuilder context = new StringBuilder();
        for (String entry : entries) {
            int colon = entry.indexOf(':');
            Crashlytics.setString(colon < 0 ? entry : entry.substring(0, colon), colon < 0 ? "" : entry.substring(colon + 1));
            context.append(context.length() > 0 ? ", " : "").append(entry);
        }
        Crashlytics.log(kind + ": " + throwable + (context.length() > 0 ? " [" + context + "]" : ""));
        // Recorded as a non-fatal report, carrying the custom keys set just above.
        Crashlytics.logException(throwable);
        // Timber gets the same label and context, plus the throwable's stack trace.
        Timber.e(throwable, "%s%s", kind, context.length() > 0 ? " [" + context + "]" : "");
    }

    // ---------------------------------------------------------------- views

    /** Lets the view and everything in it take input again. */
    public static void enableView(View view) {
        setEnabled(view, true);
    }

    /** Stops the view and everything in it from taking input (while something loads). */
    public static void disableView(View view) {
        setEnabled(view, false);
    }

    /**
     * Changes only the children and their subtrees, not the group itself, unlike enableView.
     */
    public static void enableViews(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            setEnabled(group.getChildAt(i), true);
        }
    }

    /**
     * Like enableViews, the group itself keeps its own enabled state.
     */
    public static void disableViews(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            setEnabled(group.getChildAt(i), false);
        }
    }

    /**
     * Recurses into every ViewGroup so nested views follow; a null view is ignored.
     */
    private static void setEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    /** Shows the loading state of a content view: it stays visible but takes no input (= disableView). */
    public static void showView(View view) {
        disableView(view);
    }

    /** Ends the loading state of a content view (= enableView). */
    public static void hideView(View view) {
        enableView(view);
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: at density 1.5, 1 dp gives 2 px and 3 dp gives 5 px (4.5
        // rounds up).
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Same as dpToPx with the arguments in the other order.
     */
    public static int dpToPixels(int dp, Context context) {
        return dpToPx(context, dp);
    }

    public static int generateViewId() {
        // View.generateViewId returns ids that do not collide with ids generated for resources.
        return View.generateViewId();
    }

    public static void dismissProgressDialog(ProgressDialog dialog) {
        // A null dialog or one that is not showing is left alone.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Context context = dialog.getContext();
        // The dialog's context may be a wrapper such as a ContextThemeWrapper, so it is unwrapped
        // until an Activity or a non-wrapper is reached.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        // A finishing activity's window may already be gone, so its dialog is not dismissed. The
        // catch below handles a window that vanished anyway.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            Timber.e(e, "The progress dialog's window is gone");
        }
    }

    // ---------------------------------------------------------------- text

    /** A chat time: the time of day for today's messages, else the date and time. */
    public static String formatDateTime(long epochMillis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(epochMillis);
        Calendar today = Calendar.getInstance();
        // Same day means same year and day of year, so a message from 23:50 yesterday shows date
        // and time even minutes later.
        boolean sameDay = time.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        // hh is the 12-hour clock, paired with the AM/PM marker a.
        String pattern = sameDay ? "hh:mm a" : "dd/MM/yyyy hh:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(epochMillis));
    }

    /**
     * Joins a list for display. mode 1: the week days of a list of MedicationSchedule, mode 2: their
     * times ("HH:mm"), mode 3: the names of a list of instructions (any AutoCompleteSuggestion).
     */
    public static String formatList(List<?> list, String separator, int mode) {
        // LinkedHashSet drops duplicates but keeps first-seen order, so two schedules at "08:00"
        // give a single "08:00".
        Set<String> parts = new LinkedHashSet<>();
        if (list != null) {
            if (mode == 1) {
                // getWeekdays is indexed by the Calendar day constants, so names[day] needs no
                // offset.
                String[] names = new DateFormatSymbols(Locale.getDefault()).getWeekdays();
                // The output follows this Saturday-first order, not the list order; a day is added
                // once any schedule in the list is on it.
                int[] days = {Calendar.SATURDAY, Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY,
                        Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY};
                for (int day : days) {
                    for (Object item : list) {
                        if (item instanceof MedicationSchedule && takesPlaceOn((MedicationSchedule) item, day)) {
                            parts.add(names[day]);
                            break;
                        }
                    }
                }
            } else {
                for (Object item : list) {
                    if (item == null) {
                        continue;
                    }
                    if (mode == 2 && item instanceof MedicationSchedule) {
                        String time = ((MedicationSchedule) item).getTime();
                        if (time != null) {
                            // A time like "08:30:00" is cut to "08:30"; "08:30" stays, and so does
                            // "8:30:00", because its sixth character is not a colon.
                            parts.add(time.length() > 5 && time.charAt(5) == ':' ? time.substring(0, 5) : time);
                        }
                    } else if (item instanceof AutoCompleteSuggestion) {
                        // Mode 3 is not tested by value. Any mode other than 1 lands here for
                        // AutoCompleteSuggestion items, and other objects fall back to toString.
                        parts.add(((AutoCompleteSuggestion) item).getValue());
                    } else {
                        parts.add(item.toString());
                    }
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            // The separator goes only between parts, so an empty or null list gives "".
            builder.append(builder.length() > 0 ? separator : "").append(part);
        }
        return builder.toString();
    }

    private static boolean takesPlaceOn(MedicationSchedule schedule, int day) {
        Boolean on;
        switch (day) {
            case Calendar.SATURDAY:
                on = schedule.getSaturday();
                break;
            case Calendar.SUNDAY:
                on = schedule.getSunday();
                break;
            case Calendar.MONDAY:
                on = schedule.getMonday();
                break;
            case Calendar.TUESDAY:
                on = schedule.getTuesday();
                break;
            case Calendar.WEDNESDAY:
                on = schedule.getWednesday();
                break;
            case Calendar.THURSDAY:
                on = schedule.getThursday();
                break;
            default:
                // default stands for Calendar.FRIDAY, the only remaining day formatList passes.
                on = schedule.getFriday();
                break;
        }
        // A null flag counts as not on that day.
        return Boolean.TRUE.equals(on);
    }

    /** An enum name as a title: "MOBILE" → "Mobile"; nothing → "None". */
    public static String normalizeType(String type) {
        if (TextUtil.isEmpty(type)) {
            return "None";
        }
        // Only the first character is upper-cased and underscores stay, so "IN_PERSON" becomes
        // "In_person".
        return type.substring(0, 1).toUpperCase(Locale.ENGLISH) + type.substring(1).toLowerCase(Locale.ENGLISH);
    }

    /**
     * The name an attachment is shown under: without folder, query, URL encoding and the upload
     * time-stamp prefix ("1596712345678_report.pdf" → "report.pdf").
     */
    public static String getRealName(String attachmentName) {
        if (attachmentName == null) {
            return null;
        }
        String name = attachmentName;
        // The query is cut before decoding, so an encoded "?" (%3F) inside the name survives.
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        try {
            // URLDecoder also turns '+' into a space, so "my+file.pdf" becomes "my file.pdf".
            name = URLDecoder.decode(name, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // An invalid escape such as "%zz" makes decode throw; the name is then used undecoded.
            Timber.d("Attachment name is not URL-encoded: " + attachmentName);
        }
        // Everything up to the last '/' is dropped; with no slash, lastIndexOf gives -1 and the
        // whole name stays.
        name = name.substring(name.lastIndexOf('/') + 1);
        // Needs at least ten digits followed by '_' or '-', so "2020_a.pdf" keeps its prefix while
        // "1596712345678-a.pdf" becomes "a.pdf".
        String withoutStamp = name.replaceFirst("^\\d{10,}[_-]", "");
        // A name that is only a stamp, e.g. "1596712345678_", would become empty, so the original
        // name is returned instead.
        return withoutStamp.isEmpty() ? name : withoutStamp;
    }

    /** The Wi-Fi MAC address, or the device's Android id where the system hides it. */
    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            // Only the interface named wlan0 counts, and its address is used only when it is
            // non-empty.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address != null && address.length > 0) {
                    StringBuilder mac = new StringBuilder();
                    for (byte b : address) {
                        // Each byte becomes two uppercase hex digits, joined by colons.
                        mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02X", b));
                    }
                    return mac.toString();
                }
            }
        } catch (Exception e) {
            // Any failure here falls through to the WifiManager lookup.
            Timber.d("No network interfaces: " + e);
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        // Android returns 02:00:00:00:00:00 when apps may not read the real address, so it is
        // treated as no address.
        if (mac != null && !mac.equals("02:00:00:00:00:00")) {
            return mac;
        }
        // The last fallback is ANDROID_ID, so callers cannot rely on getting a MAC format.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // ---------------------------------------------------------------- misc

    /** Copies the stream to the end and closes both. */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            // read blocks until at least one byte arrives, so > 0 stops only at end of stream.
            for (int n; (n = input.read(buffer)) > 0; ) {
                output.write(buffer, 0, n);
            }
            output.flush();
        } finally {
            // The nested finally blocks close the output even if closing the input throws, and
            // both streams are closed even when copying fails.
            try {
                input.close();
            } finally {
                output.close();
            }
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null; then nothing is copied and no toast is shown.
        if (clipboard != null) {
            // The app name serves as the clip's label.
            clipboard.setPrimaryClip(ClipData.newPlainText(AppConfig.appName, text));
            Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens a file in another app; tells the user when it cannot be opened. */
    public static void openFile(Activity activity, String path) {
        try {
            FileOpener.openFile(activity, new File(path));
        } catch (IOException | android.content.ActivityNotFoundException | IllegalArgumentException e) {
            logError(e, "path:" + path);
            SnackbarUtil.showSnackbarWithOk(activity.getString(R.string.cannot_open_file), activity);
        }
    }

    /** Clears the app's notifications and the count on the launcher icon. */
    public static void resetBadge(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // cancelAll removes every notification this app has posted.
            manager.cancelAll();
        }
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launcher == null ? null : launcher.getComponent();
        // Launchers that show counts on icons listen for this broadcast
        Intent badge = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // A count of 0 clears the badge. The extras name the package and, when known, the launcher
        // activity, so the launcher can find the icon.
        badge.putExtra("badge_count", 0);
        badge.putExtra("badge_count_package_name", context.getPackageName());
        if (component != null) {
            badge.putExtra("badge_count_class_name", component.getClassName());
        }
        context.sendBroadcast(badge);
    }

    /** How a share intent (ShareUtil.shareIntent) is started. */
    public static class ShareOptions {

        /**
         * Straight to the chosen app when exactly one of its activities takes the share; otherwise
         * through the chooser.
         */
        public static boolean shouldLaunchDirectly() {
            Intent intent = ShareUtil.shareIntent;
            // Without a target package, the share always goes through the chooser.
            if (intent == null || intent.getPackage() == null) {
                return false;
            }
            List<ResolveInfo> targets = App.getContext().getPackageManager().queryIntentActivities(intent, 0);
            // With flags 0, queryIntentActivities lists the matching activities; zero or several
            // matches both mean the chooser.
            return targets.size() == 1;
        }
    }
}
