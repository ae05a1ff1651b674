/*
 * Handles the splash screen's refresh-token response. A token that carries a refresh-token value
 * is passed to the splash activity together with the context activity, and the activity continues
 * from there. Every other outcome shows the error string formatted with a code. The codes are 1001
 * for a successful response without a refresh-token value, 1002 for an error status and 1003 for a
 * transport failure. Each of these failures also clears stored preferences and records the
 * response or the error in Crashlytics.
 */
package app.bridarix.com.nursery;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.bridarix.com.e4e.models.auth2.Token;
import app.bridarix.com.e4e.utils.PreferenceUtils;

import com.crashlytics.android.Crashlytics;
import com.bridarix.lesfanfansnursery.R;

import timber.log.Timber;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SplashRefreshTokenCallback implements Callback<Token> {
    final SplashActivity splashActivity;
    final Activity activity;

    SplashRefreshTokenCallback(SplashActivity splashActivity, Activity activity) {
        this.splashActivity = splashActivity;
        this.activity = activity;
    }

    /**
     * Silences Android Lint's format check for the error string, which is formatted below with a
     * code argument.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        if (response.raw().cacheResponse() != null) {
            Timber.d("RESPONSE FROM CACHE: getAccessToken");
        }
        if (response.raw().networkResponse() != null) {
            Timber.d("RESPONSE FROM SERVER: getAccessToken");
        }

        if (response.isSuccessful()) {
            Timber.i("Access token retrieved successfully!");
            Token token = response.body();
            // Both the nested refresh token and its value must be present; if either is null, the
            // response is treated as error 1001.
            if (token.getRefreshToken() != null && token.getRefreshToken().getValue() != null) {
                splashActivity.onRefreshTokenReceived(token, activity);
            } else {
                if (!splashActivity.isFinishing() && splashActivity.progressDialog != null) {
                    splashActivity.progressDialog.dismiss();
                }
                splashActivity.showError(splashActivity.getResources().getString(R.string.error, "1001"));

                PreferenceUtils.clearPreferences();
                Crashlytics.setString("Response", response.toString());
                Crashlytics.log("Code error 1001");
            }
        } else {
            Timber.e("ERROR: getAccessToken, error mssg: " + ((response.errorBody() != null) ? response.errorBody().toString() : ""));
            if (!splashActivity.isFinishing() && splashActivity.progressDialog != null) {
                splashActivity.progressDialog.dismiss();
            }
            splashActivity.showError(splashActivity.getResources().getString(R.string.error, "1002"));

            PreferenceUtils.clearPreferences();
            Crashlytics.setString("Response", response.errorBody().toString());
            Crashlytics.log("Code error 1002");
            // The 1002 and 1003 paths end by notifying the activity through onRequestFailed, after
            // the report is recorded.
            splashActivity.onRequestFailed();
        }
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        Timber.e("ERROR: getAccessToken, error mssg: " + ((t != null) ? t.getMessage() : ""));
        if (!splashActivity.isFinishing() && splashActivity.progressDialog != null) {
            splashActivity.progressDialog.dismiss();
        }
        splashActivity.showError(splashActivity.getResources().getString(R.string.error, "1003"));

        PreferenceUtils.clearPreferences();
        // Objects.requireNonNull throws on a null throwable, unlike the log line above, which
        // accepts null.
        Crashlytics.setString("Error", Objects.requireNonNull(t).toString());
        Crashlytics.log("Code error 1003");
        splashActivity.onRequestFailed();
    }
}
