/*
 * Keeps the app's resource locale in line with the stored lang preference and answers which
 * language is active. Each is* method re-applies the preferred locale (default
 * App.defaultLanguage) to the shared Resources, then tests the resulting display name against an
 * English language name. The set* methods call these only for that side effect. The class also
 * sets the window's layout direction for Arabic, reverses dash-separated dates, and swaps ASCII
 * digits for Arabic-Indic ones.
 */
package app.bridarix.com.e4e.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import app.bridarix.com.e4e.helper.App;

import timber.log.Timber;

import java.util.Locale;

/**
 * A class to handle checking the current locale.
 */
public class LocaleUtils {

    /**
     * Changes the shared Resources configuration through updateConfiguration, so later resource
     * lookups through this context use the preferred language.
     */
    public static boolean isArabic(Context context) {
        SharedPreferences preferences = PreferenceUtils.getAppPreferences(context);
        Resources resources = context.getResources();
        String displayLanguage = resources.getConfiguration().locale.getDisplayLanguage();
        // No string can equal both literals, so this branch runs on every call and the preferred
        // locale is always re-applied.
        if (!displayLanguage.equals("Arabic") || !displayLanguage.equals("\u0627\u0644\u0639\u0631\u0628\u064a\u0629")) {
            DisplayMetrics dm = resources.getDisplayMetrics();
            android.content.res.Configuration conf = resources.getConfiguration();
            // The stored code is used as a bare language code such as ar or en, with no country.
            conf.locale = new Locale(preferences.getString("lang", App.defaultLanguage)); // **use specific language**
            resources.updateConfiguration(conf, dm);
            displayLanguage = resources.getConfiguration().locale.getDisplayLanguage();
            Timber.tag("LangUtils").i("changeAppToArabic: " + displayLanguage);
        }
        // getDisplayLanguage() renders the name in the default display locale, not the one just
        // set on Resources, so this English-name test depends on that default.
        return resources.getConfiguration().locale.getDisplayLanguage().equals("Arabic");
    }

    /**
     * Same steps as isArabic, tested against the name English.
     */
    public static boolean isEnglish(Context context) {
        SharedPreferences preferences = PreferenceUtils.getAppPreferences(context);

        Resources resources = context.getResources();
        String displayLanguage = resources.getConfiguration().locale.getDisplayLanguage();
        if (!displayLanguage.equals("English") || !displayLanguage.equals("الإنجليزية")) {
            DisplayMetrics dm = resources.getDisplayMetrics();
            android.content.res.Configuration conf = resources.getConfiguration();
            conf.locale = new Locale(preferences.getString("lang", App.defaultLanguage)); // **use specific language**
            resources.updateConfiguration(conf, dm);
            displayLanguage = resources.getConfiguration().locale.getDisplayLanguage();
        }
        return resources.getConfiguration().locale.getDisplayLanguage().equals("English");
    }

    /**
     * Takes an Activity and reads lang through PreferenceUtils.getPreferences. That is a different
     * accessor from the getAppPreferences used by isArabic, isEnglish and getLanguage.
     */
    public static boolean isFrench(Activity activity) {
        SharedPreferences preferences = PreferenceUtils.getPreferences(activity);

        Resources resources = activity.getResources();
        String displayLanguage = resources.getConfiguration().locale.getDisplayLanguage();
        if (!displayLanguage.equals("French") || !displayLanguage.equals("الفرنسية")) {
            DisplayMetrics dm = resources.getDisplayMetrics();
            android.content.res.Configuration conf = resources.getConfiguration();
            conf.locale = new Locale(preferences.getString("lang", App.defaultLanguage)); // **use specific language**
            resources.updateConfiguration(conf, dm);
            displayLanguage = resources.getConfiguration().locale.getDisplayLanguage();
        }
        return resources.getConfiguration().locale.getDisplayLanguage().equals("French");
    }

