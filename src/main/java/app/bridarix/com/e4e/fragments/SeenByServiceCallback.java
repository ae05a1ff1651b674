/*
 * Callback for the request that reports notifications as seen. It changes no fragment state and
 * only logs whether the response came from cache or the network and whether it succeeded.
 */
package app.bridarix.com.e4e.fragments;

import com.google.gson.JsonObject;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

 class SeenByServiceCallback implements Callback<JsonObject>{

    final NotificationsFragment fragment;

     SeenByServiceCallback(NotificationsFragment fragment) {

         this.fragment = fragment;

     }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {

        // Logs the throwable's message, or an empty message when the throwable is null.
        Timber.e("ERROR: seenByService, error mssg: " +
                (t != null ? t.getMessage() : ""));

    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        if (response.raw().cacheResponse() != null) {
            Timber.d("RESPONSE FROM CACHE: seenByService");
        }

        if (response.raw().networkResponse() != null) {
            Timber.d("RESPONSE FROM SERVER: seenByService");
        }

        if (response.isSuccessful()) {

            Timber.i("seenByService success!");

        } else {

            // Error statuses are logged with the error body's string form when a body exists.
            Timber.e("ERROR: seenByService, error mssg: " +
                    (response.errorBody() != null ? response.errorBody().toString() : ""));

        }

    }
}
