package app.bridarix.com.e4e.fragments;

import android.view.View;

class RideChangeClickListener2 implements View.OnClickListener {

    final RideChangeRequestFragment fragment;

    RideChangeClickListener2(RideChangeRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitRequest();
    }
}
