package app.bridarix.com.e4e.utils;

import android.content.Context;

import g.a.b_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class FcmTokenCallback implements Callback<com.google.gson.x> {
    final Context context;

    FcmTokenCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Call<com.google.gson.x> call, Throwable th) {
        b_2.a(th, "Sending Fcm is failed ");
        PreferenceUtils.reportError(th, new String[0]);
        PreferenceUtils.setFcmTokenSent(this.context, false);
    }

    @Override
    public void onResponse(Call<com.google.gson.x> call, Response<com.google.gson.x> response) {
        if (response.code() == 201) {
            b_2.a("Sending Fcm token is successful: " + response);
            PreferenceUtils.setFcmTokenSent(this.context, true);
            return;
        }
        b_2.a("Sending Fcm token is Failed: " + response);
        StringBuilder sb = new StringBuilder();
        sb.append("response:");
        sb.append(response.toString());
        PreferenceUtils.reportError(new Exception("Sending Fcm token is Failed"), sb.toString());
        PreferenceUtils.setFcmTokenSent(this.context, false);
    }
}
