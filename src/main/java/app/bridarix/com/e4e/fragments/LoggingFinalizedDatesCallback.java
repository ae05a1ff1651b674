/*
 * Receives a list of millisecond timestamps of finalized dates. It appends each one, as a GMT
 * Calendar, to the ChannelBookMainFragment's finalizedDates list and rebuilds finalizedDatesArray
 * from that whole list. It also logs whether the response came from the HTTP cache or the network.
 * Failures, error statuses and empty lists are logged as errors.
 */
package app.bridarix.com.e4e.fragments;

import timber.log.Timber;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoggingFinalizedDatesCallback implements Callback<List<Long>> {

    final ChannelBookMainFragment fragment;

    LoggingFinalizedDatesCallback(ChannelBookMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<List<Long>> call, Throwable t) {

        Timber.e("ERROR: getAllFinalizedDatesForStudents, error mssg: " + ((t != null) ? t.getMessage() : ""));

    }

    @Override
    public void onResponse(Call<List<Long>> call, Response<List<Long>> response) {

        // A cached response that the server revalidated carries both a cache and a network
        // response, so both lines can be logged for one call.
        if (response.raw().cacheResponse() != null) {
            Timber.d("RESPONSE FROM CACHE: getAllFinalizedDatesForStudents");
        }

        if (response.raw().networkResponse() != null) {
            Timber.d("RESPONSE FROM SERVER: getAllFinalizedDatesForStudents");
        }

        if (response.isSuccessful()) {
            List<Long> finalizedDates = response.body();

            if (finalizedDates.size() > 0) {
                for (long item : finalizedDates) {
                    // Using GMT makes the Calendar's fields reflect the UTC day of each timestamp,
                    // independent of the device time zone.
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                    calendar.setTimeInMillis(item);
                    this.fragment.finalizedDates.add(calendar);
                }
                // The list is not cleared first, so the array also holds dates added by earlier
                // responses, and a repeated response appends the same dates again.
                this.fragment.finalizedDatesArray = this.fragment.finalizedDates.toArray(new Calendar[this.fragment.finalizedDates.size()]);
            } else {
                Timber.e("ERROR: getAllFinalizedDatesForStudents, error mssg: " + ((response.errorBody() != null) ? (response.errorBody().toString()) : ""));
            }
        } else {
            Timber.e("ERROR: getAllFinalizedDatesForStudents, error mssg: " + ((response.errorBody() != null) ? (response.errorBody().toString()) : ""));

        }
    }
}
