package app.bridarix.com.nursery;

import f.a.a.b_2;

class ProfileActionListener implements b_2 {
    final UserProfileActivity profileActivity;

    ProfileActionListener(UserProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
        profileActivity.openCameraIntent();
    }
}
