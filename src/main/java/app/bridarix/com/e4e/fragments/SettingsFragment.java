/*
 * Preference screen built from the settingsfragment XML resource; the shared-preferences file name
 * is set before addPreferencesFromResource so the inflated preferences read and write
 * AppConfig.preferenceFileName instead of the default file.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.bridarix.lesfanfansnursery.R;

public class SettingsFragment extends PreferenceFragment {

    public SettingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName(app.bridarix.com.e4e.locations.AppConfig.preferenceFileName);
        addPreferencesFromResource(R.xml.settingsfragment);
    }
}
