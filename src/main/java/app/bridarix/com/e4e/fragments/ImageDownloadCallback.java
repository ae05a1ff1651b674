/*
 * Completion callback for a file future tied to the full-screen gallery fragment; onCompleted
 * receives either the file or an exception.
 */
package app.bridarix.com.e4e.fragments;

import com.koushikdutta.async.future.FutureCallback;

import java.io.File;

class ImageDownloadCallback implements FutureCallback<File> {
    final FullScreenGalleryFragment fragment;

    ImageDownloadCallback(FullScreenGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(Exception e, File result) {
    }
}
