package app.bridarix.com.e4e.fragments;

import com.koushikdutta.async.future.FutureCallback;

class DownloadCallback implements FutureCallback<String> {
    final AttachmentFragment fragment;

    DownloadCallback(AttachmentFragment attachmentFragment) {
        fragment = attachmentFragment;
    }

    @Override // com.koushikdutta.async.future.FutureCallback
    public void onCompleted(Exception exc, String str) {
        if (str != null) {
            fragment.downloadFile(str);
        } else if (exc != null) {
            fragment.progressDialog.dismiss();
        }
    }
}
