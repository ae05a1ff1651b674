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
    static Intent shareIntent;

    public static boolean shareDrawable(Activity activity, Notifications notParameterObj, Drawable drawable, String str, String str2) {
        shareIntent = new Intent("android.intent.action.SEND");
        // FLAG_ACTIVITY_NEW_DOCUMENT
        shareIntent.addFlags(524288);
        String str3 = "\n";
        if (notParameterObj != null) {
            shareIntent.putExtra("android.intent.extra.SUBJECT", notParameterObj.getTitle() + str3);
            shareIntent.putExtra("android.intent.extra.TEXT", notParameterObj.getBody() + str3 + AppConfig.shareMessage);
        } else {
            shareIntent.putExtra("android.intent.extra.TEXT", str3 + AppConfig.shareMessage);
        }
        shareIntent.setType(AppConfig.imageMimeType);
        if (!new File(AppConfig.downloadsDirectory + "/" + str).exists()) {
            String saveDrawable = FileUtils.saveDrawable(drawable, str);
            if (saveDrawable == null) {
                return false;
            }
            showShareDialog(activity, notParameterObj, saveDrawable);
        } else {
            showShareDialog(activity, notParameterObj, AppConfig.downloadsDirectory + "/" + str);
        }
        return false;
    }

    public static boolean shareBitmap(Activity activity, String str, Notifications notParameterObj, Bitmap bitmap, String str2, int i) {
        shareIntent = new Intent("android.intent.action.SEND");
        // FLAG_ACTIVITY_NEW_DOCUMENT
        shareIntent.addFlags(524288);
        String str3 = "\n";
        if (notParameterObj != null) {
            shareIntent.putExtra("android.intent.extra.SUBJECT", notParameterObj.getTitle() + str3);
            shareIntent.putExtra("android.intent.extra.TEXT", notParameterObj.getBody() + str3 + AppConfig.shareMessage);
        } else {
            shareIntent.putExtra("android.intent.extra.TEXT", str3 + AppConfig.shareMessage);
        }
        shareIntent.setType(str);
        if (str != AppConfig.textMimeType) {
            String str4 = AppConfig.downloadsDirectory + "/" + str2;
            if (!new File(str4).exists()) {
                if (str.equals(AppConfig.imageMimeType)) {
                    str4 = FileUtils.saveBitmap(bitmap, str2);
                    showShareDialog(activity, notParameterObj, str4);
                } else {
                    loadAttachmentImage(activity, notParameterObj, i);
                }
                new File(str4);
            } else {
                showShareDialog(activity, notParameterObj, str4);
            }
        } else {
            showShareDialog(activity, notParameterObj, null);
        }
        return false;
    }

    public static void loadAttachmentImage(Activity activity, Notifications notParameterObj, int i) {
        com.koushikdutta.ion.builder.LoadBuilder iObj = com.koushikdutta.ion.Ion.with(activity);
        iObj.load(AppConfig.uploadDownloadAuthUrl + ((NotificationsAttachmentsList) notParameterObj.getNotificationsAttachmentsList().get(i)).getName());
        ((com.koushikdutta.ion.builder.Builders.Any.B) iObj).addHeader("Authorization", AppConfig.accessToken);
        ((com.koushikdutta.ion.builder.Builders.Any.B) iObj).asString().setCallback(new NotificationCallback(activity, notParameterObj, i));
    }

    public static void downloadAttachmentFile(Activity activity, Notifications notParameterObj, int i, String str) {
        File file = new File(AppConfig.downloadsDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        File target = new File(AppConfig.downloadsDirectory + "/" + ((NotificationsAttachmentsList) notParameterObj.getNotificationsAttachmentsList().get(i)).getRealName());
        if (!isInsideDirectory(new File(AppConfig.downloadsDirectory + "/"), target)) {
            Log.e("Share Util", "Attachment name does not resolve inside the downloads directory");
            return;
        }
        com.koushikdutta.ion.builder.LoadBuilder iObj = com.koushikdutta.ion.Ion.with(activity);
        iObj.load(str);
        ((com.koushikdutta.ion.builder.Builders.Any.B) iObj).write(target).setCallback(new FileDownloadCallback(activity, notParameterObj));
    }

    private static boolean isInsideDirectory(File directory, File target) {
        try {
            String base = directory.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public static void showShareDialog(Activity activity, Notifications notParameterObj, String str) {
        List queryIntentActivities = activity.getPackageManager().queryIntentActivities(shareIntent, 0);
        List arrayList = new ArrayList();
        List arrayList2 = new ArrayList();
        List arrayList3 = new ArrayList();
        Iterator it = queryIntentActivities.iterator();
        while (it.hasNext()) {
            ResolveInfo resolveInfo = (ResolveInfo) it.next();
            String str2 = resolveInfo.activityInfo.taskAffinity;
            if ((str != null && (notParameterObj == null || notParameterObj.getNotificationsAttachment() == null || !isDocumentAttachment(notParameterObj.getNotificationsAttachment()))) || str2 == null || !str2.equals("com.facebook.katana")) {
                arrayList3.add(resolveInfo);
                arrayList.add(resolveInfo.loadLabel(activity.getPackageManager()).toString());
                arrayList2.add(resolveInfo.loadIcon(activity.getPackageManager()));
            } else {
                Log.e("Share Util", "Cannot share text only on Facebook so don't show it as a share option");
            }
        }
        queryIntentActivities.clear();
        queryIntentActivities.addAll(arrayList3);
        DrawableArrayAdapter arrayAdapter = new DrawableArrayAdapter(activity, arrayList, arrayList2);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Share Via").setAdapter(arrayAdapter, new ShareTargetClickListener(queryIntentActivities, str, activity, notParameterObj));
        AlertDialog create = builder.create();
        create.show();
    }

    public static boolean isDocumentAttachment(NotificationsAttachment notParameterObj) {
        return "PDF".equals(notParameterObj.getType()) || "WORD".equals(notParameterObj.getType()) || "EXCEL".equals(notParameterObj.getType()) || "POWERPOINT".equals(notParameterObj.getType()) || "TXT".equals(notParameterObj.getType());
    }
}
