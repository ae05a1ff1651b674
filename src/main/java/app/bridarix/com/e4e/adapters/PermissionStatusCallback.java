package app.bridarix.com.e4e.adapters;

import android.app.Dialog;

import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

class PermissionStatusCallback implements FutureCallback<JsonObject> {
    final SendPermissionStatusClickListener adapterHolder;
    final Dialog dialog;

    PermissionStatusCallback(SendPermissionStatusClickListener listener, Dialog dialog) {
        adapterHolder = listener;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        dialog.dismiss();

        if(result != null && e == null) {
            //It's ok
            if(adapterHolder.status == 2) {
                adapterHolder.adapter.showAcceptedState(adapterHolder.holder);
                if(adapterHolder.adapter.isParent) {
                    adapterHolder.adapter.permissions.get(adapterHolder.position).getPermissionNoteReceiver().setStatusByParent("2");
                }
                else {
                    adapterHolder.adapter.permissions.get(adapterHolder.position).getPermissionNoteReceiver().setStatusByStudent("2");
                }
            }
            else if(adapterHolder.status == 3){
                adapterHolder.adapter.showRejectedState(adapterHolder.holder);
                if(adapterHolder.adapter.isParent) {
                    adapterHolder.adapter.permissions.get(adapterHolder.position).getPermissionNoteReceiver().setStatusByParent("3");
                }
                else {
                    adapterHolder.adapter.permissions.get(adapterHolder.position).getPermissionNoteReceiver().setStatusByStudent("3");
                }
            }
        }
        else {
            //User cannot connect
            SnackbarUtil.showSnackbarWithOk(adapterHolder.adapter.activity.getResources().getString(R.string.cannot_connect), adapterHolder.adapter.activity);
        }
    }
}
