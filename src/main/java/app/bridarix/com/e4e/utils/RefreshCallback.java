/*
 * Completes the chain started by PasswordLoginCallback. When a successful reply has a value field,
 * it stores that token with a lower-case bearer prefix in AppConfig.accessToken. It also saves the
 * same string under OAUTH in the activity's preferences. Unsuccessful replies and failures change
 * nothing, so any earlier token stays in place.
 */
package app.bridarix.com.e4e.utils;

import app.bridarix.com.e4e.locations.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RefreshCallback implements Callback<com.google.gson.JsonObject> {
    final PasswordLoginCallback loginCallback;

    RefreshCallback(final PasswordLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onResponse(Call<com.google.gson.JsonObject> call, Response<com.google.gson.JsonObject> response) {
        if (response.isSuccessful()) {
            com.google.gson.JsonObject body = response.body();
            if (body != null && body.get("value") != null) {
                AppConfig.accessToken = "bearer " + body.get("value").getAsString();
                PreferenceUtils.getPreferences(loginCallback.activity)
                        .edit()
                        .putString("OAUTH", AppConfig.accessToken)
                        .apply();
            }
        }
    }

    @Override
    public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {

    }
}
