/*
 * Handles the reply to a ride change submission. A failed call hides the loading state and shows
 * an error toast. Any HTTP response closes the screen through onBackPressed, followed by a success
 * or error toast.
 */
package app.bridarix.com.e4e.fragments;

import android.util.Log;
import android.widget.Toast;

import com.bridarix.lesfanfansnursery.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RideChangeSubmitCallback implements Callback<Void> {
    final RideChangeRequestFragment fragment;

    RideChangeSubmitCallback(RideChangeRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        if (t != null) {
            Log.e(fragment.TAG, "Couldn't send ride change request, error mssg: " + t.getMessage());
        }
        fragment.hideLoading();
        // The toast needs an attached fragment for its context and string, so it is skipped once
        // the fragment is gone.
        if (fragment.isAdded()) {
            Toast.makeText(fragment.getContext(),
                fragment.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Returning early while detached keeps getActivity from being null in the onBackPressed
        // calls below.
        if (!fragment.isAdded()) {
            return;
        }
        if (response.isSuccessful()) {

            fragment.getActivity().onBackPressed();
            Toast.makeText(fragment.getContext(),
                fragment.getString(R.string.req_ride_change_success), Toast.LENGTH_SHORT).show();
        } else {
            fragment.hideLoading();
            fragment.getActivity().onBackPressed();
            Log.e(fragment.TAG, "Couldn't send ride change request.");
            Toast.makeText(fragment.getContext(),
                fragment.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }
}
