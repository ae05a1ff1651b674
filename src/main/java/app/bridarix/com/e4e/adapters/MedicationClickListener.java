/*
 * Loads the full medical record behind a medication row when the row is tapped.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.models.medicalCare.Medication;

/**
 * Handles the click listener for the medication item
 */

class MedicationClickListener implements View.OnClickListener{

    final Medication medication;
    final MedicalCareAdapter adapter;

    MedicationClickListener(MedicalCareAdapter adapter, Medication medication){
        this.adapter = adapter;
        this.medication = medication;
    }

    @Override
    public void onClick(View view) {
        // Code 1 matches the medication branch of MedicalCareAdapter. The activity must be an
        // AppCompatActivity, or the cast throws.
        adapter.service.loadMedicalRecord(medication.getMedicalRecordId(), 1,
                (AppCompatActivity) adapter.activity, adapter.listener, false, null);
    }
}
