/*
 * Logs the path and resulting content URI once the media scanner finishes scanning a file. It
 * keeps a reference to the main activity, which it does not use.
 */
package app.bridarix.com.nursery;

import android.media.MediaScannerConnection;
import android.net.Uri;

import timber.log.Timber;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final MainActivity mainActivity;

    MediaScanListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Timber.i("ExternalStorage", "Scanned " + path + ":");
        Timber.i("ExternalStorage", "-> uri=" + uri);
    }
}
