package app.bridarix.com.e4e.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import timber.log.Timber;

/**
 * A ViewPager whose page changes (setCurrentItem, and the settling after a swipe) scroll slower than
 * the platform's, so that the gallery images glide from one to the next: ViewPager's own scroller is
 * replaced with one that stretches every scroll to at least SCROLL_DURATION milliseconds.
 */
public class ViewPagerCustomDuration extends ViewPager {

    /**
     * Lower bound for a page scroll in milliseconds; longer durations that ViewPager asks for are
     * kept.
     */
    private static final int SCROLL_DURATION = 600;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        initScroller();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        try {
            // Both fields are private to ViewPager and looked up by name; if either is missing,
            // the catch below keeps the default scroller.
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // sInterpolator is static, hence get(null); reusing it changes only the timing of a
            // page scroll, not its easing curve.
            scrollerField.set(this, new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null)));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // keep ViewPager's own scroller and its duration
            Timber.w(e, "ViewPagerCustomDuration: the scroller could not be replaced");
        }
    }

    static class DurationScroller extends Scroller {

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Shorter requests are raised and longer ones kept: 250 ms becomes 600 ms, while 900
            // ms stays 900 ms.
            super.startScroll(startX, startY, dx, dy, Math.max(duration, SCROLL_DURATION));
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Without a given duration every scroll takes exactly SCROLL_DURATION.
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }
    }
}
