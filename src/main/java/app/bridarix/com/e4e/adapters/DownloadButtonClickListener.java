package app.bridarix.com.e4e.adapters;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import pl.tajchert.nammu.Nammu;

class DownloadButtonClickListener implements View.OnClickListener {
    final PermissionNotesAdapter adapter;

    DownloadButtonClickListener(PermissionNotesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            adapter.onAttachmentClick(view);
        } else {
            int permissionState = ContextCompat.checkSelfPermission(adapter.activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permissionState == PackageManager.PERMISSION_GRANTED) {
                adapter.onAttachmentClick(view);
            } else {
                // The clicked view is handed to the callback so that onAttachmentClick later gets
                // the same view it would have received here.
                Nammu.askForPermission(adapter.activity, "android.permission.WRITE_EXTERNAL_STORAGE", new StoragePermissionCallback(this, view));
            }
        }
    }
}
