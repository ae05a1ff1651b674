/*
 * First step of a two-request exchange. It reads refreshToken.value from the JSON reply and posts
 * it as a refresh_token grant to AppConfig.oauthTokenUrl. The token response goes to
 * AccessCodeTokenCallback, which keeps a reference to this handler to reach the same activity. A
 * reply without that nested value, or no reply at all, closes the progress dialog and shows the
 * invalid-access-code message.
 */
package app.bridarix.com.nursery;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders.Any.B;
import com.koushikdutta.ion.builder.Builders.Any.U;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.koushikdutta.ion.builder.UrlEncodedBuilder;
import com.koushikdutta.ion.Ion;

class AccessCodeRefreshTokenHandler implements FutureCallback<JsonObject> {
   final AccessCodeActivity activity;

    AccessCodeRefreshTokenHandler(AccessCodeActivity accessCodeActivity) {
        this.activity = accessCodeActivity;
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        if (result != null) {
            // Both the refreshToken object and its value member must exist; if either is missing,
            // control goes to the error branch.
            if (result.getAsJsonObject("refreshToken") != null && result.getAsJsonObject("refreshToken").get("value") != null) {
                result.getAsJsonObject("refreshToken").get("value").getAsString();

                // exchange the refresh token for an access token
                LoadBuilder<B> builder = Ion.with(activity.activity);
                // The casts below rely on the object from Ion.with also implementing the
                // URL-encoded body and response builder interfaces. Body parameters must be set
                // before asJsonObject starts the request.
                builder.load(AppConfig.oauthTokenUrl);
                ((UrlEncodedBuilder) builder).setBodyParameter("grant_type", "refresh_token");
                ((UrlEncodedBuilder) builder).setBodyParameter("refresh_token", result.getAsJsonObject("refreshToken").get("value").getAsString());
                ((UrlEncodedBuilder) builder).setBodyParameter("client_id", "YOUR_CLIENT_ID");
                ((U) builder).asJsonObject().setCallback(new AccessCodeTokenCallback(this));
            } else {
                // On the success path the dialog stays open because the token callback continues
                // the work; each dead end here must dismiss it itself.
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                SnackbarUtil.showMessage(activity.getString(R.string.invalid_access_code_err), activity.activity);
            }
        } else {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            SnackbarUtil.showMessage(activity.getString(R.string.invalid_access_code_err), activity.activity);
        }
    }
}
