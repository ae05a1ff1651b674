/*
 * Handles the no answer of the ride-cancel confirmation by only closing the dialog, so the change
 * request stays as it is.
 */
package app.bridarix.com.e4e.adapters;

import android.content.DialogInterface;

class DismissRideDialogListener implements DialogInterface.OnClickListener {

    final CancelRideClickListener clickListener;

    DismissRideDialogListener(CancelRideClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
