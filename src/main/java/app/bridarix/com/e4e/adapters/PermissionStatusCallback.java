/*
 * Handles the server's reply to the permission status PUT started by
 * SendPermissionStatusClickListener. It closes the waiting dialog first. On success it updates the
 * row's buttons and the note's stored status for the current user type; on failure it shows a
 * cannot-connect snackbar.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Dialog;

import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

class PermissionStatusCallback implements FutureCallback<JsonObject> {
    final SendPermissionStatusClickListener listener;
    final Dialog dialog;

    PermissionStatusCallback(SendPermissionStatusClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        // The waiting dialog is not cancelable, so it is closed here in every case, success or
        // failure.
        dialog.dismiss();

        // Success needs both a JSON result and no exception. Status 2 stores "2" and status 3
        // stores "3" in the model, the same strings onBindViewHolder switches on, so the new state
        // survives rebinding of the row.
        if(result != null && e == null) {
            //It's ok
            if(listener.status == 2) {
                listener.adapter.showAcceptedState(listener.holder);
                if(listener.adapter.isParent) {
                    listener.adapter.permissions.get(listener.position).getPermissionNoteReceiver().setStatusByParent("2");
                }
                else {
                    listener.adapter.permissions.get(listener.position).getPermissionNoteReceiver().setStatusByStudent("2");
                }
            }
            else if(listener.status == 3){
                listener.adapter.showRejectedState(listener.holder);
                if(listener.adapter.isParent) {
                    listener.adapter.permissions.get(listener.position).getPermissionNoteReceiver().setStatusByParent("3");
                }
                else {
                    listener.adapter.permissions.get(listener.position).getPermissionNoteReceiver().setStatusByStudent("3");
                }
            }
        }
        else {
            //User cannot connect
            SnackbarUtil.showSnackbarWithOk(listener.adapter.activity.getResources().getString(R.string.cannot_connect), listener.adapter.activity);
        }
    }
}
