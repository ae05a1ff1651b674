package app.bridarix.com.e4e.fragments;

import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.e_2;

class MapReadyCallback implements e_2 {
    final BusTrackerFragment fragment;

    MapReadyCallback(BusTrackerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c_2 googleMap1) {
        fragment.googleMap = googleMap1;
        fragment.googleMap.c().a(false);

        fragment.googleMap.c().d(false);
        fragment.googleMap.c(true);
        fragment.googleMap.a(1);
        fragment.googleMap.a(true);
        fragment.googleMap.a(new HomeMarkerClickListener(this));
        googleMap1.a(new ZoomChangeListener(this));
    }
}
