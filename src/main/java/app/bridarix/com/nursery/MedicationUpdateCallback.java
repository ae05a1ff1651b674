/*
 * Handles the result of an update-medication request. On every path it first writes the record id
 * back onto the medication. On success it returns the medication as the "medication" result extra
 * with RESULT_OK, shows a toast and finishes. A network failure re-enables saving and offers a
 * retry through UpdateRetryClickListener. An error status re-enables saving and shows an error
 * snackbar that has only an OK button.
 */
package app.bridarix.com.nursery;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;

import timber.log.Timber;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MedicationUpdateCallback implements Callback<com.google.gson.JsonObject> {

    final MedicalCareEditActivity activity;
    final Medication medication;
    /**
     * The id passed to updateMedication. It is kept so a retry reuses it and so it can be set on
     * the medication.
     */
    final int medicalRecordId;

    MedicationUpdateCallback(MedicalCareEditActivity activity, Medication medication, int medicalRecordId) {
        this.activity = activity;
        this.medication = medication;
        this.medicalRecordId = medicalRecordId;
    }

    @Override
    public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
        activity.btn_save.setEnabled(true);
        activity.hideLoading();
        // Set on failure too, so the medication object carries the id whichever way the request
        // ends.
        medication.setMedicalRecordId(medicalRecordId);

        if(t!=null && t.getMessage()!=null){
            Timber.e(activity.TAG, t.getMessage()) ;
        }

        SnackbarUtil.showSnackbarWithAction(activity.getString(R.string.error_network),activity, activity.getString(R.string.retry), new UpdateRetryClickListener(this));
    }

    @Override
    public void onResponse(Call<com.google.gson.JsonObject> call, Response<com.google.gson.JsonObject> response) {
        activity.hideLoading();
        if (response.isSuccessful()) {
            medication.setMedicalRecordId(medicalRecordId);

            Intent returnIntent = new Intent();
            // The cast throws ClassCastException if Medication is not Serializable. The caller
            // reads the result under the key "medication".
            returnIntent.putExtra("medication", (Serializable) medication);
            activity.setResult(Activity.RESULT_OK,returnIntent);

            // Uses the application context because the activity is finished on the next line.
            Toast.makeText(activity.getApplicationContext(), R.string.save_edit_medication, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            activity.btn_save.setEnabled(true);
            medication.setMedicalRecordId(medicalRecordId);
            Timber.d(response.toString());

            SnackbarUtil.showSnackbarWithOk(activity.getString(R.string.error_network),activity);
        }
    }
}
