package app.bridarix.com.e4e.fragments;

import android.media.MediaScannerConnection;
import android.net.Uri;

import g.a.b_2;

class MediaScanListener2 implements MediaScannerConnection.OnScanCompletedListener {
    final AttachmentFragment fragment;

    MediaScanListener2(AttachmentFragment attachmentFragment) {
        fragment = attachmentFragment;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public void onScanCompleted(String str, Uri uri) {
        b_2.c("ExternalStorage", "Scanned " + str + ":");
        b_2.c("ExternalStorage", "-> uri=" + uri);
    }
}
