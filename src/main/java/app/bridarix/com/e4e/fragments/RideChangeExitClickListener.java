/*
 * Sends every click, whatever view it came from, to RideChangeRequestFragment.confirmExit. The
 * listener holds no state beyond that fragment.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

class RideChangeExitClickListener implements View.OnClickListener {

    final RideChangeRequestFragment rideChangeFragment;

    RideChangeExitClickListener(RideChangeRequestFragment rideChangeFragment) {
        this.rideChangeFragment = rideChangeFragment;
    }

    @Override
    public void onClick(View v) {
        rideChangeFragment.confirmExit();
    }
}
