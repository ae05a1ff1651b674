/*
 * Bus tracker dialog button handler: pressing the button dismisses the dialog it belongs to, and
 * the button index is not consulted.
 */
package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;

class BusTrackerDismissListener implements android.content.DialogInterface.OnClickListener {
    final BusTrackerFragment fragment;

    BusTrackerDismissListener(BusTrackerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
