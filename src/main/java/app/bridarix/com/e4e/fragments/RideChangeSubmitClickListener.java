/*
 * Click handler that forwards a tap to the ride change fragment's submitRequest, ignoring the view
 * passed in.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

class RideChangeSubmitClickListener implements View.OnClickListener {

    final RideChangeRequestFragment fragment;

    RideChangeSubmitClickListener(RideChangeRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitRequest();
    }
}
