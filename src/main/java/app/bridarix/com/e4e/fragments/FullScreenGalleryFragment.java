/*
 * Shows one gallery image full screen using Glide, and also downloads the same URL with Ion into a
 * folder named after the app on external storage. The URL is kept in the fragment arguments so a
 * copy rebuilt by the system can read it back in onCreate. Downloads started with the activity as
 * context are cancelled when the view is destroyed or the fragment detaches.
 */
package app.bridarix.com.e4e.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bridarix.lesfanfansnursery.R;

import java.io.File;

public class FullScreenGalleryFragment extends Fragment {


    /**
     * Set by the two-argument constructor, or read back from the arguments after the system
     * rebuilds the fragment.
     */
    String imageUrl;
    private Activity activity;

    public FullScreenGalleryFragment() {
    }

    /**
     * The URL is also saved under "image_url" because the system rebuilds fragments through the
     * empty constructor, which leaves both fields null.
     */
    @SuppressLint("ValidFragment")
    public FullScreenGalleryFragment(String imageUrl, Activity activity) {
        this.imageUrl = imageUrl;
        this.activity = activity;
        Bundle args = new Bundle();
        args.putString("image_url", imageUrl);
        setArguments(args);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null URL with arguments present means the empty constructor was used; the activity
        // then comes from getActivity instead.
        if (imageUrl == null && getArguments() != null) { // recreated by the system
            imageUrl = getArguments().getString("image_url");
            activity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.full_screen_gallery_pager_fragment, container, false);
        ImageView imageView = rootView.findViewById(R.id.image);
        // fitCenter scales the whole image to fit inside the view, and the loading drawable is
        // shown until the image arrives.
        Glide.with(this).load(imageUrl)
                .apply(RequestOptions.fitCenterTransform().placeholder(R.drawable.loading_page))
                .into(imageView);
        imageView.setOnClickListener(new FullScreenImageClickListener(this));

        // The download runs only when an activity is known, because the app name for the folder is
        // read from its resources.
        if (activity != null) {
            com.koushikdutta.ion.builder.LoadBuilder loadBuilder = com.koushikdutta.ion.Ion.with(activity);
            // The file name is characters length-10 to length-2 of the URL plus ".jpg"; a URL
            // ending "abcdefghij" is saved as "abcdefghi.jpg". The URL must be at least ten
            // characters long.
            loadBuilder.load(imageUrl);
            ((com.koushikdutta.ion.builder.Builders.Any.B) loadBuilder)
                    .write(new File(Environment.getExternalStorageDirectory().getPath() + "/"
                            + activity.getResources().getString(R.string.app_name) + "/"
                            + imageUrl.substring(imageUrl.length() - 10, imageUrl.length() - 1) + ".jpg"))
                    .setCallback(new ImageDownloadCallback(this));

        }

        return rootView;
    }


    @Override
    public void onDestroyView() {
        if (activity != null) {
            // Cancels all Ion requests grouped under this activity, which includes the download
            // started in onCreateView.
            com.koushikdutta.ion.Ion.getDefault(activity).cancelAll(activity);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        if (activity != null) {
            // Runs the same cancel again at detach, so the download is also stopped if onDetach is
            // reached without the view step.
            com.koushikdutta.ion.Ion.getDefault(activity).cancelAll(activity);
        }
        super.onDetach();
    }

}
