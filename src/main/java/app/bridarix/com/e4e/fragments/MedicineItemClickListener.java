/*
 * Copies the medicine picked in an adapter view into the fragment's medication object. The item at
 * the clicked position is cast to Medicine, so the adapter must hold Medicine items.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.AdapterView;

import app.bridarix.com.e4e.models.medicalCare.Medicine;

class MedicineItemClickListener implements AdapterView.OnItemClickListener {

    final MedicalCareEditMedicationFragment fragment;

    MedicineItemClickListener(MedicalCareEditMedicationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        fragment.medication.setMedicine((Medicine) adapterView.getItemAtPosition(position));
    }
}
