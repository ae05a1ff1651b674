/*
 * Collects an access code and starts a two-request chain with Ion. attemptLogin checks the code
 * and the network, shows a LoadingDialog and posts the school's password-grant request, handing
 * its result to a handler built with this activity. sendAccessCode then sends the stored code with
 * AppConfig.accessToken. The code waits in the accessCode field between the two steps, so
 * sendAccessCode depends on an earlier attemptLogin. The dialog is dismissed in onDestroy at the
 * latest.
 */
package app.bridarix.com.nursery;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.dialogs.LoadingDialog;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.TextUtil;
import app.bridarix.com.e4e.utils.ToolbarUtils;

import com.bridarix.lesfanfansnursery.R;
import com.koushikdutta.ion.Ion;

/**
 * A new parent or student enters the access code the school gave them. The school's own account signs in
 * first (AccessCodeRefreshTokenHandler → AccessCodeTokenCallback), then the code is looked up
 * (AccessCodeLookupCallback), which opens RegisterActivity.
 */
public class AccessCodeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The same object as this, kept to pass as the Activity to Ion and SnackbarUtil.
     */
    Activity activity;
    LoadingDialog progressDialog;
    EditText etAccessCode;
    Button btnSubmit;
    /**
     * Trimmed input from the latest attemptLogin, read later by sendAccessCode.
     */
    private String accessCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_code);
        LocaleUtils.setRtlLayout(this);
        activity = this;
        ToolbarUtils.setToolbarWithBackArrow(this, getString(R.string.access_code_title), true);

        etAccessCode = (EditText) findViewById(R.id.etAccessCode);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        etAccessCode.setOnEditorActionListener(new AccessCodeEditorActionListener(this));
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Keeps a dialog that is still open from outliving the activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow arrives as android.R.id.home and just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            attemptLogin();
        }
    }

    /** Signs in with the school's account (password grant); its refresh token goes to AccessCodeRefreshTokenHandler. */
    public void attemptLogin() {
        accessCode = etAccessCode.getText().toString().trim();
        // Whitespace-only input trims to empty and is refused before any request is sent.
        if (TextUtil.isEmpty(accessCode)) {
            SnackbarUtil.showMessage(getString(R.string.invalid_access_code_err), activity);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            SnackbarUtil.showMessage(getString(R.string.cannot_connect), activity);
            return;
        }

        // A new dialog for each attempt, shown before the request is sent.
        progressDialog = new LoadingDialog(activity);
        progressDialog.show();

        Ion.with(activity)
                .load(AppConfig.oauthTokenUrl)
                .setBodyParameter("grant_type", "password")
                .setBodyParameter("username", AppConfig.schoolUserName)
                .setBodyParameter("password", AppConfig.schoolUserPassword)
                .setBodyParameter("client_id", "YOUR_CLIENT_ID")
                .asJsonObject()
                .setCallback(new AccessCodeRefreshTokenHandler(this));
    }

    /** With the school's access token set, looks the code up (operationId 1); AccessCodeLookupCallback reads {name, id, relation}. */
    void sendAccessCode() {
        // Operation id 1 and the code are appended directly to AppConfig.mobileAppUrl, so that URL
        // has to end where a query value belongs. Uri.encode escapes spaces and reserved
        // characters in the code, and the token goes into the Authorization header exactly as
        // stored.
        Ion.with(activity)
                .load(AppConfig.mobileAppUrl + "1&accessCode=" + Uri.encode(accessCode))
                .setHeader("Authorization", AppConfig.accessToken)
                .asJsonObject()
                .setCallback(new AccessCodeLookupCallback(this));
    }
}
