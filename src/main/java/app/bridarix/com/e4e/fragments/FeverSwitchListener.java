/*
 * Reacts to the "still has a fever" switch of a CheckupRequestFragment by cutting the selected
 * days down to the first one. The cut is made both in the calendar and in the selectedDates list
 * the listener was given. Unchecking the switch changes nothing.
 */
package app.bridarix.com.e4e.fragments;

import android.widget.CompoundButton;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.Date;

class FeverSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CheckupRequestFragment fragment;
    final ArrayList<Date> selectedDates;
    final MaterialCalendarView calendarView;

    FeverSwitchListener(CheckupRequestFragment fragment, ArrayList<Date> selectedDates, MaterialCalendarView calendarView) {
        this.fragment = fragment;
        this.selectedDates = selectedDates;
        this.calendarView = calendarView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // "still has a fever": only the start day counts, the rest of a selected range is dropped
        if (isChecked && selectedDates.size() != 0) {
            Date start = selectedDates.get(0);
            for (int i = 1; i < selectedDates.size(); i++) {
                calendarView.setDateSelected(CalendarDay.from(selectedDates.get(i)), false);
            }
            calendarView.setDateSelected(CalendarDay.from(start), true);
            selectedDates.clear();
            selectedDates.add(start);
        }
    }
}
