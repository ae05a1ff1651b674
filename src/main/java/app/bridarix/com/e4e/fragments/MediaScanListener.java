package app.bridarix.com.e4e.fragments;

import android.media.MediaScannerConnection;
import android.net.Uri;

import timber.log.Timber;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final MedicalCareEditMedicationFragment fragment;

    MediaScanListener( MedicalCareEditMedicationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Logs the scanned file path and the content URI it was given.
     *
     * @param path     path of the scanned file.
     * @param uriToile URI of the scanned file, or null if the scan failed.
     */
    @Override
    public void onScanCompleted(String path, Uri uriToile) {
        Timber.tag("ExternalStorage").d("Scanned " + path + ":");
        Timber.tag("ExternalStorage").d("-> uri=" + uriToile);

    }
}