    /**
     * Same flow and preference source as isFrench, tested against the name German.
     */
    public static boolean isGerman(Activity activity) {
        SharedPreferences preferences = PreferenceUtils.getPreferences(activity);

        Resources resources = activity.getResources();
        String displayLanguage = resources.getConfiguration().locale.getDisplayLanguage();
        if (!displayLanguage.equals("German") || !displayLanguage.equals("الألمانية")) {
            DisplayMetrics dm = resources.getDisplayMetrics();
            android.content.res.Configuration conf = resources.getConfiguration();
            conf.locale = new Locale(preferences.getString("lang", App.defaultLanguage)); // **use specific language**
            resources.updateConfiguration(conf, dm);
            displayLanguage = resources.getConfiguration().locale.getDisplayLanguage();
        }
        return resources.getConfiguration().locale.getDisplayLanguage().equals("German");
    }

    /**
     * Each ASCII digit d is replaced by arabicChars[d], and other characters are copied, before
     * the dash-separated parts are reversed. Example: 05-03-2024 becomes 2024-03-05 written in
     * Arabic-Indic digits. A null str throws.
     */
    public static String convertArabicDigits(String str) {
        final char[] arabicChars = {
                '٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩'
        };

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                // Character.isDigit also accepts non-ASCII digits. For those the offset from '0'
                // is 10 or more, so the loop stops and the rest of the string is dropped.
                if (str.charAt(i) - '0' < arabicChars.length)
                    builder.append(arabicChars[str.charAt(i) - '0']);
                else break;
            } else {
                builder.append(str.charAt(i));
            }
        }

        return reverseDateParts(builder.toString());
    }

    /**
     * Reads the code from getAppPreferences and falls back to App.defaultLanguage when it is
     * unset.
     */
    public static String getLanguage(Context context) {
        SharedPreferences preferences = PreferenceUtils.getAppPreferences(context);
        return preferences.getString("lang", App.defaultLanguage);
    }

    /**
     * Swaps the first and third dash-separated parts and drops any parts after the third. Fewer
     * than three parts returns the input unchanged. Example: 05-03-2024 gives 2024-03-05, and
     * 1-2-3-4 gives 3-2-1.
     */
    public static String reverseDateParts(String date) {
        String dateParts[] = date.split("-");
        StringBuilder dateBuilder = new StringBuilder();
        if (dateParts.length > 2) {
            return dateBuilder
                    .append(dateParts[2])
                    .append("-")
                    .append(dateParts[1])
                    .append("-")
                    .append(dateParts[0])
                    .toString();
        } else {
            return date;
        }
    }

    /**
     * Switches the decor view to right-to-left only when the stored language is ar and the view is
     * currently left-to-right. Other languages leave the direction as it is. Layout direction
     * exists from API 17, which explains the version guard and the lint suppression.
     */
    @SuppressLint("NewApi")
    @TargetApi(17)
    public static void setRtlLayout(Activity activity) {
        if (getLanguage(activity).equals("ar")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                    activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }
            }
        }
    }

    @SuppressLint("NewApi")
    @TargetApi(17)
    public static void setLtrLayout(Activity activity) {
        // Forces left-to-right on API 17 and above whatever the stored language; earlier versions
        // have no layout direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    // Apply the chosen language (the is* checks switch the locale to the "lang" preference)
    public static void setArabic(Activity activity) {
        // The boolean is discarded. Every is* check applies the lang preference, so setArabic,
        // setEnglish, setGerman and setFrench all leave the same locale regardless of their names.
        isArabic(activity);
    }

    public static void setEnglish(Activity activity) {
        isEnglish(activity);
    }

    public static void setGerman(Activity activity) {
        isGerman(activity);
    }

    public static void setFrench(Activity activity) {
        isFrench(activity);
    }

    public static void applyRtlLayout(Activity activity) {
        setRtlLayout(activity);
    }

    public static void applyLtrLayout(Activity activity) {
        setLtrLayout(activity);
    }

    /**
     * Converts the digits and reverses the parts, so it expects a dash-separated date such as
     * dd-MM-yyyy.
     */
    public static String localizeDate(String date) {
        return convertArabicDigits(date);
    }
}
