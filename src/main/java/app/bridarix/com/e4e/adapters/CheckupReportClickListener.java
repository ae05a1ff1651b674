/*
 * Loads the full medical record behind a checkup report row when the row is tapped.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.models.medicalCare.CheckupReport;

/**
 * Handles the click listener for the checkup report item
 */

class CheckupReportClickListener implements  View.OnClickListener {

    final CheckupReport report;
    final MedicalCareAdapter adapter;

    CheckupReportClickListener(MedicalCareAdapter adapter, CheckupReport report){
        this.adapter = adapter;
        this.report = report;
    }

    @Override
    public void onClick(View view) {
        // Code 3 matches the checkup branch of MedicalCareAdapter. The activity must be an
        // AppCompatActivity, or the cast throws.
        adapter.service.loadMedicalRecord(report.getMedicalRecordId(), 3,
                (AppCompatActivity) adapter.activity, adapter.listener, false, null);
    }
}
