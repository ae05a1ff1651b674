/*
 * Click handler that hands every tap to the bus tracker fragment's zoomToLocation with the key
 * "HOME", the same key the home-update callback uses.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

class BusTrackerHomeButtonListener implements View.OnClickListener {
    final BusTrackerFragment fragment;

    BusTrackerHomeButtonListener(BusTrackerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.zoomToLocation("HOME");
    }
}
