package app.bridarix.com.e4e.fragments;

import android.view.View;

class InstructionsSaveClickListener implements View.OnClickListener {
    final MedicalCareEditMedicationFragment fragment;

    InstructionsSaveClickListener(MedicalCareEditMedicationFragment medicalCareEditMedicationFragment) {
        fragment = medicalCareEditMedicationFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        MedicalCareEditMedicationFragment medicalCareEditMedicationFragment = fragment;
        medicalCareEditMedicationFragment.initialInstructionsText = medicalCareEditMedicationFragment.instructionsAutoComplete.getText().toString();
    }
}
