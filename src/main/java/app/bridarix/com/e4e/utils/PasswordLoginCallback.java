/*
 * Handles the reply to the password-grant request. From a successful body it reads
 * refreshToken.value and requests an access token with the refresh_token grant. It passes itself
 * to RefreshCallback so that callback can reach the activity. A missing field, an unsuccessful
 * status or a network failure ends the chain without action.
 */
package app.bridarix.com.e4e.utils;

import android.app.Activity;

import app.bridarix.com.e4e.helper.App;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class PasswordLoginCallback implements Callback<com.google.gson.JsonObject> {

    final Activity activity;

    PasswordLoginCallback(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<com.google.gson.JsonObject> call, Response<com.google.gson.JsonObject> response) {
        if (response.isSuccessful()) {
            com.google.gson.JsonObject body = response.body();
            if (body != null && body.getAsJsonObject("refreshToken") != null && body.getAsJsonObject("refreshToken").get("value") != null) {
                String token = body.getAsJsonObject("refreshToken").get("value").getAsString();
                App.getApiService().getAccessToken("refresh_token", token, "my-trusted-client").enqueue(new RefreshCallback(this));
            }
        }
    }

    @Override
    public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
    }
}
