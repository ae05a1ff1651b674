package app.bridarix.com.e4e.utils;

import app.bridarix.com.e4e.locations.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RefreshCallback implements Callback<com.google.gson.x> {
    final PasswordLoginCallback refreshCallback;

    RefreshCallback(final PasswordLoginCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    @Override
    public void onResponse(Call<com.google.gson.x> call, Response<com.google.gson.x> response) {
        if (response.isSuccessful()) {
            com.google.gson.x body = response.body();
            if (body != null && body.a("value") != null) {
                AppConfig.accessToken = "bearer " + body.a("value").i();
                PreferenceUtils.getPreferences(refreshCallback.activity)
                        .edit()
                        .putString("OAUTH", AppConfig.accessToken)
                        .apply();
            }
        }
    }

    @Override
    public void onFailure(Call<com.google.gson.x> call, Throwable t) {

    }
}
