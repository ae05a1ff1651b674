package app.bridarix.com.e4e.fragments;

import android.view.View;

class RideChangeClickListener implements View.OnClickListener {

    final RideChangeRequestFragment rideChangeFragment;

    RideChangeClickListener(RideChangeRequestFragment rideChangeFragment) {
        this.rideChangeFragment = rideChangeFragment;
    }

    @Override
    public void onClick(View v) {
        rideChangeFragment.confirmExit();
    }
}
