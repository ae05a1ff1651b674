/*
 * Dialog button handler that only dismisses its dialog; the stored fragment reference is not used.
 */
package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;

class RideChangeCancelListener implements DialogInterface.OnClickListener {

    final RideChangeRequestFragment fragment;

    RideChangeCancelListener(RideChangeRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
