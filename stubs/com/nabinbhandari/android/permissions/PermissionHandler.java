// Stand-in for PermissionHandler (com.nabinbhandari.android:permissions), which no registry here serves: told whether the permission asked through Permissions.check was granted.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public abstract class PermissionHandler {
    public abstract void onGranted();

    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Log.i("Permissions", "Denied: " + deniedPermissions);
        Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show();
    }
}
