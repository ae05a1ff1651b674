/*
 * Applies the medical-records reply to MedicalCareMainFragment. A successful reply replaces the
 * fragment's record list, updates its medication, checkup and incident data, sets the mood, and
 * re-enables swipe refresh. A failed call or an error status disables swipe refresh and, while the
 * fragment is added, offers a retry through retryAction; on a call failure, showError decides
 * whether any message appears at all.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;

import timber.log.Timber;

import java.text.ParseException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MedicalRecordsCallback implements Callback<List<MedicalRecordObject>> {
    final MedicalCareMainFragment fragment;
    final View.OnClickListener retryAction;
    final boolean showError;

    MedicalRecordsCallback(MedicalCareMainFragment fragment, View.OnClickListener retryAction, boolean showError) {
        this.fragment = fragment;
        this.retryAction = retryAction;
        this.showError = showError;
    }

    @Override
    public void onFailure(Call<List<MedicalRecordObject>> call, Throwable t) {
        if (t != null && t.getMessage() != null) {
            Timber.e(fragment.TAG, t.getMessage());
        }
        fragment.swipeRefreshLayout.setEnabled(false);
        if (showError) {
            // With a connection available the failure is shown as a refresh error, otherwise as a
            // network error; isAdded guards getString and getActivity once the fragment is
            // detached.
            if (fragment.isAdded() && NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                SnackbarUtil.showSnackbarWithAction(fragment.getString(R.string.error_refresh), fragment.getActivity(), fragment.getString(R.string.retry), retryAction);
            } else if (fragment.isAdded()) {
                SnackbarUtil.showSnackbarWithAction(fragment.getString(R.string.error_network), fragment.getActivity(), fragment.getString(R.string.retry), retryAction);
            }
        }
    }

    @Override
    public void onResponse(Call<List<MedicalRecordObject>> call, Response<List<MedicalRecordObject>> response) {

        // Cache and network responses are logged separately, because a conditional request can
        // have both.
        if ((response.raw().cacheResponse() != null)) {
            Timber.d("RESPONSE FROM CACHE: " + "getMedicalRecords");
        }

        if ((response.raw().networkResponse() != null)) {
            Timber.d("RESPONSE FROM SERVER: " + "getMedicalRecords");
        }

        if (response.isSuccessful()) {
            List<MedicalRecordObject> medicalRecords = response.body();
            // Cleared and refilled in place rather than reassigned.
            fragment.medicalRecords.clear();
            fragment.medicalRecords.addAll(medicalRecords);

            // Each update is tried separately, so a ParseException in medications still lets
            // checkups and incidents update.
            try {
                fragment.updateNeededMedications();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                fragment.updateCheckupsList();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            fragment.updateIncidentsList();
            // Reads todayIncidents after updateIncidentsList has run; zero incidents gives "happy"
            // and any other count gives "sad".
            fragment.setMood((fragment.todayIncidents.size()) == 0 ? "happy" : "sad");
            fragment.swipeRefreshLayout.setRefreshing(false);
            fragment.swipeRefreshLayout.setEnabled(true);

        } else if (!response.isSuccessful()) {
            fragment.swipeRefreshLayout.setEnabled(false);
            Timber.d(response.toString());
            if (fragment.isAdded()) {
                SnackbarUtil.showSnackbarWithAction(fragment.getString(R.string.error_network), fragment.getActivity(), fragment.getString(R.string.retry), retryAction);
            }
        }
    }
}
