/*
 * Dialog button handler that triggers the hosting activity's back navigation, whichever button was
 * pressed.
 */
package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;

class RideChangeBackListener implements DialogInterface.OnClickListener {

    final RideChangeRequestFragment fragment;

    RideChangeBackListener(RideChangeRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity()
                .onBackPressed();
    }
}
