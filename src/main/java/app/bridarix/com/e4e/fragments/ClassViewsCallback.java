/*
 * Receives the camera-list response for ClassViewFragment and updates that fragment's list or
 * status views. A successful response with a body is parsed and then either shown or reported as
 * having no cameras. A null body, an unsuccessful status or a failed call all end in
 * showErrorState.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ClassViewsCallback implements Callback<JsonArray> {
    final ClassViewFragment fragment;

    ClassViewsCallback(ClassViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<JsonArray> call, Throwable t) {
        Timber.e("ERROR: getClassViews, error mssg: " + (t != null ? t.getMessage() : ""));
        fragment.showErrorState();
    }

    @Override
    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
        // When a cached response was revalidated with the server, both checks pass and both lines
        // are logged.
        if (response.raw().cacheResponse() != null) {
            Timber.d("RESPONSE FROM CACHE: getClassViews");
        }
        if (response.raw().networkResponse() != null) {
            Timber.d("RESPONSE FROM SERVER: getClassViews");
        }

        if (response.isSuccessful()) {
            Timber.i("getClassViews success!");

            JsonElement jsonArray = response.body();
            if (jsonArray != null) {
                Timber.tag("Json result").i("onCompleted");
                // parseClassViews always returns a list, possibly empty or partial after a parse
                // error, so size() is called without a null check.
                fragment.classViews = fragment.parseClassViews(jsonArray.toString());

                if (fragment.classViews.size() > 0) {
                    fragment.initListView();
                } else {
                    fragment.noResultsText.setText(R.string.no_available_cameras);
                    fragment.noResultsText.setVisibility(View.VISIBLE);
                    fragment.progressBar.setVisibility(View.GONE);
                    fragment.loadingText.setVisibility(View.GONE);
                }
            } else {
                Timber.e("ERROR: getClassViews, error mssg: " + (
                        response.errorBody() != null ? response.errorBody().toString()
                                : ""));
                fragment.showErrorState();
            }
        } else {
            Timber.e("ERROR: getClassViews, error mssg: " + (
                    response.errorBody() != null ? response.errorBody().toString()
                            : ""));
            fragment.showErrorState();
        }
    }
}
