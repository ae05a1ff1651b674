package app.bridarix.com.e4e.fragments;

import android.content.Intent;
import android.os.Bundle;

import app.bridarix.com.nursery.MedicalCareEditActivity;
import app.bridarix.com.e4e.models.medicalCare.DosageType;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;

import timber.log.Timber;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DosageTypeCallback implements Callback<List<DosageType>> {

    final InstructionCallback medicationCallbackHolder;

    DosageTypeCallback(InstructionCallback medicationCallbackHolder) {
        this.medicationCallbackHolder = medicationCallbackHolder;
    }

    @Override
    public void onFailure(Call<List<DosageType>> call, Throwable t) {
        if (t != null && t.getMessage() != null) {
            Timber.e(medicationCallbackHolder.instructionHolder.fragment.TAG, t.getMessage());
        }
        medicationCallbackHolder.instructionHolder.fragment.hideLoading();
        if (medicationCallbackHolder.instructionHolder.fragment.isAdded()) {
            SnackbarUtil.showSnackbarWithOk(medicationCallbackHolder.instructionHolder.fragment.getString(R.string.error_network),
                    medicationCallbackHolder.instructionHolder.fragment.getActivity());
        }
    }

    @Override
    public void onResponse(Call<List<DosageType>> call, Response<List<DosageType>> response) {
        if (response.isSuccessful()) {
            List<DosageType> results = response.body();
            medicationCallbackHolder.instructionHolder.fragment.dosageTypes.addAll(results);
            Bundle bundle = new Bundle();
            bundle.putInt("view_id", 4);
            bundle.putString("view_title", medicationCallbackHolder.instructionHolder.fragment.getString(R.string.new_medication));
            bundle.putParcelableArrayList("medicines",
                    medicationCallbackHolder.instructionHolder.fragment.instructionSuggestions);
            bundle.putParcelableArrayList("instructions",
                    medicationCallbackHolder.instructionHolder.fragment.medicineSuggestions);
            bundle.putParcelableArrayList("dosage_types",
                    medicationCallbackHolder.instructionHolder.fragment.dosageTypes);

            medicationCallbackHolder.instructionHolder.fragment.floatingActionsMenu.collapse();
            Intent intent = new Intent(medicationCallbackHolder.instructionHolder.fragment.getActivity(),
                    MedicalCareEditActivity.class);
            medicationCallbackHolder.instructionHolder.fragment.startActivity(intent.putExtras(bundle));
            medicationCallbackHolder.instructionHolder.fragment.hideLoading();
        }
    }
}
