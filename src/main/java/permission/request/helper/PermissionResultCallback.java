package permission.request.helper;

public interface PermissionResultCallback {

    void onGranted();

    void onDenied();
}
