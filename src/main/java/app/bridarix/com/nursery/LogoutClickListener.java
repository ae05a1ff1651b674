/*
 * Runs when the logout confirmation is accepted. It clears stored preferences and the badge,
 * clears the chat messages with any error only logged, and opens SplashActivity in a fresh task.
 */
package app.bridarix.com.nursery;

import android.content.DialogInterface;
import android.content.Intent;

import app.bridarix.com.e4e.utils.PreferenceUtils;

import timber.log.Timber;

/** Logs out once the user confirms: forgets the session and the chat messages, then starts over at the splash. */
class LogoutClickListener implements DialogInterface.OnClickListener {
    final DrawerSelectionListener listener;

    LogoutClickListener(DrawerSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity activity = listener.activity;
        dialog.dismiss();
        PreferenceUtils.clearPreferences();
        PreferenceUtils.resetBadge(activity);
        // A failure here is logged and does not stop the logout.
        try {
            activity.clearChatMessages();
        } catch (RuntimeException e) {
            Timber.e(e, "Could not clear the chat messages");
        }
        Intent intent = new Intent(activity, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK drops every activity in the task, so Back cannot
        // return to the logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
