/*
 * Quiet counterpart of the logging finalized-dates callback. A non-empty list of millisecond
 * timestamps is appended to the main fragment's finalizedDates as GMT Calendars, and
 * finalizedDatesArray is rebuilt from the whole list. Failures are logged only at debug level.
 */
package app.bridarix.com.e4e.fragments;

import timber.log.Timber;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SilentFinalizedDatesCallback implements Callback<List<Long>> {

    final ChannelBookMainFragment fragment;

    SilentFinalizedDatesCallback(ChannelBookMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<List<Long>> call, Throwable t) {
        Timber.d(t);
    }

    @Override
    public void onResponse(Call<List<Long>> call, Response<List<Long>> response) {

        if (response.isSuccessful()) {

            List<Long> finalizedDates = response.body();

            // The null check lets a successful response with no body pass without an exception.
            // Error statuses, null bodies and empty lists change nothing.
            if (finalizedDates != null && finalizedDates.size() > 0) {
                for (long item : finalizedDates) {
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                    calendar.setTimeInMillis(item);
                    this.fragment.finalizedDates.add(calendar);
                }
                this.fragment.finalizedDatesArray = this.fragment.finalizedDates.toArray(new Calendar[this.fragment.finalizedDates.size()]);
            }
        }
    }
}
