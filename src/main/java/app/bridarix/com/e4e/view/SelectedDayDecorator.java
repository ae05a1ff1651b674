package app.bridarix.com.e4e.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.bridarix.lesfanfansnursery.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Shows one fixed day (the start day of a medication that is already active, which can not be changed)
 * as permanently selected: a filled circle with white text that the user can not toggle.
 */
public class SelectedDayDecorator implements DayViewDecorator {

    private final CalendarDay selectedDay;
    private final int color;

    public SelectedDayDecorator(Context context, CalendarDay selectedDay) {
        this.selectedDay = selectedDay;
        // Resolved once here, so a theme change after construction does not recolour the circle.
        this.color = ContextCompat.getColor(context, R.color.primaryColor);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // A null day decorates nothing.
        return selectedDay != null && selectedDay.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        view.setBackgroundDrawable(circle);
        view.addSpan(new ForegroundColorSpan(Color.WHITE));
        // Disabling the day is what keeps the user from toggling it; the filled circle and white
        // text only change its look.
        view.setDaysDisabled(true);
    }
}
