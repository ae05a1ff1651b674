/*
 * Shows a centred horizontal row of small oval dots, one per page of a ViewPager's adapter, with
 * the current page's dot white and enlarged. setViewPager ties the row to a pager: a page-change
 * listener recolours the dots on each page change, and a data-set observer on the adapter rebuilds
 * them when the adapter reports a change. Both callbacks are removed from the previous pager and
 * adapter before new ones are added, so switching pagers leaves no old listeners behind.
 */
package app.bridarix.com.e4e.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a ViewPager, one per page, the dot of the shown page highlighted.
 */
public class CircleIndicator extends LinearLayout {

    private static final int DOT_SIZE_DP = 7;
    private static final int DOT_MARGIN_DP = 4;
    private static final int SELECTED_COLOR = Color.WHITE;
    /**
     * Partly transparent white, with alpha 120 out of 255.
     */
    private static final int UNSELECTED_COLOR = Color.argb(120, 255, 255, 255);

    private ViewPager viewPager;
    /**
     * Kept apart from viewPager.getAdapter() so that the observer is removed from the very adapter
     * it was registered on, even if the pager's adapter has changed since.
     */
    private PagerAdapter observedAdapter;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectDot(position);
        }
    };

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createDots();
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows one dot per page of the pager's adapter and follows the pager from now on.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
            observedAdapter = null;
        }
        this.viewPager = viewPager;
        // A null pager clears the dots and leaves nothing registered.
        if (viewPager == null) {
            removeAllViews();
            return;
        }
        observedAdapter = viewPager.getAdapter();
        // A pager without an adapter still gets the page listener; createDots then shows no dots.
        if (observedAdapter != null) {
            observedAdapter.registerDataSetObserver(dataSetObserver);
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
        createDots();
    }

    private void createDots() {
        removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float density = getResources().getDisplayMetrics().density;
        // The dp sizes are converted to pixels; at density 2.0 a dot is 14 px wide, with 8 px of
        // margin on each side.
        int size = Math.round(DOT_SIZE_DP * density);
        int margin = Math.round(DOT_MARGIN_DP * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            // Each dot gets its own drawable, because selectDot recolours each dot's background
            // separately.
            dot.setBackground(createDotDrawable(UNSELECTED_COLOR));
            addView(dot, params);
        }
        // Marks the pager's current page right away instead of waiting for the next page change.
        selectDot(viewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            // A position outside the range of dots leaves every dot unselected.
            boolean selected = i == position;
            ((GradientDrawable) dot.getBackground()).setColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            dot.setScaleX(selected ? 1.25f : 1f);
            dot.setScaleY(selected ? 1.25f : 1f);
        }
    }

    private static GradientDrawable createDotDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setStroke(1, Color.argb(90, 0, 0, 0));
        return drawable;
    }
}
