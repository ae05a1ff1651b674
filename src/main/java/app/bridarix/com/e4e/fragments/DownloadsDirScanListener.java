package app.bridarix.com.e4e.fragments;

import android.media.MediaScannerConnection;
import android.net.Uri;

import timber.log.Timber;

/**
 * The scan result only goes to the log, under the tag ExternalStorage; a null uri changes nothing
 * else.
 */
class DownloadsDirScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final MedicalCareEditMedicationFragment fragment;

    DownloadsDirScanListener(MedicalCareEditMedicationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Logs the scanned file path and the content URI it was given.
     *
     * @param path     path of the scanned file.
     * @param uri      URI of the scanned file, or null if the scan failed.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Timber.tag("ExternalStorage").d("Scanned " + path + ":");
        Timber.tag("ExternalStorage").d("-> uri=" + uri);

    }
}
