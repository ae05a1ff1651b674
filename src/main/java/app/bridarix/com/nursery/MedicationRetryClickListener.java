/*
 * Snackbar retry action for a failed add. It resends the same Medication through addMedication,
 * which creates a new call and a new callback.
 */
package app.bridarix.com.nursery;

import android.view.View;

class MedicationRetryClickListener implements View.OnClickListener {

    final MedicationSaveCallback saveCallback;

    MedicationRetryClickListener(MedicationSaveCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    @Override
    public void onClick(View v) {
        saveCallback.activity.addMedication(saveCallback.medication);
    }
}
