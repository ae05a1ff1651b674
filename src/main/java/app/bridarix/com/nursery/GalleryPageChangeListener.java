/*
 * Keeps the gallery caption in step with the pager. When a page is selected, its index picks the
 * matching entry from the activity's descriptions list, so that list needs one entry per page.
 */
package app.bridarix.com.nursery;

import androidx.viewpager.widget.ViewPager;

/** Custom implementation of OnPageChangeListener which handles updating the description of a gallery item. */

class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    final FullScreenGalleryPagerActivity activity;

    GalleryPageChangeListener(FullScreenGalleryPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        activity.descriptionView.setText(activity.descriptions.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) { }
}
