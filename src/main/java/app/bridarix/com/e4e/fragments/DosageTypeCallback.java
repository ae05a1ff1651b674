/*
 * Last step of a request chain that gathers suggestions for a new medication. The dosage types
 * received here join the medicine and instruction suggestions that earlier steps stored on the
 * fragment, and all three lists go as extras to MedicalCareEditActivity. The fragment is reached
 * through two parent links: this InstructionCallback, then its MedicineListCallback. On failure it
 * logs, hides the loading view and shows a network error only while the fragment is attached.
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

class DosageTypeCallback implements Callback<List<DosageType>> {

    final InstructionCallback parent;

    DosageTypeCallback(InstructionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Call<List<DosageType>> call, Throwable t) {
        if (t != null && t.getMessage() != null) {
            Timber.e(parent.parent.fragment.TAG, t.getMessage());
        }
        parent.parent.fragment.hideLoading();
        // getString and getActivity need an attached fragment, so the snackbar is skipped once the
        // fragment has been removed.
        if (parent.parent.fragment.isAdded()) {
            SnackbarUtil.showSnackbarWithOk(parent.parent.fragment.getString(R.string.error_network),
                    parent.parent.fragment.getActivity());
        }
    }

    @Override
    public void onResponse(Call<List<DosageType>> call, Response<List<DosageType>> response) {
        if (response.isSuccessful()) {
            List<DosageType> results = response.body();
            // Results are appended to any entries already in the list. A null body makes addAll
            // throw.
            parent.parent.fragment.dosageTypes.addAll(results);
            Bundle bundle = new Bundle();
            bundle.putInt("view_id", 4);
            bundle.putString("view_title", parent.parent.fragment.getString(R.string.new_medication));
            bundle.putParcelableArrayList("medicines",
                    parent.parent.fragment.medicineSuggestions);
            bundle.putParcelableArrayList("instructions",
                    parent.parent.fragment.instructionSuggestions);
            bundle.putParcelableArrayList("dosage_types",
                    parent.parent.fragment.dosageTypes);

            parent.parent.fragment.floatingActionsMenu.collapse();
            Intent intent = new Intent(parent.parent.fragment.getActivity(),
                    MedicalCareEditActivity.class);
            // Loading is hidden only after the activity start is requested. An unsuccessful
            // response does nothing in this method.
            parent.parent.fragment.startActivity(intent.putExtras(bundle));
            parent.parent.fragment.hideLoading();
        }
    }
}
