/*
 * Handles the medicine list reply for the medical-care fragment. A successful body is appended to
 * medicineSuggestions, then the instructions request is started, so the two loads run one after
 * the other. A failed request is logged, the loading indicator is hidden, and a network error
 * snackbar is shown if the fragment is still added.
 */
package app.bridarix.com.e4e.fragments;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.medicalCare.Medicine;

import com.bridarix.lesfanfansnursery.R;

import timber.log.Timber;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.bridarix.com.e4e.utils.SnackbarUtil;

class MedicineListCallback implements Callback<List<Medicine>> {

    final MedicalCareMainFragment fragment;

    MedicineListCallback(MedicalCareMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<List<Medicine>> call, Throwable t) {
        if (t != null && t.getMessage() != null) {
            Timber.e(fragment.TAG, t.getMessage());
        }
        fragment.hideLoading();
        if (fragment.isAdded()) {
            SnackbarUtil.showSnackbarWithOk(fragment.getString(R.string.error_network), fragment.getActivity());
        }
    }

    @Override
    public void onResponse(Call<List<Medicine>> call, Response<List<Medicine>> response) {
        // A reply that is not successful does nothing here: no loading change, no message and no
        // instructions request.
        if (response.isSuccessful()) {
            List<Medicine> body = response.body();
            // addAll appends, so suggestions from earlier replies stay in the list.
            fragment.medicineSuggestions.addAll(body);

            fragment.instructionsCall = App.getApiService()
                    .getInstructions(AppConfig.accessToken);
            fragment.instructionsCall.enqueue(new InstructionCallback(this));
        }
    }
}
