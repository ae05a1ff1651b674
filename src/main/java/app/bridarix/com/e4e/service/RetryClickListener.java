/*
 * Reruns MedicalRecordLoader.loadMedicalRecord with the arguments captured when the failed load
 * began. Each retry therefore shows loading again and, if it also fails, creates a new listener
 * for the new snackbar.
 */
package app.bridarix.com.e4e.service;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.interfaces.LoadingView;

class RetryClickListener implements View.OnClickListener {
    final MedicalRecordLoader loader;
    final int recordId;
    final int detailsId;
    final AppCompatActivity activity;
    final LoadingView listener;
    final boolean fromMoreFragment;
    /**
     * The medication bundle that is passed back into the loader, unrelated to the clicked view.
     */
    final Bundle bundle;

    RetryClickListener(MedicalRecordLoader loader, int recordId, int detailsId, AppCompatActivity activity, LoadingView listener,
                       boolean fromMoreFragment, Bundle bundle) {
        this.loader = loader;
        this.recordId = recordId;
        this.detailsId = detailsId;
        this.activity = activity;
        this.listener = listener;
        this.fromMoreFragment = fromMoreFragment;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        loader.loadMedicalRecord(recordId, detailsId, activity, listener, fromMoreFragment, bundle);
    }
}
