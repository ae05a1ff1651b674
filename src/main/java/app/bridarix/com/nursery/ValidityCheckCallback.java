/*
 * Handles the account validity check. Its response has no body and is judged only by its status
 * and error text. Success records a valid flag in preferences and lets the splash activity
 * continue. Error text containing Invalid is reported with the account type, the id and whether an
 * access token is held, and is shown as an inactive or deleted account. After a DNS lookup
 * failure, an account that passed an earlier check still continues. Other outcomes show a
 * server-error or no-internet message.
 */
package app.bridarix.com.nursery;

import android.app.Activity;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.PreferenceUtils;

import com.bridarix.lesfanfansnursery.R;

import timber.log.Timber;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Implementation of callback, responsible for handling the account validity check. */

class ValidityCheckCallback implements Callback<Void> {
    final SplashActivity splashActivity;
    final Activity activity;
    /**
     * type and id are used only as context in exception reports.
     */
    final String type;
    final String id;

    ValidityCheckCallback(SplashActivity splashActivity, Activity activity, String type, String id) {
        this.splashActivity = splashActivity;
        this.activity = activity;
        this.type = type;
        this.id = id;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.raw().cacheResponse() != null) {
            Timber.d("RESPONSE FROM CACHE: checkValidity");
        }
        if (response.raw().networkResponse() != null) {
            Timber.d("RESPONSE FROM SERVER: checkValidity");
        }

        if (response.isSuccessful()) {
            PreferenceUtils.getPreferences(activity).edit().putBoolean("valid", true).apply();
            splashActivity.continueAfterValidation();
        } else {
            // On every failure path, onRequestFailed is called first, before the dialog and the
            // message are handled.
            splashActivity.onRequestFailed();
            Timber.e("ERROR: checkValidity, error mssg: " + ((response.errorBody() != null) ? response.errorBody().toString() : ""));
            if (!splashActivity.isFinishing() && splashActivity.progressDialog != null) {
                splashActivity.progressDialog.dismiss();
            }
            if (response.errorBody() != null) {
                String mssg = null;
                try {
                    // string() reads the error body, which can be done only once. The log line
                    // above used only toString(), so the content is still unread at this point.
                    mssg = response.errorBody().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (mssg != null && mssg.contains("Invalid")) {
                    // Only whether an access token is present is reported, never its value.
                    PreferenceUtils.reportException(new Exception("Account Deactivated"), "errorMssg:" + mssg, "type:" + type, "id:" + id, "oth:" + (AppConfig.accessToken != null ? "present" : "absent"));
                    splashActivity.showError(splashActivity.getString(R.string.inactive_deleted_account_error_mssg));
                } else {
                    splashActivity.showError(splashActivity.getString(R.string.internal_server_error));
                }
            } else {
                splashActivity.showError(splashActivity.getString(R.string.internal_server_error));
            }
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        splashActivity.onRequestFailed();
        Timber.e("ERROR: checkValidity, error mssg: " + ((t != null) ? t.getMessage() : ""));
        if (!splashActivity.isFinishing() && splashActivity.progressDialog != null) {
            splashActivity.progressDialog.dismiss();
        }
        // The failure message decides the branch. Invalid is handled like the error-status case.
        // The hostname message, which Android gives for a failed DNS lookup, falls back to the
        // stored valid flag.
        if (t != null && t.getMessage() != null && t.getMessage().contains("Invalid")) {
            PreferenceUtils.reportException(t, "thrawblererrormessage:" + t.getMessage(), "type:" + type, "id:" + id, "oth:" + (AppConfig.accessToken != null ? "present" : "absent"));
            splashActivity.showError(splashActivity.getString(R.string.inactive_deleted_account_error_mssg));
        } else if (t != null && t.getMessage() != null && t.getMessage().contains("No address associated with hostname")) {
            // The flag defaults to false, so a device that never passed a check gets the
            // no-internet message instead of continuing.
            if (PreferenceUtils.getPreferences(activity).getBoolean("valid", false)) {
                splashActivity.continueAfterValidation();
            } else {
                splashActivity.showError(splashActivity.getString(R.string.no_internet));
            }
        } else {
            splashActivity.showError(splashActivity.getString(R.string.internal_server_error));
        }
    }
}
