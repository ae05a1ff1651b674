/*
 * Handles the Retrofit response for a student's bus information and turns it into state and
 * screens on the BusTrackerFragment. On success it copies the account bus configuration into the
 * fragment and parses its "HH:mm" times into LocalTime values. It then works out whether pickup
 * and dropoff ride changes are open at the current moment, and chooses one screen from the weekend
 * flag, the bus assignment and fragment.getBusStatus(). The pickup and dropoff tracking paths hand
 * off to loadBusLocation. Most other paths end with hideLoading, and an error response or failed
 * call hides the bus and home buttons.
 */
package app.bridarix.com.e4e.fragments;

import android.util.Log;
import android.view.View;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.helper.AccountFeatures;
import app.bridarix.com.e4e.models.bustracker.LocationListener;
import app.bridarix.com.e4e.models.bustracker.StudentBusInformation;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.LocalTime;
import org.joda.time.base.AbstractPartial;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes straight into the fragment's package-visible fields, so the fields it sets here are what
 * the fragment's other methods read afterwards.
 */
class BusInfoCallback implements Callback<StudentBusInformation> {

    final BusTrackerFragment fragment;

    BusInfoCallback(BusTrackerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onResponse(Call<StudentBusInformation> call, Response<StudentBusInformation> response) {
        // isSuccessful is true only for HTTP 2xx; any other status goes to the error branch at the
        // bottom.
        if (response.isSuccessful()) {

            // The options menu is turned on if either the app-wide flag or the account feature is
            // enabled; the no-bus branch below turns it off again using the same test.
            if (AppConfig.busOptionsMenuEnabled || AccountFeatures.getInstance().isBusOptionsMenuEnabled())
                fragment.setHasOptionsMenu(true);

            fragment.btn_show_bus.setVisibility(View.VISIBLE);
            fragment.btn_show_home.setVisibility(View.VISIBLE);

            // Stored on the fragment because the branches below, and the fragment itself, read the
            // assigned buses and location listeners from it.
            fragment.studentBusInfo = response.body();
            fragment.accountBusConfig = fragment.studentBusInfo.getAccountBusConfiguration();
            fragment.startPickupTime = fragment.accountBusConfig.getStartPickupTime();
            fragment.endPickupTime = fragment.accountBusConfig.getEndPickupTime();
            fragment.startDropoffTime = fragment.accountBusConfig.getStartDropoffTime();
            fragment.endDropoffTime = fragment.accountBusConfig.getEndDropoffTime();

            // All four window times are needed to build the LocalTime values below; if any is
            // null, the method stops before parsing and the bus and home buttons stay visible.
            if (fragment.startPickupTime == null || fragment.endPickupTime == null || fragment.startDropoffTime == null || fragment.endDropoffTime == null) {
                Log.e(BusTrackerFragment.TAG, "NULL in Account bus configuration");
                if (fragment.isAdded())
                    SnackbarUtil.showSnackbarOnView(fragment.parentView,fragment.getString(R.string.error_contact_account),fragment.getActivity());

                fragment.hideLoading();
                return;
            }


            // Each time is split on ':' and its first two parts are read as hour and minute, so
            // "07:30" and "07:30:00" both give 07:30. The seconds part is ignored.
            fragment.pickupStart = new LocalTime(Integer.valueOf(fragment.startPickupTime.split(":")[0]), Integer.valueOf(fragment.startPickupTime.split(":")[1]));
            fragment.schoolArrival = new LocalTime(Integer.valueOf(fragment.endPickupTime.split(":")[0]), Integer.valueOf(fragment.endPickupTime.split(":")[1]));
            fragment.dropoffStart = new LocalTime(Integer.valueOf(fragment.startDropoffTime.split(":")[0]), Integer.valueOf(fragment.startDropoffTime.split(":")[1]));
            fragment.dropoffEnd = new LocalTime(Integer.valueOf(fragment.endDropoffTime.split(":")[0]), Integer.valueOf(fragment.endDropoffTime.split(":")[1]));



            // Both change flags are Boolean wrappers; a null in either one hides all ride change
            // options and leaves the locked and can-change fields untouched.
            if (fragment.accountBusConfig.getChangeDropoffTimes() == null || fragment.accountBusConfig.getChangePickupTimes() == null) {
                //                   hide ride change options due to incompleteness from server end
                fragment.hideRideChangeOptions();
                Log.e(BusTrackerFragment.TAG, "NULL in Account bus configuration");

            } else {

                // Takes the device's current wall-clock time; fromDateFields keeps only its local
                // hour, minute, second and millisecond for comparison with the change windows.
                Date currentTime = Calendar.getInstance().getTime();
                AbstractPartial currentMoment = LocalTime.fromDateFields(currentTime);
                if (fragment.accountBusConfig.getChangeDropoffTimes()) {
                    fragment.dropoffLocked = true;
                    fragment.dropoffChangeStart = new LocalTime(Integer.valueOf(fragment.accountBusConfig.getDropoffBusChangeStartTime().split(":")[0]), Integer.valueOf(fragment.accountBusConfig.getDropoffBusChangeStartTime().split(":")[1]));
                    fragment.dropoffChangeEnd = new LocalTime(Integer.valueOf(fragment.accountBusConfig.getDropoffBusChangeEndTime().split(":")[0]), Integer.valueOf(fragment.accountBusConfig.getDropoffBusChangeEndTime().split(":")[1]));
                    // LocalTime.toString gives "HH:mm:ss.SSS", so the first five characters are
                    // "HH:mm"; for example, 14:05 becomes "14:05:00.000" and then "14:05".
                    fragment.dropoffChangeFrom = fragment.dropoffChangeStart.toString().substring(0, 5);
                    fragment.dropoffChangeTo = fragment.dropoffChangeEnd.toString().substring(0, 5);

                    // The window includes its start and excludes its end: with 08:00 to 10:00, a
                    // time of 08:00 allows a change, but 10:00 does not.
                    if ((currentMoment.isAfter(fragment.dropoffChangeStart) || currentMoment.isEqual(fragment.dropoffChangeStart)) && currentMoment.isBefore(fragment.dropoffChangeEnd))
                        fragment.canChangeDropoff = true;
                    else
                        fragment.canChangeDropoff = false;

                } else {
                    // With dropoff changes turned off in the configuration, the dropoff is not
                    // locked and cannot be changed.
                    fragment.dropoffLocked = false;
                    fragment.canChangeDropoff = false;

                }

                // Pickup uses the same steps as dropoff: its own start and end times, "HH:mm"
                // labels, and the same window that includes its start and excludes its end.
                if (fragment.accountBusConfig.getChangePickupTimes()) {
                    fragment.pickupLocked = true;
                    fragment.pickupChangeStart = new LocalTime(Integer.valueOf(fragment.accountBusConfig.getPickupBusChangeStartTime().split(":")[0]), Integer.valueOf(fragment.accountBusConfig.getPickupBusChangeStartTime().split(":")[1]));
                    fragment.pickupChangeEnd = new LocalTime(Integer.valueOf(fragment.accountBusConfig.getPickupBusChangeEndTime().split(":")[0]), Integer.valueOf(fragment.accountBusConfig.getPickupBusChangeEndTime().split(":")[1]));
                    fragment.pickupChangeFrom = fragment.pickupChangeStart.toString().substring(0, 5);
                    fragment.pickupChangeTo = fragment.pickupChangeEnd.toString().substring(0, 5);


                    if ((currentMoment.isAfter(fragment.pickupChangeStart) || currentMoment.isEqual(fragment.pickupChangeStart)) && currentMoment.isBefore(fragment.pickupChangeEnd))
                        fragment.canChangePickup = true;
                    else
                        fragment.canChangePickup = false;

                } else {
                    fragment.pickupLocked = false;
                    fragment.canChangePickup = false;
                }
            }

            // isWeekend is set on the fragment before this callback runs; on a weekend, only the
            // weekend screen is shown.
            if (!fragment.isWeekend) {

                // Read once and then matched by exact string against "pickup", "dropoff",
                // "BUS_NAPPING" and "BUS_AT_SCHOOL".
                String busStatus = fragment.getBusStatus();

                // Having neither a default pickup nor a default dropoff counts as no assignment,
                // whatever the bus status. This check comes first, so it also removes the options
                // menu and the ride change options.
                if ((fragment.studentBusInfo.getDefaultDropoff() == null) && (fragment.studentBusInfo.getDefaultPickup() == null)) {
                    fragment.mainLayout.setVisibility(View.GONE);
                    fragment.otherLayout.setVisibility(View.VISIBLE);
                    fragment.otherImageView.setImageResource(R.drawable.car);
                    fragment.otherTextView.setText(R.string.empty_state_no_bus_assigned);

                    if (AppConfig.busOptionsMenuEnabled || AccountFeatures.getInstance().isBusOptionsMenuEnabled())
                        fragment.setHasOptionsMenu(false);

                    fragment.hideRideChangeOptions();
                    fragment.hideLoading();

                } else if (busStatus.equals("pickup")) {

                    if (fragment.studentBusInfo.getPickupBus() != null) {
                        fragment.busNumber = String.valueOf(fragment.studentBusInfo.getPickupBus().getBusNumber());
                        fragment.mainLayout.setVisibility(View.VISIBLE);
                        fragment.otherLayout.setVisibility(View.GONE);

                        // Takes the first location listener whose group name equals the pickup bus
                        // owner. If none matches, busId and the tracking credentials keep whatever
                        // values they held before.
                        for (LocationListener locationListener : fragment.studentBusInfo.getLocation_listenerList()) {
                            if (locationListener.getGroupName().equals(fragment.studentBusInfo.getPickupBus().getBusOwner())) {
                                fragment.busId = locationListener.getWebServiceName();
                                fragment.trackingUser = locationListener.getUsername();
                                fragment.trackingPassword = locationListener.getPassword();
                                break;
                            }
                        }

                        // Loading is not hidden here; the location load that follows takes over
                        // from this point.
                        fragment.loadBusLocation(fragment.busId, fragment.trackingUser, fragment.trackingPassword, "pickup");

                    } else {
                        fragment.mainLayout.setVisibility(View.GONE);
                        fragment.otherLayout.setVisibility(View.VISIBLE);
                        fragment.otherImageView.setImageResource(R.drawable.car);
                        fragment.otherTextView.setText(R.string.empty_state_no_pickup_bus_assigned);

                        fragment.hideLoading();

                    }

                } else if (busStatus.equals("dropoff")) {

                    if (fragment.studentBusInfo.getDropOffBus() != null) {
                        fragment.busNumber = String.valueOf(fragment.studentBusInfo.getDropOffBus().getBusNumber());
                        fragment.mainLayout.setVisibility(View.VISIBLE);
                        fragment.otherLayout.setVisibility(View.GONE);

                        for (LocationListener locationListener : fragment.studentBusInfo.getLocation_listenerList()) {
                            if (locationListener.getGroupName().equals(fragment.studentBusInfo.getDropOffBus().getBusOwner())) {
                                fragment.busId = locationListener.getWebServiceName();
                                fragment.trackingUser = locationListener.getUsername();
                                fragment.trackingPassword = locationListener.getPassword();
                                break;
                            }
                        }
                        fragment.loadBusLocation(fragment.busId, fragment.trackingUser, fragment.trackingPassword, "dropoff");

                    } else {
                        fragment.mainLayout.setVisibility(View.GONE);
                        fragment.otherLayout.setVisibility(View.VISIBLE);
                        fragment.otherImageView.setImageResource(R.drawable.car);
                        fragment.otherTextView.setText(R.string.empty_state_no_drop_off_bus_assigned);

                        fragment.hideLoading();
                    }
                } else if ((fragment.studentBusInfo.getDropOffBus() == null) && (fragment.studentBusInfo.getPickupBus() == null)) {
                    fragment.mainLayout.setVisibility(View.GONE);
                    fragment.otherLayout.setVisibility(View.VISIBLE);
                    fragment.otherImageView.setImageResource(R.drawable.car);
                    fragment.otherTextView.setText(R.string.empty_state_no_bus_assigned);

                    fragment.hideLoading();

                } else if (busStatus.equals("BUS_NAPPING")) {
                    fragment.mainLayout.setVisibility(View.GONE);
                    fragment.otherLayout.setVisibility(View.VISIBLE);
                    // Puts the raw startPickupTime string into the napping message, not the parsed
                    // LocalTime.
                    fragment.otherTextView.setText(String.format(fragment.getString(R.string.empty_state_bus_napping_pickup), fragment.startPickupTime));
                    fragment.otherImageView.setImageResource(R.drawable.bus_napping);

                    fragment.hideLoading();

                } else if (busStatus.equals("BUS_AT_SCHOOL")) {
                    fragment.mainLayout.setVisibility(View.GONE);
                    fragment.otherLayout.setVisibility(View.VISIBLE);
                    // Puts the raw startDropoffTime string into the message, as in the napping
                    // case.
                    fragment.otherTextView.setText(String.format(fragment.getString(R.string.empty_state_bus_at_school), fragment.startDropoffTime));
                    fragment.otherImageView.setImageResource(R.drawable.school_building);

                    fragment.hideLoading();

                }

            } else {
                // Weekend
                fragment.mainLayout.setVisibility(View.GONE);
                fragment.otherLayout.setVisibility(View.VISIBLE);
                fragment.otherTextView.setText(fragment.getString(R.string.empty_state_bus_weekend));
                fragment.otherImageView.setImageResource(R.drawable.weekend);

                fragment.hideLoading();

            }


        } else {
            // A non-2xx response leaves the fragment without bus data, so the buttons that depend
            // on that data are hidden below.
            Log.e(BusTrackerFragment.TAG, "Couldn't get tour times");
            if (fragment.isAdded())
                SnackbarUtil.showSnackbarOnView(fragment.parentView,fragment.getString(R.string.error), fragment.getActivity());

            fragment.btn_show_bus.setVisibility(View.GONE);
            fragment.btn_show_home.setVisibility(View.GONE);

            fragment.hideLoading();
        }
    }


    @Override
    public void onFailure(Call<StudentBusInformation> call, Throwable t) {
        // Only the log line needs the throwable; the user-facing handling runs even when it is
        // null.
        if (t != null)
            Log.e(BusTrackerFragment.TAG, "Couldn't get tour times, error mssg: " + t.getMessage());
        // getString throws on a fragment that is not attached, so the snackbar is shown only while
        // the fragment is added.
        if (fragment.isAdded())
            SnackbarUtil.showSnackbarOnView(fragment.parentView,fragment.getString(R.string.error), fragment.getActivity());

        fragment.btn_show_bus.setVisibility(View.GONE);
        fragment.btn_show_home.setVisibility(View.GONE);

        fragment.hideLoading();
    }


}
