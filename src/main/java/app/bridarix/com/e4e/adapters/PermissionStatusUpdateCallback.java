package app.bridarix.com.e4e.adapters;

import android.app.Dialog;

import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

class PermissionStatusUpdateCallback implements FutureCallback<JsonObject> {
    final ConfirmPermissionStatusListener request;
    final Dialog dialog;

    PermissionStatusUpdateCallback(ConfirmPermissionStatusListener request, Dialog dialog) {
        this.request = request;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(Exception ex, JsonObject result) {
        dialog.dismiss();

        // A null result counts as a failure even when no exception came back, and on failure the
        // row and the model are left unchanged.
        if(result == null || ex != null) {
            SnackbarUtil.showSnackbarWithOk(request.adapter.activity.getResources().getString(R.string.cannot_connect), request.adapter.activity);
            return;
        }

        // Status 2 marks the note as accepted and status 3 as rejected; any other status only
        // closes the dialog.
        if(request.status == 2) {
            request.adapter.showAcceptedState(request.holder);
            // The status is written to the parent's or the student's field, matching whichever
            // kind of user sent the answer.
            if(request.adapter.isParentUser)
                request.permission.getPermissionNoteReceiver().setStatusByParent("2");
            else
                request.permission.getPermissionNoteReceiver().setStatusByStudent("2");
        } else if(request.status == 3) {
            request.adapter.showRejectedState(request.holder);
            if(request.adapter.isParentUser)
                request.permission.getPermissionNoteReceiver().setStatusByParent("3");
            else
                request.permission.getPermissionNoteReceiver().setStatusByStudent("3");
        }
    }
}
