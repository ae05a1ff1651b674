/*
 * Shows one image with its description as a pager page and, on a button press, downloads that
 * image into AppConfig.downloadsDirectory. The whole image list and a position travel in the
 * arguments, and onCreate picks the image from them. A click first asks for storage write
 * permission through Nammu on Android 6 and later when it is not granted; otherwise it calls
 * saveImage directly. saveImage starts an Ion download, and onCompleted, as its FutureCallback,
 * restores the button and reports the result. pendingDownload holds the running download between
 * the two and is cancelled in onDestroy.
 */
package app.bridarix.com.e4e.fragments;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.medicalCare.ImageWithDescriptionQuestion;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.TextUtil;

import com.bridarix.lesfanfansnursery.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import pl.tajchert.nammu.Nammu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of an "images with description" answer: the image, its description and a button that saves the
 * image in the downloads folder.
 */
public class DownloadFragment extends Fragment implements View.OnClickListener, FutureCallback<File> {

    ProgressBar progressBar;

    private ImageWithDescriptionQuestion image;
    private Button downloadButton;
    /**
     * Non-null only while a download runs: set in saveImage and cleared in onCompleted and
     * onDestroy; it also keeps a second download from starting.
     */
    private Future<File> pendingDownload;

    public DownloadFragment() {
        // Required empty public constructor (used when the pager restores its pages)
    }

    /**
     * The list is copied into an ArrayList, which is Serializable, so it fits in the Bundle;
     * keeping the data in the arguments lets a page recreated through the empty constructor find
     * its image again in onCreate.
     */
    public DownloadFragment(FragmentActivity activity, List<ImageWithDescriptionQuestion> images, int position) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("images", new ArrayList<>(images));
        arguments.putInt("position", position);
        setArguments(arguments);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            List<ImageWithDescriptionQuestion> images =
                    (List<ImageWithDescriptionQuestion>) arguments.getSerializable("images");
            int position = arguments.getInt("position");
            // A missing list or a position at or past the end leaves image null; onCreateView then
            // loads no image and hides the download button.
            if (images != null && position < images.size()) {
                image = images.get(position);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_download, container, false);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.image);
        TextView descriptionView = (TextView) rootView.findViewById(R.id.description);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        downloadButton = (Button) rootView.findViewById(R.id.btn_download);

        if (image != null) {
            Glide.with(this)
                    .load(image.url)
                    .apply(RequestOptions.fitCenterTransform()
                            .placeholder(R.drawable.loading_page))
                    .into(imageView);
            // A blank description shows as empty text rather than as its raw value.
            descriptionView.setText(TextUtil.isNotBlank(image.description) ? image.description : "");
        }

        // Without a url there is nothing to download, so the button is hidden and gets no
        // listener.
        if (image == null || TextUtil.isBlank(image.url)) {
            downloadButton.setVisibility(View.GONE);
        } else {
            downloadButton.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Runtime permission checks exist only from API 23 (M); on older versions the permission
        // is granted at install, so the image is saved directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(getActivity(), permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Nammu.askForPermission(getActivity(), permission.WRITE_EXTERNAL_STORAGE, new ImageDownloadPermissionCallback(this));
        } else {
            saveImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarded so that Nammu can hand the result to the callback given in askForPermission.
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Saves the image in the downloads folder (storage permission granted).
     */
    void saveImage() {
        // Returns when the fragment is not attached (getActivity would be null), there is no
        // image, or a download is already running, so a double tap starts only one download.
        if (!isAdded() || image == null || pendingDownload != null) {
            return;
        }
        File directory = new File(AppConfig.downloadsDirectory);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        // The button stays disabled until onCompleted enables it again.
        downloadButton.setEnabled(false);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);

        // Ion downloads asynchronously: progress goes to ProgressUpdater, and the written file or
        // the error goes to onCompleted on this fragment.
        pendingDownload = Ion.with(getActivity())
                .load(image.url)
                .progress(new ProgressUpdater(this))
                .write(new File(directory, fileName()))
                .setCallback(this);
    }

    /**
     * The image's name, else the last path segment of its url (without the query).
     */
    private String fileName() {
        String name = image.name;
        if (TextUtil.isBlank(name)) {
            String path = image.url;
            int query = path.indexOf('?');
            if (query != -1) {
                path = path.substring(0, query);
            }
            // Example: url path "/files/a%2Fb.jpg?size=2" loses its query, keeps "a%2Fb.jpg" after
            // the last slash, and becomes "a_b.jpg".
            name = path.substring(path.lastIndexOf('/') + 1).replace("%2F", "_");
        }
        // Whitespace is removed, and File.getName keeps only the last path segment, so a name such
        // as "x/../y.jpg" becomes "y.jpg" and the file is written directly in the downloads
        // folder.
        name = new File(name.replaceAll("\\s+", "")).getName();
        if (name.length() == 0 || name.equals(".") || name.equals("..")) {
            // An empty name, "." or ".." cannot name a file, so a name built from the current time
            // in milliseconds is used instead.
            name = "image_" + System.currentTimeMillis() + ".jpg";
        }
        return name;
    }

    @Override
    public void onCompleted(Exception e, File file) {
        // Cleared before the isAdded check, so a finished download never blocks a later saveImage.
        pendingDownload = null;
        if (!isAdded()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        downloadButton.setEnabled(true);
        if (e == null && file != null) {
            // The media scanner indexes the new file so that gallery apps list it; MediaScanLogger
            // receives the scan result.
            MediaScannerConnection.scanFile(getActivity(), new String[]{file.getAbsolutePath()}, null, new MediaScanLogger(this));
            SnackbarUtil.showSnackbarWithOk(getString(R.string.medical_image_downloaded), getActivity());
        } else {
            SnackbarUtil.showSnackbarWithOk(getString(R.string.medical_image_download_failed), getActivity());
        }
    }

    @Override
    public void onDestroy() {
        if (pendingDownload != null) {
            // Stops a download still running when the fragment is destroyed.
            pendingDownload.cancel(true);
            pendingDownload = null;
        }
        super.onDestroy();
    }
}
