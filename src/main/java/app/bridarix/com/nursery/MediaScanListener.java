package app.bridarix.com.nursery;

import android.media.MediaScannerConnection;
import android.net.Uri;

import g.a.b_2;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final MainActivity mainActivity;

    MediaScanListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        b_2.c("ExternalStorage", "Scanned " + path + ":");
        b_2.c("ExternalStorage", "-> uri=" + uri);
    }
}
