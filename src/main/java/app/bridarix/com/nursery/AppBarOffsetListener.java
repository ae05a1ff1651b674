package app.bridarix.com.nursery;

import com.google.android.material.appbar.AppBarLayout;

/** Turns the tag selector's arrow with the app bar: up while the tags bar is open, down when it is collapsed. */

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final MainActivity activity;

    AppBarOffsetListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (activity.arrow == null) {
            return;
        }
        int scrollRange = appBarLayout.getTotalScrollRange();
        // verticalOffset runs from 0 (expanded) to -scrollRange (collapsed). With a range of 200
        // and an offset of -50 the fraction is 0.75, giving 135°. A zero range would divide by
        // zero, so the arrow stays at 0.
        float openFraction = scrollRange == 0 ? 0f : 1f + (float) verticalOffset / scrollRange;
        activity.arrow.setRotation(180f * openFraction);
    }
}
