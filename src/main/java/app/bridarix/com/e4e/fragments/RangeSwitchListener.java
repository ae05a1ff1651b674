/*
 * Copies a continuous-range switch into the owning fragment's continuous flag, and when the switch
 * is turned on, narrows the calendar selection to the first of the fragment's selectedDays.
 * Example: with three selected days, turning the switch on keeps the first selected and deselects
 * the other two, and selectedDays itself is left unchanged. Turning it off changes only the flag.
 */
package app.bridarix.com.e4e.fragments;

import android.widget.CompoundButton;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

class RangeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final DatePickerTouchListener owner;
    final MaterialCalendarView calendarView;


    RangeSwitchListener( DatePickerTouchListener owner, MaterialCalendarView calendarView) {
        this.owner = owner;
        this.calendarView = calendarView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if ( isChecked ) {
            owner.fragment.continuous = true;
        } else {
            owner.fragment.continuous = false;
        }
        if ( isChecked && owner.fragment.selectedDays.size() != 0 ) {
            calendarView.setDateSelected( owner.fragment.selectedDays.get(0) , true );
            for (int i = 1; i < owner.fragment.selectedDays.size(); i++) {
                calendarView.setDateSelected( owner.fragment.selectedDays.get(i) , false );
            }
        }
    }
}
