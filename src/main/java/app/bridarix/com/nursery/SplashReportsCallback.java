/*
 * Loads custom reports during splash. A successful reply is stored in AppConfig.customReports, an
 * HTTP error is only logged, and in both cases the splash screen finishes loading. A transport
 * failure reports a failed load instead.
 */
package app.bridarix.com.nursery;


import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.customReport.CustomReport;

import timber.log.Timber;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SplashReportsCallback implements Callback<List<CustomReport>> {

    final SplashActivity activity;

    SplashReportsCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onFailure(Call<List<CustomReport>> call, Throwable e) {
        activity.onLoadFailed();
        Timber.e("ERROR: getReports, error mssg: " + (e != null ? e.getMessage() : ""));
    }

    @Override
    public void onResponse(Call<List<CustomReport>> call, Response<List<CustomReport>> response) {

        if (response.raw().cacheResponse() != null) {
            Timber.d("RESPONSE FROM CACHE: getReports");
        }
        if (response.raw().networkResponse() != null) {
            Timber.d("RESPONSE FROM SERVER: getReports");
        }

        if (response.isSuccessful()) {
            Timber.i("Reports retrieved successfully!");
            // The whole body replaces the shared reports list, even when it is an empty list.
            AppConfig.customReports = response.body();
            Timber.d(response.body().toString());
        } else {
            Timber.e("ERROR: getReports, error mssg: "
                    + (response.errorBody() != null ? response.errorBody().toString() : ""));

        }
        // This runs after both a success and an HTTP error, so a rejected reports request does not
        // block startup; only onFailure stops it.
        activity.finishLoading(activity);

    }
}
