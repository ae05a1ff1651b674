/*
 * Handles the result of an asynchronous request for a JSON array of channel book entries for a
 * ChannelBookPagerFragment, updating the fragment's progress bar, status views, list and loading
 * flag directly. A failed call, an error HTTP status or an empty array hides the progress bar and
 * shows the error state. Otherwise each element is parsed into a ChannelBook and appended to the
 * fragment's list, and the fragment is asked to populate its views.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import app.bridarix.com.e4e.models.channelBook.ChannelBook;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ChannelBookListCallback implements Callback<JsonArray> {

    final ChannelBookPagerFragment fragment;


    ChannelBookListCallback(ChannelBookPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<JsonArray> call, Throwable t) {
        this.fragment.loadingProgressBar.setVisibility(View.GONE);
        this.fragment.showErrorState();
    }

    @Override
    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
        if (response.isSuccessful()) {
            this.fragment.loadingProgressBar.setVisibility(View.GONE);

            JsonArray channelBookJsonArray = response.body();
            if (channelBookJsonArray.size() > 0) {
                this.fragment.hideStatusViews();
                // Items are appended, not replaced, so entries already in channelBooks from
                // earlier responses stay ahead of the new ones.
                for (int i = 0; i < channelBookJsonArray.size(); i++) {
                    Gson gson = new Gson();
                    ChannelBook channelBook = gson.fromJson(channelBookJsonArray.get(i), ChannelBook.class);
                    this.fragment.channelBooks.add(channelBook);
                }
                fragment.populateDailyReportViews();
            } else {
                // Size is zero
                this.fragment.loadingProgressBar.setVisibility(View.GONE);
                this.fragment.showErrorState();
            }
            // isLoading is reset only on a successful HTTP status, whether or not the array had
            // items.
            this.fragment.isLoading = false;
        } else {
            this.fragment.loadingProgressBar.setVisibility(View.GONE);
            this.fragment.showErrorState();
        }
    }
}
