/*
 * Snackbar retry action for a failed update. It calls updateMedication again with the medication
 * and record id held by the failed callback, which starts a fresh request.
 */
package app.bridarix.com.nursery;

import android.view.View;

class UpdateRetryClickListener implements View.OnClickListener {

    final MedicationUpdateCallback updateCallback;

    UpdateRetryClickListener(MedicationUpdateCallback updateCallback) {
        this.updateCallback = updateCallback;
    }

    @Override
    public void onClick(View v) {
        updateCallback.activity.updateMedication(updateCallback.medication, updateCallback.medicalRecordId);
    }
}
