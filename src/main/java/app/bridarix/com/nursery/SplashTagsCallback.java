/*
 * Handles the tag request during splash loading. On success it stores non-empty tags, then loads
 * account features asynchronously and proceeds with the launch data only if an account is found. A
 * transport failure or an HTTP error closes the progress dialog and shows the error string with a
 * code. It then calls PreferenceUtils.reset, records the code to Crashlytics and reports a failed
 * load.
 */
package app.bridarix.com.nursery;

import android.content.SharedPreferences;

import app.bridarix.com.e4e.helper.AccountFeatures;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.notification.Tag;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.crashlytics.android.Crashlytics;
import com.bridarix.lesfanfansnursery.R;

import timber.log.Timber;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SplashTagsCallback implements Callback<List<Tag>> {


    final SplashActivity activity;
    final SharedPreferences preferences;

    SplashTagsCallback(SplashActivity splashActivity, SharedPreferences sharedPreferences) {
        this.activity = splashActivity;
        this.preferences = sharedPreferences;
    }

    @Override
    public void onFailure(Call<List<Tag>> call, Throwable e) {
        Timber.e("ERROR: getTagsRetrofit, error mssg: " + (e != null ? e.getMessage() : ""));
        // A null throwable is only logged; no error handling or failure report follows.
        if (e != null) {
            Timber.e(e);
            // Writing a null tag string removes that key from preferences, and the start date is
            // reset to 0 before the error is shown.
            preferences.edit().putString("SchoolTags", null).apply();
            preferences.edit().putLong("tagsStartDate", 0).apply();
            // The dialog is dismissed only while the activity is not finishing.
            if (!activity.isFinishing() && activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            // 1005 is passed as the format argument of the error string and marks the
            // transport-failure path; the HTTP-error path below passes 1004.
            activity.showError(activity.getResources().getString(R.string.error, "1005"));
            PreferenceUtils.reset(new String[0]);
            Crashlytics.setString("Error", Objects.requireNonNull(e).toString());
            Crashlytics.log("Code error 1005");
            activity.onLoadFailed();

        }
    }

    @Override
    public void onResponse(Call<List<Tag>> call, Response<List<Tag>> response) {
        if (response.raw().cacheResponse() != null) {
            Timber.d("RESPONSE FROM CACHE: getTagsRetrofit");
        }
        if (response.raw().networkResponse() != null) {
            Timber.d("RESPONSE FROM SERVER: getTagsRetrofit");
        }

        if (response.isSuccessful()) {
            Timber.i("Tags retrieved successfully!");
            // An empty list keeps whatever AppConfig.tags held before, whereas the settings
            // refresh stores any body.
            if (response.body().size() > 0) {
                response.body().toString();
                AppConfig.tags = response.body();
            }



            // The next step waits on this asynchronous check. proceed runs only inside the
            // callback, and only when it reports an account.
            AccountFeatures.load(hasAccount -> {
                if (hasAccount) {
                    activity.proceed(activity.launchData);
                } else {
                    if (activity.progressDialog != null)
                        activity.progressDialog.dismiss();
                    // The 2000 code is fixed in the message text and is not recorded to
                    // Crashlytics.
                    SnackbarUtil.showMessage("Unable to get account info. Error: 2000", activity);
                    activity.onLoadFailed();

                }
            });
        } else {
            Timber.e("ERROR: getTagsRetrofit, error mssg: "
                    + (response.errorBody() != null ? response.errorBody().toString() : ""));
            // Unlike the transport-failure path, this path keeps the stored tag preferences.
            if (!activity.isFinishing() && activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            activity.showError(activity.getResources().getString(R.string.error, "1004"));
            PreferenceUtils.reset(new String[0]);
            Crashlytics.setString("Response", response.toString());
            Crashlytics.log("Code error 1004");
            activity.onLoadFailed();
        }

    }
}
