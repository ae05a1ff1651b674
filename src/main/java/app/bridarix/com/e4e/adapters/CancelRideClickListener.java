/*
 * Asks for confirmation before a ride change request is cancelled. A click builds a yes/no dialog:
 * yes calls BusTrackerListAdapter.cancelChange with the stored position and request, and no only
 * closes the dialog.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;

import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.e4e.utils.DialogUtils;

import com.bridarix.lesfanfansnursery.R;

class CancelRideClickListener implements View.OnClickListener{

    final BusTrackerListAdapter adapter;
    /**
     * Position and request are fixed when the listener is built, so a yes acts on the values
     * captured for that row.
     */
    final int position;
    final RideChangeRequest request;

    CancelRideClickListener(BusTrackerListAdapter adapter, int position, RideChangeRequest request) {
        this.adapter = adapter;
        this.position = position;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        String message =  adapter.activity.getString(R.string.are_you_sure)+
                " " + adapter.activity.getString(R.string.cancel_change).toLowerCase();
        DialogUtils.createCustomDialog(adapter.activity, null, message,
                new ConfirmCancelRideListener(this), new DismissRideDialogListener(this),
                adapter.activity.getString(R.string.yes), adapter.activity.getString(R.string.no)).show();
    }
}
