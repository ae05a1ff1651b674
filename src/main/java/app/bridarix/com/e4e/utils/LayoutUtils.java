package app.bridarix.com.e4e.utils;

import android.app.Activity;

/** Layout direction of a screen (see LocaleUtils). */
public class LayoutUtils {

    /** Right-to-left layout when the app language is Arabic. */
    public static void setRtlLayout(Activity activity) {
        // Only forwards; the language check itself lives in LocaleUtils.
        LocaleUtils.setRtlLayout(activity);
    }
}
