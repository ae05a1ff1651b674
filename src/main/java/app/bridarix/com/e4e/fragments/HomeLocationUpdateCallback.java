/*
 * Handles the server's reply to a home-location update for the bus tracker. The coordinates and
 * address are captured at construction, and only when the server accepts them are they copied into
 * both AppConfig.student and the fragment's home fields, after which the home marker is redrawn
 * and the view zooms to it. A transport failure or error status logs, shows an error snackbar if
 * the fragment is still attached, and leaves the stored location unchanged.
 */
package app.bridarix.com.e4e.fragments;

import android.util.Log;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class HomeLocationUpdateCallback implements Callback<Void> {
    final BusTrackerFragment fragment;
    final Double latitude;
    final Double longitude;
    final String address;

    HomeLocationUpdateCallback(BusTrackerFragment fragment, Double latitude, Double longitude, String address) {
        this.fragment = fragment;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        if (t != null) {
            Log.d(BusTrackerFragment.TAG, "Failed o update Home location, error mssg: " + t.getMessage());
        }

        // isAdded guards getString and the snackbar, which need an attached fragment.
        if (fragment.isAdded()) {
            SnackbarUtil.showSnackbarOnView(fragment.parentView, fragment.getString(R.string.error), fragment.getActivity());
        }
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (!response.isSuccessful()) {
            Log.d(BusTrackerFragment.TAG, "Failed o update Home location");
            if (fragment.isAdded()) {
                SnackbarUtil.showSnackbarOnView(fragment.parentView, fragment.getString(R.string.error), fragment.getActivity());
            }
        } else {
            Log.d(BusTrackerFragment.TAG, "Home location updated, lat = " + latitude + ", lng = " + longitude);

            // The new values are assigned before updateMarkerOnMap and zoomToLocation are called,
            // so those calls run with the updated home position in place.
            AppConfig.student.setAddress(address);
            fragment.homeLatitude = latitude;
            AppConfig.student.setHome_latitude(latitude);
            fragment.homeLongitude = longitude;
            AppConfig.student.setHome_longitude(longitude);
            fragment.updateMarkerOnMap("HOME");
            fragment.zoomToLocation("HOME");
        }
    }
}
