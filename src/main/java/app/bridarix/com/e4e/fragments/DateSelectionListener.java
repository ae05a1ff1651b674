/*
 * Calendar handler that keeps only the most recently tapped day in a list supplied by its creator.
 */
package app.bridarix.com.e4e.fragments;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.ArrayList;

class DateSelectionListener implements OnDateSelectedListener {
    final CheckupRequestFragment fragment;
    final ArrayList selectedDates;
    DateSelectionListener(CheckupRequestFragment fragment, ArrayList selectedDates) {
        this.fragment = fragment;
        this.selectedDates = selectedDates;
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Clearing first leaves at most one date in the list after each event. The selected flag
        // is ignored, so tapping a day to deselect it still stores that day.
        this.selectedDates.clear();
        this.selectedDates.add(date.getDate());
    }
}
