/*
 * Opens a location screen for result when the info window of the home marker on the bus tracker
 * map is clicked.
 */
package app.bridarix.com.e4e.fragments;

import android.content.Intent;

import com.bridarix.lesfanfansnursery.R;
import com.google.android.gms.maps.GoogleMap;

import app.bridarix.com.e4e.helper.LocationIntentFactory;

class HomeMarkerClickListener implements GoogleMap.OnInfoWindowClickListener {
    final MapReadyCallback owner;

    HomeMarkerClickListener(MapReadyCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        // The marker is recognised only by its title matching the localised "home" string; info
        // windows on other markers do nothing.
        if (marker.getTitle().equals(owner.fragment.getString(R.string.home))) {
            try {
                // Uses request code 1, so the fragment's result handling must check for 1 to pick
                // up the chosen location.
                Intent intent = LocationIntentFactory.createIntent(owner.fragment.getActivity());
                owner.fragment.startActivityForResult(intent, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
