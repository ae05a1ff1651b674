/*
 * Logs the path and URI of each file the media scanner has finished scanning.
 */
package app.bridarix.com.e4e.fragments;

import android.media.MediaScannerConnection;
import android.net.Uri;

import timber.log.Timber;

class MediaScanLogger implements MediaScannerConnection.OnScanCompletedListener {
    final DownloadFragment owner;

    MediaScanLogger(DownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Logged through Timber under the "ExternalStorage" label.
        Timber.i("ExternalStorage", "Scanned " + path + ":");
        Timber.i("ExternalStorage", "-> uri=" + uri);
    }

}
