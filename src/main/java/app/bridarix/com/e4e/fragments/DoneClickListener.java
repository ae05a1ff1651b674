/*
 * Commits the choice made in the medication date-picker dialog when Done is pressed. It closes the
 * dialog and builds a readable description of the chosen dates. It writes start and end dates into
 * the fragment's medication as "dd-MM-yyyy 00:01" strings. It then unchecks the weekday toggles
 * and enables only those weekdays that occur in the selection, unless the fragment is in
 * continuous mode.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class DoneClickListener implements View.OnClickListener {

    final DatePickerTouchListener parent;
    final Dialog dialog;
    final SwitchCompat continuousSwitch;

    DoneClickListener(DatePickerTouchListener parent, Dialog dialog, SwitchCompat continuousSwitch) {
        this.parent = parent;
        this.dialog = dialog;
        this.continuousSwitch = continuousSwitch;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        String newDate = "";

        // Locale.ENGLISH keeps the formatted digits the same whatever the device locale.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        // There are four cases. Continuous with stored days starts on the first stored day and has
        // no end date. Continuous with none starts today and also adds today to selectedDays.
        // Non-continuous with one day starts and ends that day. Non-continuous with several days
        // runs from the first to the last stored day. Non-continuous with nothing stored leaves
        // newDate empty and the medication untouched.
        if (this.continuousSwitch.isChecked() && this.parent.fragment.selectedDays.size() != 0) {
            // continuous date
            String startDate = outputFormat.format(this.parent.fragment.selectedDays.get(0).getDate());
            newDate = "Starts on " + startDate + " and is continuous";
            // Adding the dateStart and dateEnd to medication Object
            this.parent.fragment.medication.setStartDate(startDate + " 00:01");
            this.parent.fragment.medication.setEndDate(null);
        } else if (this.continuousSwitch.isChecked() && this.parent.fragment.selectedDays.size() == 0) {
            // continuous date
            String startDate = outputFormat.format(new Date());
            newDate = "Starts on " + startDate + " and is continuous";
            // Adding the dateStart and dateEnd to medication Object
            this.parent.fragment.medication.setStartDate(startDate + " 00:01");
            this.parent.fragment.medication.setEndDate(null);
            this.parent.fragment.selectedDays.add(CalendarDay.today());
        } else if (!this.continuousSwitch.isChecked() && this.parent.fragment.selectedDays.size() != 0) {
            if (this.parent.fragment.selectedDays.size() == 1) {
                String startDate = outputFormat.format(this.parent.fragment.selectedDays.get(0).getDate());
                newDate = "On " + startDate;
                // Adding the dateStart and dateEnd to medication Object
                this.parent.fragment.medication.setStartDate(startDate + " 00:01");
                this.parent.fragment.medication.setEndDate(startDate + " 00:01");
            } else {
                String startDate = outputFormat.format(this.parent.fragment.selectedDays.get(0).getDate());
                // The last element is taken as the end date, which relies on selectedDays being in
                // ascending order, as the range listeners build it.
                String endDate = outputFormat.format(this.parent.fragment.selectedDays.get(this.parent.fragment.selectedDays.size() - 1).getDate());
                newDate = "Starts on " + startDate + " till " + endDate;
                // Adding the dateStart and dateEnd to medication Object
                this.parent.fragment.medication.setStartDate(startDate + " 00:01");
                this.parent.fragment.medication.setEndDate(endDate + " 00:01");
            }
        }

        // For three stored days, the text reads "Starts on <first> till <third>", and an empty
        // newDate clears the field.
        this.parent.fragment.dateRange.setText(newDate);
        // Five weekday toggles, Sunday through Thursday, are handled. A selected day falling on
        // Friday or Saturday reaches the default branch and enables nothing.
        this.parent.fragment.toggle_sunday.setChecked(false);
        this.parent.fragment.toggle_monday.setChecked(false);
        this.parent.fragment.toggle_tuesday.setChecked(false);
        this.parent.fragment.toggle_wednesday.setChecked(false);
        this.parent.fragment.toggle_thursday.setChecked(false);

        // Enabling follows the fragment's continuous flag rather than the switch state checked
        // above.
        if (!this.parent.fragment.continuous) {
            this.parent.fragment.toggle_sunday.setEnabled(false);
            this.parent.fragment.toggle_monday.setEnabled(false);
            this.parent.fragment.toggle_tuesday.setEnabled(false);
            this.parent.fragment.toggle_wednesday.setEnabled(false);
            this.parent.fragment.toggle_thursday.setEnabled(false);

            // For example, a Monday-to-Wednesday selection enables only the Monday, Tuesday and
            // Wednesday toggles. All toggles were unchecked above, so the user picks days again
            // after each change.
            for (CalendarDay calendar : this.parent.fragment.selectedDays) {
                // Selected date daywise
                switch (calendar.getCalendar().get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.MONDAY:
                        this.parent.fragment.toggle_monday.setEnabled(true);
                        break;
                    case Calendar.TUESDAY:
                        this.parent.fragment.toggle_tuesday.setEnabled(true);
                        break;
                    case Calendar.WEDNESDAY:
                        this.parent.fragment.toggle_wednesday.setEnabled(true);
                        break;
                    case Calendar.THURSDAY:
                        this.parent.fragment.toggle_thursday.setEnabled(true);
                        break;
                    case Calendar.SUNDAY:
                        this.parent.fragment.toggle_sunday.setEnabled(true);
                        break;
                    default:
                        break;
                }
            }
        } else {
            //enable all days for a continuous date
            this.parent.fragment.toggle_sunday.setEnabled(true);
            this.parent.fragment.toggle_monday.setEnabled(true);
            this.parent.fragment.toggle_tuesday.setEnabled(true);
            this.parent.fragment.toggle_wednesday.setEnabled(true);
            this.parent.fragment.toggle_thursday.setEnabled(true);
        }
    }
}
