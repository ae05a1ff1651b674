/*
 * Retrofit callback for cancelling one ride change request shown by BusTrackerListAdapter. It
 * hides the fragment's loading indicator on every outcome. It then either drops the request at the
 * stored position and refreshes the list and the fragment, or logs the error and shows an error
 * snackbar.
 */
package app.bridarix.com.e4e.adapters;

import android.util.Log;

import com.bridarix.lesfanfansnursery.R;

import app.bridarix.com.e4e.utils.SnackbarUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CancelRideCallback implements Callback<Void> {
    final BusTrackerListAdapter adapter;
    /**
     * Index into adapter.requests captured when the call was made; it must still point at the
     * cancelled request when the response arrives.
     */
    final int position;

    CancelRideCallback(BusTrackerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onFailure(Call<Void> call, Throwable e) {
        adapter.fragment.hideLoading();
        if(e!=null){
            Log.e(adapter.TAG, "Couldn't cancel ride change, error mssg: "+ e.getMessage());
        }
        SnackbarUtil.showSnackbarWithOk(adapter.activity.getString(R.string.error), adapter.activity);

    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        adapter.fragment.hideLoading();
        if(response.isSuccessful()){
            // Removal comes before notifyDataSetChanged and showRideChanges so both see the
            // shortened list.
            adapter.requests.remove(position);
            adapter.notifyDataSetChanged();
            adapter.fragment.showRideChanges(adapter.requests);
            SnackbarUtil.showSnackbar(adapter.activity.getString(R.string.request_cancelled), adapter.activity);
        } else {
            Log.e(adapter.TAG, "Couldn't cancel ride change");
            SnackbarUtil.showSnackbarWithOk(adapter.activity.getString(R.string.error), adapter.activity);
        }
    }
}
