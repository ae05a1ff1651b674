/*
 * Remembers the zoom level on BusTrackerFragment whenever the user starts moving the map by
 * gesture.
 */
package app.bridarix.com.e4e.fragments;

import android.util.Log;

import com.google.android.gms.maps.GoogleMap;

class ZoomChangeListener implements GoogleMap.OnCameraMoveStartedListener {
    final MapReadyCallback owner;

    ZoomChangeListener(MapReadyCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // Only gesture moves count, so camera moves made by code do not change the stored zoom.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            // Static field, so the saved zoom is shared by every BusTrackerFragment and survives
            // the fragment being recreated.
            BusTrackerFragment.DEFAULT_ZOOM = owner.fragment.googleMap.getCameraPosition().zoom;
            Log.d(BusTrackerFragment.TAG, "ZOOM: " + BusTrackerFragment.DEFAULT_ZOOM);
        }
    }
}
