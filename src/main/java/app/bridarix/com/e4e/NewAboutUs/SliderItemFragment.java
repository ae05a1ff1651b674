/*
 * Shows one gallery image as a pager slide. newInstance stores the position and the GalleryImage
 * in the fragment arguments, which Android keeps when it re-creates the fragment. onCreateView
 * reads the image back and loads its URL with Picasso.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class SliderItemFragment extends Fragment {

    ImageView mImageView;

    public static Fragment newInstance(int position, GalleryImage image) {
        Fragment fragment = new SliderItemFragment();
        Bundle args = new Bundle();
        args.putInt("Position", position);
        args.putParcelable("image", image);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider_item, container, false);
        ButterKnife.bind(this, view);

        // If the arguments or the image are missing, the ImageView is left empty and nothing
        // fails.
        if (getArguments() != null) {
            GalleryImage image = getArguments().getParcelable("image");
            if (image != null) {
                RequestCreator requestCreator = Picasso.get().load(image.getImgUrl());
                // NO_CACHE makes Picasso skip its memory-cache lookup, so each new view loads the
                // image again instead of reusing a bitmap already in memory.
                requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
                requestCreator.into(mImageView);
            }
        }

        return view;
    }
}
