package permission.request.helper;

import android.app.Activity;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

public final class PermissionRequester {

    private PermissionRequester() {
    }

    public static void request(Activity activity, String permission, final PermissionResultCallback callback) {
        Nammu.askForPermission(activity, permission, new PermissionCallback() {
            @Override
            public void permissionGranted() {
                callback.onGranted();
            }

            @Override
            public void permissionRefused() {
                callback.onDenied();
            }
        });
    }
}
