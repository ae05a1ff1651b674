/*
 * Stores the ready map in the pager fragment's map field, then calls its updateMapCamera, so the
 * field is set before that call runs.
 */
package app.bridarix.com.e4e.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class ContactUsMapReadyCallback implements OnMapReadyCallback {
    final ContactUsPagerFragment fragment;

    ContactUsMapReadyCallback(ContactUsPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        fragment.map = googleMap;
        fragment.updateMapCamera();
    }
}
