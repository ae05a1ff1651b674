/*
 * Loads the full medical record behind an incident row when the row is tapped.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.models.medicalCare.Incident;

/**
 * Handles the on click listener for the incident recyclerview item
 */

class IncidentClickListener implements View.OnClickListener{
    final Incident incident;
    final MedicalCareAdapter adapter;

    IncidentClickListener(MedicalCareAdapter adapter, Incident incident){
        this.adapter = adapter;
        this.incident = incident;
    }

    @Override
    public void onClick(View view) {
        // Code 2 matches the incident branch of MedicalCareAdapter. The activity must be an
        // AppCompatActivity, or the cast throws.
        adapter.service.loadMedicalRecord(incident.getMedicalRecordId(), 2,
                (AppCompatActivity) adapter.activity, adapter.listener, false, null);
    }
}
