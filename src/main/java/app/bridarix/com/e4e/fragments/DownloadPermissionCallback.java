/*
 * Permission request callback: when the permission is granted, it starts the health policy
 * download on the given fragment.
 */
package app.bridarix.com.e4e.fragments;

import pl.tajchert.nammu.PermissionCallback;

 class DownloadPermissionCallback implements PermissionCallback{

    final MedicalCareEditMedicationFragment fragment;

     DownloadPermissionCallback(MedicalCareEditMedicationFragment fragment) {

         this.fragment = fragment;

     }

    @Override
    public void permissionGranted() {

        fragment.downloadHealthPolicy();

    }

    @Override
    public void permissionRefused() {

    }
}
