package app.bridarix.com.nursery;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {

    final MedicationSaveCallback saveCallback;

    RetryClickListener2(MedicationSaveCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    @Override
    public void onClick(View v) {
        MedicalCareEditActivity activity = saveCallback.activity;
        activity.addMedication2(saveCallback.medication);
    }
}
