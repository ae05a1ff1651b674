/*
 * Finishes an attachment download: on a returned file it reports success and switches the
 * attachment's state and button label to the open text, which makes the next openAttachment call
 * open the file instead of downloading it; on an error it reports failure.
 */
package app.bridarix.com.e4e.fragments;

import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;

class AttachmentDownloadCallback implements FutureCallback<File> {
    final AttachmentFragment fragment;

    AttachmentDownloadCallback(AttachmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(Exception e, File result) {
        if (result != null) {
            SnackbarUtil.showSnackbarWithOk("File downloaded", fragment.getActivity());
            fragment.attachment.setAttachmentDownload(fragment.getActivity().getResources().getString(R.string.open));
            fragment.actionButton.setText(fragment.getActivity().getResources().getString(R.string.open));

        } else if (e != null) {
            SnackbarUtil.showSnackbarWithOk("Download failed", fragment.getActivity());
        }

        // Reached on every outcome, including when both arguments are null.
        fragment.progressDialog.dismiss();
    }
}
