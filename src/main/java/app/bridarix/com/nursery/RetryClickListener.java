/*
 * Snackbar retry action that resends the callback's stored checkup request through the activity's
 * saveCheckup.
 */
package app.bridarix.com.nursery;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final CheckupRequestCallback callback;

    RetryClickListener(CheckupRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.saveCheckup(callback.request);
    }
}
