/*
 * Builds a share intent for a notification, optionally with an attached image or file, and lets
 * the user choose a target app. shareDrawable and shareBitmap create the static shareIntent, make
 * sure the file exists in the downloads directory (saving it, or fetching the attachment over the
 * network), then call showShareDialog. That dialog lists the apps able to handle the intent and
 * hands the choice to ShareTargetClickListener, which finishes the same static intent. Because
 * shareIntent is shared static state, a share call must run before showShareDialog, and a new
 * share call replaces any intent still in use.
 */
package app.bridarix.com.e4e.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.bridarix.com.e4e.adapters.DrawableArrayAdapter;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.notification.Notifications;
import app.bridarix.com.e4e.models.notification.NotificationsAttachment;
import app.bridarix.com.e4e.models.notification.NotificationsAttachmentsList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareUtil {
    /**
     * Written by shareDrawable and shareBitmap and read by showShareDialog and
     * ShareTargetClickListener, so those steps must run in that order.
     */
    static Intent shareIntent;

    /**
     * Returns false on every path; a caller learns whether the dialog opened only by whether it
     * appears.
     */
    public static boolean shareDrawable(Activity activity, Notifications notification, Drawable drawable, String fileName, String str2) {
        shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        if (notification != null) {
            shareIntent.putExtra("android.intent.extra.SUBJECT", notification.getTitle() + "\n");
            shareIntent.putExtra("android.intent.extra.TEXT", notification.getBody() + "\n" + AppConfig.shareMessage);
        } else {
            shareIntent.putExtra("android.intent.extra.TEXT", "\n" + AppConfig.shareMessage);
        }
        shareIntent.setType(AppConfig.imageMimeType);
        // An existing file with the same name in the downloads directory is reused rather than
        // saved again.
        if (!new File(AppConfig.downloadsDirectory + "/" + fileName).exists()) {
            String saveDrawable = FileUtils.saveDrawable(drawable, fileName);
            // FileUtils.saveDrawable returns null when saving fails; the method then stops without
            // showing the dialog.
            if (saveDrawable == null) {
                return false;
            }
            showShareDialog(activity, notification, saveDrawable);
        } else {
            showShareDialog(activity, notification, AppConfig.downloadsDirectory + "/" + fileName);
        }
        return false;
    }

    /**
     * The method has three outcomes: a text type shows the dialog with no file; an image type
     * saves the bitmap when needed; any other type fetches the attachment, and in that case no
     * dialog is shown here.
     */
    public static boolean shareBitmap(Activity activity, String mimeType, Notifications notification, Bitmap bitmap, String fileName, int attachmentIndex) {
        shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        if (notification != null) {
            shareIntent.putExtra("android.intent.extra.SUBJECT", notification.getTitle() + "\n");
            shareIntent.putExtra("android.intent.extra.TEXT", notification.getBody() + "\n" + AppConfig.shareMessage);
        } else {
            shareIntent.putExtra("android.intent.extra.TEXT", "\n" + AppConfig.shareMessage);
        }
        shareIntent.setType(mimeType);
        if (mimeType != AppConfig.textMimeType) {
            String filePath = AppConfig.downloadsDirectory + "/" + fileName;
            if (!new File(filePath).exists()) {
                // Only image types can be written from the bitmap; other attachment types have to
                // be fetched from the server by attachmentIndex.
                if (mimeType.equals(AppConfig.imageMimeType)) {
                    filePath = FileUtils.saveBitmap(bitmap, fileName);
                    showShareDialog(activity, notification, filePath);
                } else {
                    loadAttachmentImage(activity, notification, attachmentIndex);
                }
                new File(filePath);
            } else {
                showShareDialog(activity, notification, filePath);
            }
        } else {
            // A null file path makes showShareDialog filter targets as a text-only share.
            showShareDialog(activity, notification, null);
        }
        return false;
    }

    /**
     * Requests the attachment name appended to uploadDownloadAuthUrl, with the access token as the
     * Authorization header, and hands the string response to AttachmentUrlCallback.
     * attachmentIndex must be a valid position in the notification's attachment list.
     */
    public static void loadAttachmentImage(Activity activity, Notifications notification, int attachmentIndex) {
        com.koushikdutta.ion.builder.LoadBuilder loadBuilder = com.koushikdutta.ion.Ion.with(activity);
        loadBuilder.load(AppConfig.uploadDownloadAuthUrl + ((NotificationsAttachmentsList) notification.getNotificationsAttachmentsList().get(attachmentIndex)).getName());
        ((com.koushikdutta.ion.builder.Builders.Any.B) loadBuilder).addHeader("Authorization", AppConfig.accessToken);
        ((com.koushikdutta.ion.builder.Builders.Any.B) loadBuilder).asString().setCallback(new AttachmentUrlCallback(activity, notification, attachmentIndex));
    }

    /**
     * Creates the downloads directory if it is absent, then writes the body fetched from url into
     * a file named by the attachment's real name, with FileDownloadCallback reporting the result.
     */
    public static void downloadAttachmentFile(Activity activity, Notifications notification, int attachmentIndex, String url) {
        File file = new File(AppConfig.downloadsDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        File target = new File(AppConfig.downloadsDirectory + "/" + ((NotificationsAttachmentsList) notification.getNotificationsAttachmentsList().get(attachmentIndex)).getRealName());
        // Refuses a real name that resolves outside the directory; for example, with directory /d,
        // the name ../x resolves to /x and the download is skipped.
        if (!isInsideDirectory(new File(AppConfig.downloadsDirectory + "/"), target)) {
            Log.e("Share Util", "Attachment name does not resolve inside the downloads directory");
            return;
        }
        com.koushikdutta.ion.builder.LoadBuilder loadBuilder = com.koushikdutta.ion.Ion.with(activity);
        loadBuilder.load(url);
        ((com.koushikdutta.ion.builder.Builders.Any.B) loadBuilder).write(target).setCallback(new FileDownloadCallback(activity, notification));
    }

    /**
     * Compares canonical paths, so .. segments and links are resolved before the prefix test, and
     * an IOException counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File target) {
        try {
            String base = directory.getCanonicalPath();
            // The trailing separator keeps a sibling such as /d2/f from matching the base /d.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public static void showShareDialog(Activity activity, Notifications notification, String filePath) {
        // Lists every activity that can handle the current shareIntent, so its type and extras
        // decide which apps appear.
        List queryIntentActivities = activity.getPackageManager().queryIntentActivities(shareIntent, 0);
        List labels = new ArrayList();
        List icons = new ArrayList();
        List shownTargets = new ArrayList();
        Iterator it = queryIntentActivities.iterator();
        while (it.hasNext()) {
            ResolveInfo resolveInfo = (ResolveInfo) it.next();
            String taskAffinity = resolveInfo.activityInfo.taskAffinity;
            // Keeps a target unless its task affinity equals the package name checked here and the
            // share is text-only, meaning there is no file path or the attachment is a document
            // type.
            if ((filePath != null && (notification == null || notification.getNotificationsAttachment() == null || !isDocumentAttachment(notification.getNotificationsAttachment()))) || taskAffinity == null || !taskAffinity.equals("com.facebook.katana")) {
                shownTargets.add(resolveInfo);
                labels.add(resolveInfo.loadLabel(activity.getPackageManager()).toString());
                icons.add(resolveInfo.loadIcon(activity.getPackageManager()));
            } else {
                Log.e("Share Util", "Cannot share text only on Facebook so don't show it as a share option");
            }
        }
        // Replaces the queried list with only the kept targets, so row i of the adapter and entry
        // i of the list refer to the same app when the listener looks it up.
        queryIntentActivities.clear();
        queryIntentActivities.addAll(shownTargets);
        DrawableArrayAdapter arrayAdapter = new DrawableArrayAdapter(activity, labels, icons);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Share Via").setAdapter(arrayAdapter, new ShareTargetClickListener(queryIntentActivities, filePath, activity, notification));
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * Counts five type strings as documents; any other type, including null, is not a document.
     */
    public static boolean isDocumentAttachment(NotificationsAttachment attachment) {
        return "PDF".equals(attachment.getType()) || "WORD".equals(attachment.getType()) || "EXCEL".equals(attachment.getType()) || "POWERPOINT".equals(attachment.getType()) || "TXT".equals(attachment.getType());
    }
}
