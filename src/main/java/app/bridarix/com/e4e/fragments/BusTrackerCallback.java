/*
 * Handles each reply to a bus-location request for BusTrackerFragment and decides whether polling
 * goes on. A successful reply whose fragment status still matches this request's direction stores
 * the new coordinates and places or animates the bus marker. It then schedules the next round
 * through NextBusLocationRunnable after 1500 ms. The BUS_AT_SCHOOL and BUS_NAPPING statuses
 * replace the map with an empty state and stop polling. Error bodies 310, 311 and 308 get retry
 * snackbars, while other errors and failures are decided by the fragment's firstLocationPending
 * flag and AppConfig.busTrackingActive.
 */
package app.bridarix.com.e4e.fragments;

import android.location.Location;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.bridarix.com.e4e.locations.AppConfig;

import com.bridarix.lesfanfansnursery.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.gson.JsonObject;

import java.io.IOException;

import app.bridarix.com.e4e.utils.SnackbarUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BusTrackerCallback implements Callback<JsonObject> {
    final BusTrackerFragment fragment;
    /**
     * Kept so a failed round can be reissued unchanged through loadBusLocation; direction is the
     * phase this request was made for, and it is checked against the fragment's current status.
     */
    final String direction;
    final String busId;
    final String user;
    final String password;


    BusTrackerCallback(BusTrackerFragment fragment, String direction, String busId, String user, String password) {
        this.fragment = fragment;
        this.direction = direction;
        this.busId = busId;
        this.user = user;
        this.password = password;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        if (t != null) {
            Log.e(BusTrackerFragment.TAG, "Could not get bus location, error mssg: " + t.getMessage());
        }
        // Before the first fix, a failure ends tracking: an error snackbar, the loader hidden and
        // polling stopped. After a location has been shown, the failure counts as transient and
        // the request is reissued at once, but only while tracking is still active.
        if(fragment.firstLocationPending) {
            // getString and getActivity need an attached fragment; the cleanup calls below run
            // even when it is detached.
            if (fragment.isAdded())
                SnackbarUtil.showSnackbarOnView(fragment.parentView, fragment.getString(R.string.error), fragment.getActivity());
            fragment.hideLoading();
            fragment.stopPolling();
        } else {
            if(AppConfig.busTrackingActive) fragment.loadBusLocation(busId ,user ,password ,direction);
        }
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            // Returning here also ends the polling chain, since no next round is scheduled.
            if (!fragment.isAdded() || fragment.getView() == null) {
                // the tracker was left while this round was under way
                return;
            }
            // These parsed values serve only for the log and the null check; the stored
            // coordinates are read again below with getAsDouble.
            Double busLatitude = Double.valueOf(response.body().get("latitude").toString());
            Double busLongitude = Double.valueOf(response.body().get("longitude").toString());
            Log.d(BusTrackerFragment.TAG, "Got bus location, lat = "+busLatitude+", lng = "+busLongitude);
            // This local status shadows the direction field. Example: a callback made for pickup
            // that arrives once the status has become dropoff matches neither pair nor either
            // empty state, so nothing is drawn and no next round is scheduled.
            String direction = fragment.getBusStatus();
            if ((this.direction.equals("pickup") && direction.equals("pickup"))
                    || (this.direction.equals("dropoff") && direction.equals("dropoff"))) {
                if (busLatitude != null && busLongitude != null) {
                    // First fix: both markers are drawn and the camera zooms to the bus, and
                    // clearing the flag sends later rounds down the animation path.
                    if(fragment.firstLocationPending) {
                        fragment.hideLoading();
                        fragment.busLatitude = Double.valueOf(response.body().get("latitude").getAsDouble());
                        fragment.busLongitude = Double.valueOf(response.body().get("longitude").getAsDouble());

                        fragment.updateMarkerOnMap("HOME");
                        fragment.updateMarkerOnMap("BUS");
                        fragment.zoomToLocation("BUS");
                        fragment.firstLocationPending = false;
                        // Each successful round posts exactly one NextBusLocationRunnable, so
                        // polling is a chain; once AppConfig.busTrackingActive is false, the chain
                        // ends after the current round.
                        if (AppConfig.busTrackingActive)
                            new Handler().postDelayed(new NextBusLocationRunnable(this), 1500);
                        return;
                    } else {
                        fragment.hideLoading();

                        // distanceBetween puts the distance in metres from the stored position to
                        // the new one into dist[0], so it has to run before the stored coordinates
                        // are overwritten.
                        float dist[] = new float[1];
                        Location.distanceBetween(fragment.busLatitude, fragment.busLongitude,
                                Double.valueOf(response.body().get("latitude").getAsDouble()),
                                Double.valueOf(response.body().get("longitude").getAsDouble()), dist);

                        fragment.busLatitude = Double.valueOf(response.body().get("latitude").getAsDouble());
                        fragment.busLongitude = Double.valueOf(response.body().get("longitude").getAsDouble());
                        Log.d(BusTrackerFragment.TAG, "Lat = "+fragment.busLatitude.toString()+", Lng = "+fragment.busLongitude.toString()+", distance = "+dist[0]);
                        // A fix at the same spot (distance 0) leaves the marker alone; a missing
                        // marker is created at the new position and then animated like an existing
                        // one.
                        if (dist[0] > 0) {
                            if (fragment.busMarker == null) {
                                MarkerOptions options = new MarkerOptions()
                                        .position(new LatLng(fragment.busLatitude, fragment.busLongitude))
                                        .title(String.format(fragment.getString(R.string.student_bus), AppConfig.student.getName(), fragment.busNumber))
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_tracker_icon));
                                fragment.busMarker = fragment.googleMap.addMarker(options);
                                fragment.animateMarker(fragment.busMarker,new LatLng(fragment.busLatitude, fragment.busLongitude), false);
                            } else {
                                fragment.animateMarker(fragment.busMarker,new LatLng(fragment.busLatitude, fragment.busLongitude), false);
                            }
                        }
                        Log.e(BusTrackerFragment.TAG, "XXX, last = " + fragment.focusTarget);
                        if (fragment.focusTarget.equals("BUS")) {
                            fragment.zoomToLocation("BUS");
                        }

                        if (AppConfig.busTrackingActive)
                            new Handler().postDelayed(new NextBusLocationRunnable(this), 1500);
                        return;
                    }
                } else {
                    // Null coordinates follow the first-fix rule too, but a later round polls
                    // again after the 1500 ms delay rather than calling loadBusLocation at once.
                    if(fragment.firstLocationPending) {
                        if(fragment.isAdded())
                            SnackbarUtil.showSnackbarOnView(fragment.parentView, fragment.getString(R.string.error), fragment.getActivity());
                        fragment.hideLoading();
                        fragment.stopPolling();
                    } else {
                        if(AppConfig.busTrackingActive) new Handler().postDelayed(new NextBusLocationRunnable(this),1500);
                    }
                }
            }
            else if (direction.equals("BUS_AT_SCHOOL")) {
                // Empty states: here the message carries the fragment's start drop-off time, and
                // for BUS_NAPPING its start pickup time; both end polling.
                fragment.mainLayout.setVisibility(View.GONE);
                fragment.otherLayout.setVisibility(View.VISIBLE);
                fragment.otherTextView.setText(String.format(fragment.getString(R.string.empty_state_bus_at_school), fragment.startDropoffTime));
                fragment.otherImageView.setImageResource(R.drawable.school_building);
                fragment.stopPolling();
            } else if (direction.equals("BUS_NAPPING")) {
                fragment.mainLayout.setVisibility(View.GONE);
                fragment.otherLayout.setVisibility(View.VISIBLE);
                fragment.otherTextView.setText(String.format(fragment.getString(R.string.empty_state_bus_napping_pickup), fragment.startPickupTime));
                fragment.otherImageView.setImageResource(R.drawable.bus_napping);
                fragment.stopPolling();
            }
        } else {
            if (response.errorBody() != null) {
                String resStatus = null;
                try {
                    // string() consumes the error body, so it is read once; an IOException leaves
                    // resStatus null, and the method then returns without changing the UI or
                    // polling.
                    resStatus = response.errorBody().string().toString();
                    timber.log.Timber.e("ERROR getting location from server! error mssg: " + resStatus);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(resStatus == null)
                    return;
                // The body text is the status: 310 and 308 stop polling behind a retry snackbar,
                // 311 hides the loader but does not call stopPolling, and any other text falls
                // back to the same rule as onFailure.
                switch ( resStatus ) {
                    case "310":
                        if (fragment.isAdded()) {
                            SnackbarUtil.showAnchoredPersistentSnackbar(fragment.parentView, fragment.getString(R.string.bus_not_found), fragment.getString(R.string.btnRetryloading), new BusTrackerRetryClickListener(this), fragment.getActivity());
                        }
                        fragment.hideLoading();
                        fragment.stopPolling();
                        break;
                    case "311":
                        if (fragment.isAdded())
                            SnackbarUtil.showAnchoredPersistentSnackbar(fragment.parentView, fragment.getString(R.string.bus_not_transmitting), fragment.getString(R.string.btnRetryloading), new BusTrackerRetryClickListener(this), fragment.getActivity());
                        fragment.hideLoading();
                        break;
                    case "308":
                        if (fragment.isAdded())
                            SnackbarUtil.showPersistentSnackbar(fragment.getString(R.string.error), fragment.getString(R.string.btnRetryloading), new BusTrackerRetryClickListener(this), fragment.getActivity());
                        fragment.hideLoading();
                        fragment.stopPolling();
                        break;
                    default:
                        if(fragment.firstLocationPending) {
                            if (fragment.isAdded())
                                SnackbarUtil.showSnackbarOnView(fragment.parentView, fragment.getString(R.string.error), fragment.getActivity());
                            fragment.hideLoading();
                            fragment.stopPolling();
                        } else {
                            // Here direction is the field, this request's phase, because the local
                            // status variable exists only in the success branch.
                            if(AppConfig.busTrackingActive) fragment.loadBusLocation(busId ,user ,password ,direction);
                        }
                }
            } else {
                if(fragment.firstLocationPending) {
                    if (fragment.isAdded())
                        SnackbarUtil.showSnackbarOnView(fragment.parentView, fragment.getString(R.string.error), fragment.getActivity());
                    fragment.hideLoading();
                    fragment.stopPolling();
                } else {
                    if(AppConfig.busTrackingActive) fragment.loadBusLocation(busId ,user ,password ,direction);
                }
            }
        }
    }
}
