/*
 * Completes AccountFeatures.load. A successful response with a body stores the list through
 * AccountFeatures.update and reports true to the caller's LoadCallback. An HTTP error, a null body
 * or a network failure is logged and reports false without touching stored features. Through App's
 * callback executor, these methods run on the main thread.
 */
package app.bridarix.com.e4e.helper;

import app.bridarix.com.e4e.models.user.FeaturesList;

import timber.log.Timber;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Receives the account's features for {@link AccountFeatures#load}. */
final class AccountFeaturesCallback implements Callback<List<FeaturesList>> {
    final AccountFeatures.LoadCallback callback;

    AccountFeaturesCallback(AccountFeatures.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<List<FeaturesList>> call, Response<List<FeaturesList>> response) {
        // A 2xx status with a null body counts as a failure, not as an empty feature list.
        if (response.isSuccessful() && response.body() != null) {
            Timber.i("Account features retrieved: " + response.body().size());
            AccountFeatures.update(response.body());
            callback.onLoaded(true);
        } else {
            Timber.e("ERROR: getAccountFeatures, code " + response.code());
            callback.onLoaded(false);
        }
    }

    @Override
    public void onFailure(Call<List<FeaturesList>> call, Throwable t) {
        Timber.e(t, "ERROR: getAccountFeatures");
        callback.onLoaded(false);
    }
}
