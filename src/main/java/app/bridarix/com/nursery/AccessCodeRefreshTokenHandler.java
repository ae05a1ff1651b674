package app.bridarix.com.nursery;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.c_2;
import com.koushikdutta.ion.builder.h;
import com.koushikdutta.ion.builder.n;
import com.koushikdutta.ion.builder.r;
import com.koushikdutta.ion.t;

class AccessCodeRefreshTokenHandler implements FutureCallback<JsonObject> {
   final AccessCodeActivity activity;

    AccessCodeRefreshTokenHandler(AccessCodeActivity accessCodeActivity) {
        this.activity = accessCodeActivity;
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        if (result != null) {
            if (result.c("refreshToken") != null && result.c("refreshToken").a("value") != null) {
                result.c("refreshToken").a("value").i();

                // exchange the refresh token for an access token
                n<c_2> builder = t.d(activity.activity);
                builder.load(AppConfig.oauthTokenUrl);
                ((r) builder).a("grant_type", "refresh_token");
                ((r) builder).a("refresh_token", result.c("refreshToken").a("value").i());
                ((r) builder).a("client_id", "YOUR_CLIENT_ID");
                ((h) builder).c().a(new AccessCodeTokenCallback(this));
            } else {
                activity.progressDialog.dismiss();
                SnackbarUtil.showMessage(activity.getString(R.string.invalid_access_code_err), activity.activity);
            }
        } else {
            activity.progressDialog.dismiss();
            SnackbarUtil.showMessage(activity.getString(R.string.invalid_access_code_err), activity.activity);
        }
    }
}
