/*
 * Turns Ion download progress into a whole percentage on the shared progress dialog: 512 of 2048
 * bytes gives (512 / 2048) * 100 = 25.
 */
package app.bridarix.com.e4e.fragments;

import com.koushikdutta.ion.ProgressCallback;

class AttachmentProgressCallback implements ProgressCallback {
    final AttachmentFragment fragment;

    AttachmentProgressCallback(AttachmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(long downloaded, long total) {
        fragment.progressDialog.setProgress((int) ((((double) (downloaded)) / (double) total) * 100));
    }
}
