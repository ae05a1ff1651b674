/*
 * Dialog button handler that builds an intent with LocationIntentFactory and starts it for a
 * result with request code 1 from the bus tracker fragment. Any exception, such as no activity
 * able to handle the intent, is printed and swallowed.
 */
package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import app.bridarix.com.e4e.helper.LocationIntentFactory;

class LocationSettingsClickListener implements android.content.DialogInterface.OnClickListener {
    final BusTrackerFragment fragment;

    LocationSettingsClickListener(BusTrackerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        try {
            Intent intent = LocationIntentFactory.createIntent(fragment.getActivity());
            fragment.startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
