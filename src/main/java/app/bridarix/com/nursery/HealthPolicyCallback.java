/*
 * A Retrofit callback that mirrors the server's health policy into shared preferences and decides
 * whether to fetch its document. On success it compares the new URL with the one in the previously
 * stored JSON, then stores the new state. It asks MainActivity.downloadHealthPolicy for a download
 * when no local copy exists or the URL changed. A 404 clears the stored policy, while other
 * failures keep it.
 */
package app.bridarix.com.nursery;

import android.content.SharedPreferences;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.medicalCare.HealthPolicy;
import app.bridarix.com.e4e.utils.PreferenceUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the account's health policy ("has_health_policy", "health_policy" as JSON; read by the medication form)
 * and downloads the policy document when it is not on the device yet or has changed.
 */
class HealthPolicyCallback implements Callback<HealthPolicy> {

    final MainActivity mainActivity;
    final File policyFile;

    HealthPolicyCallback(MainActivity mainActivity, File policyFile) {
        this.mainActivity = mainActivity;
        this.policyFile = policyFile;
    }

    @Override
    public void onFailure(Call<HealthPolicy> call, Throwable t) {
        // A failed call is only logged; stored values stay as they were.
        if (t != null && t.getMessage() != null)
            Timber.e("Health policy not loaded: " + t.getMessage());
    }

    @Override
    public void onResponse(Call<HealthPolicy> call, Response<HealthPolicy> response) {
        SharedPreferences preferences = PreferenceUtils.getPreferences(mainActivity.getApplicationContext());

        if (!response.isSuccessful() || response.body() == null) {
            Timber.d(response.toString());
            // Only a 404 clears the stored policy; other errors such as 500 keep the last known
            // one.
            if (response.code() == 404) {
                // the account has no health policy (any more)
                preferences.edit().putBoolean("has_health_policy", false).remove("health_policy").apply();
            }
            return;
        }

        HealthPolicy healthPolicy = response.body();
        String url = healthPolicy.getHealthPolicyURL();
        // A deleted policy, or one with no URL, counts as none, though its JSON is still stored
        // below.
        boolean hasHealthPolicy = !healthPolicy.isDeleted() && url != null && url.length() != 0;

        String previousUrl = null;
        // Read before the write below replaces this value; otherwise the old URL could not be
        // compared.
        String previousJson = preferences.getString("health_policy", null);
        if (previousJson != null) {
            try {
                HealthPolicy previous = new Gson().fromJson(previousJson, HealthPolicy.class);
                if (previous != null)
                    previousUrl = previous.getHealthPolicyURL();
            } catch (JsonSyntaxException e) {
                // Unreadable stored JSON leaves previousUrl null, so the policy is treated as
                // changed and downloaded again.
                Timber.e("Stored health policy unreadable: " + e.getMessage());
            }
        }

        preferences.edit()
                .putBoolean("has_health_policy", hasHealthPolicy)
                .putString("health_policy", new Gson().toJson(healthPolicy))
                .apply();

        if (hasHealthPolicy) {
            String downloadedName = preferences.getString("health_policy_file_name", null);
            // A copy counts as present either at policyFile or under the saved file name in
            // AppConfig.downloadsDirectory.
            boolean downloaded = policyFile.exists() || (downloadedName != null
                    && new File(AppConfig.downloadsDirectory + "/" + downloadedName).exists());
            // With no previous URL, equals returns false, so a valid policy with no previous URL
            // is always downloaded.
            if (!downloaded || !url.equals(previousUrl)) {
                mainActivity.downloadHealthPolicy(url);
            }
        }
    }
}
