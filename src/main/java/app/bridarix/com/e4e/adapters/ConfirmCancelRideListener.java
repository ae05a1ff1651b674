/*
 * On the yes answer of the ride-cancel dialog, passes the click listener's stored row position and
 * change request to the adapter's cancelChange.
 */
package app.bridarix.com.e4e.adapters;

import android.content.DialogInterface;

class ConfirmCancelRideListener implements DialogInterface.OnClickListener {

    final CancelRideClickListener clickListener;

    ConfirmCancelRideListener(CancelRideClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.adapter.cancelChange(clickListener.position, clickListener.request);
    }
}
