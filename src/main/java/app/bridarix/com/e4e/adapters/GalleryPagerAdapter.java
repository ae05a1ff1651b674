/*
 * Supplies one ImageGalleryFragment per gallery image to a view pager, in list order. The page
 * count is read live from the list passed in.
 */
package app.bridarix.com.e4e.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.bridarix.com.e4e.NewAboutUs.GalleryImage;
import app.bridarix.com.e4e.fragments.ImageGalleryFragment;

import java.util.ArrayList;

public class GalleryPagerAdapter extends FragmentPagerAdapter {

    ArrayList <GalleryImage> images;

    public GalleryPagerAdapter(FragmentManager fragmentManager, ArrayList <GalleryImage> images) {
        super(fragmentManager);
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }


    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter keeps created fragments in the FragmentManager by position, so
        // getItem runs only for a page without one.
        return ImageGalleryFragment.newInstance(images.get(i));
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        images = null;
    }
}
