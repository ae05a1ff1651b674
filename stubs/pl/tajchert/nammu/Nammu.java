// Stand-in for Nammu (pl.tajchert:nammu), which no registry here serves: asks for a runtime permission and routes the answer to its callback.
package pl.tajchert.nammu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class Nammu {
    private static Context context;
    private static final Map<Integer, PermissionCallback> pendingCallbacks = new HashMap<>();
    private static int nextRequestCode = 1;

    public static void init(Context context) {
        Nammu.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void askForPermission(Activity activity, String permission, PermissionCallback permissionCallback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            permissionCallback.permissionGranted();
            return;
        }
        int requestCode;
        synchronized (pendingCallbacks) {
            requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode % 0xff + 1;
            pendingCallbacks.put(requestCode, permissionCallback);
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback;
        synchronized (pendingCallbacks) {
            callback = pendingCallbacks.remove(requestCode);
        }
        if (callback == null) {
            return;
        }
        if (allGranted(permissions, grantResults)) {
            callback.permissionGranted();
        } else {
            callback.permissionRefused();
        }
    }

    private static boolean allGranted(String[] permissions, int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            // the request was interrupted: go by what the system holds now
            if (context == null || permissions == null || permissions.length == 0) {
                return false;
            }
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
