/*
 * Rebuilds the editing fragment's selectedDays when the user drags a range in the date-picker
 * calendar, and turns the continuous switch off. Without an activeStartDay, the list becomes
 * exactly the reported days. With one, the range's last day decides the outcome. If that day lies
 * before the start day, the reported days are unmarked and the list stays empty. Otherwise, the
 * list holds every day from the start day through that last day, each marked in the calendar.
 */
package app.bridarix.com.e4e.fragments;

import androidx.appcompat.widget.SwitchCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;

import java.util.Calendar;
import java.util.List;

class RangeSelectedListener implements OnRangeSelectedListener {

    final DatePickerTouchListener parent;
    final SwitchCompat continuousSwitch;
    final MaterialCalendarView calendarView;

    RangeSelectedListener(DatePickerTouchListener parent, SwitchCompat continuousSwitch, MaterialCalendarView calendarView) {
        this.parent = parent;
        this.continuousSwitch = continuousSwitch;
        this.calendarView = calendarView;
    }

    @Override
    public void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates) {
        continuousSwitch.setChecked(false);

        this.parent.fragment.selectedDays.clear();
        if (this.parent.fragment.activeStartDay != null) {
            // user is trying to select a range of dates
            if (this.parent.fragment.activeStartDay.isAfter(dates.get(dates.size() - 1))) {
                // clear selection if the user reselects the start date;
                for (CalendarDay day : dates) {
                    this.calendarView.setDateSelected(day, false);
                }
            } else {
                this.parent.fragment.selectedDays.clear();
                CalendarDay endCalendarDay = dates.get(dates.size() - 1);
                // populate the selected list with everyday in between
                Calendar start = Calendar.getInstance();
                start.setTime(this.parent.fragment.activeStartDay.getDate());
                Calendar end = Calendar.getInstance();
                end.setTime(endCalendarDay.getDate());

                // This is the same walk as in DateChangedListener. For example, a start on the 3rd
                // and a range ending on the 5th lists the 3rd, 4th and 5th.
                while (start.before(end)) {
                    this.parent.fragment.selectedDays.add(CalendarDay.from(start));
                    start.add(Calendar.DATE, 1);
                    this.calendarView.setDateSelected(start, true);
                }
                // add ending date
                this.parent.fragment.selectedDays.add(CalendarDay.from(end));
                this.calendarView.setDateSelected(end, true);
            }
        } else {
            this.parent.fragment.selectedDays.clear();
            for (CalendarDay item : dates) {
                this.parent.fragment.selectedDays.add(item);
            }
        }
    }
}
