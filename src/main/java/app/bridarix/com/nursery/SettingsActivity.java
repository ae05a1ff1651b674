package app.bridarix.com.nursery;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.fragments.SettingsFragment;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.TextUtil;
import app.bridarix.com.e4e.utils.ToolbarUtils;

import com.bridarix.lesfanfansnursery.R;

/**
 * Settings (drawer item 23, which finishes MainActivity): the preference screen (language "lang") and a
 * "refresh data" button that reloads the school tags (SettingsTagsCallback) and then the branches
 * (SettingsAccountCallback). Leaving goes back to a new MainActivity, which applies the language.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        LocaleUtils.setRtlLayout(this);
        ToolbarUtils.setToolbarWithBackArrow(this, getString(R.string.settings), true);

        // Falls back to the token stored under "OAUTH" when none is in memory; it stays null if
        // none was stored either.
        if (TextUtil.isEmpty(AppConfig.accessToken)) {
            AppConfig.accessToken = PreferenceUtils.getPreferences(this).getString("OAUTH", null);
        }
        // Added only on first creation; after a recreation the restored fragment is reused, so no
        // second copy is created.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsFragment()).commit();
        }
        findViewById(R.id.btn_refresh).setOnClickListener(new SettingsClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The main screen builds its texts in onCreate: the chosen language ("lang") applies first (each LocaleUtils check does)
        LocaleUtils.isEnglish(this);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("checked_for_updates", true);
        // CLEAR_TOP removes an existing MainActivity in the task and everything above it. Under
        // the standard launch mode it is then created anew, which builds its texts in the chosen
        // language.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    void refreshTags() {
        // Without a network only a toast is shown; nothing is requested.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        // First step of the refresh; according to the class description, fetchBranches follows
        // once the tags have arrived.
        App.getApiService().getTags(getString(R.string.accountID), AppConfig.accessToken).enqueue(new SettingsTagsCallback(this));
    }

    /**
     * Makes no network check of its own and relies on refreshTags having made one.
     */
    void fetchBranches() {
        App.getApiService().getAccountData(getString(R.string.accountID), AppConfig.accessToken).enqueue(new SettingsAccountCallback(this));
    }
}
