/*
 * Saves the image through its DownloadFragment once the permission request is granted.
 */
package app.bridarix.com.e4e.fragments;

import pl.tajchert.nammu.PermissionCallback;

class ImageDownloadPermissionCallback implements PermissionCallback {
    final DownloadFragment owner;

    ImageDownloadPermissionCallback(DownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void permissionRefused() {
    }

    @Override
    public void permissionGranted() {
        owner.saveImage();
    }
}
