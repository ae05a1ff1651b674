/*
 * Second stage of the medication-suggestion chain: on success it appends the instructions to the
 * details fragment's list and starts the dosage-types request, passing itself so
 * DosageTypesCallback can reach the fragment. The fragment itself is reached through the
 * MedicinesCallback parent. The new call is kept on the fragment in dosageTypesCall.
 */
package app.bridarix.com.e4e.fragments;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.medicalCare.Instruction;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;

import timber.log.Timber;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class InstructionsCallback implements Callback<List<Instruction>> {
    final MedicinesCallback parent;

    InstructionsCallback(MedicinesCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Call<List<Instruction>> call, Throwable t) {
        if (t != null && t.getMessage() != null) {
            Timber.tag(parent.fragment.tag).e(t.getMessage());
        }
        // Loading is cleared on any failure; the snackbar is shown only while the fragment is
        // attached, since getString needs it.
        parent.fragment.hideLoading();
        if (parent.fragment.isAdded()) {
            SnackbarUtil.showSnackbarWithOk(parent.fragment.getString(R.string.error_network), parent.fragment.activity);
        }
    }

    @Override
    public void onResponse(Call<List<Instruction>> call, Response<List<Instruction>> response) {
        // An HTTP error status ends the chain here without starting the dosage-types request.
        if (response.isSuccessful()) {
            List<Instruction> instructions = response.body();
            parent.fragment.instructionSuggestions.addAll(instructions);

            parent.fragment.dosageTypesCall =
                    App.getApiService().getDosageTypes(AppConfig.accessToken);
            parent.fragment.dosageTypesCall.enqueue(new DosageTypesCallback(this));

        }
    }
}
