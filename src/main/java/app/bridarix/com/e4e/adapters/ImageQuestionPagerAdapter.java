/*
 * Feeds a view pager one DownloadFragment page per image question, using the activity's support
 * fragment manager. Each page gets the whole question list plus its own position. The page count
 * follows the size of the list the adapter holds by reference.
 */
package app.bridarix.com.e4e.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.bridarix.com.e4e.fragments.DownloadFragment;
import app.bridarix.com.e4e.models.medicalCare.ImageWithDescriptionQuestion;

import java.util.List;

/**
 * Adapter that lets the viewpager have multiple images
 */

public class ImageQuestionPagerAdapter extends  androidx.fragment.app.FragmentStatePagerAdapter {
    private List<ImageWithDescriptionQuestion> questions ;
    private FragmentActivity activity;
    public ImageQuestionPagerAdapter(FragmentActivity fragment, List<ImageWithDescriptionQuestion> questions) {
        super(fragment.getSupportFragmentManager());
        this.activity = fragment;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Fragment getItem(final int position) {
        // FragmentStatePagerAdapter calls this when it has no fragment for the position, and each
        // call builds a new one.
        DownloadFragment fragment = new DownloadFragment(activity, this.questions, position) ;


        return fragment;
    }


}
