/*
 * Gives a ViewPager one GalleryPagerFragment per branch and titles each tab with the branch name.
 * FragmentStatePagerAdapter can destroy off-screen fragments after saving their state, so getItem
 * builds a new fragment every time it is called.
 */
package app.bridarix.com.e4e.NewAboutUs;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bridarix.com.e4e.fragments.GalleryPagerFragment;

import java.util.List;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

    private List<Branch> branches;

    public GalleryPagerAdapter(FragmentManager fm, List<Branch> branches) {
        super(fm);
        this.branches = branches;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return branches.get(position).getBranchName();
    }

    @Override
    public Fragment getItem(int position) {

        return GalleryPagerFragment.newInstance(position, branches.get(position));
    }

    @Override
    public int getCount() {
        return branches.size();
    }
}
