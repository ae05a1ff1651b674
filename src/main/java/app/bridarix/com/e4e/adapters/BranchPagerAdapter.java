/*
 * Feeds a swipeable pager with one page per branch: the page count is the list size, each tab
 * title is that branch's name, and each page is a ContactUsPagerFragment built from the position
 * and the branch.
 */
package app.bridarix.com.e4e.adapters;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bridarix.com.e4e.NewAboutUs.Branch;
import app.bridarix.com.e4e.fragments.ContactUsPagerFragment;

import java.util.List;

public class BranchPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Must be non-null; it is indexed directly by pager position, so its order is the tab order.
     */
    private List<Branch> branches;

    public BranchPagerAdapter(FragmentManager fm, List<Branch> branches) {
        super(fm);
        this.branches = branches;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return branches.get(position).getBranchName();
    }

    @Override
    public Fragment getItem(int position) {
        return ContactUsPagerFragment.newInstance(position,branches.get(position));
    }

    @Override
    public int getCount() {
        return branches.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        super.destroyItem(container, pos, object);
    }

    /**
     * Left empty, so fragment state saved by the base class is not restored when the pager is
     * recreated; pages are rebuilt through getItem instead.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }
}
