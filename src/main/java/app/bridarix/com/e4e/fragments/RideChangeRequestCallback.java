/*
 * Receives ride change requests for RideChangeRequestFragment. A successful response replaces the
 * fragment's rideChangeRequests with only the active entries, sorted oldest creation day first by
 * RideChangeRequestDateComparator, and then hides loading. A transport failure hides loading and,
 * while the fragment is attached, shows an error snackbar. An error status hides loading and,
 * while attached, goes back and shows a toast. Neither failure path touches the existing list.
 */
package app.bridarix.com.e4e.fragments;

import android.util.Log;
import android.widget.Toast;

import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RideChangeRequestCallback implements Callback<List<RideChangeRequest>> {

    final RideChangeRequestFragment rideChangeFragment;

    RideChangeRequestCallback(RideChangeRequestFragment rideChangeFragment) {
        this.rideChangeFragment = rideChangeFragment;
    }


    @Override
    public void onFailure(Call<List<RideChangeRequest>> call, Throwable t) {
        if (t != null) {
            Log.e(rideChangeFragment.TAG, "Couldn't get ride changes, error mssg: " + t.getMessage());
        }
        rideChangeFragment.hideLoading();
        if (rideChangeFragment.isAdded()) {
            SnackbarUtil.showSnackbarWithOk(rideChangeFragment.getString(R.string.error),
                    rideChangeFragment.getActivity());
        }
    }

    @Override
    public void onResponse(Call<List<RideChangeRequest>> call, Response<List<RideChangeRequest>> response) {
        if (response.isSuccessful()) {
            // Cleared first so the list holds only this response's active entries. A null body
            // would make the loop throw.
            rideChangeFragment.rideChangeRequests.clear();
            List<RideChangeRequest> rideChangeRequestList = response.body();
            for (RideChangeRequest rideChangeRequest : rideChangeRequestList) {
                // Logged for every entry, inactive ones included.
                Log.d(rideChangeFragment.TAG, "rideChangeRequest" + rideChangeRequest.getCreationDate());
                if(rideChangeRequest.getActive()) {
                    rideChangeFragment.rideChangeRequests.add(rideChangeRequest);
                }
            }
            // Ascending order, the opposite of the newest-first medical care comparators.
            Collections.sort(rideChangeFragment.rideChangeRequests,
                    new RideChangeRequestDateComparator(this));
            rideChangeFragment.hideLoading();
        } else {
            Log.e(rideChangeFragment.TAG, "Couldn't get ride changes.");
            rideChangeFragment.hideLoading();
            // Runs only when attached, since getActivity would otherwise return null.
            if (rideChangeFragment.isAdded()) {
                rideChangeFragment.getActivity().onBackPressed();
                Toast.makeText(rideChangeFragment.getContext(),
                        rideChangeFragment.getString(R.string.error), Toast.LENGTH_LONG).show();
            }
        }
    }
}
