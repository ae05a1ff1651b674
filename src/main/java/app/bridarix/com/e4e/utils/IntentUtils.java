/*
 * Builds dial, view or send-to intents from raw contact text and passes each through start. start
 * adds FLAG_ACTIVITY_NEW_TASK for non-Activity contexts and logs, instead of throwing, when no app
 * handles the intent.
 */
package app.bridarix.com.e4e.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import timber.log.Timber;

import java.util.Locale;

/**
 * Hands a contact detail to the app that deals with it: dialer, browser, mail, maps.
 */
public class IntentUtils {

    public static void dial(Context context, String phone) {
        // Everything but digits, +, * and # is stripped, so "(01) 234-56" becomes tel:0123456.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replaceAll("[^0-9+*#]", ""))));
    }

    public static void openUrl(Context context, String url) {
        String address = url.trim();
        if (!address.matches("(?i)^[a-z][a-z0-9+.-]*://.*")) {
            address = "http://" + address;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }

    public static void sendEmail(Context context, String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address.trim()));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address.trim()});
        start(context, intent);
    }

    /** Shows a place on a map; note the order: longitude first. */
    public static void openMap(Context context, double longitude, double latitude) {
        // A geo URI puts latitude first, so the arguments are swapped here; Locale.ENGLISH keeps
        // the decimal separator a dot whatever the device language.
        String point = String.format(Locale.ENGLISH, "%f,%f", latitude, longitude);
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point)));
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "No app for " + intent);
        }
    }
}
