package app.bridarix.com.e4e.fragments;

import android.view.View;

class FirstSaveClickListener implements View.OnClickListener {
    final BusTrackerCallback callback;
    FirstSaveClickListener(BusTrackerCallback callback) {
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.callback.fragment.clearRoute();
        this.callback.fragment.showRoute(this.callback.pickupName, this.callback.schoolName, this.callback.homeName, this.callback.direction);
    }
}
