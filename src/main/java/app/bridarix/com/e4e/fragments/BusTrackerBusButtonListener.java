/*
 * Click handler that hands every tap to the bus tracker fragment's zoomToLocation with the key
 * "BUS", ignoring which view was tapped.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

class BusTrackerBusButtonListener implements View.OnClickListener {
    final BusTrackerFragment fragment;

    BusTrackerBusButtonListener(BusTrackerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.zoomToLocation("BUS");
    }
}
