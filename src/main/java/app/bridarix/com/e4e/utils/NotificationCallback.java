package app.bridarix.com.e4e.utils;

import android.app.Activity;

import app.bridarix.com.e4e.models.notification.Notifications;

final class NotificationCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final Notifications notifications;
    final int notificationId;
    final Activity activity;

    NotificationCallback(Activity activity, Notifications notifications, int notificationId) {
        this.activity = activity;
        this.notifications = notifications;
        this.notificationId = notificationId;
    }

    @Override
    public void onCompleted(Exception e, String result) {
        if (result != null) {
            ShareUtil.downloadAttachmentFile(activity, notifications, notificationId, result);
        }
    }
}
