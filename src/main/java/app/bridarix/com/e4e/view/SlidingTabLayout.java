/*
 * Keeps a row of text tabs in step with a ViewPager. setViewPager registers one shared page
 * listener and builds a tab for each adapter page inside the SlidingTabStrip. From then on, the
 * pager's scroll callbacks move the strip's indicator and scroll this view so the current tab
 * stays in sight. A tab tap sets the pager's page, and that change comes back through the same
 * listener. The selected tab is marked with View.setSelected, which drives its text colour, and
 * settings such as setDistributeEvenly only affect tabs built by a later setViewPager call.
 */
package app.bridarix.com.e4e.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A tab strip for a {@link ViewPager} (after Google's "SlidingTabLayout" sample): one tab per page,
 * titled with the adapter's page title, and an indicator under the selected tab that follows the
 * pager while it scrolls. Tapping a tab selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the colour of the indicator under the tab at a position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * Distance in dp kept to the left of a tab when scrolling to it, so content before that tab
     * stays visible.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    /**
     * Pixel form, truncated: at density 2.0 the 24dp become 48px.
     */
    private final int titleOffset;
    private final SlidingTabStrip tabStrip;

    private boolean distributeEvenly;
    private ViewPager viewPager;
    /**
     * A single listener instance, so it can be removed from the old pager and added to the next
     * one.
     */
    private final InternalViewPagerListener pageListener = new InternalViewPagerListener();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the scroll bar and make sure the tab strip fills the width when it is narrower
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);

        titleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        tabStrip = new SlidingTabStrip(context);
        // The strip is the only child of this scroll view; every tab view goes into the strip,
        // never into this view directly.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sets the colorizer used for the selected-tab indicator.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * When true, the tabs share the width of the layout equally instead of each taking its text width.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Sets the pager whose pages this layout shows as tabs; the tabs are built from its current adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        // Unhooking the previous pager first keeps its page changes from moving these tabs once
        // another pager, or none, is shown.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        // Tabs are cleared even when null is passed, which leaves an empty strip.
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            populateTabStrip();
        }
    }

    private TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // the selected tab's title in white, the others slightly faded
        textView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.WHITE, 0xB3FFFFFF}));
        textView.setAllCaps(true);
        textView.setSingleLine(true);

        TypedValue outValue = new TypedValue();
        // If the theme has no selectableItemBackground, the tab keeps no background and gives no
        // touch feedback.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
            textView.setBackgroundResource(outValue.resourceId);
        }

        // 16dp of padding on all four sides, truncated to whole pixels.
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * Creates one tab for each adapter page as of this call, so pages added later get no tab until
     * setViewPager runs again. Without an adapter the strip stays empty.
     */
    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        final OnClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = createDefaultTabView(getContext());

            // Zero width plus weight 1 makes the LinearLayout split its width equally among the
            // tabs, whatever their text length.
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) generateTabLayoutParams();
                lp.width = 0;
                lp.weight = 1;
                tabView.setLayoutParams(lp);
            }

            CharSequence title = adapter.getPageTitle(i);
            // A null page title shows as an empty label.
            tabView.setText(title != null ? title : "");
            tabView.setOnClickListener(tabClickListener);
            tabStrip.addView(tabView);
            // Only the pager's current page starts out selected.
            tabView.setSelected(i == viewPager.getCurrentItem());
        }
        // Places the indicator under the current page with no in-between offset.
        tabStrip.onViewPagerPageChanged(viewPager.getCurrentItem(), 0f);
    }

    private LinearLayout.LayoutParams generateTabLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            // Brings the current page's tab into view on attach, so a pager that already sits on a
            // later page shows that tab.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Scrolls so the tab's left edge, moved by positionOffset pixels, sits titleOffset px from
     * this view's left edge. For example, tab left 300, offset 0 and titleOffset 48 give scrollX
     * 252. Indexes outside the built tabs do nothing.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // The first tab at rest gets no titleOffset, so the strip scrolls to its very start
            // rather than to a negative target.
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= titleOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * Turns pager events into indicator moves and scrolling; scrollState remembers whether a drag
     * or settle is under way.
     */
    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            // Positions with no built tab, for example after the adapter grew, are ignored.
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            tabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // The scroll follows the swipe: halfway through (positionOffset 0.5) a 200px-wide tab
            // adds 100px to the target.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // While dragging or settling, onPageScrolled already moves the indicator step by step,
            // so only a change made while the pager is idle sets it here.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            // Selection state is updated in every case, so only the new page's tab stays selected.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(position == i);
            }
        }
    }

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Finds the tapped tab by identity; the page change then reaches the tabs through the
            // page listener.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }
}
