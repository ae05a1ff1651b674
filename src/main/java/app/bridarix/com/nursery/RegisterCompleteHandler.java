/*
 * Does the same registration completion as RegisterCompleteCallback, but the order and the error
 * handling differ. The username and trimmed password are written to AppConfig.preferences before
 * the body is parsed, and again through PreferenceUtils afterwards. A body with a studentsList
 * array is read as a parent account, otherwise as a single student. The results go to the shared
 * AppConfig fields and the app restarts at the splash screen.
 */
package app.bridarix.com.nursery;

import android.content.Intent;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.models.user.UserParent;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;

class RegisterCompleteHandler implements FutureCallback<com.koushikdutta.ion.Response<JsonObject>> {


    final RegisterActivity activity;

    RegisterCompleteHandler(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onCompleted(Exception e, com.koushikdutta.ion.Response<JsonObject> result) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // Only a response with a parsed body takes the success path. A null response and a missing
        // body both fall through to the error branch below.
        if (result != null && result.getResult() != null) {
            AppConfig.preferences.edit().putString("username", activity.username).apply();
            AppConfig.preferences.edit().putString("password", activity.etPassword.getText().toString().trim()).apply();
            UserParent parent;
            StudentsList studentsList;
            Gson gson = new GsonBuilder().create();
            if (result.getResult().getAsJsonArray("studentsList") != null) {
                parent = gson.fromJson(result.getResult(), UserParent.class);
                // parentId and UserParentID both hold the parent's id, and UserParentType marks
                // the account as a parent.
                AppConfig.preferences.edit().putInt("parentId", parent.getId()).putBoolean("UserParentType", true).putInt("UserParentID", parent.getId()).putString("UserParentName", parent.getName()).apply();
                if (parent != null && parent.getStudentsList() != null && parent.getStudentsList().size() != 0) {
                    AppConfig.students = parent.getStudentsList();
                    // The last entry in the list becomes the current student, so for a list of
                    // four it is index 3. An empty list leaves the previous AppConfig values in
                    // place, and those are the values saved below.
                    AppConfig.student = parent.getStudentsList().get(parent.getStudentsList().size() - 1);
                }
            } else {
                // Without a studentsList array the whole body is one student, made the single list
                // entry and the current student.
                studentsList = gson.fromJson(result.getResult(), StudentsList.class);
                if (studentsList != null) {
                    AppConfig.students = new ArrayList<>();
                    AppConfig.students.add(studentsList);
                    AppConfig.student = studentsList;
                }
            }

            // The credentials are saved again through PreferenceUtils, so both preference handles
            // hold the same username and password.
            PreferenceUtils.getPreferences(activity.activity).edit().putString("username", activity.username).apply();
            PreferenceUtils.getPreferences(activity.activity).edit().putString("password", activity.etPassword.getText().toString().trim()).apply();
            PreferenceUtils.saveStudents(AppConfig.students);
            PreferenceUtils.saveStudent(AppConfig.student);

            Intent i = new Intent(activity, SplashActivity.class);
            // CLEAR_TOP with finishAffinity means going back from the splash screen does not
            // return to registration.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
            activity.finishAffinity();
        } else {
            // A response that arrived without a body can carry the server's message in the err
            // header. A null response gets the generic error.
            if (result != null && result.getResult() == null) {

                String err = result.getHeaders().getHeaders().getMultiMap().getString("err");
                if (err != null) {
                    SnackbarUtil.showMessage(err, activity.activity);
                } else {
                    SnackbarUtil.showMessage(activity.getString(R.string.error), activity.activity);
                }

            } else {
                SnackbarUtil.showMessage(activity.getString(R.string.error), activity.activity);
            }
        }

    }
}
