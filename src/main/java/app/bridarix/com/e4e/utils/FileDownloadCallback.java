/*
 * Receives the file produced by an asynchronous download and hands its path, with the activity and
 * notifications, to ShareUtil.showShareDialog. When the download yields no file, as on an error,
 * nothing is shown.
 */
package app.bridarix.com.e4e.utils;

import android.app.Activity;

import app.bridarix.com.e4e.models.notification.Notifications;

import java.io.File;

final class FileDownloadCallback implements com.koushikdutta.async.future.FutureCallback<File> {
    final Notifications notifications;
    final Activity activity;

    FileDownloadCallback(Activity activity, Notifications notifications) {
        this.activity = activity;
        this.notifications = notifications;
    }

    @Override
    public void onCompleted(Exception e, File file) {
        if (file != null) {
            ShareUtil.showShareDialog(activity, notifications, file.getPath());
        }
    }
}
