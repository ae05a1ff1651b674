package app.bridarix.com.nursery;

import app.bridarix.com.e4e.utils.PreferenceUtils;

import com.bridarix.lesfanfansnursery.R;

import g.a.b_2;

import java.io.File;

class HealthPolicyDownloadCallback implements com.koushikdutta.async.b.g_2<File> {
    final MainActivity mainActivity;
    final String fileExtension;

    HealthPolicyDownloadCallback(MainActivity mainActivity, String fileExtension) {
        this.mainActivity = mainActivity;
        this.fileExtension = fileExtension;
    }

    @Override
    public void a(Exception e, File result) {
        if (result != null) {
            PreferenceUtils.getPreferences(mainActivity.getApplicationContext()).edit()
                    .putString("health_policy_file_name", mainActivity.getResources().getString(R.string.health_policy) + "." + fileExtension)
                    .apply();
            b_2.a("Health policy downloaded!");
        } else {
            b_2.b("Health policy NOT downloaded!");
        }
    }
}
