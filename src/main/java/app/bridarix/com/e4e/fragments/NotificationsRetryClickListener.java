/*
 * Retries loading notifications when the retry button is tapped. Unless a load is already running,
 * it hides the hint and the button and reloads with the host's current tag id.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

class NotificationsRetryClickListener implements View.OnClickListener {

    final NotificationsFragment host;

    NotificationsRetryClickListener(NotificationsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (!this.host.isLoading) {
            this.host.hintView.setVisibility(View.GONE);
            this.host.tryAgainButton.setVisibility(View.GONE);
            // reload the list of notifications
            this.host.loadNotifications(true, false, this.host.notificationTagId);
        }
    }
}
