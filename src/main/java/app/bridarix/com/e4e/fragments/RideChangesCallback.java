/*
 * Splits fetched ride change requests into the fragment's current and history lists and builds the
 * pager over them. A successful response clears both lists, adds active requests to
 * currentRequests and the rest to historyRequests, and sorts each by creation day. It then creates
 * a BusTrackerPagerAdapter and calls setupViewPager. Failed calls and unsuccessful responses hide
 * the loading state and, while the fragment is attached, show an error snackbar.
 */
package app.bridarix.com.e4e.fragments;

import android.util.Log;

import app.bridarix.com.e4e.adapters.BusTrackerPagerAdapter;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RideChangesCallback implements Callback<List<RideChangeRequest>> {
    final RideChangesFragment fragment;

    RideChangesCallback(RideChangesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<List<RideChangeRequest>> call, Throwable t) {
        if (t != null) {
            Log.e(fragment.TAG, "Couldn't get ride changes, error mssg: " + t.getMessage());
        }
        fragment.hideLoading();
        if (fragment.isAdded()) {
            SnackbarUtil
                .showSnackbarWithOk(fragment
                        .getString(R
                            .string.error),
                    fragment.getActivity());
        }
    }

    @Override
    public void onResponse(Call<List<RideChangeRequest>>
                               call, Response<List<RideChangeRequest>> response) {
        if (response.isSuccessful()) {
            // Clearing first keeps a repeated load from duplicating entries already in the lists.
            fragment.currentRequests.clear();
            fragment.historyRequests.clear();

            for (RideChangeRequest rideChangeRequest :
                response.body()) {
                Log.d(fragment.TAG, "rideChangeRequest" + rideChangeRequest.getCreationDate());
                if (rideChangeRequest.getActive()) {
                    fragment.currentRequests.add(rideChangeRequest);
                } else {
                    fragment.historyRequests.add(rideChangeRequest);
                }
            }

            // Collections.sort is stable, so requests created on the same day keep the order the
            // server sent.
            Collections.
                sort(fragment.currentRequests, new RideChangeCreationDateComparator(this));
            Collections.
                sort(fragment.historyRequests, new RideChangeCreationDateComparator(this));

            // Loading is hidden before the attachment check, so it ends even if the fragment is
            // gone; the pager is built only while attached, as it needs the child fragment
            // manager.
            fragment.hideLoading();
            if (!fragment.isAdded()) {
                return;
            }
            fragment.pagerAdapter = new BusTrackerPagerAdapter(fragment.accountConfig,
                fragment.pickupAllowed,
                fragment.dropoffAllowed,
                fragment.getChildFragmentManager
                    (),
                fragment.currentRequests,
                fragment.historyRequests);
            fragment.setupViewPager();
        } else {
            Log.e(fragment.TAG, "Couldn't get ride changes.");
            fragment.hideLoading();
            if (fragment.isAdded()) {
                SnackbarUtil
                    .showSnackbarWithOk(fragment.getString
                            (R.string.error),
                        fragment.getActivity());
            }
        }
    }
}
