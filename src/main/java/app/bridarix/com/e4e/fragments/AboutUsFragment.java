/*
 * Builds the about-us screen from the static AppConfig data: an app-bar slider holding every
 * branch's images, and a list of sections taken from the account or else from the first branch
 * that has any. With no images the app bar is hidden, and with a single image the page indicator
 * is hidden. When there are neither images nor sections, a connection-error snackbar is shown.
 * After inflation a runnable is posted to the app bar; onDestroyView removes it, drops the view
 * references and dismisses the snackbar.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.NewAboutUs.AboutUs;
import app.bridarix.com.e4e.NewAboutUs.Branch;
import app.bridarix.com.e4e.NewAboutUs.GalleryImage;
import app.bridarix.com.e4e.NewAboutUs.SliderPagerAdapter;
import app.bridarix.com.e4e.adapters.AboutUsAdapter;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.view.CircleIndicator;

import com.bridarix.lesfanfansnursery.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * "About us": a slider of the branches' images on top and the school's about-us sections (title and
 * justified body) below, both from the account data the splash screen loaded.
 */
public class AboutUsFragment extends Fragment {

    AppBarLayout mAppBarLayout;
    private ViewPager sliderPager;
    private CircleIndicator sliderIndicator;
    private RecyclerView aboutUsList;
    private Runnable expandAppBar;

    private void showConnectionError() {
        // A detached fragment has no activity, so the snackbar is skipped instead of failing.
        if (getActivity() != null) {
            SnackbarUtil.showSnackbarWithOk(getActivity().getResources().getString(R.string.cannot_connect), getActivity());
        }
    }

    /** The images of every branch, the first branch's first. */
    private static List<GalleryImage> sliderImages() {
        List<GalleryImage> images = new ArrayList<>();
        // Null branch lists and null image lists are skipped, so the result is empty rather than
        // null.
        if (AppConfig.branches != null) {
            for (Branch branch : AppConfig.branches) {
                if (branch.getImages() != null) {
                    images.addAll(branch.getImages());
                }
            }
        }
        return images;
    }

    /** The about-us sections: the account's, else those of the first branch that has some. */
    private static List<AboutUs> aboutUsSections() {
        // An empty account list counts as absent; for example, with no account sections and
        // branches [A: none, B: 2 sections], B's 2 sections are returned.
        if (AppConfig.aboutUsList != null && !AppConfig.aboutUsList.isEmpty()) {
            return AppConfig.aboutUsList;
        }
        if (AppConfig.branches != null) {
            for (Branch branch : AppConfig.branches) {
                if (branch.getAboutUsList() != null && !branch.getAboutUsList().isEmpty()) {
                    return branch.getAboutUsList();
                }
            }
        }
        // A new empty list, so the adapter never receives null.
        return new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_about_us, container, false);

        mAppBarLayout = rootView.findViewById(R.id.app_bar);
        sliderPager = rootView.findViewById(R.id.slider_pager);
        sliderIndicator = rootView.findViewById(R.id.slider_indicator);
        aboutUsList = rootView.findViewById(R.id.about_us_list);

        List<GalleryImage> images = sliderImages();
        if (images.isEmpty()) {
            // Hiding the whole app bar means the pager never gets an adapter.
            mAppBarLayout.setVisibility(View.GONE);
        } else {
            sliderPager.setAdapter(new SliderPagerAdapter(getChildFragmentManager(), images));
            sliderIndicator.setViewPager(sliderPager);
            if (images.size() == 1) {
                // With one page the indicator is hidden.
                sliderIndicator.setVisibility(View.GONE);
            }
        }

        List<AboutUs> sections = aboutUsSections();
        // Having neither images nor sections is taken to mean the data never loaded.
        if (sections.isEmpty() && images.isEmpty()) {
            showConnectionError();
        }
        aboutUsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        aboutUsList.setAdapter(new AboutUsAdapter(getActivity(), sections));

        // open with the slider fully shown
        expandAppBar = new AboutUsAppBarRunnable(this);
        mAppBarLayout.post(expandAppBar);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (mAppBarLayout != null) {
            // A runnable still waiting in the queue is removed so it does not run after the view
            // is gone.
            mAppBarLayout.removeCallbacks(expandAppBar);
        }
        // Clearing the references lets the old view hierarchy be freed while the fragment instance
        // lives on.
        mAppBarLayout = null;
        sliderPager = null;
        sliderIndicator = null;
        aboutUsList = null;
        SnackbarUtil.dismissSnackbar();
        super.onDestroyView();
    }
}
