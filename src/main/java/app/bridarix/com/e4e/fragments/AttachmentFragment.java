/*
 * Shows one notification attachment on a pager page. Images get a Glide picture, and
 * openImageGallery opens every image attachment full screen; other types get an icon, a name and
 * an action button. Fetching takes two network steps: downloadAttachment asks the auth endpoint
 * for a string that DownloadCallback handles, and downloadFile writes a URL into the downloads
 * directory under localFileName, the same path openAttachment opens. Both steps share the progress
 * dialog made in onCreate, so onCreate must run before any download, and onDestroy cancels
 * whatever is still pending.
 */
package app.bridarix.com.e4e.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.bridarix.com.nursery.FullScreenGalleryPagerActivity;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.notification.NotificationsAttachmentsList;
import app.bridarix.com.e4e.utils.FileOpener;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.TextUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bridarix.lesfanfansnursery.R;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Ion;

import pl.tajchert.nammu.Nammu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachmentFragment extends Fragment {

    /**
     * Package-private so this package's callbacks can use it; set to null in onDestroy.
     */
    NotificationsAttachmentsList attachment;
    boolean isPdf;

    Button actionButton;
    ProgressDialog progressDialog;

    /**
     * The constructor argument, or the attached activity after recreation; used by Glide and
     * openAttachment.
     */
    Activity hostActivity;
    private List<NotificationsAttachmentsList> attachments;

    private ImageView imageView;
    /**
     * Kept so onDestroy can cancel whichever download step is still running.
     */
    private Future<String> pendingRequest;
    private Future<File> pendingDownload;

    private ImageView thumbnailView;
    private TextView nameView;

    /**
     * The framework needs this to recreate the fragment; onCreate then restores the fields from
     * the arguments.
     */
    public AttachmentFragment() {
    }

    /**
     * Also saves the values as arguments so recreation can restore them; the list is copied into
     * an ArrayList because putSerializable needs a Serializable and a List need not be one.
     */
    @SuppressLint("ValidFragment")
    public AttachmentFragment(NotificationsAttachmentsList attachment, Activity hostActivity, List<NotificationsAttachmentsList> attachments) {
        this.attachment = attachment;
        this.hostActivity = hostActivity;
        this.attachments = attachments;
        Bundle args = new Bundle();
        args.putSerializable("attachment", attachment);
        args.putSerializable("attachments", new ArrayList<>(attachments));
        setArguments(args);
    }

    /**
     * A download text equal to the download string starts a download; any other text opens the
     * saved file. A missing viewer app shows a message, and other errors are only printed.
     */
    public void openAttachment() {
        if (attachment.getAttachmentDownload().equals(getActivity().getResources().getString(R.string.download))) {
            downloadAttachment();
        } else {
            String filename = localFileName();
            File file = new File(AppConfig.downloadsDirectory + filename);
            try {
                FileOpener.openFile(hostActivity, file);
            } catch (ActivityNotFoundException ae) {
                SnackbarUtil.showSnackbarWithOk("Cannot open file", hostActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects the non-blank URLs of IMAGE attachments in list order, along with the clicked one's
     * index: for [IMAGE a, PDF p, IMAGE b, IMAGE c] with b clicked, images are [a, b, c] and the
     * position is 1. A repeated URL takes its last index; if the clicked attachment has no URL,
     * nothing happens.
     */
    public void openImageGallery() {
        if (TextUtil.isNotBlank(attachment.getUrl())) {
            int clickedImagePosition = 0;
            ArrayList<String> images = new ArrayList<>();
            for (NotificationsAttachmentsList thisAttachement : attachments) {
                if (thisAttachement.getType().equals("IMAGE") && TextUtil.isNotBlank(thisAttachement.getUrl())) {
                    images.add(thisAttachement.getUrl());

                    if (thisAttachement.getUrl().equals(attachment.getUrl())) {
                        clickedImagePosition = images.size() - 1;
                    }
                }
            }

            Intent fullScreenImage = new Intent(getActivity(), FullScreenGalleryPagerActivity.class);
            fullScreenImage.putStringArrayListExtra("IMAGES", images);
            fullScreenImage.putExtra("POSITION", clickedImagePosition);
            getActivity().startActivity(fullScreenImage);
        }
    }

    /**
     * Takes the text between the first "%2F", an encoded slash, and the first "?", turning "*"
     * into "_": "files%2Fphoto.jpg?v=1" gives "photo.jpg", and "a/b.pdf" keeps its second
     * slash-separated part, "b.pdf". The result is empty for a null URL, a missing marker, or a
     * "?" that comes before "%2F".
     */
    public String extractFileName() {
        String filename = "";
        if (attachment.getUrl() != null) {
            int start = attachment.getUrl().indexOf("%2F");
            int end = attachment.getUrl().indexOf("?");
            if (end != -1 && start != -1 && end > start) {
                filename = attachment.getUrl().substring(start + 3, end);
                filename = filename.replace('*', '_');
                if (filename.contains("/")) {
                    filename = filename.split("/")[1];
                }
            }
        }

        return filename;
    }

    /**
     * Falls back to the attachment name, strips all whitespace and keeps only the last path part,
     * so "My Report.pdf" becomes "MyReport.pdf"; a bare "." or ".." becomes "_" or "__".
     */
    private String localFileName() {
        String filename = extractFileName();
        if (filename.length() == 0) {
            filename = attachment.getName();
        }
        filename = new File(filename.replaceAll("\\s+", "")).getName();
        if (filename.equals(".") || filename.equals("..")) {
            filename = filename.replace('.', '_');
        }
        return filename;
    }

    /**
     * Shows the dialog, then requests the auth URL for the attachment name with the access token
     * and a 60 s (60 * 1000 ms) timeout; DownloadCallback receives the string.
     */
    public void downloadAttachment() {
        progressDialog.show();

        pendingRequest = Ion.with(getActivity())
                .load(AppConfig.uploadDownloadAuthUrl + attachment.getName())
                .setTimeout(60 * 1000)
                .addHeader("Authorization", AppConfig.accessToken)
                .asString()
                .setCallback(new DownloadCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (attachment == null && getArguments() != null) { // recreated by the system
            attachment = (NotificationsAttachmentsList) getArguments().getSerializable("attachment");
            attachments = (List<NotificationsAttachmentsList>) getArguments().getSerializable("attachments");
            hostActivity = getActivity();
        }
        // Built here because the constructor has no activity yet; it is not cancelable, so the
        // back key cannot close it mid-download.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Downloading ...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        super.onCreateView(inflater, container, savedInstanceState);
        // This IMAGE test and the one below must agree, since each branch finds only the views its
        // own layout holds.
        if (attachment != null && attachment.getType() != null && attachment.getType().equals("IMAGE")) {
            rootView = inflater.inflate(R.layout.fragment_notification_pager, container, false);
            imageView = (ImageView) rootView.findViewById(R.id.ivCard);
        } else {
            rootView = inflater.inflate(R.layout.notification_pager_item_download, container, false);
            thumbnailView = (ImageView) rootView.findViewById(R.id.imageview_attachment_image);
            nameView = (TextView) rootView.findViewById(R.id.textView_attachment_name);
            actionButton = (Button) rootView.findViewById(R.id.button_attachment_download);
        }
        AttachmentClickListener listener = new AttachmentClickListener(AttachmentFragment.this);

        if (attachment != null && attachment.getType() != null && attachment.getType().equals("IMAGE")) {
            Glide.with(hostActivity)
                    .load(attachment.getUrl())
                    .apply(RequestOptions.fitCenterTransform()
                            .placeholder(R.drawable.loading_page))
                    .into(imageView);

            imageView.setOnClickListener(listener);
        } else if (attachment != null) {
            // Types are matched exactly, and other types keep the layout's icon. Only PDF sets
            // isPdf, which fixes the button text to Open.
            if ("PDF".equals(attachment.getType())) {
                isPdf = true;
                thumbnailView.setImageResource(R.drawable.pdf);
            } else if ("WORD".equals(attachment.getType())) {
                thumbnailView.setImageResource(R.drawable.doc);
            } else if ("EXCEL".equals(attachment.getType())) {
                thumbnailView.setImageResource(R.drawable.excel);
            } else if ("POWERPOINT".equals(attachment.getType())) {
                thumbnailView.setImageResource(R.drawable.ppt);
            } else if ("TXT".equals(attachment.getType())) {
                thumbnailView.setImageResource(R.drawable.txt);
            } else if ("VIDEO".equals((attachment.getType()))) {
                thumbnailView.setImageResource(R.drawable.vidoe);
            } else if ("AUDIO".equals(attachment.getType())) {
                thumbnailView.setImageResource(R.drawable.audio);
            }

            nameView.setText(attachment.getRealName());
            if (isPdf) {
                actionButton.setText("Open");
            } else {
                // This is the same text openAttachment compares to choose between download and
                // open.
                actionButton.setText(attachment.getAttachmentDownload());
            }

            actionButton.setOnClickListener(listener);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        SnackbarUtil.dismissSnackbar();

        // Cancels both pending steps; cancel(true) passes mayInterruptIfRunning to the file write.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }

        if (pendingDownload != null) {
            pendingDownload.cancel(true);
            pendingDownload = null;
        }

        thumbnailView = null;
        nameView = null;
        actionButton = null;
        attachment = null;
    }


    /**
     * Passes the result to Nammu so permission requests made through it get their answer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Creates the downloads directory if needed, then writes url to it; AttachmentProgressCallback
     * fills the dialog and AttachmentDownloadCallback finishes the step.
     */
    public void downloadFile(String url) {
        File direct = new File(AppConfig.downloadsDirectory);
        // A media scan is requested only when the directory was missing.
        if (!direct.exists()) {
            direct.mkdirs();
            MediaScannerConnection.scanFile(getActivity(), new String[]{direct.toString()}, null, new AttachmentMediaScanListener(this));
        }

        // A second try in case the first mkdirs left no directory.
        if (!direct.exists()) {
            direct.mkdirs();
        }
        //Destination Path
        String filename = localFileName();
        String dest = AppConfig.downloadsDirectory + filename;

        // Download Attachment
        pendingDownload = Ion.with(getActivity())
                .load(url)
                .progressDialog(progressDialog)
                .progress(new AttachmentProgressCallback(this))
                .write(new File(dest))
                .setCallback(new AttachmentDownloadCallback(this));
    }

} // end class AttachmentFragment
