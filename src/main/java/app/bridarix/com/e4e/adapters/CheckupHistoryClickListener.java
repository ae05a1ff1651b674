/*
 * Forwards a tap on a checkup report in the history list to the hosting activity, passing the
 * report's medical record id, type code 3 and the adapter's loading listener.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;

import app.bridarix.com.e4e.interfaces.MedicalRecordActionListener;
import app.bridarix.com.e4e.models.medicalCare.CheckupReport;

class CheckupHistoryClickListener implements  View.OnClickListener {

    final   CheckupReport report;
    final MedicalCareHistoryItemAdapter adapter;

    CheckupHistoryClickListener(MedicalCareHistoryItemAdapter adapter, CheckupReport report) {
        this.adapter = adapter;
        this.report = report;
    }

    @Override
    public void onClick(View view) {
        // The activity must implement MedicalRecordActionListener, or this cast throws
        // ClassCastException.
        MedicalRecordActionListener item = (MedicalRecordActionListener) adapter.activity;
        item.onRecordAction(report.getMedicalRecordId(), 3, adapter.listener);
    }
}
