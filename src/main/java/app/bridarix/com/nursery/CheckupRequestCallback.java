/*
 * Retrofit callback for saving a checkup. Both outcomes hide the loading indicator. Success closes
 * the activity with a confirmation toast. A network failure shows a retry snackbar that resends
 * the same request.
 */
package app.bridarix.com.nursery;

import android.widget.Toast;

import app.bridarix.com.e4e.models.medicalCare.CheckupRequest;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonObject;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CheckupRequestCallback implements Callback<JsonObject> {

    final MedicalCareEditActivity activity;
    /**
     * Kept so RetryClickListener can resend this exact request.
     */
    final CheckupRequest request;

    CheckupRequestCallback(MedicalCareEditActivity activity, CheckupRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable error) {
        activity.hideLoading();

        if (error != null && error.getMessage() != null)
            Timber.e(activity.TAG, error.getMessage());

        // The retry listener reads activity and request from this callback, so a tap re-runs
        // saveCheckup with the unchanged request.
        SnackbarUtil.showSnackbarWithAction(activity.getString(R.string.error_network), activity, activity.getString(R.string.retry), new RetryClickListener(CheckupRequestCallback.this));
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        activity.hideLoading();

        if (response.isSuccessful()) {
            activity.finish();
            Toast.makeText(activity, R.string.save_request_checkup, Toast.LENGTH_SHORT).show();
        } else
            Timber.d(response.toString());
    }
}
