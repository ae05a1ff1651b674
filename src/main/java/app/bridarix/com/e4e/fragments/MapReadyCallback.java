/*
 * Sets up the bus tracker map when Google Maps hands it over: it stores the map on the fragment,
 * sets its UI and layers, and registers the home marker click listener and the zoom listener.
 */
package app.bridarix.com.e4e.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class MapReadyCallback implements OnMapReadyCallback {
    final BusTrackerFragment fragment;

    MapReadyCallback(BusTrackerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Stored first because the listeners registered below reach the map through the fragment.
        fragment.googleMap = map;
        fragment.googleMap.getUiSettings().setMapToolbarEnabled(false);

        fragment.googleMap.getUiSettings().setZoomControlsEnabled(false);
        // The my-location layer needs location permission to be granted before this call.
        fragment.googleMap.setMyLocationEnabled(true);
        fragment.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        fragment.googleMap.setBuildingsEnabled(true);
        fragment.googleMap.setOnInfoWindowClickListener(new HomeMarkerClickListener(this));
        // Registered on the same map object, so zoom changes made by the user can be remembered.
        map.setOnCameraMoveStartedListener(new ZoomChangeListener(this));
    }
}
