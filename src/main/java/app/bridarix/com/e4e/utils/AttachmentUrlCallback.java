/*
 * Receives the result of an asynchronous lookup of an attachment's URL. When a URL comes back, it
 * passes that URL, with the activity, notifications and attachment index, to
 * ShareUtil.downloadAttachmentFile. A null result, as on a failure, does nothing.
 */
package app.bridarix.com.e4e.utils;

import android.app.Activity;

import app.bridarix.com.e4e.models.notification.Notifications;

final class AttachmentUrlCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final Notifications notifications;
    final int attachmentIndex;
    final Activity activity;

    AttachmentUrlCallback(Activity activity, Notifications notifications, int attachmentIndex) {
        this.activity = activity;
        this.notifications = notifications;
        this.attachmentIndex = attachmentIndex;
    }

    @Override
    public void onCompleted(Exception e, String result) {
        if (result != null) {
            ShareUtil.downloadAttachmentFile(activity, notifications, attachmentIndex, result);
        }
    }
}
