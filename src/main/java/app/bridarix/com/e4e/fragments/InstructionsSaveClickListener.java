/*
 * On click, copies the instructions field's current text into initialInstructionsText, the value
 * InstructionItemClickListener restores when a duplicate suggestion is chosen.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

class InstructionsSaveClickListener implements View.OnClickListener {
    final MedicalCareEditMedicationFragment fragment;

    InstructionsSaveClickListener(MedicalCareEditMedicationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.initialInstructionsText = fragment.instructionsAutoComplete.getText().toString();
    }
}
