package app.bridarix.com.e4e.adapters;

import android.content.DialogInterface;

class DismissRideDialogListener implements DialogInterface.OnClickListener {

    final CancelRideClickListener requestHolder;

    DismissRideDialogListener(CancelRideClickListener clickListener) {
        requestHolder = clickListener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
