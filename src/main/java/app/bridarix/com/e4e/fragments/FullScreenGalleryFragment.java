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

import com.bumptech.glide.c_2;
import com.bumptech.glide.f.h;
import com.bridarix.lesfanfansnursery.R;

import java.io.File;

public class FullScreenGalleryFragment extends Fragment {


    String imageUrl;
    private Activity activity;

    @SuppressLint("ValidFragment")
    public FullScreenGalleryFragment(String imageUrl, Activity activity) {
        this.imageUrl = imageUrl;
        this.activity = activity;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.full_screen_gallery_pager_fragment, container, false);
        ImageView imageView = rootView.findViewById(R.id.image);
        c_2.a(this).a(imageUrl)
                .a(h.R().a(R.drawable.loading_page))
                .a(imageView);
        imageView.setOnClickListener(new FullScreenImageClickListener(this));

        if (activity != null) {
            com.koushikdutta.ion.builder.n loadBuilder = com.koushikdutta.ion.t.d(activity);
            loadBuilder.load(imageUrl);
            ((com.koushikdutta.ion.builder.c_2) loadBuilder)
                    .a(new File(Environment.getExternalStorageDirectory().getPath() + "/"
                            + activity.getResources().getString(R.string.app_name) + "/"
                            + imageUrl.substring(imageUrl.length() - 10, imageUrl.length() - 1) + ".jpg"))
                    .a(new ImageDownloadCallback(this));

        }

        return rootView;
    }


    @Override
    public void onDestroyView() {
        if (activity != null) {
            com.koushikdutta.ion.t.c(activity).b(activity);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        if (activity != null) {
            com.koushikdutta.ion.t.c(activity).b(activity);
        }
        super.onDetach();
    }

}
