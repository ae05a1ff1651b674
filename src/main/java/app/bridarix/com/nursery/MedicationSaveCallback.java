/*
 * Handles the result of an add-medication request. On network failure it re-enables saving, hides
 * the overlay, logs the message and shows an error snackbar with a retry. The retry resends the
 * same medication. A successful response closes the screen with a toast. An error status only
 * re-enables saving and logs the response, with no message shown to the user.
 */
package app.bridarix.com.nursery;

import android.widget.Toast;

import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MedicationSaveCallback implements Callback<com.google.gson.JsonObject> {
    final MedicalCareEditActivity activity;
    final Medication medication;

    MedicationSaveCallback(MedicalCareEditActivity activity, Medication medication) {
        this.activity = activity;
        this.medication = medication;
    }

    @Override
    public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
        activity.btn_save.setEnabled(true);
        activity.hideLoading();
        // Logs only when there is a message to log.
        if (!(t == null || t.getMessage() == null)) {
            Timber.e(activity.TAG, t.getMessage());
        }
        SnackbarUtil.showSnackbarWithAction(activity.getString(R.string.error_network), activity, activity.getString(R.string.retry), new MedicationRetryClickListener(this));
    }

    @Override
    public void onResponse(Call<com.google.gson.JsonObject> call, Response<com.google.gson.JsonObject> response) {
        activity.hideLoading();
        if (response.isSuccessful()) {
            // The toast is created after finish with the activity as its context. finish only
            // schedules the close, so the context is still usable here.
            activity.finish();
            Toast.makeText(activity, R.string.save_new_medication, Toast.LENGTH_SHORT).show();
            return;
        }
        // An error status leaves the form open and lets the user save again.
        activity.btn_save.setEnabled(true);
        Timber.d(response.toString());
    }
}
