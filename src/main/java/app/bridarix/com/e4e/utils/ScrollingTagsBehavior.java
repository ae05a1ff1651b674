package app.bridarix.com.e4e.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ScrollingTagsBehavior extends AppBarLayout.Behavior {
    /**
     * The (Context, AttributeSet) constructor lets a layout name this class in
     * app:layout_behavior, which CoordinatorLayout instantiates reflectively.
     */
    public ScrollingTagsBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Always returns false so the app bar does not take this touch event.
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return false;
    }
}
