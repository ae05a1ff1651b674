/*
 * Collects a checkup request into one CheckupRequest model, which is bound to the layout through
 * data binding so that the form and the model share state. bindListeners attaches text watchers
 * and touch, radio and date listeners that are each given this fragment. Two date-picker dialogs
 * let the user pick a complaint start date and a fever date range, and each picker is bounded by
 * the other's stored date. As a FormDataProvider it hands the model out through getData and
 * reports isEmpty and isValid; isValid also sets inline errors on failing fields.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.databinding.CheckupRequestBinding;
import app.bridarix.com.e4e.interfaces.FormDataProvider;
import app.bridarix.com.e4e.models.medicalCare.CheckupRequest;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.view.CalendarStyleDecorator;
import app.bridarix.com.e4e.view.CalendarTextDecorator;

import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.ButtonFlat;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CheckupRequestFragment extends Fragment implements FormDataProvider {
    CheckupRequestBinding binding;
    /**
     * The one model instance: it is set on the binding in every onCreateView and returned by
     * getData, so entered values survive a rebuilt view; its dates are strings in dateFormat's
     * pattern.
     */
    CheckupRequest request = new CheckupRequest();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");


    /**
     * Single-date picker for when the complaint started; it preselects the current value and caps
     * the selectable range at the fever start date, or at today when no fever date is set.
     */
    public void showComplaintDatePicker() {
        final Dialog dialog= new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_datepicker);

        ArrayList<CalendarDay> dates = new ArrayList<>();

        // The guard checks the model, but the preselected day is parsed from the text field, so
        // both must hold the same date; text that does not parse leaves no day selected.
        if(request.getComplaintStartDate() != null && request.getComplaintStartDate().length() != 0) {
            Date date = null;
            try {
                date = dateFormat.parse(binding.sinceWhenEditText.getText().toString());
                dates.clear();
                dates.add(new CalendarDay(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH,1);
        // Upper bound of the complaint picker: the fever start date when one is stored, otherwise
        // today. Example: with a fever from day 10 of a month, days after the 10th cannot be
        // picked.
        Date checkupDate = null;
        try {
            if (request.getFeverStartDate() != null && request.getFeverStartDate().length() != 0)
                checkupDate = dateFormat.parse(request.getFeverStartDate());
            else checkupDate = new Date();
        } catch (ParseException e) { e.printStackTrace(); }

        final MaterialCalendarView calendarView = (MaterialCalendarView) dialog.findViewById(R.id.calendarView);
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        if(checkupDate != null) {
            MaterialCalendarView.StateBuilder range = calendarView.state().edit();
            range.setMaximumDate(checkupDate);
            range.commit();
        }

        calendarView.addDecorator(new CalendarStyleDecorator(getContext()));
        calendarView.addDecorator(new CalendarTextDecorator(getContext()));
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_DECORATED_DISABLED);
        calendarView.setOnDateChangedListener(new CalendarDateSelectListener(this));
        calendarView.setAllowClickDaysOutsideCurrentMonth(false);

        if(dates.size() != 0) {
            for(CalendarDay item : dates ) {
                calendarView.setDateSelected(item, true);
            }
        }

        ButtonFlat btn_done = (ButtonFlat) dialog.findViewById(R.id.btn_done);
        btn_done.setOnClickListener(new DialogDismissClickListener( this, dialog));

        if (!dialog.isShowing()) dialog.show();
    }

    @Override
    public Object getData() {
        return request;
    }

    /**
     * Range picker for the fever period, with a switch for a fever that is still going on. A
     * stored start with no end is shown as one selected day with the switch on, while a start and
     * an end are expanded into every day between them.
     */
    public void showFeverDatePicker() {
        final Dialog dialog= new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_datepicker_switch);

        // Shared selection list: it is preloaded here and then handed to the switch, range, date
        // and confirm listeners, which all see the same list.
        ArrayList<Date> dates = new ArrayList<>();

        boolean hasFeverContinuous = false;

        if(request.getFeverStartDate() != null) {
            try {
                Date startDate = dateFormat.parse(request.getFeverStartDate());
                Calendar fever = Calendar.getInstance();
                fever.setTime(startDate);
                if (request.getFeverEndDate() == null) {
                    hasFeverContinuous = true;
                    dates.clear();
                    dates.add(fever.getTime());
                } else {
                    Date endDate = dateFormat.parse(request.getFeverEndDate());
                    Calendar fever_end = Calendar.getInstance();
                    fever_end.setTime(endDate);

                    dates.clear();
                    // Example: start on the 3rd and end on the 5th of one month; the loop adds the
                    // 3rd and 4th while fever is before the end, then the 5th is appended, so
                    // three days are selected. If the end precedes the start, only the end day is
                    // added.
                    while (fever.before(fever_end)) {
                        dates.add(fever.getTime());
                        fever.add(Calendar.DATE, 1);
                    }
                    dates.add(fever_end.getTime());
                }
            } catch (ParseException e) { e.printStackTrace(); }
        }
        Date complaintDate = null;
        try {
            if(request.getComplaintStartDate() != null) complaintDate = dateFormat.parse(request.getComplaintStartDate());
        } catch (ParseException e) { e.printStackTrace(); }

        Calendar tommorow = Calendar.getInstance();
        tommorow.add(Calendar.DAY_OF_MONTH, 1);

        final MaterialCalendarView calendarView = (MaterialCalendarView) dialog.findViewById(R.id.calendarView);
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
        MaterialCalendarView.StateBuilder range = calendarView.state().edit();
        // Fever days run from the complaint start date up to today; the minimum is set in a second
        // state edit, and only when a complaint date exists.
        range.setMaximumDate(new Date());
        range.commit();
        if(complaintDate != null) {
            MaterialCalendarView.StateBuilder upperRange = calendarView.state().edit();
            upperRange.setMinimumDate(complaintDate);
            upperRange.commit();
        }

        calendarView.addDecorator(new CalendarStyleDecorator(getContext()));
        calendarView.addDecorator(new CalendarTextDecorator(getContext()));
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_DECORATED_DISABLED);
        calendarView.setAllowClickDaysOutsideCurrentMonth(false);

        if(dates.size() != 0) {
            for(Date item : dates ) {
                calendarView.setDateSelected(item, true);
            }
        }

        SwitchCompat continuousSwitch = (SwitchCompat) dialog.findViewById(R.id.switch_btn);
        continuousSwitch.setText(getString(R.string.request_checkup_still_has_fever));
        // The switch mirrors an open-ended stored fever; its listener is attached afterwards, so
        // this initial setChecked is not reported to it.
        if(hasFeverContinuous) {
            continuousSwitch.setChecked(true);
        }

        continuousSwitch.setOnCheckedChangeListener(new FeverSwitchListener(this, dates, calendarView));

        calendarView.setOnRangeSelectedListener(new FeverRangeSelectListener(this, continuousSwitch, dates));

        calendarView.setOnDateChangedListener(new DateSelectionListener(this, dates));

        ButtonFlat btn_done = (ButtonFlat) dialog.findViewById(R.id.btn_done);
        btn_done.setOnClickListener(new FeverDateConfirmListener( this, dialog, continuousSwitch, dates));

        if (!dialog.isShowing()) dialog.show();
    }

    /**
     * Needs the inflated binding, so it is called from onCreateView. The radio group is set to the
     * no-fever button before its listener is attached, so that default is not reported.
     */
    public void bindListeners() {
        binding.requestComplaintEditText.addTextChangedListener(new ComplaintTextWatcher(this));

        binding.sinceWhenEditText.setOnTouchListener(new ComplaintDateTouchListener( this ));

        binding.dateRangeEditText.setOnTouchListener(new FeverDatesTouchListener( this ));

        binding.radioGroup.check(R.id.rbtn_fever_no);
        binding.radioGroup.setOnCheckedChangeListener(new FeverRadioListener( this));

        binding.temperatureEditText.addTextChangedListener(new TemperatureTextWatcher(this));
    }

    /**
     * True only while the model is untouched: every listed string is null and hasFever is false.
     * Temperature is not part of the check.
     */
    @Override
    public Boolean isEmpty() {
        return request.getComplaint() == null
                && request.getComplaintStartDate() == null
                && request.isHasFever() == false
                && request.getFeverStartDate() == null
                && request.getFeverEndDate() == null
                && request.getAdministeredMedications() == null
                && request.getComments() == null
                && request.getDoctorComments() == null;
    }

    /**
     * Checks every rule instead of stopping at the first failure, so all failing fields get errors
     * together and fields that now pass lose old errors. Each failure requests focus, so the
     * failing field checked last, the complaint text, ends up focused.
     */
    @Override
    public Boolean isValid() {
        Boolean valid = true;

        if(request.isHasFever()) {
            if(request.getFeverStartDate() == null) {
                binding.dateRangeEditText.requestFocus();
                binding.dateRangeEditText.setError(getString(R.string.error_date_range));
                binding.dateRangeEditText.requestFocus();
                valid = false;
            } else {
                if(binding.dateRangeEditText.getError() != null) binding.dateRangeEditText.setError(null);
            }

            // Temperature 0 counts as blank, and any other value below 37 is rejected, so 36 fails
            // and 37 passes.
            if(request.getTemperature() == 0) {
                binding.temperatureEditText.setError(getString(R.string.error_blank));
                binding.temperatureEditText.requestFocus();
                valid = false;
            } else {
                if(request.getTemperature() < 37) {
                    binding.temperatureEditText.setError(getString(R.string.request_checkup_error_temperature));
                    binding.temperatureEditText.requestFocus();
                    valid = false;
                } else {
                    if(binding.temperatureEditText.getError() != null) binding.temperatureEditText.setError(null);
                }
            }
        }


        // The complaint start date and complaint text are required whether or not there is a
        // fever.
        if(request.getComplaintStartDate() == null) {
            binding.sinceWhenEditText.requestFocus();
            binding.sinceWhenEditText.setError(getString(R.string.error_blank));
            binding.sinceWhenEditText.requestFocus();
            valid = false;
        } else {
            if(binding.sinceWhenEditText.getError() != null) binding.sinceWhenEditText.setError(null);
        }

        if(request.getComplaint() == null || request.getComplaint().length() == 0) {
            binding.requestComplaintEditText.setError(getString(R.string.error_blank));
            binding.requestComplaintEditText.requestFocus();
            valid = false;
        } else {
            if(binding.requestComplaintEditText.getError() != null) binding.requestComplaintEditText.setError(null);
        }

        return valid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_medical_request_checkup, container, false);
        View display = binding.getRoot();
        binding.setCheckupRequest(request);

        bindListeners();
        return display;
    }

    @Override
    public void onDestroy() {
        // Dismisses the snackbar tracked by SnackbarUtil as the fragment is destroyed.
        SnackbarUtil.dismissSnackbar();
        super.onDestroy();
    }
}
