/*
 * Retry button for the splash error dialog: it restarts loading with the launch data the activity
 * currently holds.
 */
package app.bridarix.com.nursery;

import android.content.DialogInterface;

class SplashRetryClickListener implements DialogInterface.OnClickListener {



    final SplashActivity activity;

    SplashRetryClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startLoading(activity.launchData);
    }
}
