/*
 * Handles the result of downloading the health policy file and shows or hides the button that lets
 * the user read it.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import app.bridarix.com.e4e.utils.PreferenceUtils;

import com.bridarix.lesfanfansnursery.R;
import com.koushikdutta.async.future.FutureCallback;

import timber.log.Timber;

import java.io.File;

class DownloadPolicyCallback implements FutureCallback<File> {

    final MedicalCareEditMedicationFragment fragment;
    final String fileName;

    DownloadPolicyCallback(MedicalCareEditMedicationFragment fragment, String fileName) {
        this.fragment = fragment;
        this.fileName = fileName;
    }

    @Override
    public void onCompleted(Exception e, File file) {
        // Only the file argument decides success; the exception argument is not read.
        if (file != null) {
            // The stored value is the localized health-policy string, a dot, then fileName; a
            // label of Policy and a fileName of pdf give Policy.pdf.
            PreferenceUtils.getAppPreferences(fragment.getContext()).edit().putString("health_policy_file_name", fragment.getResources().getString(R.string.health_policy) + "." + fileName).apply();
            Timber.i("Health policy downloaded!");
            fragment.btn_read_health_policy.setVisibility(View.VISIBLE);
        } else {
            Timber.e("Health policy NOT downloaded!");
            fragment.btn_read_health_policy.setVisibility(View.GONE);
        }
    }
}
