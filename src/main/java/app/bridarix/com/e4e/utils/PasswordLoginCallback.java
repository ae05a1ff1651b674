package app.bridarix.com.e4e.utils;

import android.app.Activity;

import app.bridarix.com.e4e.helper.App;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class PasswordLoginCallback implements Callback<com.google.gson.x> {

    final Activity activity;

    PasswordLoginCallback(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<com.google.gson.x> call, Response<com.google.gson.x> response) {
        if (response.isSuccessful()) {
            com.google.gson.x body = response.body();
            if (body != null && body.c("refreshToken") != null && body.c("refreshToken").a("value") != null) {
                String token = body.c("refreshToken").a("value").i();
                App.getApiService().getAccessToken("refresh_token", body.c("refreshToken").a("value").i(), "my-trusted-client").enqueue(new RefreshCallback(this));
            }
        }
    }

    @Override
    public void onFailure(Call<com.google.gson.x> call, Throwable t) {
    }
}
