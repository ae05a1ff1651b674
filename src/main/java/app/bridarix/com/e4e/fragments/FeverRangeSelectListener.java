/*
 * Handles a range picked on a CheckupRequestFragment's calendar: the picked days replace the
 * contents of selectedDates, and the continuous-fever switch is turned off. The constructor keeps
 * the list it is given rather than a copy, so the change is seen by whoever holds that list.
 */
package app.bridarix.com.e4e.fragments;

import androidx.appcompat.widget.SwitchCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class FeverRangeSelectListener implements OnRangeSelectedListener {
    final CheckupRequestFragment fragment;
    final SwitchCompat continuousSwitch;
    final ArrayList<Date> selectedDates;

    FeverRangeSelectListener(CheckupRequestFragment fragment, SwitchCompat continuousSwitch, ArrayList<Date> selectedDates) {
        this.fragment = fragment;
        this.continuousSwitch = continuousSwitch;
        this.selectedDates = selectedDates;
    }

    @Override
    public void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates) {
        // a range has an end day, so the fever is over
        continuousSwitch.setChecked(false);

        // Cleared first so that days of an earlier selection do not remain; the new days are added
        // in the order the calendar reports them.
        selectedDates.clear();
        for (CalendarDay day : dates) {
            selectedDates.add(day.getDate());
        }
    }
}
