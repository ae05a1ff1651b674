/*
 * Stops a suggested medication time from being added to the times field twice.
 */
package app.bridarix.com.e4e.fragments;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class MedicationTimesItemClickListener implements AdapterView.OnItemClickListener {
    final MedicalCareEditMedicationFragment fragment;

    MedicationTimesItemClickListener(MedicalCareEditMedicationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A substring test against the text recorded before the pick: choosing "08:00" when that
        // text already holds "08:00" puts the recorded text back, and any other pick becomes the
        // new recorded text.
        if (fragment.initialTimesText.contains(String.valueOf(parent.getItemAtPosition(position)))) {
            Log.e("Tag", "Reapeted");
            fragment.timesAutoComplete.setText(fragment.initialTimesText);
        } else {
            fragment.initialTimesText = fragment.timesAutoComplete.getText().toString();
        }
    }
}
