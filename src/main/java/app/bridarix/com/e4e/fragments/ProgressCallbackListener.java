package app.bridarix.com.e4e.fragments;

import pl.tajchert.nammu.PermissionCallback;

class ProgressCallbackListener implements PermissionCallback {
    final DownloadFragment owner;

    ProgressCallbackListener(DownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void permissionRefused() {
    }

    @Override
    public void permissionGranted() {
        owner.proceed();
    }
}
