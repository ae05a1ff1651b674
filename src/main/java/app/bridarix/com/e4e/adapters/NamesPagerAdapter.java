/*
 * Pager with one FullScreenGalleryFragment per name string, and each fragment is given the same
 * activity.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bridarix.com.e4e.fragments.FullScreenGalleryFragment;

import java.util.ArrayList;

public class NamesPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<String> names;
    Activity activity;

    public NamesPagerAdapter(FragmentManager fm, ArrayList<String> names, Activity activity) {
        super(fm);
        this.names = names;
        this.activity = activity;
    }

    public int getCount() {
        return names.size();
    }

    @Override
    public Fragment getItem(int position) {
        return new FullScreenGalleryFragment(names.get(position), activity);
    }



    @Override
    public int getItemPosition(Object object) {
        // Delegates to the PagerAdapter default, which returns POSITION_UNCHANGED, so changing
        // names does not rebuild pages already created.
        return super.getItemPosition(object);
    }
}
