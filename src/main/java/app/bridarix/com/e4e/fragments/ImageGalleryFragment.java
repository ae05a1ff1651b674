/*
 * Displays a single gallery image taken from the GalleryImage that newInstance placed in the
 * argument bundle. Picasso loads the image from its URL with a loading placeholder. A tap on the
 * image is handed to an ImageClickListener along with this fragment and the image.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.NewAboutUs.GalleryImage;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/*
    Fragment for each Gallery image
 */
public class ImageGalleryFragment extends Fragment {

    ImageView ivGallery;

    public static Fragment newInstance(GalleryImage galleryImage) {
        Fragment imageGalleryFragment = new ImageGalleryFragment();
        Bundle args = new Bundle();
        args.putParcelable("image_item", galleryImage);
        imageGalleryFragment.setArguments(args);
        return imageGalleryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_image_gallary, container, false);
        ButterKnife.bind(this, view);

        GalleryImage galleryImage = (GalleryImage) getArguments().getParcelable("image_item");

        // With no image in the arguments, the view is returned empty and without a click handler.
        if(null != galleryImage){
            RequestCreator request = Picasso.get().load(galleryImage.getImgUrl());
            request.placeholder(R.drawable.loading_page);
            // NO_CACHE skips the memory-cache lookup, so the image is loaded again each time the
            // view is created. The empty array adds no further policies.
            request.memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[0]);
            request.into(ivGallery);

            ivGallery.setOnClickListener(new ImageClickListener(this, galleryImage));

        }

        return view;


    }

}
