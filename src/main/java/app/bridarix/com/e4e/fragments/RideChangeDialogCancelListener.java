/*
 * Clears the fragment's canSubmit flag and dismisses the dialog.
 */
package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;

class RideChangeDialogCancelListener implements DialogInterface.OnClickListener {
    final RideChangeRequestFragment fragment;

    RideChangeDialogCancelListener(RideChangeRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.canSubmit = false;
        dialog.dismiss();
    }
}
