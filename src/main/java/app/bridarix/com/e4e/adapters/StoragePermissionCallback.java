package app.bridarix.com.e4e.adapters;

import android.view.View;

import permission.request.helper.PermissionResultCallback;

class StoragePermissionCallback implements PermissionResultCallback {
    final DownloadButtonClickListener owner;
    final View view;

    StoragePermissionCallback(DownloadButtonClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onDenied() {

    }

    @Override
    public void onGranted() {
        owner.adapter.onAttachmentClick(view);
    }
}
