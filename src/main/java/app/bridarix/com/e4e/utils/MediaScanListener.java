/*
 * Handles the media scanner's completion callback for one file. It builds one text holding the
 * scanned path and another holding the resulting uri, and passes each to Timber debug logging
 * together with the text ExternalStorage.
 */
package app.bridarix.com.e4e.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

import timber.log.Timber;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        StringBuilder sb = new StringBuilder();
        sb.append("Scanned ");
        sb.append(path);
        sb.append(":");
        Timber.d("ExternalStorage", sb.toString());
        sb = new StringBuilder();
        sb.append("-> uri=");
        sb.append(uri);
        Timber.d("ExternalStorage", sb.toString());
    }
}
