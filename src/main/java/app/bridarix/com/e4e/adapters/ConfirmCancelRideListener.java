package app.bridarix.com.e4e.adapters;

import android.content.DialogInterface;

class ConfirmCancelRideListener implements DialogInterface.OnClickListener {

    final CancelRideClickListener requestHolder;

    ConfirmCancelRideListener(CancelRideClickListener clickListener) {
        requestHolder = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        requestHolder.adapter.cancelChange(requestHolder.position, requestHolder.request);
    }
}
