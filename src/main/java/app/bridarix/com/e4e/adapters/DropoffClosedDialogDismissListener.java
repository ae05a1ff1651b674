/*
 * Closes the dialog whose button was pressed; no other action is taken, so the bus tracker list
 * stays as it is.
 */
package app.bridarix.com.e4e.adapters;

import android.content.DialogInterface;

class DropoffClosedDialogDismissListener implements DialogInterface.OnClickListener {

    final BusTrackerListAdapter adapter;

    DropoffClosedDialogDismissListener(BusTrackerListAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
