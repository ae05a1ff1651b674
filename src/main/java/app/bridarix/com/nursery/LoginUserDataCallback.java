/*
 * Finishes login by turning the user-data JSON into either a parent account with several students
 * or a single student account. The result is published to AppConfig and saved through preferences
 * and PreferenceUtils, and then the activity moves on to the main screen. The progress dialog is
 * closed as soon as any response arrives. Error statuses and transport failures show the
 * wrong_user_pass message instead.
 */
package app.bridarix.com.nursery;

import android.app.Dialog;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.models.user.UserParent;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import timber.log.Timber;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Implementation of callback, created to respond to HTTP requests to fetch user's parent account data */

class LoginUserDataCallback implements Callback<JsonObject> {
    final LoginActivity activity;

    LoginUserDataCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.raw().cacheResponse() != null) {
            Timber.d("RESPONSE FROM CACHE: getUserData");
        }
        if (response.raw().networkResponse() != null) {
            Timber.d("RESPONSE FROM SERVER: getUserData");
        }

        // The dialog is closed before the status is checked, so every response path, success or
        // error, ends with it gone.
        Dialog progressDialog = activity.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (response.isSuccessful()) {
            Timber.i("getUserData success!");

            JsonObject userJson = response.body();
            StudentsList student;
            UserParent parent;

            // Credentials are saved before the body is inspected, so they stay saved even when the
            // parent branch below stops on an empty student list.
            activity.saveCredentials();

            Gson gson = new GsonBuilder().create();

            // A studentsList key is what marks a parent account; without it, the whole object is
            // parsed as a single student.
            if (userJson.get("studentsList") != null) {
                parent = gson.fromJson(userJson, UserParent.class);
                if (parent.getStudentsList().isEmpty()) {
                    SnackbarUtil.showSnackbarWithOk(activity.activity.getResources().getString(R.string.error), activity.activity);
                    return;
                }
                // Parent accounts store their id twice, under parentId and UserParentID, together
                // with the flag and the name, in a single apply().
                AppConfig.preferences.edit().putInt("parentId", parent.getId()).putBoolean("UserParentType", true).putInt("UserParentID", parent.getId()).putString("UserParentName", parent.getName()).apply();
                AppConfig.students = parent.getStudentsList();
                // The last student in the list becomes the current one; for example, three
                // students select index 2.
                student = parent.getStudentsList().get(parent.getStudentsList().size()-1);
            } else {
                student = gson.fromJson(userJson, StudentsList.class);
                // Student accounts set both ids to -1, clear the flag and remove any stored parent
                // name, so no parent data from an earlier login remains.
                AppConfig.preferences.edit().putInt("parentId", -1).putBoolean("UserParentType", false).putInt("UserParentID", -1).remove("UserParentName").apply();
                AppConfig.students = new ArrayList<>();
                AppConfig.students.add(student);
            }

            AppConfig.student = student;

            PreferenceUtils.saveStudents(AppConfig.students);
            PreferenceUtils.saveStudent(AppConfig.student);

            activity.goToMainActivity();
        } else {
            Timber.e("ERROR: getUserData, error mssg: " + ((response.errorBody() != null) ? response.errorBody().toString() : ""));
            SnackbarUtil.showSnackbarWithOk(activity.activity.getResources().getString(R.string.wrong_user_pass), activity.activity);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Timber.e("ERROR: getUserData, error mssg: " + ((t != null) ? t.getMessage() : ""));
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        SnackbarUtil.showSnackbarWithOk(activity.activity.getResources().getString(R.string.wrong_user_pass), activity.activity);
    }
}
