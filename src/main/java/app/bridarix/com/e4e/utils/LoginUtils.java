/*
 * Starts an asynchronous two-step token login. The stored username and password, which are empty
 * strings when absent, go to the password grant, and PasswordLoginCallback then exchanges the
 * returned refresh token for an access token. refreshLogin repeats the same call.
 */
package app.bridarix.com.e4e.utils;

import android.app.Activity;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.locations.AppConfig;

public class LoginUtils {

    public static void loginWithStoredCredentials(Activity activity) {
        AppConfig.preferences = PreferenceUtils.getPreferences(activity);
        String userName = AppConfig.preferences.getString("username", "");
        String password = AppConfig.preferences.getString("password", "");
        App.getApiService().getAccessToken("password", userName, password, "my-trusted-client").enqueue(new PasswordLoginCallback(activity));
    }

    public static void refreshLogin(Activity activity) {
        loginWithStoredCredentials(activity);
    }
}
