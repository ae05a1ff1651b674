/*
 * Forwards a tap on a medication in the history list to the hosting activity, which must implement
 * MedicalRecordActionListener.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;

import app.bridarix.com.e4e.interfaces.MedicalRecordActionListener;
import app.bridarix.com.e4e.models.medicalCare.Medication;

/**
 * Listens for the view resources click on the medication item
 */

class MedicationHistoryClickListener implements  View.OnClickListener {

    final Medication medication;
    final MedicalCareHistoryItemAdapter adapter;

    MedicationHistoryClickListener(MedicalCareHistoryItemAdapter adapter, Medication medication){
        this.adapter = adapter;
        this.medication = medication;
    }
    @Override
    public void onClick(View view) {
        MedicalRecordActionListener activity = (MedicalRecordActionListener) adapter.activity;
        // Unlike the checkup and incident history listeners, this call also passes the adapter's
        // arguments through the four-argument onRecordAction.
        activity.onRecordAction(medication.getMedicalRecordId(), 1, adapter.listener, adapter.arguments);
    }
}
