/*
 * Receives MediaScannerConnection scan-completion callbacks for an AttachmentFragment and only
 * logs the scanned path and the resulting content URI through Timber, changing no state.
 */
package app.bridarix.com.e4e.fragments;

import android.media.MediaScannerConnection;
import android.net.Uri;

import timber.log.Timber;

class AttachmentMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final AttachmentFragment fragment;

    AttachmentMediaScanListener(AttachmentFragment attachmentFragment) {
        fragment = attachmentFragment;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Timber.i("ExternalStorage", "Scanned " + path + ":");
        Timber.i("ExternalStorage", "-> uri=" + uri);
    }
}
