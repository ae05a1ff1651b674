/*
 * Dialog button handler that abandons an edit: it cancels and clears each of the activity's three
 * pending network calls, dismisses any snackbar, closes the activity, and toasts a cancel message
 * for the update-medication view.
 */
package app.bridarix.com.nursery;

import android.content.DialogInterface;
import android.widget.Toast;

import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;

class CancelEditListener implements DialogInterface.OnClickListener {

    final MedicalCareEditActivity activity;

    CancelEditListener(MedicalCareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.addMedicationCall != null) {
            activity.addMedicationCall.cancel();
            activity.addMedicationCall = null;
        }
        if (activity.updateMedicationCall != null) {
            activity.updateMedicationCall.cancel();
            activity.updateMedicationCall = null;
        }
        if (activity.checkupCall != null) {
            activity.checkupCall.cancel();
            activity.checkupCall = null;
        }
        SnackbarUtil.dismissSnackbar();

        activity.finish();
        // Only view_id 5, the branch SaveClickListener sends to updateMedication, gets the toast;
        // arguments may be null here, so it is checked first.
        if (activity.arguments != null && activity.arguments.getInt("view_id") == 5) {
            Toast.makeText(activity.getApplicationContext(), R.string.cancel_edit_medication, Toast.LENGTH_SHORT).show();
        }
    }
}
