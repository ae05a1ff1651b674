/*
 * Handles the splash screen's access-token response. A token with a value is stored as a bearer
 * string in AppConfig and in preferences, along with the time it was stored, and the splash
 * activity then checks account validity. A missing value, an error status and a transport failure
 * all end the same way. The progress dialog is closed, a no-connection error is shown and the
 * activity is told that the request failed.
 */
package app.bridarix.com.nursery;

import android.app.Activity;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.auth2.Token;
import app.bridarix.com.e4e.utils.PreferenceUtils;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Implementation of callback, created to respond to HTTP requests to fetch OAuth Token */

class SplashOAuthCallback implements Callback<Token> {
    final SplashActivity splashActivity;
    /**
     * This is kept separate from splashActivity; it is the context handed to PreferenceUtils and
     * passed on to checkValidity.
     */
    final Activity activity;

    SplashOAuthCallback(SplashActivity splashActivity, Activity activity) {
        this.splashActivity = splashActivity;
        this.activity = activity;
    }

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
            if (token.getValue() != null) {
                // The stored value already includes the bearer prefix, so a token value of abc
                // becomes "bearer abc".
                AppConfig.accessToken = "bearer " + token.getValue();
                PreferenceUtils.getPreferences(activity).edit().putString("OAUTH", AppConfig.accessToken).apply();
                // OAUTHStartDate records the time, in epoch milliseconds, at which the token was
                // stored.
                PreferenceUtils.getPreferences(activity).edit().putLong("OAUTHStartDate", System.currentTimeMillis()).apply();
                splashActivity.checkValidity(activity);
            } else {
                Timber.e("ERROR: getAccessToken, error mssg: " + ((response.errorBody() != null) ? response.errorBody().toString() : ""));
                // The dialog is dismissed only if one exists and only while the activity is not
                // finishing.
                if (!splashActivity.isFinishing() && splashActivity.progressDialog != null) {
                    splashActivity.progressDialog.dismiss();
                }
                splashActivity.showError("No internet connection");
                splashActivity.onRequestFailed();
            }
        } else {
            if (!splashActivity.isFinishing() && splashActivity.progressDialog != null) {
                splashActivity.progressDialog.dismiss();
            }
            splashActivity.showError("No internet connection");
            splashActivity.onRequestFailed();
        }
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        Timber.e("ERROR: getAccessToken, error mssg: " + ((t != null) ? t.getMessage() : ""));
        if (!splashActivity.isFinishing() && splashActivity.progressDialog != null) {
            splashActivity.progressDialog.dismiss();
        }
        splashActivity.showError("No internet connection");
        splashActivity.onRequestFailed();
    }
}
