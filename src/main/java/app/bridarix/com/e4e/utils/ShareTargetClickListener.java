/*
 * Runs when the user picks a row in the share dialog built by ShareUtil.showShareDialog. It
 * completes the shared static ShareUtil.shareIntent for the chosen app by adding text, an image
 * type and a FileProvider uri for the file, choosing by package name. It then pins the intent to
 * that package and starts it, either directly or through a system chooser. It depends on ShareUtil
 * having created shareIntent first, and its extras stay on that intent until the next share call
 * replaces it.
 */
package app.bridarix.com.e4e.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.core.content.FileProvider;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.notification.Notifications;

import com.bridarix.lesfanfansnursery.R;

import java.io.File;
import java.util.List;

final class ShareTargetClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds the ResolveInfo entries in the same order as the dialog rows, so a clicked row
     * position indexes straight into this list.
     */
    final List targets;
    final String filePath;
    final Activity activity;
    final Notifications notifications;

    ShareTargetClickListener(List targets, String filePath, Activity activity, Notifications notifications) {
        this.targets = targets;
        this.filePath = filePath;
        this.activity = activity;
        this.notifications = notifications;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        // index is the clicked row position, which showShareDialog keeps aligned with targets.
        ResolveInfo info = (ResolveInfo) this.targets.get(index);
        // The first package checked gets only the file, typed as an image, with no text added
        // here; with no file path it receives only the subject and text that ShareUtil already
        // placed on the intent.
        if (info.activityInfo.packageName.equals("com.facebook.katana")) {
            if (this.filePath != null) {
                ShareUtil.shareIntent.setType("image/*");
                ShareUtil.shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.activity, this.activity.getString(R.string.file_provider_authority), new File(this.filePath)));
            }
        } else if (info.activityInfo.packageName.equals("com.twitter.android")) {
            // The second package gets title, body and share message as text, and the file is
            // attached without changing the MIME type that ShareUtil set.
            if (this.notifications != null) {
                ShareUtil.shareIntent.putExtra("android.intent.extra.TEXT", this.notifications.getTitle() + "\n" + this.notifications.getBody() + "\n" + AppConfig.shareMessage);
            }
            if (this.filePath != null) {
                ShareUtil.shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.activity, this.activity.getString(R.string.file_provider_authority), new File(this.filePath)));
            }
        } else if (info.activityInfo.packageName.equals("com.whatsapp")) {
            // The third and fourth packages get the same text plus the file, with the type forced
            // to image.
            if (this.notifications != null) {
                ShareUtil.shareIntent.putExtra("android.intent.extra.TEXT", this.notifications.getTitle() + "\n" + this.notifications.getBody() + "\n" + AppConfig.shareMessage);
            }
            if (this.filePath != null) {
                ShareUtil.shareIntent.setType("image/*");
                ShareUtil.shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.activity, this.activity.getString(R.string.file_provider_authority), new File(this.filePath)));
            }
        } else if (info.activityInfo.packageName.equals("com.instagram.android")) {
            if (this.notifications != null) {
                ShareUtil.shareIntent.putExtra("android.intent.extra.TEXT", this.notifications.getTitle() + "\n" + this.notifications.getBody() + "\n" + AppConfig.shareMessage);
            }
            if (this.filePath != null) {
                ShareUtil.shareIntent.setType("image/*");
                ShareUtil.shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.activity, this.activity.getString(R.string.file_provider_authority), new File(this.filePath)));
            }
        } else {
            // Any other app gets the body and share message without the title, because the title
            // already travels as the subject extra set in ShareUtil.
            if (this.notifications != null) {
                ShareUtil.shareIntent.putExtra("android.intent.extra.TEXT", this.notifications.getBody() + "\n" + AppConfig.shareMessage);
            }
            if (this.filePath != null) {
                ShareUtil.shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.activity, this.activity.getString(R.string.file_provider_authority), new File(this.filePath)));
            }
        }
        // Pinning the package sends the intent only to the app the user picked.
        ShareUtil.shareIntent.setPackage(info.activityInfo.packageName);
        // When shouldLaunchDirectly returns false, the pinned intent is still wrapped in a chooser
        // titled with the share string.
        if (PreferenceUtils.ShareOptions.shouldLaunchDirectly()) {
            this.activity.startActivity(ShareUtil.shareIntent);
        } else {
            this.activity.startActivity(Intent.createChooser(ShareUtil.shareIntent, this.activity.getString(R.string.share)));
        }
    }
}
