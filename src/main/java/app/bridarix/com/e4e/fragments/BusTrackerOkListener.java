/*
 * Dialog button handler for the bus tracker that simply dismisses its dialog when pressed, taking
 * no other action on the fragment.
 */
package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;

class BusTrackerOkListener implements android.content.DialogInterface.OnClickListener {
    final BusTrackerFragment fragment;

    BusTrackerOkListener(BusTrackerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
