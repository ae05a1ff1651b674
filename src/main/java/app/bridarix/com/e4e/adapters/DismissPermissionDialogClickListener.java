/*
 * Closes the permission confirm dialog when its cancel button is tapped, without sending any
 * status or changing the row.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Dialog;
import android.view.View;

class DismissPermissionDialogClickListener implements View.OnClickListener {

    final PermissionListAdapter adapter;
    final Dialog dialog;

    DismissPermissionDialogClickListener(PermissionListAdapter listAdapter, Dialog dialog) {
        adapter = listAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
