/*
 * Dismisses the dialog on any button press, whatever index is passed in, and does nothing else.
 */
package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;

class MedicalCareMedicationDialogListener implements DialogInterface.OnClickListener {
    final MedicalCareMedicationDetailsFragment fragment;

    MedicalCareMedicationDialogListener(MedicalCareMedicationDetailsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
