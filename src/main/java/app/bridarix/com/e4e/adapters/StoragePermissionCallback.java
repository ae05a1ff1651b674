package app.bridarix.com.e4e.adapters;

import android.view.View;

import pl.tajchert.nammu.PermissionCallback;

/**
 * Result of the runtime storage request. A refusal does nothing, and a grant runs the attachment
 * action for the stored view.
 */
class StoragePermissionCallback implements PermissionCallback {
    final DownloadButtonClickListener owner;
    final View view;

    StoragePermissionCallback(DownloadButtonClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void permissionRefused() {

    }

    @Override
    public void permissionGranted() {
        owner.adapter.onAttachmentClick(view);
    }
}
