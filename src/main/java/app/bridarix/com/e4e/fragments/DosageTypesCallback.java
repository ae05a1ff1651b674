/*
 * Final stage of a three-request chain (medicines, then instructions, then dosage types) that
 * gathers suggestion lists before opening the medication editor. The details fragment is reached
 * through two parent hops: this callback's InstructionsCallback, then that one's
 * MedicinesCallback, whose fragment holds the shared suggestion lists. On success the dosage types
 * are appended, all three lists and the medication are bundled, and MedicalCareEditActivity is
 * started for a result.
 */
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

class DosageTypesCallback implements Callback<List<DosageType>> {
    final InstructionsCallback parent;

    DosageTypesCallback(InstructionsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Call<List<DosageType>> call, Throwable t) {
        if (t != null && t.getMessage() != null) {
            Timber.tag(parent.parent.fragment.tag).e(t.getMessage());
        }
        // Loading is hidden before the isAdded check so the spinner is cleared even for a detached
        // fragment; getString for the snackbar needs the fragment attached.
        parent.parent.fragment.hideLoading();
        if (parent.parent.fragment.isAdded()) {
            SnackbarUtil.showSnackbarWithOk(parent.parent.fragment.getString(R.string.error_network), parent.parent.fragment.activity);
        }
    }

    @Override
    public void onResponse(Call<List<DosageType>> call, Response<List<DosageType>> response) {
        // Only a successful response proceeds; an HTTP error status leaves the fragment's state as
        // it was.
        if (response.isSuccessful()) {
            List<DosageType> dosageTypes = response.body();
            parent.parent.fragment.dosageTypeSuggestions.addAll(dosageTypes);

            Bundle bundle = new Bundle();
            // The receiving activity reads these extras by key, so a renamed key here has to be
            // renamed there as well.
            bundle.putInt("view_id", 5);
            bundle.putSerializable("medication", parent.parent.fragment.medication);
            bundle.putString("view_title", parent.parent.fragment.getString(R.string.edit_medication));
            bundle.putParcelableArrayList("medicines", parent.parent.fragment.medicineSuggestions);
            bundle.putParcelableArrayList("instructions", parent.parent.fragment.instructionSuggestions);
            bundle.putParcelableArrayList("dosage_types", parent.parent.fragment.dosageTypeSuggestions);

            Intent medicalCareEdit = new Intent(parent.parent.fragment.activity, MedicalCareEditActivity.class);
            medicalCareEdit.putExtras(bundle);
            // Request code 1 is the value the fragment's onActivityResult receives when the editor
            // returns.
            parent.parent.fragment.startActivityForResult(medicalCareEdit, 1);

            parent.parent.fragment.hideLoading();
        }
    }
}
