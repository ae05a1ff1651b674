package app.bridarix.com.e4e.fragments;

import android.media.MediaScannerConnection;
import android.net.Uri;

import g.a.b_2;

class MediaScanLogger implements MediaScannerConnection.OnScanCompletedListener {
    final DownloadFragment owner;

    MediaScanLogger(DownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        b_2.c("ExternalStorage", "Scanned " + path + ":");
        b_2.c("ExternalStorage", "-> uri=" + uri);
    }

}
