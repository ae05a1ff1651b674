/*
 * Middle step of the new-medication chain. Once MedicineListCallback's request returns, this
 * appends the instruction suggestions to the fragment and requests dosage types. It hands itself
 * to DosageTypeCallback so that step can reach the fragment through it. Errors are logged, loading
 * is hidden and, while the fragment is attached, a network error is shown.
 */
package app.bridarix.com.e4e.fragments;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.medicalCare.Instruction;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;

import timber.log.Timber;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class InstructionCallback implements Callback<List<Instruction>> {

    final MedicineListCallback parent;

    InstructionCallback(MedicineListCallback parent) {
        this.parent = parent;
    }


    @Override
    public void onFailure(Call<List<Instruction>> call, Throwable t) {
        if (t != null && t.getMessage() != null) {
            Timber.e(parent.fragment.TAG, t.getMessage());
        }
        parent.fragment.hideLoading();
        if (parent.fragment.isAdded()) {
            SnackbarUtil.showSnackbarWithOk(parent.fragment.getString(R.string.error_network),
                    parent.fragment.getActivity());
        }
    }

    @Override
    public void onResponse(Call<List<Instruction>> call, Response<List<Instruction>> response) {
        if (response.isSuccessful()) {
            List<Instruction> results = response.body();
            // Instructions are stored before the next request starts, so the edit screen later
            // receives them together with the dosage types.
            parent.fragment.instructionSuggestions.addAll(results);
            // The pending call is kept in a fragment field and is sent with the shared access
            // token.
            parent.fragment.dosageTypesCall = App.getMedicalCareService().getDosageTypes(
                    AppConfig.accessToken);
            parent.fragment.dosageTypesCall.enqueue(new DosageTypeCallback(this));
        }
    }
}
