package app.bridarix.com.e4e.fragments;

import android.view.View;

class BusLocationRetryClickListener implements View.OnClickListener {
    final BusTrackerCallback callback;
    BusLocationRetryClickListener(BusTrackerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.callback.fragment.clearRoute();
        this.callback.fragment.showRoute(this.callback.busId, this.callback.user, this.callback.password, this.callback.direction);
    }
}
