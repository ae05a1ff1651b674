/*
 * Opens the camera through the profile screen when a runtime permission request succeeds; a
 * refusal does nothing.
 */
package app.bridarix.com.nursery;

import pl.tajchert.nammu.PermissionCallback;

class CameraPermissionCallback implements PermissionCallback {
    final UserProfileActivity profileActivity;

    CameraPermissionCallback(UserProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void permissionRefused() {
    }

    @Override
    public void permissionGranted() {
        profileActivity.openCameraIntent();
    }
}
