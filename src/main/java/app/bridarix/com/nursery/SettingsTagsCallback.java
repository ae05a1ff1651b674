/*
 * Handles the tag refresh started from settings and starts the next step. A successful reply
 * replaces AppConfig.tags and then asks the activity to fetch branches, so branch loading runs
 * only after the tags succeed. Failures show a toast and go no further.
 */
package app.bridarix.com.nursery;

import android.widget.Toast;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.notification.Tag;

import com.bridarix.lesfanfansnursery.R;

import timber.log.Timber;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SettingsTagsCallback implements Callback<List<Tag>> {



    final SettingsActivity activity;

    SettingsTagsCallback(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onFailure(Call<List<Tag>> call, Throwable e) {
        Timber.e("ERROR: refreshLocalData, error mssg: " + (e != null ? e.getMessage() : ""));
        if (e == null)
            return;
        Toast.makeText(activity, "Network Error!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<List<Tag>> call, Response<List<Tag>> response) {
        if (response.raw().cacheResponse() != null) {
            Timber.d("RESPONSE FROM CACHE: refreshLocalData");
        }
        if (response.raw().networkResponse() != null) {
            Timber.d("RESPONSE FROM SERVER: refreshLocalData");
        }

        if (response.isSuccessful()) {
            Timber.i("refreshLocalData success!");
            // The body is stored as is, even when empty, and replaces any earlier tags.
            AppConfig.tags = response.body();

            activity.fetchBranches();

        } else {
            // An HTTP error logs the status code and does not fetch branches.
            Timber.e("ERROR: refreshLocalData, status: " + response.code());
            Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }

    }
}
