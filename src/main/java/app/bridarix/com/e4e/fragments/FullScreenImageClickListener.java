/*
 * Click handler for a gallery image that opens FullScreenViewActivity, passing the fragment's
 * image URL as "imageURL" and a file name derived from that URL by TextUtil.generateFileName as
 * "imageName".
 */
package app.bridarix.com.e4e.fragments;

import android.content.Intent;
import android.view.View;

import app.bridarix.com.nursery.FullScreenViewActivity;
import app.bridarix.com.e4e.utils.TextUtil;

class FullScreenImageClickListener implements View.OnClickListener {
    final FullScreenGalleryFragment fragment;

    FullScreenImageClickListener(FullScreenGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent fullScreenView = new Intent(fragment.getActivity(), FullScreenViewActivity.class);
        fullScreenView.putExtra("imageURL", fragment.imageUrl);
        fullScreenView.putExtra("imageName", TextUtil.generateFileName(fragment.imageUrl, fragment.getActivity()));
        // Launches from the fragment's activity, so the fragment has to be attached when the tap
        // is handled.
        fragment.getActivity().startActivity(fullScreenView);
    }
}
