package app.bridarix.com.e4e.fragments;

import f.a.a.b_2;

 class DownloadPermissionCallback implements b_2{

    final MedicalCareEditMedicationFragment fragment;

     DownloadPermissionCallback(MedicalCareEditMedicationFragment fragment) {

         this.fragment = fragment;

     }

    @Override
    public void b() {

        fragment.downloadHealthPolicy();

    }

    @Override
    public void a() {

    }
}
