/*
 * Shows the images of one branch in a two-column staggered grid. newInstance stores the branch and
 * a position in the arguments bundle. When the view is created, ButterKnife binds the view fields
 * and loadGalleryImages reads the branch back. It then either hands the branch's image list to a
 * GalleryAdapter or shows the retry layout with a connection message. The view fields must be
 * bound before loading, since both display paths write to them.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.bridarix.com.e4e.NewAboutUs.Branch;
import app.bridarix.com.e4e.NewAboutUs.GalleryAdapter;
import app.bridarix.com.e4e.NewAboutUs.GalleryImage;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import timber.log.Timber;

import java.util.List;

/*
    Pager Fragment for Displaying Gallery Images
 */
public class GalleryPagerFragment extends Fragment {

    RecyclerView mRecyclerView;
    ProgressBarCircularIndeterminate progressBar;

    List<GalleryImage> galleryImages;
    TextView tvHint;
    Button btnTryAgain;
    RelativeLayout retryRelativeLayout;

    /**
     * The arguments bundle survives fragment re-creation, so the branch is read back from it
     * rather than kept in a field.
     */
    public static Fragment newInstance(int position, Branch branch){
        Fragment galleryPagerFragment = new GalleryPagerFragment();
        Bundle args = new Bundle();
        args.putParcelable("branch_item", branch);
        args.putInt("position",position);
        galleryPagerFragment.setArguments(args);
        return galleryPagerFragment;
    }

    /*
    Load all the gallery images for the particular branch we requested.
     */
    private void loadGalleryImages() {
        Branch branch = (Branch) getArguments().getParcelable("branch_item");

        // A null branch returns without showing images or an error message.
        if (null != branch) {

            galleryImages = branch.getImages();
            // A null image list is reported with the connection-error text. An empty but non-null
            // list goes to showImages and yields an empty grid.
            if (null != galleryImages) {
                showImages(galleryImages);
            } else {
                showError(getActivity().getResources().getString(R.string.cannot_connect));
            }
        }
    }

    /**
     * Method which is called when the galleryFragment is created
     * @param savedInstanceState
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        // Binding must come before loadGalleryImages because showImages and showError use the
        // bound views, which would otherwise still be null.
        ButterKnife.bind(this, view);
        // Loading the Gallery Images of the branch
        loadGalleryImages();
        return view;
    }

    /**
     * Method which is called when the gallery Fragment's view is destroyed
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     *Method which is called after we receive the Gallery images.
     * @param imagesList
     */
    private void showImages(List<GalleryImage> imagesList) {

        Timber.i("Images", "showImages: " + imagesList.size());
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Fixed size tells the RecyclerView that adapter changes do not resize it, and the cache
        // keeps up to 20 off-screen item views for fast scrolling back.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The adapter receives the galleryImages field, which loadGalleryImages set to the same
        // list passed in as imagesList.
        GalleryAdapter adapter = new GalleryAdapter(getActivity(), galleryImages);
        mRecyclerView.setAdapter(adapter);
        // The progress bar is hidden only on this path; showError leaves it as it is.
        progressBar.setVisibility(View.GONE);
    }

    private void showError(String error) {
        retryRelativeLayout.setVisibility(View.VISIBLE);
        tvHint.setText(error);
    }


}
