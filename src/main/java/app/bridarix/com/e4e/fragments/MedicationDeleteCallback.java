/*
 * Handles the reply to a medication delete request started from the confirmation dialog. A
 * transport failure dismisses the dialog, logs, and shows a network-error snackbar if the fragment
 * is still attached. A successful delete shows a short toast and leaves the screen: the hosting
 * activity is finished when the details came from MedicalCareMoreFragment, otherwise it goes back
 * as if the back key was pressed. An error status is only logged.
 */
package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;

import timber.log.Timber;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MedicationDeleteCallback implements Callback<Void> {
    final MedicationDeleteClickListener parent;
    final DialogInterface dialog;

    MedicationDeleteCallback(MedicationDeleteClickListener parent, DialogInterface dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // Dismissal comes first so the dialog closes even when the fragment is detached and the
        // snackbar is skipped.
        dialog.dismiss();

        if (t != null && t.getMessage() != null) {
            Timber.tag(parent.fragment.tag).e(t.getMessage());
        }
        if (parent.fragment.isAdded()) {
            SnackbarUtil.showSnackbarWithOk(parent.fragment.getString(R.string.error_network), parent.fragment.activity);
        }
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            // The application context keeps the toast from holding on to the activity that
            // finishes or goes back right after.
            Toast.makeText(parent.fragment.activity.getApplicationContext(), R.string.delete_medication, Toast.LENGTH_SHORT).show();
            if (parent.fragment.fromMedicalCareMoreFragment) {
                MedicalCareMoreFragment fragmentNew = new MedicalCareMoreFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("view_id", 1);
                bundle.putString("view_title", parent.fragment.getResources().getString(R.string.medications_more_title));
                ArrayList<Parcelable> medicationsList = parent.fragment.getArguments().getParcelableArrayList("medication_more");
                medicationsList = new ArrayList<>();
                parent.fragment.activity.finish();
            } else {
                parent.fragment.activity.onBackPressed();
            }
        } else {
            Timber.d(response.toString());
        }
    }
}
