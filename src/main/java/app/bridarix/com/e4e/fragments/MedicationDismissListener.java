/*
 * Dialog button handler on the medication details screen whose single action is dismissing the
 * dialog, whichever button was pressed.
 */
package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;

class MedicationDismissListener implements DialogInterface.OnClickListener {
    final MedicalCareMedicationDetailsFragment fragment;

    MedicationDismissListener(MedicalCareMedicationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
