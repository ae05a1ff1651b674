/*
 * Gives a ViewPager one SliderItemFragment per gallery image, passing the image and its position.
 * The page count is the list size, so an empty list gives no pages.
 */
package app.bridarix.com.e4e.NewAboutUs;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class SliderPagerAdapter extends FragmentStatePagerAdapter {

    private List<GalleryImage> galleryImages;

    public SliderPagerAdapter(FragmentManager fm, List<GalleryImage> galleryImages) {
        super(fm);
        this.galleryImages = galleryImages;
    }

    @Override
    public int getCount() {
        return galleryImages.size();
    }

    @Override
    public Fragment getItem(int position) {

        return SliderItemFragment.newInstance(position, galleryImages.get(position));
    }
}
