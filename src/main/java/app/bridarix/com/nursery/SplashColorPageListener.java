/*
 * Drives the splash pager's background colour and its navigation buttons. While a page scrolls,
 * the background is blended between the colours of the current page and the next one. When a page
 * settles, its fixed colour is applied and the activity's current page is recorded. The next and
 * previous buttons are then hidden on the last and first pages and shown elsewhere.
 */
package app.bridarix.com.nursery;

import android.animation.ArgbEvaluator;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Implementation of ViewPager's OnPageChangeListener responsible for changing the background color while paging. */

class SplashColorPageListener implements ViewPager.OnPageChangeListener {
    final SplashActivity activity;
    final ArgbEvaluator evaluator;
    /**
     * Indexed by page position, so it needs an entry for every page up to activity.lastPage.
     */
    final int[] colors;
    final int color0;
    final int color1;
    final int color2;
    final int color3;
    final int color4;
    final int color5;
    final int color6;

    SplashColorPageListener(SplashActivity activity, ArgbEvaluator evaluator, int[] colors, int color0, int color1, int color2, int color3, int color4, int color5, int color6) {
        this.activity = activity;
        this.evaluator = evaluator;
        this.colors = colors;
        this.color0 = color0;
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
        this.color5 = color5;
        this.color6 = color6;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset runs from 0 to 1 toward the next page. For example, position 2 at offset
        // 0.25 gives a colour a quarter of the way from colors[2] to colors[3]. On the last page
        // both ends use the same colour, so no index past the end is read.
        int colorUpdate = (Integer) evaluator.evaluate(positionOffset, colors[position], colors[position == activity.lastPage ? position : position + 1]);
        activity.viewPager.setBackgroundColor(colorUpdate);
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;

        // A position above 6 matches no case and keeps the background last set while scrolling.
        switch (position) {
            case 0:
                activity.viewPager.setBackgroundColor(color0);

                break;
            case 1:
                activity.viewPager.setBackgroundColor(color1);

                break;
            case 2:
                activity.viewPager.setBackgroundColor(color2);

                break;
            case 3:
                activity.viewPager.setBackgroundColor(color3);

                break;
            case 4:
                activity.viewPager.setBackgroundColor(color4);

                break;
            case 5:
                activity.viewPager.setBackgroundColor(color5);

                break;
            case 6:
                activity.viewPager.setBackgroundColor(color6);

                break;
        }

        activity.nextButton.setVisibility(position == activity.lastPage ? View.GONE : View.VISIBLE);
        activity.previousButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) { }
}
