/*
 * Decorates every calendar day with one shared StateListDrawable. Its only state entry is for the
 * checked state, a circle filled with the primary colour, so unchecked days draw no selection
 * background.
 */
package app.bridarix.com.e4e.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;

import androidx.core.content.ContextCompat;

import com.bridarix.lesfanfansnursery.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Gives every day of a date-picker calendar the app's selection style: the selected (checked) day is a filled circle
 * in the primary colour.
 */
public class CalendarStyleDecorator implements DayViewDecorator {

    private final StateListDrawable selection = new StateListDrawable();

    public CalendarStyleDecorator(Context context) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(ContextCompat.getColor(context, R.color.primaryColor));
        // No other state has an entry, so the drawable shows nothing unless the day is checked.
        selection.addState(new int[]{android.R.attr.state_checked}, circle);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Returning true for every day makes the decoration apply to every day.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The drawable is built once in the constructor and handed over on each call.
        view.setSelectionDrawable(selection);
    }
}
