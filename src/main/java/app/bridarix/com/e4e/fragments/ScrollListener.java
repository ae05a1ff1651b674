package app.bridarix.com.e4e.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.models.notification.Notifications;
import app.bridarix.com.e4e.models.permission.Permission;

import timber.log.Timber;

// listener for tracking current position while list scrolls, also helps in marking notifications as read if seen
class ScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Scrolling is handled by this host fragment.
     */
    final NotificationsFragment host;

    ScrollListener(NotificationsFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // hide scroll button if shown
        try {
            // The first attached child is the topmost visible item.
            this.host.selectedPosition = this.host.layoutManager.getPosition(this.host.layoutManager.getChildAt(0));

            if (this.host.selectedPosition == 0 && this.host.floatingButton != null &&
                    this.host.floatingButton.getVisibility() == View.VISIBLE) {
                this.host.floatingButton.setVisibility(View.GONE);
            }

            // The list holds mixed item types. Only Notifications and Permission entries are acted
            // on, and this happens on every scroll event that leaves them at the top.
            Object notification = this.host.notifications.get(this.host.selectedPosition);
            if (notification instanceof Notifications) {
                // User has seen so mark the notification as seen
                this.host.markNotificationSeen(this.host.selectedPosition);
            } else if (notification instanceof Permission) {
                this.host.updatePermissionStatus(this.host.selectedPosition);
            }
        } catch (Exception e) {
            // Any exception, for example when no child is attached, is only logged, so scrolling
            // continues.
            Timber.d("Exception", e.toString());
        }
    }
}
