/*
 * View click handler that closes the given Dialog when tapped, keeping a reference to the checkup
 * request fragment alongside it.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final CheckupRequestFragment fragment;
    final Dialog dialog;

    DialogDismissClickListener(CheckupRequestFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
