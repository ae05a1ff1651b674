/*
 * Gives every tab indicator the same tabsScrollColor, whatever its position. The colour is read
 * through the owning fragment's resources, so the fragment must be attached.
 */
package app.bridarix.com.e4e.NewAboutUs;

import app.bridarix.com.e4e.view.SlidingTabLayout;

import com.bridarix.lesfanfansnursery.R;

class GalleryTabColorizer implements SlidingTabLayout.TabColorizer {

    final GalleryMainFragment fragment;

    GalleryTabColorizer(GalleryMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getIndicatorColor(int position) {
        return fragment.getResources().getColor(R.color.tabsScrollColor);
    }
}
