/*
 * Reports the outcome of the asynchronous request that sends the Fcm token. It records through
 * PreferenceUtils whether the token counts as sent: a 201 response sets the flag true, while any
 * other response or a transport failure reports an error and sets it false.
 */
package app.bridarix.com.e4e.utils;

import android.content.Context;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class FcmTokenCallback implements Callback<com.google.gson.JsonObject> {
    final Context context;

    FcmTokenCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Call<com.google.gson.JsonObject> call, Throwable th) {
        Timber.d(th, "Sending Fcm is failed ");
        PreferenceUtils.reportError(th, new String[0]);
        PreferenceUtils.setFcmTokenSent(this.context, false);
    }

    @Override
    public void onResponse(Call<com.google.gson.JsonObject> call, Response<com.google.gson.JsonObject> response) {
        // Only status 201 counts as success, so a 200 or 204 still takes the failure path below
        // and leaves the sent flag false.
        if (response.code() == 201) {
            Timber.d("Sending Fcm token is successful: " + response);
            PreferenceUtils.setFcmTokenSent(this.context, true);
            return;
        }
        Timber.d("Sending Fcm token is Failed: " + response);
        StringBuilder sb = new StringBuilder();
        sb.append("response:");
        sb.append(response.toString());
        PreferenceUtils.reportError(new Exception("Sending Fcm token is Failed"), sb.toString());
        PreferenceUtils.setFcmTokenSent(this.context, false);
    }
}
