package app.bridarix.com.e4e.fragments;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Disables every day of the report date picker whose daily report has not been finalized, so that only
 * finalized days can be picked.
 */
class FinalizedDatesDecorator implements DayViewDecorator {

    /**
     * CalendarDay compares year, month and day, so the time of each Calendar does not affect
     * lookups.
     */
    private final Set<CalendarDay> finalizedDays = new HashSet<>();

    FinalizedDatesDecorator(Calendar[] finalizedDates) {
        for (Calendar calendar : finalizedDates) {
            // the calendars are in GMT, at midnight of the finalized day
            finalizedDays.add(CalendarDay.from(calendar));
        }
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Decorates the days that are not in the set. An empty array disables every day.
        return !finalizedDays.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setDaysDisabled(true);
    }
}
