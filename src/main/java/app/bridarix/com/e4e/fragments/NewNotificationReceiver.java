package app.bridarix.com.e4e.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A new notification was pushed ("com.bridarix.app.NEW_NOTIFICATION"): reload the list with the
 * current tag filter; the "scroll to top" button shows when the list is scrolled down.
 */
class NewNotificationReceiver extends BroadcastReceiver {

    final NotificationsFragment fragment;

    NewNotificationReceiver(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The tag filter is read when the broadcast arrives, so the reload keeps whatever filter
        // is current then.
        fragment.loadNotifications(false, true, fragment.notificationTagId);
    }
}
