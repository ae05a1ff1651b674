/*
 * Closes the dialog it was built with when its view is clicked; InfoDialogClickListener attaches
 * one to the OK button of each information dialog it shows.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final InfoDialogClickListener parent;
    final Dialog dialog;

    DialogDismissListener(InfoDialogClickListener infoDialogClickListener, Dialog dialog) {
        this.parent = infoDialogClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
