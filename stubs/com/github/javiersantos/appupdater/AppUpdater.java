// Stand-in for AppUpdater (com.github.javiersantos:AppUpdater), which no registry here serves: store check always finds no update.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

public class AppUpdater {
    private static final String TAG = "AppUpdater";

    private final Context context;
    private UpdateFrom updateFrom = UpdateFrom.GOOGLE_PLAY;
    private Display display = Display.DIALOG;
    private String titleUpdate;
    private String contentUpdate;
    private String buttonUpdate;
    private String buttonDismiss;
    private String buttonDoNotShowAgain;
    private Boolean showAppUpdated = false;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        this.updateFrom = updateFrom;
        return this;
    }

    public AppUpdater setDisplay(Display display) {
        this.display = display;
        return this;
    }

    public AppUpdater setTitleOnUpdateAvailable(String title) {
        this.titleUpdate = title;
        return this;
    }

    public AppUpdater setContentOnUpdateAvailable(String content) {
        this.contentUpdate = content;
        return this;
    }

    public AppUpdater setButtonUpdate(String text) {
        this.buttonUpdate = text;
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        this.buttonDismiss = text;
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        this.buttonDoNotShowAgain = text;
        return this;
    }

    public AppUpdater showAppUpdated(Boolean show) {
        this.showAppUpdated = show;
        return this;
    }

    /** No store can be reached here, so the installed version is the latest one known: nothing is shown. */
    public void start() {
        // Unlike AppUpdater, which asks the chosen store and shows a dialog when a newer version
        // is listed, this stub contacts no store and only writes the configured texts to the log.
        String installed = installedVersion();
        Log.i(TAG, "Update check via " + updateFrom + ": installed " + installed + " is the latest known; no "
                + display + " \"" + titleUpdate + "\" shown (buttons: " + buttonUpdate + ", " + buttonDismiss
                + (buttonDoNotShowAgain != null ? ", " + buttonDoNotShowAgain : "") + ")");
        // With showAppUpdated set to true, AppUpdater shows a dialog saying the app is up to date,
        // but here that message only goes to the log.
        if (Boolean.TRUE.equals(showAppUpdated)) {
            Log.i(TAG, "App is up to date (" + installed + ")");
        }
        if (contentUpdate != null) {
            Log.d(TAG, "Update text kept for a future update: " + contentUpdate);
        }
    }

    private String installedVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }
}
