/*
 * Handles the result of a channel book report request for a ChannelBookPagerFragment and writes
 * straight into its fields. A successful, non-empty JSON array is parsed element by element into
 * ChannelBookReport objects, which are added to the fragment's reports list before the fragment
 * builds its report views. A failure, an error status or an empty array shows the fragment's error
 * state and clears its isLoading flag.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import app.bridarix.com.e4e.models.channelBook.ChannelBookReport;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ChannelBookReportCallback implements Callback<JsonArray>{

    final ChannelBookPagerFragment fragment;

    ChannelBookReportCallback(ChannelBookPagerFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public void onFailure(Call<JsonArray> call, Throwable t) {

        fragment.showErrorState();
        fragment.isLoading = false;

    }

    @Override
    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

        if (response.isSuccessful()) {

            fragment.loadingProgressBar.setVisibility(View.GONE);
            fragment.hideStatusViews();

            JsonArray responseArray = response.body();

            // Reports are appended, not swapped in, so the list keeps whatever it already held.
            if (responseArray.size() > 0) {

                for (int i = 0; i < responseArray.size(); i++) {

                    Gson gson = new Gson();
                    ChannelBookReport report =
                            gson.fromJson(responseArray.get(i), ChannelBookReport.class);

                    fragment.reports.add(report);

                }

                fragment.populateCustomReportViews();

            }
            else {

                fragment.showErrorState();

                fragment.isLoading = false;

            }

        }
        else {

            fragment.showErrorState();

            fragment.isLoading = false;

        }

    }
}
