/*
 * Date-selection handler for the checkup request form that formats the picked calendar day and
 * writes it both to the visible "since when" field and to the request's complaint start date.
 */
package app.bridarix.com.e4e.fragments;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.SimpleDateFormat;
import java.util.Locale;

class CalendarDateSelectListener implements OnDateSelectedListener {
    final CheckupRequestFragment parent;

    CalendarDateSelectListener(CheckupRequestFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Locale.ENGLISH keeps the digits Latin whatever the device language, so the text always
        // has the two-digit day, two-digit month, four-digit year shape.
        String stringDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(date.getDate());
        parent.binding.sinceWhenEditText.setText(stringDate);
        // The stored value appends a fixed " 00:01", so the request carries a date-time string
        // while the field shows only the date.
        parent.request.setComplaintStartDate(stringDate + " 00:01");
    }
}
