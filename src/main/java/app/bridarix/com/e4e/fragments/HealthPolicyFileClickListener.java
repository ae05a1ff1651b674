/*
 * Click handler that opens a downloaded health policy file through the fragment's activity. The
 * path is built from the app downloads directory and a file name read from shared preferences.
 */
package app.bridarix.com.e4e.fragments;

import android.content.ActivityNotFoundException;
import android.view.View;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.FileOpener;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import java.io.File;
import java.io.IOException;

 class HealthPolicyFileClickListener implements View.OnClickListener{

    final MedicalCareEditMedicationFragment fragment;

     HealthPolicyFileClickListener(MedicalCareEditMedicationFragment fragment) {

         this.fragment = fragment;

     }

    @Override
    public void onClick(View view) {
        // An IOException from opening and an ActivityNotFoundException, thrown when no app handles
        // the file, both end in the same OK snackbar.
        try {
            FileOpener.openFile(fragment.getActivity(), new File(AppConfig.downloadsDirectory + "/" +
                    PreferenceUtils.getPreferences(fragment.getContext())
                            .getString("health_policy_file_name", "")));
        } catch (IOException e) {
            e.printStackTrace();
            SnackbarUtil.showSnackbarWithOk("Cannot open file", fragment.getActivity());
        } catch (ActivityNotFoundException e) {
            SnackbarUtil.showSnackbarWithOk("Cannot open file", fragment.getActivity());
        }
    }
}
