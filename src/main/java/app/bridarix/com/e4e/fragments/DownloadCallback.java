/*
 * Completion callback for an async string future. A non-null result is handed to
 * fragment.downloadFile; otherwise an exception dismisses the fragment's progress dialog. If both
 * are null, nothing happens.
 */
package app.bridarix.com.e4e.fragments;

import com.koushikdutta.async.future.FutureCallback;

class DownloadCallback implements FutureCallback<String> {
    final AttachmentFragment fragment;

    DownloadCallback(AttachmentFragment attachmentFragment) {
        fragment = attachmentFragment;
    }

    @Override
    public void onCompleted(Exception exc, String url) {
        if (url != null) {
            fragment.downloadFile(url);
        } else if (exc != null) {
            fragment.progressDialog.dismiss();
        }
    }
}
