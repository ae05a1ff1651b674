/*
 * Forwards a tap on an incident in the history list to the hosting activity, with the incident's
 * medical record id, type code 2 and the adapter's listener.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;

import app.bridarix.com.e4e.interfaces.MedicalRecordActionListener;
import app.bridarix.com.e4e.models.medicalCare.Incident;

/**
 * Handle the click listeners for the view elements within the incident item class
 */

class IncidentHistoryClickListener implements View.OnClickListener{
    final Incident incident;
    final MedicalCareHistoryItemAdapter adapter;

    IncidentHistoryClickListener(MedicalCareHistoryItemAdapter adapter, Incident incident){
        this.adapter = adapter;
        this.incident = incident;
    }

    @Override
    public void onClick(View view) {
        // Throws ClassCastException if the adapter's activity does not implement
        // MedicalRecordActionListener.
        MedicalRecordActionListener item = (MedicalRecordActionListener) adapter.activity;
        item.onRecordAction(incident.getMedicalRecordId(), 2, adapter.listener);
    }
}
