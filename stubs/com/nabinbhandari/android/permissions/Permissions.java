// Stand-in for Permissions (com.nabinbhandari.android:permissions), which no registry here serves: grants at once if held, else asks through the Nammu stand-in (whose result the host activity forwards) and reports to the handler.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

public class Permissions {
    public static void check(final Context context, final String permission, String rationale, final PermissionHandler handler) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            handler.onGranted();
            return;
        }
        final ArrayList<String> denied = new ArrayList<>();
        denied.add(permission);
        if (!(context instanceof Activity)) {
            handler.onDenied(context, denied);
            return;
        }
        Nammu.askForPermission((Activity) context, permission, new PermissionCallback() {
            @Override
            public void permissionGranted() {
                handler.onGranted();
            }

            @Override
            public void permissionRefused() {
                handler.onDenied(context, denied);
            }
        });
    }
}
