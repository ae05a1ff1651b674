/*
 * A dialog button listener for the splash screen whose onClick does nothing, so the button has
 * only the effect the dialog itself gives it.
 */
package app.bridarix.com.nursery;

import android.content.DialogInterface;

class SplashDismissClickListener implements DialogInterface.OnClickListener {


    final SplashActivity activity;

    SplashDismissClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
