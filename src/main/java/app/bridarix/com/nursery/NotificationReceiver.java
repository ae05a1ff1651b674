/*
 * Turns a broadcast's TYPE extra into a badge update on MainActivity's drawer for the current
 * student. onReceive picks the drawer item id and the matching counter from AppConfig.student, and
 * the two updateBadge overloads turn that value into badge text. Nothing is done until both the
 * drawer and a student exist, and an unknown or missing TYPE changes nothing.
 */
package app.bridarix.com.nursery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.service.MyFirebaseMessagingService;

/**
 * Receives "com.bridarix.app.MainActivty" from MyFirebaseMessagingService while the main screen is shown (extra TYPE,
 * e.g. "msg") and puts the student's new count of missed items (or "New" report mark) on the matching drawer badge.
 */

class NotificationReceiver extends BroadcastReceiver {
    final MainActivity activity;

    NotificationReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast that arrives before the drawer is built or before a student is loaded is
        // dropped.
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
        } else if ("DailyReport".equals(type) || "DailyReportComment".equals(type)) {
            // The getter's return type decides which updateBadge overload runs.
            updateBadge(2L, AppConfig.student.getNewDailyReport());
        } else if ("Report".equals(type) || "ReportComment".equals(type)) {
            // Custom report items have no fixed drawer id. The id is looked up in
            // AppConfig.unreadCounts under MyFirebaseMessagingService.reportId, and when there is
            // no entry the badge is left as it is.
            Integer reportItemId = AppConfig.unreadCounts.get(MyFirebaseMessagingService.reportId);
            if (reportItemId != null) {
                updateBadge(reportItemId, AppConfig.student.getNewCustomReport());
            }
        }
    }

    /**
     * A zero or negative count clears the badge with an empty text, while 3 becomes "3".
     */
    private void updateBadge(long drawerId, int count) {
        updateBadge(drawerId, count > 0 ? Integer.toString(count) : "");
    }

    /**
     * A null text is shown as an empty badge, so the drawer never receives null.
     */
    private void updateBadge(long drawerId, String text) {
        activity.drawer.updateBadge(drawerId, new com.mikepenz.materialdrawer.holder.StringHolder(text != null ? text : ""));
    }
}
