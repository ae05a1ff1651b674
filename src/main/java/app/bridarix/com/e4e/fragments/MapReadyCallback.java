package app.bridarix.com.e4e.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class MapReadyCallback implements OnMapReadyCallback {
    final BusTrackerFragment fragment;

    MapReadyCallback(BusTrackerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(GoogleMap googleMap1) {
        fragment.googleMap = googleMap1;
        fragment.googleMap.getUiSettings().setMapToolbarEnabled(false);

        fragment.googleMap.getUiSettings().setZoomControlsEnabled(false);
        fragment.googleMap.setMyLocationEnabled(true);
        fragment.googleMap.setMapType(1);
        fragment.googleMap.setBuildingsEnabled(true);
        fragment.googleMap.setOnInfoWindowClickListener(new HomeMarkerClickListener(this));
        googleMap1.setOnCameraMoveStartedListener(new ZoomChangeListener(this));
    }
}
