/*
 * Updates the editing fragment's selectedDays list when the user taps a single day in the calendar
 * dialog opened by DatePickerTouchListener. With no activeStartDay, the list becomes just the
 * tapped day. With an activeStartDay, a tapped day before it collapses the list to the start day
 * alone. A tapped day on or after it fills the list with every day from the start through the
 * tapped day and marks those days in the calendar.
 */
package app.bridarix.com.e4e.fragments;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;

class DateChangedListener implements OnDateSelectedListener {

    final DatePickerTouchListener parent;
    final MaterialCalendarView calendarView;

    DateChangedListener(DatePickerTouchListener parent, MaterialCalendarView calendarView) {
        this.parent = parent;
        this.calendarView = calendarView;
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

        if (this.parent.fragment.activeStartDay != null) {
            // user is trying to select a range of dates
            if (this.parent.fragment.activeStartDay.isAfter(date)) {
                this.parent.fragment.selectedDays.clear();
                // start equals end date
                this.parent.fragment.selectedDays.add(this.parent.fragment.activeStartDay);
            } else {
                this.parent.fragment.selectedDays.clear();
                // populate the selected list with everyday in between
                Calendar start = Calendar.getInstance();
                start.setTime(this.parent.fragment.activeStartDay.getDate());
                Calendar end = Calendar.getInstance();
                end.setTime(date.getDate());

                // The loop adds the current day, then advances and marks the next. For example, a
                // start on the 3rd and a tap on the 5th adds the 3rd and 4th while marking the 4th
                // and 5th, and the end is added below. Tapping the start day itself skips the loop
                // and lists only that day.
                while (start.before(end)) {
                    this.parent.fragment.selectedDays.add(CalendarDay.from(start));
                    start.add(Calendar.DATE, 1);
                    calendarView.setDateSelected(start, true);
                }
                // add ending date
                this.parent.fragment.selectedDays.add(CalendarDay.from(end));
                calendarView.setDateSelected(end, true);
            }
        } else {
            this.parent.fragment.selectedDays.clear();
            this.parent.fragment.selectedDays.add(date);
        }
    }
}
