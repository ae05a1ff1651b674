/*
 * Opens the medication date-picker dialog when the user touches the date field of a
 * MedicalCareEditMedicationFragment. It configures a calendar that allows range and multiple
 * selection from today onward and restores the fragment's previous choice. It then wires the
 * continuous switch, range, single-date and done listeners. Each listener receives this object so
 * it can reach the fragment's selectedDays, activeStartDay, continuous flag and medication.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.bridarix.com.e4e.view.CalendarStyleDecorator;
import app.bridarix.com.e4e.view.CalendarTextDecorator;
import app.bridarix.com.e4e.view.SelectedDayDecorator;

import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.ButtonFlat;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Date;

class DatePickerTouchListener implements View.OnTouchListener {

    final MedicalCareEditMedicationFragment fragment;

    DatePickerTouchListener(MedicalCareEditMedicationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN opens a dialog, so the later events of the same gesture do not open
        // more dialogs, yet every event is reported as consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final Dialog dialog = new Dialog(this.fragment.getContext());

            dialog.setContentView(R.layout.dialog_datepicker_switch);
            // Because the touch is consumed here, performClick keeps the view's click handling and
            // accessibility click event working.
            v.performClick();
            MaterialCalendarView calendarView = (MaterialCalendarView) dialog.findViewById(R.id.calendarView);

            // we allow multiple dates and ranges
            calendarView.setSelectionMode(((MaterialCalendarView.SELECTION_MODE_RANGE | MaterialCalendarView.SELECTION_MODE_MULTIPLE)));

            MaterialCalendarView.StateBuilder builder = calendarView.state().edit();

            // The minimum date is the current moment, so days before today cannot be picked.
            builder.setMinimumDate(new Date());
            builder.commit();

            calendarView.addDecorator(new CalendarStyleDecorator(this.fragment.getContext()));
            calendarView.addDecorator(new CalendarTextDecorator(this.fragment.getContext()));


            SwitchCompat continuousSwitch = (SwitchCompat) dialog.findViewById(R.id.switch_btn);
            continuousSwitch.setText(this.fragment.getString(R.string.continuous));
            continuousSwitch.setOnCheckedChangeListener(new RangeSwitchListener(this, calendarView));

            // has been selected before
            if (this.fragment.continuous) {
                continuousSwitch.setChecked(true);
                calendarView.setDateSelected(this.fragment.selectedDays.get(0), true);
            } else if (this.fragment.selectedDays.size() != 0) {
                for (CalendarDay dateDay : this.fragment.selectedDays) {
                    calendarView.setDateSelected(dateDay, true);
                }
            }

            calendarView.setOnRangeSelectedListener(new RangeSelectedListener(this, continuousSwitch, calendarView));

            calendarView.setOnDateChangedListener(new DateChangedListener(this, calendarView));

            // The active start day is both marked and decorated, so the user sees where a range
            // will begin.
            if (this.fragment.activeStartDay != null) {
                calendarView.setDateSelected(this.fragment.activeStartDay, true);
                calendarView.addDecorator(new SelectedDayDecorator(this.fragment.getContext(), this.fragment.activeStartDay));
            }

            ButtonFlat doneButton = (ButtonFlat) dialog.findViewById(R.id.btn_done);

            doneButton.setOnClickListener(new DoneClickListener(this, dialog, continuousSwitch));

            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        return true;    // Indicates that this has been handled by you and will not be forwarded further.
    }
}
