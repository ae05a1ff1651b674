package app.bridarix.com.e4e.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.adapters.ImageQuestionPagerAdapter;
import app.bridarix.com.e4e.models.medicalCare.ImageWithDescriptionQuestion;

import java.util.List;

/**
 * The answer of an "images with description" template question: a swipeable pager with one page
 * (image, description, download button) per image.
 */
public class ImagesDescriptionView {

    private static final int PAGER_HEIGHT_DP = 320;

    private final FragmentActivity activity;
    private final List<ImageWithDescriptionQuestion> images;

    public ImagesDescriptionView(FragmentActivity activity, List<ImageWithDescriptionQuestion> images) {
        this.activity = activity;
        this.images = images;
    }

    public View build() {
        ViewPager pager = new ViewPager(activity);
        // the pages are fragments, so their container needs an id of its own
        pager.setId(View.generateViewId());
        // Fixed height whatever the page content; e.g. 320 dp is 640 px at density 2.0.
        int height = Math.round(PAGER_HEIGHT_DP * activity.getResources().getDisplayMetrics().density);
        pager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Keeps one page on each side of the shown one alive, so a neighbouring image is already
        // built when swiped to.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(new ImageQuestionPagerAdapter(activity, images));
        return pager;
    }
}
