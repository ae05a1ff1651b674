package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final RideChangeRequestFragment fragment;
    final String dialogTitle;
    final String dialogMessage;

    ConfirmDialogListener(RideChangeRequestFragment fragment, String dialogTitle, String dialogMessage) {
        this.fragment = fragment;
        this.dialogTitle = dialogTitle;
        this.dialogMessage = dialogMessage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.sendRideChange(dialogTitle, dialogMessage);
    }
}
