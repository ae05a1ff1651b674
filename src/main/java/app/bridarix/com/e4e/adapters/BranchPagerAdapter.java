package app.bridarix.com.e4e.adapters;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.A;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bridarix.com.nursery.NewAboutUs.Branch;
import app.bridarix.com.e4e.fragments.ContactUsPagerFragment;

import java.util.List;

public class BranchPagerAdapter extends A {
    private List<Branch> branches;

    public BranchPagerAdapter(FragmentManager fm, List<Branch> branches) {
        super(fm);
        this.branches = branches;
    }

    @Override
    public CharSequence a(int position) {
        return branches.get(position).getBranchName();
    }

    @Override
    public Fragment c(int position) {
        return ContactUsPagerFragment.newInstance(position,branches.get(position));
    }

    @Override
    public int a() {
        return branches.size();
    }

    @Override
    public void a(ViewGroup container, int pos, Object object) {
        super.a(container, pos, object);
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {

    }
}
