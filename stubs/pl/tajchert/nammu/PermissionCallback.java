// Stand-in for PermissionCallback (pl.tajchert:nammu), which no registry here serves: the answer to one permission request.
package pl.tajchert.nammu;

public interface PermissionCallback {
    void permissionGranted();

    void permissionRefused();
}
