/*
 * Collects a username and password for an account found by access code and submits them in one
 * POST. The input is validated locally first, and the server reply goes to one of two callbacks
 * chosen by the user type. The user type and id come from the launching intent and are sent back
 * unchanged. The loading dialog opened in attemptRegister is owned by this activity and is
 * dismissed in onDestroy if it is still open.
 */
package app.bridarix.com.nursery;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.dialogs.LoadingDialog;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.TextUtil;
import app.bridarix.com.e4e.utils.ToolbarUtils;

import com.bridarix.lesfanfansnursery.R;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

/**
 * Second step of the access-code sign-up: the parent or student found by the code (extras "user" = PARENT/STUDENT,
 * "name", "id") chooses a username and a password. The server answers with the account (UserParent or
 * StudentsList JSON), which RegisterCompleteHandler (parent) / RegisterCompleteCallback (student) store before
 * going back through SplashActivity.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    Activity activity;
    LoadingDialog progressDialog;
    /**
     * Holds the normalised username of the latest attempt and is set just before the request.
     */
    String username;
    EditText etUsername;
    EditText etPassword;
    Button btnRegister;
    private String userType;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        LocaleUtils.setRtlLayout(this);
        activity = this;
        AppConfig.preferences = PreferenceUtils.getPreferences(activity);
        ToolbarUtils.setToolbarWithBackArrow(this, getString(R.string.register_title), true);

        userType = getIntent().getStringExtra("user");
        userId = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");

        TextView tvName = (TextView) findViewById(R.id.tvName);
        // A missing name shows the welcome text with an empty name instead of "null".
        tvName.setText(getString(R.string.register_welcome, name != null ? name : ""));
        etUsername = (EditText) findViewById(R.id.etUsername);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        etPassword.setOnEditorActionListener(new RegisterEditorActionListener(this));
        btnRegister.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRegister) {
            attemptRegister();
        }
    }

    /** Creates the account (operationId 3) with the chosen username and password; the school's access token authorises it. */
    public void attemptRegister() {
        // Both fields are trimmed, so spaces around the password are not part of it.
        String name = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // The checks run in order: username, password, then network. The first failure shows one
        // snackbar and returns before any dialog is opened.
        if (TextUtil.isEmpty(name) || !LoginActivity.isValidUsername(name)) {
            SnackbarUtil.showMessage(getString(R.string.invalid_username), activity);
            return;
        }
        if (TextUtil.isEmpty(password)) {
            SnackbarUtil.showMessage(getString(R.string.password_empty), activity);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            SnackbarUtil.showMessage(getString(R.string.cannot_connect), activity);
            return;
        }
        // The username is normalised only after validation, so isValidUsername checks the trimmed
        // input as it was typed.
        username = LoginActivity.normalizeUsername(name);

        progressDialog = new LoadingDialog(activity);
        progressDialog.show();

        // The request is built once, and only its callback depends on the user type.
        Builders.Any.U request = Ion.with(activity)
                .load(AppConfig.mobileAppUrl + "3")
                .setHeader("Authorization", AppConfig.accessToken)
                .setBodyParameter("username", username)
                .setBodyParameter("password", password)
                .setBodyParameter("id", userId != null ? userId : "")
                .setBodyParameter("user", userType != null ? userType : "STUDENT");
        // Only the exact value "PARENT" uses the parent handler. A missing or any other type goes
        // to RegisterCompleteCallback, and the body then carries STUDENT when the type is missing.
        if ("PARENT".equals(userType)) {
            request.asJsonObject().withResponse().setCallback(new RegisterCompleteHandler(this));
        } else {
            request.asJsonObject().withResponse().setCallback(new RegisterCompleteCallback(this));
        }
    }
}
