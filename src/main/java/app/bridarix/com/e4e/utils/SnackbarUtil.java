/*
 * Shows Material snackbars with a shared look: white message text, action text in the app's
 * primary color, and a fixed background color. Each method builds a snackbar on the activity's
 * content view or on a given view, applies that styling, shows it and stores it in
 * currentSnackbar. dismissSnackbar closes whichever one was stored last. Long-duration variants
 * close by themselves, while indefinite ones stay until their action is pressed or dismissSnackbar
 * runs.
 */
package app.bridarix.com.e4e.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.bridarix.lesfanfansnursery.R;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtil {
    /**
     * Holds only the most recently shown snackbar; each show call overwrites it, so
     * dismissSnackbar cannot reach an earlier one that is still on screen.
     */
    private static Snackbar currentSnackbar;

    /**
     * Uses the caller's action text and listener with the long duration; Material dismisses the
     * snackbar after the action is clicked, and then runs the listener.
     */
    public static void showSnackbarWithAction(String message, Activity activity, String actionText, OnClickListener onClickListener) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.setAction(actionText, onClickListener);
        currentSnackbar = snackbar;
        // Reads the color through Resources.getColor, which ignores any theme.
        currentSnackbar.setActionTextColor(activity.getResources().getColor(R.color.primaryColor));
        View snackbarView = currentSnackbar.getView();
        ((TextView) snackbarView.findViewById(com.google.android.material.R.id.snackbar_text)).setTextColor(Color.WHITE);
        // The background is applied to the whole snackbar view, which replaces the default
        // styling.
        snackbarView.setBackgroundColor(Color.parseColor("#323232"));
        currentSnackbar.show();
    }

    public static void showSnackbarWithOk(String message, Activity activity) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        // The empty SnackbarDismissListener is still needed, because Material hides the action
        // button when the listener is null; the snackbar closes itself when OK is clicked.
        snackbar.setAction(activity.getResources().getString(R.string.ok), new SnackbarDismissListener());
        currentSnackbar = snackbar;
        currentSnackbar.setActionTextColor(activity.getResources().getColor(R.color.primaryColor));
        View snackbarView = currentSnackbar.getView();
        ((TextView) snackbarView.findViewById(com.google.android.material.R.id.snackbar_text)).setTextColor(Color.WHITE);
        snackbarView.setBackgroundColor(Color.parseColor("#323232"));
        currentSnackbar.show();
    }

    /**
     * Has no action button, so the action text color has no visible effect here; the message
     * closes only through its long timeout or dismissSnackbar.
     */
    public static void showSnackbar(String message, Activity activity) {
        currentSnackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        currentSnackbar.setActionTextColor(activity.getResources().getColor(R.color.primaryColor));
        View snackbarView = currentSnackbar.getView();
        ((TextView) snackbarView.findViewById(com.google.android.material.R.id.snackbar_text)).setTextColor(Color.WHITE);
        snackbarView.setBackgroundColor(Color.parseColor("#323232"));
        currentSnackbar.show();
    }

    /**
     * Attaches to the given view instead of the content view, and Snackbar.make looks for a
     * suitable parent starting from that view.
     */
    public static void showSnackbarOnView(View view, String message, Activity activity) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(activity.getResources().getString(R.string.ok), new SnackbarDismissViewListener());
        currentSnackbar = snackbar;
        currentSnackbar.setActionTextColor(activity.getResources().getColor(R.color.primaryColor));
        View snackbarView = currentSnackbar.getView();
        ((TextView) snackbarView.findViewById(com.google.android.material.R.id.snackbar_text)).setTextColor(Color.WHITE);
        snackbarView.setBackgroundColor(Color.parseColor("#323232"));
        currentSnackbar.show();
    }

    /**
     * Same as showSnackbarOnView except for its listener class and the order of its parameters.
     */
    public static void showSnackbarAnchored(String message, Activity activity, View view) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(activity.getResources().getString(R.string.ok), new SnackbarAnchoredDismissListener());
        currentSnackbar = snackbar;
        currentSnackbar.setActionTextColor(activity.getResources().getColor(R.color.primaryColor));
        View snackbarView = currentSnackbar.getView();
        ((TextView) snackbarView.findViewById(com.google.android.material.R.id.snackbar_text)).setTextColor(Color.WHITE);
        snackbarView.setBackgroundColor(Color.parseColor("#323232"));
        currentSnackbar.show();
    }

    /**
     * Does nothing if no snackbar has been shown yet.
     */
    public static void dismissSnackbar() {
        Snackbar snackbar = currentSnackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    public static void showIndefiniteSnackbar(String message, Activity activity) {
        // An indefinite snackbar never times out, so OK or dismissSnackbar is the only way to
        // close it.
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(activity.getResources().getString(R.string.ok), new SnackbarIndefiniteDismissListener());
        currentSnackbar = snackbar;
        currentSnackbar.setActionTextColor(activity.getResources().getColor(R.color.primaryColor));
        View snackbarView = currentSnackbar.getView();
        ((TextView) snackbarView.findViewById(com.google.android.material.R.id.snackbar_text)).setTextColor(Color.WHITE);
        snackbarView.setBackgroundColor(Color.parseColor("#323232"));
        currentSnackbar.show();
    }

    /**
     * Stays until its action is used or dismissSnackbar runs; passing a null actionText leaves no
     * visible action button.
     */
    public static void showPersistentSnackbar(String message, String actionText, OnClickListener onClickListener, Activity activity) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(actionText, onClickListener);
        currentSnackbar = snackbar;
        View snackbarView = currentSnackbar.getView();
        // The message turns white only when there is an action, so a snackbar without an action
        // keeps the default message color on the custom background.
        if (actionText != null) {
            currentSnackbar.setActionTextColor(activity.getResources().getColor(R.color.primaryColor));
            ((TextView) snackbarView.findViewById(com.google.android.material.R.id.snackbar_text)).setTextColor(Color.WHITE);
        }
        snackbarView.setBackgroundColor(Color.parseColor("#323232"));
        currentSnackbar.show();
    }

    public static void showAnchoredPersistentSnackbar(View view, String message, String actionText, OnClickListener onClickListener, Activity activity) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(actionText, onClickListener);
        currentSnackbar = snackbar;
        View snackbarView = currentSnackbar.getView();
        if (actionText != null) {
            currentSnackbar.setActionTextColor(activity.getResources().getColor(R.color.primaryColor));
            ((TextView) snackbarView.findViewById(com.google.android.material.R.id.snackbar_text)).setTextColor(Color.WHITE);
        }
        snackbarView.setBackgroundColor(Color.parseColor("#323232"));
        currentSnackbar.show();
    }

    /**
     * Shows the message with a long-duration snackbar that has an OK button.
     */
    public static void showMessage(String message, Activity activity) {
        showSnackbarWithOk(message, activity);
    }
}
