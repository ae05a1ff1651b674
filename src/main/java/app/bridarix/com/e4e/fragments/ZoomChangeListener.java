package app.bridarix.com.e4e.fragments;

import android.util.Log;

import com.google.android.gms.maps.c_2;

class ZoomChangeListener implements c_2.b_2 {
    final MapReadyCallback owner;

    ZoomChangeListener(MapReadyCallback owner) {
        this.owner = owner;
    }

    @Override
    public void b(int i) {
        if (i == 1) {
            BusTrackerFragment.DEFAULT_ZOOM = owner.fragment.googleMap.a().b;
            Log.d(BusTrackerFragment.TAG, "ZOOM: " + BusTrackerFragment.DEFAULT_ZOOM);
        }
    }
}
