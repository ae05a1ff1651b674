/*
 * Handles the result of a health policy file download. On success, it records the name the file
 * should be shown under in shared preferences.
 */
package app.bridarix.com.nursery;

import app.bridarix.com.e4e.utils.PreferenceUtils;

import com.bridarix.lesfanfansnursery.R;

import timber.log.Timber;

import java.io.File;

class HealthPolicyDownloadCallback implements com.koushikdutta.async.future.FutureCallback<File> {
    final MainActivity mainActivity;
    final String fileExtension;

    HealthPolicyDownloadCallback(MainActivity mainActivity, String fileExtension) {
        this.mainActivity = mainActivity;
        this.fileExtension = fileExtension;
    }

    @Override
    public void onCompleted(Exception e, File result) {
        // A null result is treated as a failed download. The exception argument is not examined.
        if (result != null) {
            // The stored name is the localized health policy title plus the extension given at
            // construction. For example, with the extension "pdf" it becomes that title followed
            // by ".pdf".
            PreferenceUtils.getPreferences(mainActivity.getApplicationContext()).edit()
                    .putString("health_policy_file_name", mainActivity.getResources().getString(R.string.health_policy) + "." + fileExtension)
                    .apply();
            Timber.d("Health policy downloaded!");
        } else {
            Timber.e("Health policy NOT downloaded!");
        }
    }
}
