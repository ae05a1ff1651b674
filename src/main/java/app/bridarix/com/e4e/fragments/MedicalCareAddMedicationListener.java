/*
 * When a network connection is available, loads the medicine list through the fragment; otherwise
 * it shows only a network-error snackbar with an OK action, so no request is tried offline.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;

class MedicalCareAddMedicationListener implements View.OnClickListener {
    final MedicalCareMainFragment fragment;

    MedicalCareAddMedicationListener(MedicalCareMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(NetworkUtils.isNetworkAvailable((fragment.getContext()))) {
            fragment.loadMedicines();
        } else {
            SnackbarUtil
                    .showSnackbarWithOk(fragment.getString(R.string
                            .error_network), fragment.getActivity());
        }
    }
}
