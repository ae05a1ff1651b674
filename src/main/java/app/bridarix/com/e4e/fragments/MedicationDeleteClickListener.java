/*
 * Confirmation button handler that sends the delete request for the fragment's medication within
 * its medical record, using the stored access token. The call is kept in the fragment's
 * voidRequest field, and the dialog is handed to MedicationDeleteCallback so the callback can
 * dismiss it.
 */
package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.helper.App;

class MedicationDeleteClickListener implements DialogInterface.OnClickListener {
    final MedicalCareMedicationDetailsFragment fragment;

    MedicationDeleteClickListener(MedicalCareMedicationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.voidRequest = App.getApiService().deleteMedication(AppConfig.accessToken,
                fragment.medication.getId(), fragment.medicalRecord.getId());
        fragment.voidRequest.enqueue(new MedicationDeleteCallback(this, dialog));
    }
}
