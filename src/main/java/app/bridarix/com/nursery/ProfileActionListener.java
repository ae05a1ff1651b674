package app.bridarix.com.nursery;

import pl.tajchert.nammu.PermissionCallback;

class ProfileActionListener implements PermissionCallback {
    final UserProfileActivity profileActivity;

    ProfileActionListener(UserProfileActivity profileActivity) {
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
