package app.bridarix.com.e4e.fragments;

import android.content.Intent;

import com.bridarix.lesfanfansnursery.R;
import com.google.android.gms.maps.c_2;

import app.bridarix.com.e4e.helper.LocationIntentFactory;

class HomeMarkerClickListener implements c_2.c_3 {
    final MapReadyCallback owner;

    HomeMarkerClickListener(MapReadyCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.google.android.gms.maps.model.c_2 marker) {
        if (marker.c().equals(owner.fragment.getString(R.string.home))) {
            try {
                Intent intent = LocationIntentFactory.createIntent(owner.fragment.getActivity());
                owner.fragment.startActivityForResult(intent, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
