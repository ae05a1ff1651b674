/*
 * Feeds the intro ViewPager with one page per entry of a layout id array. The inflated view itself
 * is the key object the pager tracks. That is why isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package app.bridarix.com.nursery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/** Adapter of the splash intro pager: one inflated layout per page. */

class SplashPagerAdapter extends PagerAdapter {
    final SplashActivity activity;
    final int[] layouts;

    SplashPagerAdapter(SplashActivity activity, int[] layouts) {
        this.activity = activity;
        this.layouts = layouts;
    }

    @Override
    public int getCount() {
        return layouts.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated without attaching and then added by hand, because instantiateItem
        // must add the page to the container itself.
        View page = LayoutInflater.from(activity).inflate(layouts[position], container, false);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
