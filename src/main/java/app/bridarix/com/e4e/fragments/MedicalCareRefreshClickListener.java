/*
 * Re-runs fetchMedicalRecords(true) on click; fetchMedicalRecords declares ParseException, which
 * is caught here and only printed.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import java.text.ParseException;

class MedicalCareRefreshClickListener implements View.OnClickListener {
    final MedicalCareMainFragment fragment;

    MedicalCareRefreshClickListener(MedicalCareMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.fetchMedicalRecords(true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
