/*
 * Keeps the main fragment's selectedCalendar in step with the pager by mapping page n to
 * startCalendar plus n whole days.
 */
package app.bridarix.com.e4e.fragments;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ChannelBookMainFragment fragment;

    PageChangeListener(ChannelBookMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The 24L literal makes the product a long, so large positions do not overflow int. For
        // example, page 3 adds 259,200,000 ms to the start time.
        long timestamp = this.fragment.startCalendar.getTimeInMillis() + (position * 24L * 60 * 60 * 1000);
        this.fragment.selectedCalendar.setTimeInMillis(timestamp);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
