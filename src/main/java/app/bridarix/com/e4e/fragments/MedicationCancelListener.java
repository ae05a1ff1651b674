/*
 * Cancel handler for a dialog on the medication details screen; it only dismisses the dialog and
 * leaves the fragment as it is.
 */
package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;

class MedicationCancelListener implements DialogInterface.OnClickListener {
    final MedicalCareMedicationDetailsFragment fragment;

    MedicationCancelListener(MedicalCareMedicationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
