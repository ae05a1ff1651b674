/*
 * Opens FullScreenViewActivity for one gallery image when its view is clicked, passing the image
 * as an intent extra.
 */
package app.bridarix.com.e4e.fragments;

import android.content.Intent;
import android.view.View;

import app.bridarix.com.nursery.FullScreenViewActivity;
import app.bridarix.com.e4e.NewAboutUs.GalleryImage;

class ImageClickListener implements View.OnClickListener {
    final ImageGalleryFragment fragment;
    final GalleryImage image;

    ImageClickListener(ImageGalleryFragment fragment, GalleryImage image) {
        this.fragment = fragment;
        this.image = image;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), FullScreenViewActivity.class);
        // Passed whole under "imageRes"; the activity reads the image from that key.
        intent.putExtra("imageRes", image);
        fragment.getActivity().startActivity(intent);
    }
}
