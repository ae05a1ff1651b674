/*
 * Handles the first token step of login. A successful response carries a refresh token, whose
 * value is saved through the activity and then used to request the access token. Every other
 * outcome ends the chain the same way: an empty body, an error status or a transport failure
 * closes the progress dialog if it exists and shows the same invalid-credentials snackbar.
 */
package app.bridarix.com.nursery;

import app.bridarix.com.e4e.models.auth2.Token;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Implementation of callback, created to respond to HTTP calls to request refresh token */

class LoginRefreshTokenCallback implements Callback<Token> {
    final LoginActivity activity;

    LoginRefreshTokenCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        if (response.raw().cacheResponse() != null) {
            Timber.d("RESPONSE FROM CACHE: getRefreshTokenByRetrofit");
        }
        if (response.raw().networkResponse() != null) {
            Timber.d("RESPONSE FROM SERVER: getRefreshTokenByRetrofit");
        }

        if (response.isSuccessful()) {
            Timber.d("Nice");
            Timber.i("getRefreshTokenByRetrofit success!");
            if (response.body() != null) {
                // The value sits in a nested token object. It is saved first and then passed
                // unchanged to fetchAccessToken, which starts the next request.
                String refreshToken = response.body().getRefreshToken().getValue();
                activity.saveUserPreference(refreshToken);
                activity.fetchAccessToken(refreshToken);
            } else {
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                SnackbarUtil.showSnackbarWithOk("invalid login credentials", activity.activity);
            }
        } else {
            Timber.e("ERROR: getRefreshTokenByRetrofit, error mssg: " + ((response.errorBody() != null) ? response.errorBody().toString() : ""));
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            SnackbarUtil.showSnackbarWithOk("invalid login credentials", activity.activity);
        }
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        Timber.e("ERROR: getRefreshTokenByRetrofit, error mssg: " + ((t != null) ? t.getMessage() : ""));
        // With a null throwable only the log line above runs; the dialog and snackbar are handled
        // only when a cause is present.
        if (t != null) {
            Timber.d(t);
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            SnackbarUtil.showSnackbarWithOk("invalid login credentials", activity.activity);
        }
    }
}
