package app.bridarix.com.nursery;

import android.view.View;

/** A custom OnClickListener, for the button which navigates to the next page */

class SplashNextClickListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashNextClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The button is hidden on the last page, and onPageSelected then resyncs currentPage to
        // the page shown.
        activity.currentPage += 1;
        activity.viewPager.setCurrentItem(activity.currentPage, true);
    }
}
