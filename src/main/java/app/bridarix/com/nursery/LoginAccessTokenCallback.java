/*
 * Handles the access-token step of login. On success it stores the token through the activity and
 * then asks the activity to fetch the user's data, which continues the chain. An error status or a
 * transport failure ends the chain: the progress dialog is closed and an invalid-credentials
 * snackbar is shown.
 */
package app.bridarix.com.nursery;

import app.bridarix.com.e4e.models.auth2.Token;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Implementation of callback, created to respond to HTTP calls to request access token */

class LoginAccessTokenCallback implements Callback<Token> {
    final LoginActivity activity;

    LoginAccessTokenCallback(LoginActivity activity) {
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
            Timber.i("getAccessToken success!");
            if (response.body() != null) {
                String accessToken = response.body().getValue();
                // The token is saved before fetchUserData is called, so it is already stored when
                // the next step starts.
                activity.saveOauthToken(accessToken);
                activity.fetchUserData();
            }
        } else {
            Timber.e("ERROR: getAccessToken, error mssg: " + ((response.errorBody() != null) ? response.errorBody().toString() : ""));
            // The dialog may not exist, so it is dismissed only when present; the snackbar appears
            // either way.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            SnackbarUtil.showSnackbarWithOk("invalid login credentials", activity.activity);
        }
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        Timber.e("ERROR: getAccessToken, error mssg: " + ((t != null) ? t.getMessage() : ""));
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        SnackbarUtil.showSnackbarWithOk("invalid login credentials", activity.activity);
    }
}
