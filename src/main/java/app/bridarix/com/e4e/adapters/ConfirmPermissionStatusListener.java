package app.bridarix.com.e4e.adapters;

import android.app.Dialog;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.permission.Permission;
import app.bridarix.com.e4e.utils.PreferenceUtils;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

class ConfirmPermissionStatusListener implements View.OnClickListener {
    final PermissionNotesAdapter adapter;
    final Dialog dialog;
    final int studentId;
    final int status;
    final Permission permission;
    final PermissionNotesAdapter.PermissionViewHolder holder;

    ConfirmPermissionStatusListener(PermissionNotesAdapter adapter, Dialog dialog, int studentId, int status, Permission permission, PermissionNotesAdapter.PermissionViewHolder holder) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.studentId = studentId;
        this.status = status;
        this.permission = permission;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Dialog loaderDialog = new Dialog(adapter.activity);
        loaderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loaderDialog.setContentView(R.layout.dialog_waiting);
        // Being non-cancelable keeps the user from dismissing the waiting dialog; only the
        // callback closes it.
        loaderDialog.setCancelable(false);
        dialog.dismiss();
        loaderDialog.show();

        JsonObject jsonObject = new JsonObject();

        // A parent answers with their own id taken from preferences, or "-1" if none is stored. A
        // student answers with the student id that was passed in.
        if(adapter.isParentUser)
            jsonObject.addProperty("id", Integer.toString(PreferenceUtils.getPreferences(adapter.activity).getInt("UserParentID", -1)));
        else
            jsonObject.addProperty("id", Integer.toString(studentId));

        jsonObject.addProperty("openWhere", "list");
        jsonObject.addProperty("macAddress", AppConfig.appVersion);
        jsonObject.addProperty("deviceType", Build.BRAND + " " + Build.MODEL);
        // The status code is sent as a string: "2" approves and "3" rejects.
        jsonObject.addProperty("status", Integer.toString(status));
        if (adapter.isParentUser)
            jsonObject.addProperty("type", "Parent");
        else
            jsonObject.addProperty("type", "Student");
        jsonObject.addProperty("name", AppConfig.student.getUsername());

        // The note and the student are named in the query string, for example
        // permissionNoteId=7&studentId=12, while the responder's details travel in the body.
        String url = AppConfig.permissionNoteAuthReceiverUrl + "?permissionNoteId=" + Integer.toString(permission.getId()) + "&studentId=" + Integer.toString(studentId);

        Ion.with(adapter.activity)
                .load("PUT", url)
                .setHeader("Authorization", AppConfig.accessToken)
                .setHeader("Content-Type", "application/json")
                .setLogging("PMERR", Log.WARN)
                .setJsonObjectBody(jsonObject)
                .asJsonObject()
                .setCallback(new PermissionStatusUpdateCallback(this, loaderDialog));
    }
}
