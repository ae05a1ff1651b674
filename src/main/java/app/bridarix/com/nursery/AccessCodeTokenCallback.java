/*
 * Second step of the access-code flow. It takes the access token from the value field of the token
 * reply, stores it globally with a bearer prefix and asks the activity to send the access code. A
 * missing value or a null reply closes the progress dialog and shows the invalid-access-code
 * message.
 */
package app.bridarix.com.nursery;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

import timber.log.Timber;

class AccessCodeTokenCallback implements FutureCallback<JsonObject> {

    final AccessCodeRefreshTokenHandler refreshHandler;

    AccessCodeTokenCallback(AccessCodeRefreshTokenHandler accessCodeRefreshTokenHandler) {
        this.refreshHandler = accessCodeRefreshTokenHandler;
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        if (result != null) {

            if (result.get("value") != null) {

                // Stored in a shared static, so later code reading AppConfig.accessToken gets the
                // prefixed token; a value abc becomes "bearer abc".
                AppConfig.accessToken = "bearer " + result.get("value").getAsString();
                Timber.tag("Result").i("onCompleted: " + result.get("value").toString());
                // The progress dialog is not dismissed on this path, only on the two failure
                // branches below.
                refreshHandler.activity.sendAccessCode();
            } else {
                if (refreshHandler.activity.progressDialog != null) {
                    refreshHandler.activity.progressDialog.dismiss();
                }
                SnackbarUtil.showMessage(refreshHandler.activity.getString(R.string.invalid_access_code_err), refreshHandler.activity.activity);
            }
        } else {
            if (refreshHandler.activity.progressDialog != null) {
                refreshHandler.activity.progressDialog.dismiss();
            }
            SnackbarUtil.showMessage(refreshHandler.activity.getString(R.string.invalid_access_code_err), refreshHandler.activity.activity);
        }
    }
}
