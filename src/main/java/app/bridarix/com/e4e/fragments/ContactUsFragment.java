/*
 * Shows one ViewPager page per branch, with sliding tabs above, taking the branches from
 * AppConfig.branches. When that list is null or empty, a connection-error snackbar appears and the
 * pager is built over an empty list. ContactUsTabColorizer supplies the indicator color, and
 * onDestroyView drops the tab reference and dismisses any snackbar.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.NewAboutUs.Branch;
import app.bridarix.com.e4e.adapters.BranchPagerAdapter;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.view.SlidingTabLayout;

import com.bridarix.lesfanfansnursery.R;

import java.util.Collections;
import java.util.List;

public class ContactUsFragment extends Fragment {
    /**
     * Starts as an empty list so the pager adapter and page limit still work when no branches were
     * loaded.
     */
    private List<Branch> branches = Collections.emptyList();
    private SlidingTabLayout tabLayout;

    private void showConnectionError() {
        // The snackbar needs an activity, so nothing is shown while the fragment is detached.
        if (getActivity() != null) {
            SnackbarUtil
                    .showSnackbarWithOk(getActivity()
                            .getResources()
                            .getString(R
                                    .string
                                    .cannot_connect),
                            getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if(AppConfig.branches != null && AppConfig.branches.size() > 0) {
            branches = AppConfig.branches;
        } else {
            showConnectionError();
        }

        View rootView = null;

        try {
            rootView = inflater.inflate(R.layout.fragment_contact_us_main,
                    container, false);

            ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
            BranchPagerAdapter pagerAdapter = new BranchPagerAdapter(getChildFragmentManager(),
                    branches);
            // Keeps every branch page alive at once; with an empty list, ViewPager raises the
            // value 0 to its minimum of 1.
            pager.setOffscreenPageLimit(branches.size());
            pager.setAdapter(pagerAdapter);

            tabLayout = (SlidingTabLayout)
                    rootView.findViewById(R.id.tabs);
            // Visibility follows AppConfig.branchCount, not the size of the list used for the
            // pages.
            if (AppConfig.branchCount <= 1) {
                tabLayout.setVisibility(View.GONE);
            }
            tabLayout.setDistributeEvenly(true);
            tabLayout.setCustomTabColorizer(
                new ContactUsTabColorizer(this));
            tabLayout.setViewPager(pager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        tabLayout = null;
        SnackbarUtil.dismissSnackbar();
        super.onDestroyView();
    }
}
