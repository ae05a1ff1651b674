/*
 * Sends a user's accept or decline of a permission note once they press OK in the confirm dialog.
 * It swaps the confirm dialog for a non-cancelable waiting dialog and builds a JSON body with the
 * user, device and chosen status. It then PUTs that body with Ion to the receiver URL for that
 * note and student. The reply goes to PermissionStatusCallback, which reads this listener's
 * adapter, status, position and holder fields and closes the waiting dialog.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.PreferenceUtils;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;

class SendPermissionStatusClickListener implements View.OnClickListener {

    final PermissionListAdapter adapter;
    final Dialog dialog;
    final int userId;
    final int status;
    final int position;
    final PermissionListAdapter.PermissionDescriptionHolder holder;

    SendPermissionStatusClickListener(PermissionListAdapter listAdapter, Dialog dialog, int userId, int status, int position, PermissionListAdapter.PermissionDescriptionHolder holder) {
        adapter = listAdapter;
        this.dialog = dialog;
        this.userId = userId;
        this.status = status;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        //Show waiting dialog
        Dialog waitingDialog = new Dialog(adapter.activity);
        waitingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        waitingDialog.setContentView(R.layout.dialog_waiting);
        // Non-cancelable so the user cannot dismiss it while the request runs;
        // PermissionStatusCallback closes it when the reply arrives.
        waitingDialog.setCancelable(false);
        //Delete generic dialog
        dialog.dismiss();
        waitingDialog.show();

        JsonObject json = new JsonObject();

        if(adapter.isParent) {
            // Parents are identified by the stored "UserParentID" preference, or -1 when it is
            // missing; students by the userId passed in from AppConfig.student.
            json.addProperty("id", Integer.toString(PreferenceUtils.getPreferences(adapter.activity).getInt("UserParentID", -1)));
        }
        else {
            json.addProperty("id", Integer.toString(userId));
        }
        json.addProperty("openWhere", "list");
        json.addProperty("macAddress", AppConfig.appVersion);
        json.addProperty("deviceType", Build.BRAND + " " + Build.MODEL);
        // Every body value is a string, so status 2 or 3 goes out as "2" or "3".
        json.addProperty("status", Integer.toString(status));

        if(adapter.isParent) {
            // The type string tells the server which receiver status to set and matches the status
            // that isParent selects in onBindViewHolder.
            json.addProperty("type", "Parent");
        }
        else{
            json.addProperty("type", "Student");
        }
        json.addProperty("name", AppConfig.student.getUsername());


        // The query names the note by its id at this position and the student by userId, even when
        // the body id is the parent's. Example: note id 14 and userId 7 append
        // ?permissionNoteId=14&studentId=7 to the base URL.
        String receiversUrl = AppConfig.permissionNoteAuthReceiverUrl
                + "?"+"permissionNoteId"+"="+Integer.toString(adapter.permissions.get(position).getId().intValue()) +"&"+"studentId"+"="+Integer.toString(userId);
        LoadBuilder<Builders.Any.B> builder = Ion.with(adapter.activity);
        // Choosing "PUT" in load makes the headers and JSON body set below belong to that request;
        // the cast gives access to the chained header and body builder calls.
        builder.load("PUT", receiversUrl); //PUT

        ((Builders.Any.B) builder)
                .setHeader("Authorization", AppConfig.accessToken)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(json)
                .asJsonObject()
                .setCallback(new PermissionStatusCallback(this, waitingDialog));


    }
}
