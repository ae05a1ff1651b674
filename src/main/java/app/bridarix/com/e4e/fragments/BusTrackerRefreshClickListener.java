/*
 * Click handler that rebuilds the bus tracker view by calling initMap on the fragment; a
 * ParseException from that call is printed and swallowed, so the tap then has no further effect.
 */
package app.bridarix.com.e4e.fragments;

import android.net.ParseException;
import android.view.View;

class BusTrackerRefreshClickListener implements View.OnClickListener {
    final BusTrackerFragment fragment;

    BusTrackerRefreshClickListener(BusTrackerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.initMap();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
