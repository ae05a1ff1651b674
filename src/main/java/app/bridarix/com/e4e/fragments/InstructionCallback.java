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

    final MedicineListCallback instructionHolder;

    InstructionCallback(MedicineListCallback instructionHolder) {
        this.instructionHolder = instructionHolder;
    }


    @Override
    public void onFailure(Call<List<Instruction>> call, Throwable t) {
        if (t != null && t.getMessage() != null) {
            Timber.e(instructionHolder.fragment.TAG, t.getMessage());
        }
        instructionHolder.fragment.hideLoading();
        if (instructionHolder.fragment.isAdded()) {
            SnackbarUtil.showSnackbarWithOk(instructionHolder.fragment.getString(R.string.error_network),
                    instructionHolder.fragment.getActivity());
        }
    }

    @Override
    public void onResponse(Call<List<Instruction>> call, Response<List<Instruction>> response) {
        if (response.isSuccessful()) {
            List<Instruction> results = response.body();
            instructionHolder.fragment.medicineSuggestions.addAll(results);
            instructionHolder.fragment.dosageTypesCall = App.getMedicalCareService().getDosageTypes(
                    AppConfig.accessToken);
            instructionHolder.fragment.dosageTypesCall.enqueue(new DosageTypeCallback(this));
        }
    }
}
