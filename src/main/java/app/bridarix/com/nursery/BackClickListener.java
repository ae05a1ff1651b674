/*
 * Click handler that sends a tap to the edit activity's own back handling, exactly as pressing
 * Back would.
 */
package app.bridarix.com.nursery;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final MedicalCareEditActivity activity;

    BackClickListener(MedicalCareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
