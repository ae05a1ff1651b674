/*
 * Shows the current student's bus ride change requests and lets the user cancel the active ones.
 * The constructor stores the list and configuration, then computes today's pickup and dropoff
 * change windows. onBindViewHolder turns each request's period, its first commute entry, the
 * cancelled date and the list mode into one sentence, and wires a cancel button on active rows.
 * cancelChange checks the request against the windows and shows a dialog when a needed window is
 * closed. Otherwise it posts the cancellation through the API service and shows the fragment's
 * loading state.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.fragments.BusTrackerListFragment;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.bustracker.AccountBusConfiguration;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.e4e.models.bustracker.StudentCommute;
import app.bridarix.com.e4e.utils.DialogUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.ButtonFlat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.LocalTime;

import retrofit2.Call;

public class BusTrackerListAdapter extends RecyclerView.Adapter {

    final String TAG = BusTrackerListAdapter.class.getSimpleName();

    /**
     * Package-private, like requests and activity, so the listener, dialog and callback classes
     * built with this adapter can read them.
     */
    BusTrackerListFragment fragment;
    ArrayList <RideChangeRequest> requests;
    Activity activity;
    private AccountBusConfiguration configuration;
    /**
     * changeMode picks the going_* strings and the other mode the went_* strings. pickupAllowed
     * and dropoffAllowed are reassigned by computeTimeWindows.
     */
    private Boolean changeMode, pickupAllowed, dropoffAllowed;
    /**
     * Window bounds as zero-padded HH:mm text for the closed-window dialogs. They are assigned
     * only when the matching change flag in the configuration is on.
     */
    private String pickupStartTime, pickupEndTime, dropoffStartTime, dropoffEndTime;

    public BusTrackerListAdapter(AccountBusConfiguration configuration, Boolean pickupAllowed,
                                 Boolean dropoffAllowed, BusTrackerListFragment fragment,
                                 Activity activity, ArrayList <RideChangeRequest> requestList,
                                 Boolean isChangeList) {
        this.requests = requestList;
        this.changeMode = isChangeList;
        this.activity = activity;
        this.fragment = fragment;
        this.dropoffAllowed = dropoffAllowed;
        this.pickupAllowed = pickupAllowed;
        this.configuration = configuration;
        // Runs last because it reads configuration and overwrites pickupAllowed and
        // dropoffAllowed, so the values passed in for those two are always replaced.
        computeTimeWindows();
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so changes to it reach the screen only after the
        // adapter is notified.
        return requests.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DataViewHolder dataViewHolder = (DataViewHolder) holder;
        RideChangeRequest request = requests.get(position);
        dataViewHolder.date.setText(request.getCreationDate());
        // Rows are recycled, so the detail is cleared first. Any case below that sets no text
        // would otherwise show the previous row's sentence: a cancelled "day" request, "tomorrow"
        // outside change mode, or an unknown period.
        dataViewHolder.detail.setText("");

        // Only active requests get a visible cancel button and divider.
        if (!request.getActive()) {
            dataViewHolder.cancel.setVisibility(View.GONE);
            dataViewHolder.divider.setVisibility(View.GONE);
        } else {
            dataViewHolder.cancel.setVisibility(View.VISIBLE);
            dataViewHolder.divider.setVisibility(View.VISIBLE);
            // The listener is rebuilt on each bind with the current position and request, so a
            // recycled button acts on the row it now shows.
            dataViewHolder.cancel.setOnClickListener(new CancelRideClickListener(this, position,
                    request));
        }

        // With no commute entry the row keeps an empty detail, and an error snackbar appears each
        // time such a row is bound.
        if (request.getStudentCommuteHistoryList().size() == 0) {
            Log.d(TAG, "No student commute history");
            SnackbarUtil.showSnackbarWithOk(activity.getString(R.string.error), activity);
        } else {
            // Only the first commute entry decides the wording. The name comes from the student
            // held in AppConfig, not from the request.
            StudentCommute commute = request.getStudentCommuteHistoryList().get(0);
            String kidName = AppConfig.student.getName();

            // Both-changed is tested before pickup-only, and every other case falls to the home
            // wording, including a commute with neither flag set. For example, changedPickup true,
            // changedDropoff false and period "week" give going_to_school_for_the_rest with the
            // name and the week string.
            if (changeMode) {
                if (commute.getChangedPickup() && commute.getChangedDropoff()) {

                    // Switching on a String needs a non-null period, or Java throws
                    // NullPointerException. Periods other than these four leave the detail empty.
                    switch (request.getPeriod()) {

                        case "day":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                    .going_to_home_school_today), kidName));
                            break;

                        case "tomorrow":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                    .going_to_home_school_tomorrow), kidName));
                            break;

                        case "week":

                            // Week and month share one format string; the second argument is the
                            // localized unit.
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                    .going_to_home_school_for_the_rest), kidName, activity
                                    .getString(R.string.week)));
                            break;

                        case "month":

                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                    .going_to_home_school_for_the_rest), kidName, activity
                                    .getString(R.string.month)));

                            break;

                    }

                } else if (commute.getChangedPickup()) {

                    switch (request.getPeriod()) {

                        case "day":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                    .going_to_school_today), kidName));

                            break;

                        case "tomorrow":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                    .going_to_school_tomorrow), kidName));
                            break;

                        case "week":

                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                    .going_to_school_for_the_rest), kidName, activity
                                    .getString(R.string.week)));
                            break;

                        case "month":

                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                    .going_to_school_for_the_rest), kidName, activity
                                    .getString(R.string.month)));

                            break;

                    }

                } else {
                    switch (request.getPeriod()) {

                        case "day":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                    .going_home_today), kidName));
                            break;

                        case "tomorrow":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                    .going_home_tomorrow), kidName));
                            break;

                        case "week":

                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                    .going_home_for_the_rest), kidName, activity.getString(R
                                    .string.week)));

                            break;

                        case "month":

                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                    .going_home_for_the_rest), kidName, activity.getString(R.string
                                    .month)));

                            break;
                    }
                }

            } else {

                // A non-null cancelledOn selects the cancelled wording, with the date text passed
                // unchanged as the third format argument. Only week and month produce text here.
                if (request.getCancelledOn() != null) {

                    String cancelledDate = request.getCancelledOn();

                    if (commute.getChangedPickup() && commute.getChangedDropoff()) {

                        switch (request.getPeriod()) {

                            case "day":
                                break;
                            case "week":
                                dataViewHolder.detail.setText(String.format(activity.getString(R
                                        .string.went_to_home_school_for_the_rest_cancelled),
                                        kidName, activity.getString(R.string.week), cancelledDate));
                                break;

                            case "month":
                                dataViewHolder.detail.setText(String.format(activity.getString(R
                                                .string
                                                .went_to_home_school_for_the_rest_cancelled), kidName,
                                        activity.getString(R.string.month), cancelledDate));

                                break;
                        }

                    } else if (commute.getChangedPickup()) {

                        switch (request.getPeriod()) {

                            case "day":

                                break;

                            case "week":
                                dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                                .went_to_school_for_the_rest_cancelled),
                                        kidName, activity.getString(R.string.week), cancelledDate));
                                break;

                            case "month":
                                dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                                .went_to_school_for_the_rest_cancelled),
                                        kidName, activity.getString(R.string.month), cancelledDate));

                                break;
                        }

                    } else {
                        switch (request.getPeriod()) {

                            case "day":

                                break;

                            case "week":

                                dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                                .went_home_for_the_rest_cancelled),
                                        kidName, activity.getString(R.string.week), cancelledDate));

                                break;

                            case "month":

                                dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                                .went_home_for_the_rest_cancelled),
                                        kidName, activity.getString(R.string.month), cancelledDate));

                                break;
                        }
                    }

                } else if (commute.getChangedPickup() && commute.getChangedDropoff()) {

                    // Outside change mode an uncancelled request uses the on_this_day strings for
                    // "day", and "tomorrow" has no case.
                    switch (request.getPeriod()) {

                        case "day":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                    .went_to_home_school_on_this_day), kidName));
                            break;

                        case "week":

                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                            .went_to_home_school_for_the_rest),
                                    kidName, activity.getString(R.string.week)));
                            break;

                        case "month":

                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                            .went_to_home_school_for_the_rest),
                                    kidName, activity.getString(R.string.month)));

                            break;

                    }

                } else if (commute.getChangedPickup()) {

                    switch (request.getPeriod()) {

                        case "day":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                    .went_to_school_on_this_day), kidName));
                            break;

                        case "week":

                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                            .went_to_school_for_the_rest),
                                    kidName, activity.getString(R.string.week)));
                            break;

                        case "month":

                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                            .went_to_school_for_the_rest),
                                    kidName, activity.getString(R.string.month)));

                            break;

                    }

                } else {

                    switch (request.getPeriod()) {

                        case "day":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                    .went_home_on_this_day), kidName));
                            break;

                        case "week":

                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                            .went_home_for_the_rest),
                                    kidName, activity.getString(R.string.week)));
                            break;

                        case "month":

                            dataViewHolder.detail.setText(String.format(activity.getString(R.string
                                            .went_home_for_the_rest),
                                    kidName, activity.getString(R.string.month)));

                            break;
                    }
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing false for attachToRoot lets the RecyclerView attach the row itself while the
        // parent still supplies its layout params.
        return new DataViewHolder(inflater.inflate(R.layout.ride_change_item, parent, false));
    }

    /**
     * Called with a row's position and request. The checks run in order: both legs closed, then
     * pickup closed, then dropoff closed. The first match shows its dialog and nothing is sent.
     * For example, with both legs changed, pickupAllowed false and dropoffAllowed true, the first
     * test fails on dropoffAllowed and the second shows the pickup window.
     */
    void cancelChange(int position, RideChangeRequest request) {

        Date now = Calendar.getInstance().getTime();
        // SimpleDateFormat uses the device's default time zone, so the sent timestamp is local
        // wall-clock time.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(now);
        // a request without days changes no ride: no change window keeps it from being cancelled
        boolean hasDays = !request.getStudentCommuteHistoryList().isEmpty();

        if (hasDays && request.getStudentCommuteHistoryList().get(0).getChangedDropoff() && !dropoffAllowed &&
                request.getStudentCommuteHistoryList().get(0).getChangedPickup() && !pickupAllowed) {

            // The combined message needs all four bounds, which are filled only when both change
            // flags are on in the configuration.
            DialogUtils.createOkDialog(activity, null,
                    String.format(activity.getString(R.string.cannot_change_tours),
                            pickupStartTime, pickupEndTime, dropoffStartTime, dropoffEndTime),
                    new ToursClosedDialogDismissListener(this)).show();

        } else if (hasDays && request.getStudentCommuteHistoryList().get(0).getChangedPickup() &&
                !pickupAllowed) {
            DialogUtils.createOkDialog(activity, null,
                    String.format(activity.getString(R.string.cannot_change_pickup),
                            pickupStartTime,
                            pickupEndTime),
                    new PickupClosedDialogDismissListener(this)).show();

        } else if (hasDays && request.getStudentCommuteHistoryList().get(0).getChangedDropoff() &&
                !dropoffAllowed) {
            DialogUtils.createOkDialog(activity, null,
                    String.format(activity.getString(R.string.cannot_change_dropoff),
                            dropoffStartTime,
                            dropoffEndTime),
                    new DropoffClosedDialogDismissListener(this)).show();

        } else {

            // Both ids are sent as strings, along with the stored access token.
            Call <Void> cancelRideChanges = App.getApiService().cancelRideChange(String.valueOf(AppConfig
                    .student.getId()), String.valueOf(request.getId()), formattedDate, AppConfig
                    .accessToken);
            // The loading state is shown before enqueue, which runs the call asynchronously. The
            // callback gets this adapter and the row position.
            fragment.showLoading();
            cancelRideChanges.enqueue(new CancelRideCallback(this, position));
        }
    }

    /**
     * Static, so it keeps no reference to the adapter. The fields are package-private so the
     * generated binding class can assign them.
     */
    static class DataViewHolder extends RecyclerView.ViewHolder {

        TextView date;

        TextView detail;

        View divider;

        ButtonFlat cancel;

        DataViewHolder(View itemView) {
            super(itemView);
            // Fills the four fields through BusTrackerListAdapter$DataViewHolder_ViewBinding. A
            // missing view id fails here, while the row is created.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Splits each configured start and end time at ":" into hour and minute. A side is allowed
     * only when now falls in the half-open range [start, end). For example, with 8:00 to 10:30,
     * now at 8:00 is allowed and now at 10:30 is not. A range whose end is not after its start
     * never allows changes. Text without ":" or with non-digits throws. Being public, it can be
     * called again to refresh the flags.
     */
    public void computeTimeWindows() {

        // Only the time of day is kept, so the date plays no part in the comparison.
        LocalTime now = LocalTime.fromDateFields(Calendar.getInstance().getTime());

        if (configuration.getChangeDropoffTimes()) {
            LocalTime dropoffStart = new LocalTime(Integer.valueOf(configuration
                    .getDropoffBusChangeStartTime().split(":")[0]), Integer.valueOf(configuration
                    .getDropoffBusChangeStartTime().split(":")[1]));
            LocalTime dropoffEnd = new LocalTime(Integer.valueOf(configuration
                    .getDropoffBusChangeEndTime().split(":")[0]), Integer.valueOf(configuration
                    .getDropoffBusChangeEndTime().split(":")[1]));

            // LocalTime prints as HH:mm:ss.SSS, so the first five characters give zero-padded
            // HH:mm; a value of 7:5 becomes 07:05.
            dropoffStartTime = dropoffStart.toString().substring(0, 5);
            dropoffEndTime = dropoffEnd.toString().substring(0, 5);

            if (now.isAfter(dropoffStart) || now.isEqual(dropoffStart)) {
                if (now.isBefore(dropoffEnd)) {
                    dropoffAllowed = true;
                } else {
                    dropoffAllowed = false;
                }
            } else {
                dropoffAllowed = false;
            }
        } else {
            // With the flag off, changes are refused and the dropoff bound strings are not
            // assigned here.
            dropoffAllowed = false;
        }
        if (configuration.getChangePickupTimes()) {
            LocalTime pickupStart = new LocalTime(Integer.valueOf(configuration
                    .getPickupBusChangeStartTime().split(":")[0]), Integer.valueOf(configuration
                    .getPickupBusChangeStartTime().split(":")[1]));
            LocalTime pickupEnd = new LocalTime(Integer.valueOf(configuration
                    .getPickupBusChangeEndTime().split(":")[0]), Integer.valueOf(configuration
                    .getPickupBusChangeEndTime().split(":")[1]));

            pickupStartTime = pickupStart.toString().substring(0, 5);
            pickupEndTime = pickupEnd.toString().substring(0, 5);

            if (now.isAfter(pickupStart) || now.isEqual(pickupStart)) {
                if (now.isBefore(pickupEnd)) {
                    pickupAllowed = true;
                } else {
                    pickupAllowed = false;
                }
            } else {
                pickupAllowed = false;
            }
        } else {
            pickupAllowed = false;
        }
    }
}
