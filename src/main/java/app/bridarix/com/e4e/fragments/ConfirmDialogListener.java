/*
 * Dialog button handler that passes the direction and period captured when the dialog was built to
 * sendRideChange, whichever button was pressed.
 */
package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final RideChangeRequestFragment fragment;
    final String direction;
    final String period;

    ConfirmDialogListener(RideChangeRequestFragment fragment, String direction, String period) {
        this.fragment = fragment;
        this.direction = direction;
        this.period = period;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.sendRideChange(direction, period);
    }
}
