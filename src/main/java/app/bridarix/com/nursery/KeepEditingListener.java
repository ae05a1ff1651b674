/*
 * Dialog button handler that only dismisses the dialog, so editing continues and pending calls
 * keep running.
 */
package app.bridarix.com.nursery;

import android.content.DialogInterface;

class KeepEditingListener implements DialogInterface.OnClickListener {

    final MedicalCareEditActivity activity;

    KeepEditingListener(MedicalCareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
