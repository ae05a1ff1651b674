package app.bridarix.com.e4e.adapters;

import android.app.Dialog;
import android.view.View;

/**
 * Only dismisses the dialog it was built with. Nothing else changes.
 */
class DialogDismissClickListener implements View.OnClickListener {
    final PermissionNotesAdapter adapter;
    final Dialog dialog;

    DialogDismissClickListener(PermissionNotesAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
