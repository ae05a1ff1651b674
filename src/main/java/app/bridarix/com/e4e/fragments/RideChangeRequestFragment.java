/*
 * Form for requesting a change to a student's bus ride. onCreateView reads the bus information,
 * the account configuration and two permission flags from the arguments, binds the views and calls
 * setupViews. setupViews fills the texts, hides the direction boxes and period options that are
 * not allowed, wires the close and save buttons and fetches the existing requests. submitRequest
 * turns the checked box(es) and radio button into direction and period strings and checks them
 * against rideChangeRequests. It calls sendRideChange only when no conflict dialog was shown.
 * showLoading and hideLoading cover mainLayout while a network call runs.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.interfaces.LoadingView;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.bustracker.AccountBusConfiguration;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.e4e.models.bustracker.StudentBusInformation;
import app.bridarix.com.e4e.models.bustracker.StudentCommute;
import app.bridarix.com.e4e.utils.DialogUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.ButtonIcon;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

import retrofit2.Call;

public class RideChangeRequestFragment extends Fragment implements LoadingView {

    ButtonIcon btn_close;

    ButtonIcon btn_save;

    private AccountBusConfiguration accountBusConfiguration;
    private StudentBusInformation studentBusInformation;

    TextView textViewZero;

    TextView textViewOne;

    CheckBox go_home;

    CheckBox go_to_school;

    RadioGroup radioGroup;

    RadioButton radioBtn_today;

    RadioButton radioBtn_tomorrow;

    RadioButton radioBtn_week;

    RadioButton radioBtn_month;

    Toolbar actionBarToolBar;

    FrameLayout loadingFrameLayout;

    ConstraintLayout mainLayout;

    final String TAG = RideChangeRequestFragment.class.getSimpleName();

    /**
     * Unboxed in setupViews, so it must be non-null there. It is copied from the account
     * configuration in onCreateView.
     */
    private Boolean pickupTimesEnabled;
    private Boolean dropoffTimesEnabled;

    /**
     * Set from Bundle.getBoolean, which returns false when the key is absent.
     */
    private Boolean canChangePickup;
    private Boolean canChangeDropoff;

    /**
     * Reset to true at the start of each overlap scan and set to false whenever that scan shows a
     * dialog. This stops the send after the loop.
     */
    Boolean canSubmit = true;

    /**
     * The existing requests that submitRequest compares against. When the list is empty, a valid
     * request is sent without any overlap check.
     */
    ArrayList<RideChangeRequest> rideChangeRequests = new ArrayList<>();

    @Override
    public void hideLoading() {
        loadingFrameLayout.setVisibility(View.GONE);
        // Re-enables the form's children that showLoading disabled, so they cannot be edited while
        // a call is pending.
        PreferenceUtils.enableViews(mainLayout);
    }

    @Override
    public void showLoading() {
        loadingFrameLayout.setVisibility(View.VISIBLE);
        PreferenceUtils.disableViews(mainLayout);
    }

    public void confirmExit() {
        // RadioGroup reports -1 when no button is checked. With nothing chosen at all the screen
        // closes directly; otherwise a confirm dialog asks first.
        if (!go_home.isChecked() && !go_to_school.isChecked() && this.radioGroup.getCheckedRadioButtonId() == -1) {
            getActivity().onBackPressed();
        } else {
            DialogUtils.buildConfirmDialog(getActivity(), getString(R.string.are_you_sure) + " " + getString(R.string.quit).toLowerCase() + "?", getString(R.string.are_you_sure_quit_dialog_mssg), new RideChangeCancelListener(this), new RideChangeBackListener(this)).show();
        }
    }

    public void loadRideChangeRequests() {
        // The request is keyed by the student id and the access token. The loading overlay is
        // raised just before the call is queued.
        Call<List<RideChangeRequest>> changeRideRequests = App.getApiService().getChangeRideRequests(String.valueOf(AppConfig.student.getId()), AppConfig.accessToken);
        showLoading();
        changeRideRequests.enqueue(new RideChangeRequestCallback(this));
    }

    public void setupViews() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(actionBarToolBar);
        ((TextView) actionBarToolBar.findViewById(R.id.title)).setText(R.string.req_ride_change);
        // The intro text depends on which buses exist. If neither pickup nor drop-off bus is set,
        // textViewZero keeps its layout text.
        if (studentBusInformation.getPickupBus() != null && studentBusInformation.getDropOffBus() != null) {
            textViewZero.setText(String.format(getString(R.string.req_txt_0_both), AppConfig.student.getName(), studentBusInformation.getPickupBus().getBusNumber(), studentBusInformation.getDropOffBus().getBusNumber()));
        } else if (studentBusInformation.getPickupBus() != null) {
            textViewZero.setText(String.format(getString(R.string.req_txt_0_pickup), AppConfig.student.getName(), studentBusInformation.getPickupBus().getBusNumber()));
        } else if (studentBusInformation.getDropOffBus() != null) {
            textViewZero.setText(String.format(getString(R.string.req_txt_0_pickup), AppConfig.student.getName(), studentBusInformation.getDropOffBus().getBusNumber()));
        }
        textViewOne.setText(String.format(getString(R.string.req_txt_1), AppConfig.student.getName()));
        // The go_home box maps to "dropoff" in submitRequest. It stays visible only when the
        // account enables drop-off changes and the caller's flag also allows them.
        if (!dropoffTimesEnabled || !canChangeDropoff) {
            go_home.setVisibility(View.GONE);
        }
        // Likewise, go_to_school maps to "pickup" and needs both the account's pickup setting and
        // the canChangePickup flag.
        if (!pickupTimesEnabled || !canChangePickup) {
            go_to_school.setVisibility(View.GONE);
        }
        DateTime now = new DateTime(new Date());
        DateTime tomorrow = now.plusDays(1);
        // Day/month/year with two-digit day and month, written with the device locale's digits,
        // and inserted into the today/tomorrow labels.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String todayText = dateFormat.format(now.toDate());
        String tomorrowText = dateFormat.format(tomorrow.toDate());
        radioBtn_today.setText(String.format(getString(R.string.today), todayText));
        radioBtn_tomorrow.setText(String.format(getString(R.string.tomorrow), tomorrowText));
        // Each period option is hidden when the configuration turns it off. A hidden button cannot
        // be checked, so its period cannot be chosen.
        if (!accountBusConfiguration.getPeriodDay()) {
            radioBtn_today.setVisibility(View.GONE);
        }
        if (!accountBusConfiguration.getPeriodTomorrow()) {
            radioBtn_tomorrow.setVisibility(View.GONE);
        } else if (accountBusConfiguration.getPeriodTomorrow() && tomorrow.dayOfWeek().get() == DateTimeConstants.FRIDAY) {
            radioBtn_tomorrow.setVisibility(View.GONE);
        } else if (tomorrow.dayOfWeek().get() == DateTimeConstants.SATURDAY) {
            radioBtn_tomorrow.setVisibility(View.GONE);
        }
        if (!accountBusConfiguration.getPeriodWeek()) {
            radioBtn_week.setVisibility(View.GONE);
        }
        if (!accountBusConfiguration.getPeriodMonth()) {
            radioBtn_month.setVisibility(View.GONE);
        }
        btn_close.setOnClickListener(new RideChangeExitClickListener(this));
        btn_save.setOnClickListener(new RideChangeSubmitClickListener(this));
        // Runs last, after every view is configured, so the overlay covers a fully built form.
        loadRideChangeRequests();
    }

    public void submitRequest() {
        String direction;
        String period;
        final Boolean goToSchool = go_to_school.isChecked();
        final Boolean goHome = go_home.isChecked();
        // go_to_school means "pickup", go_home means "dropoff", and both together mean "all". With
        // neither checked, direction stays null.
        if (goToSchool && goHome) {
            direction = "all";
        } else if (goToSchool) {
            direction = "pickup";
        } else if (goHome) {
            direction = "dropoff";
        } else {
            direction = null;
        }
        // The checked radio id maps to "day", "tomorrow", "week" or "month". With no selection,
        // period is null.
        if (this.radioGroup.getCheckedRadioButtonId() == R.id.radioBtn_today) {
            period = "day";
        } else if (this.radioGroup.getCheckedRadioButtonId() == R.id.radioBtn_tomorrow) {
            period = "tomorrow";
        } else if (this.radioGroup.getCheckedRadioButtonId() == R.id.radioBtn_week) {
            period = "week";
        } else {
            period = this.radioGroup.getCheckedRadioButtonId() == R.id.radioBtn_month ? "month" : null;
        }
        // Direction is validated before period. Either failure shows a snackbar and returns
        // without a network call.
        if (direction == null) {
            SnackbarUtil.showSnackbarWithOk(getString(R.string.error_bustour_empty), getActivity());
        } else if (period == null) {
            SnackbarUtil.showSnackbarWithOk(getString(R.string.error_period_empty), getActivity());
        } else if (this.rideChangeRequests.size() != 0) {
            // Stops at the first existing request that overlaps the new one
            this.canSubmit = true;
            for (RideChangeRequest next : this.rideChangeRequests) {
                // Only the first commute history entry is examined, so each existing request must
                // carry at least one entry.
                StudentCommute studentCommute = next.getStudentCommuteHistoryList().get(0);
                // For the same period, a request conflicts only when its direction is already
                // changed. For example, a new "all" conflicts only if both drop-off and pickup are
                // marked changed, and a new "pickup" passes against one that changed only
                // drop-off.
                if (next.getPeriod().equals(period)) {
                    if (direction.equals("dropoff") && studentCommute.getChangedDropoff()
                            || direction.equals("pickup") && studentCommute.getChangedPickup()
                            || direction.equals("all") && studentCommute.getChangedDropoff() && studentCommute.getChangedPickup()) {
                        DialogUtils.buildInfoDialog(getContext(), null, getString(R.string.same_req), new RideChangeDismissListener(this)).show();
                        this.canSubmit = false;
                        break;
                    }
                } else if (next.getPeriod().equals("week") && period.equals("day") || next.getPeriod().equals("week") && period.equals("tomorrow") || next.getPeriod().equals("month") && period.equals("week") || next.getPeriod().equals("month") && period.equals("tomorrow") || next.getPeriod().equals("month") && period.equals("day")) {
                    if (direction.equals("dropoff") && studentCommute.getChangedDropoff()
                            || direction.equals("pickup") && studentCommute.getChangedPickup()
                            || direction.equals("all") && studentCommute.getChangedDropoff() && studentCommute.getChangedPickup()) {
                        DialogUtils.buildInfoDialog(getContext(), null, String.format(getString(R.string.smaller_req), next.getPeriod()), new RideChangeCloseListener(this)).show();
                        this.canSubmit = false;
                        break;
                    }
                } else if (next.getPeriod().equals("day") && period.equals("week") || next.getPeriod().equals("day") && period.equals("month") || next.getPeriod().equals("tomorrow") && period.equals("week") || next.getPeriod().equals("tomorrow") && period.equals("month") || next.getPeriod().equals("week") && period.equals("month")) {
                    DialogUtils.buildQuestionDialog(getContext(), null, String.format(getString(R.string.larger_req), next.getPeriod(), period), new ConfirmDialogListener(this, direction, period), new RideChangeDialogCancelListener(this), getString(R.string.yes), getString(R.string.no)).show();
                    this.canSubmit = false;
                    break;
                }
            }
            // True only if the whole list was scanned without any of the three dialogs.
            if (this.canSubmit) {
                sendRideChange(direction, period);
            }
        } else {
            sendRideChange(direction, period);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_change_ride_request, viewGroup, false);
        Bundle arguments = getArguments();
        // Both objects are cast straight from Serializable extras.
        this.studentBusInformation = (StudentBusInformation) arguments.getSerializable("studentBusInformation");
        this.accountBusConfiguration = (AccountBusConfiguration) arguments.getSerializable("accountBusConfiguration");
        this.canChangePickup = arguments.getBoolean("canChangePickup");
        this.canChangeDropoff = arguments.getBoolean("canChangeDropoff");
        this.pickupTimesEnabled = this.accountBusConfiguration.getChangePickupTimes();
        this.dropoffTimesEnabled = this.accountBusConfiguration.getChangeDropoffTimes();
        // Binding must come before setupViews, which uses every bound view.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    public void sendRideChange(String direction, String period) {
        // Sends the student id, the account id from string resources, and the direction and period
        // strings built in submitRequest.
        Call<Void> requestRideChange = App.getApiService().requestRideChange(String.valueOf(AppConfig.student.getId()), getString(R.string.accountID), direction, period, AppConfig.accessToken);
        showLoading();
        requestRideChange.enqueue(new RideChangeSubmitCallback(this));
    }
}
