package app.bridarix.com.nursery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bridarix.com.e4e.locations.AppConfig;

/**
 * Receives "com.bridarix.app.MainActivty" from MyFirebaseMessagingService while the main screen is shown (extra TYPE,
 * e.g. "msg") and puts the student's new count of missed items on the matching drawer badge.
 */

class NotificationReceiver extends BroadcastReceiver {
    final MainActivity activity;

    NotificationReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.drawer == null || AppConfig.student == null) {
            return;
        }
        String type = intent.getStringExtra("TYPE");
        if ("msg".equals(type)) {
            updateBadge(4L, AppConfig.student.getNumberOfMissedMessages());
        } else if ("Notification".equals(type)) {
            updateBadge(1L, AppConfig.student.getNumberOfMissedNotification());
        } else if ("permissionNote".equals(type)) {
            updateBadge(6L, AppConfig.student.getNumberOfMissedPermissionNote());
        } else if ("MedicalCare".equals(type)) {
            updateBadge(8L, AppConfig.student.getNumberOfMissedMedicalCareNotification());
        }
    }

    private void updateBadge(long drawerId, int count) {
        activity.drawer.updateBadge(drawerId, new com.mikepenz.materialdrawer.holder.StringHolder(count > 0 ? Integer.toString(count) : ""));
    }
}
