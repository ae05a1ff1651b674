/*
 * Shows one gallery page per branch in a ViewPager with sliding tabs. onCreateView uses the shared
 * AppConfig.branches when it is non-empty, and otherwise keeps an empty list and shows a
 * connection-error snackbar. It then wires a GalleryPagerAdapter, the tab strip and
 * GalleryTabColorizer to the pager.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.view.SlidingTabLayout;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;

import java.util.Collections;
import java.util.List;

public class GalleryMainFragment extends Fragment {

    /**
     * Starts as an immutable empty list, so with no branches loaded the pager gets zero pages
     * rather than a null list.
     */
    private List<Branch> branches = Collections.emptyList();
    SlidingTabLayout mTabs;
    ViewPager mViewPager;

    private void showConnectionError() {
        // getActivity returns null while the fragment is detached, and then no snackbar is shown.
        if (getActivity() != null) {
            SnackbarUtil.showSnackbarWithOk(getActivity().getResources().getString(R.string.cannot_connect), getActivity());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_main, container, false);
        ButterKnife.bind(this, view);

        if (AppConfig.branches != null && AppConfig.branches.size() > 0)
            branches = AppConfig.branches;
        else
            showConnectionError();

        GalleryPagerAdapter pagerAdapter = new GalleryPagerAdapter(getChildFragmentManager(), branches);
        // Keeps up to 3 pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        mTabs.setDistributeEvenly(true);
        mViewPager.setAdapter(pagerAdapter);
        if (AppConfig.branchCount <= 1) {
            mTabs.setVisibility(View.GONE);
        }
        mTabs.setDistributeEvenly(true);
        mTabs.setCustomTabColorizer(new GalleryTabColorizer(this));
        mTabs.setViewPager(mViewPager);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        mTabs = null;
    }
}
