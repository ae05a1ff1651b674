/*
 * Records the medication times text whenever the field gains or loses focus, giving
 * MedicationTimesItemClickListener the text to compare a picked suggestion against and to restore.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

class MedicationTimesFocusListener implements View.OnFocusChangeListener {
    final MedicalCareEditMedicationFragment fragment;

    MedicationTimesFocusListener(MedicalCareEditMedicationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        fragment.initialTimesText = fragment.timesAutoComplete.getText().toString();
    }
}
