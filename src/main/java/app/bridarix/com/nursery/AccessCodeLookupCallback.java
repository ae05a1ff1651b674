/*
 * Handles the server's reply to an access-code lookup. It closes the progress dialog first. A JSON
 * reply with a name and id opens the registration screen with the user's role, name and id, then
 * finishes the access-code screen. Other outcomes end in a snackbar message.
 */
package app.bridarix.com.nursery;

import android.content.Intent;

import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.TextUtil;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

class AccessCodeLookupCallback implements FutureCallback<JsonObject> {

    final AccessCodeActivity activity;

    AccessCodeLookupCallback(AccessCodeActivity accessCodeActivity) {
        this.activity = accessCodeActivity;
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        try {
            if (result != null) {
                Intent intent = new Intent(activity, RegisterActivity.class);
                // If either key is missing, get returns null and the toString call throws. The
                // outer catch turns that into the generic "Something went wrong" message.
                if (!TextUtil.isEmpty(result.get("name").toString()) && !TextUtil.isEmpty(result.get("id").toString())) {
                    // A missing or JSON-null relation makes this lookup throw, and the catch below
                    // treats that like an empty relation, so the user defaults to STUDENT.
                    try {
                        if (!TextUtil.isEmpty(result.get("relation").getAsString())) {
                            intent.putExtra("user", "PARENT");
                        } else {
                            intent.putExtra("user", "STUDENT");
                        }
                    } catch (Exception e1) {
                        intent.putExtra("user", "STUDENT");
                    }
                    intent.putExtra("name", result.get("name").getAsString());
                    intent.putExtra("id", result.get("id").getAsString());
                    activity.startActivity(intent);
                    // Finishing removes the access-code screen, so going back from registration
                    // does not return here.
                    activity.finish();
                } else {
                    SnackbarUtil.showMessage("Wrong Access Code", activity.activity);
                }
            } else if (e != null) {
                if (e.getMessage() != null)
                    if (e.getMessage().equals("unable to parse json")) {
                        SnackbarUtil.showMessage("Wrong Access Code", activity.activity);

                    } else
                        SnackbarUtil.showMessage(e.getMessage(), activity.activity);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            SnackbarUtil.showMessage("Something went wrong", activity.activity);
        }
    }
}
