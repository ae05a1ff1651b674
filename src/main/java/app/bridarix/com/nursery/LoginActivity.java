/*
 * Login screen. The button is enabled only while both fields hold non-blank text. attemptLogin
 * then validates and normalizes the username, checks connectivity, shows a loading dialog and
 * requests a refresh token with LoginRefreshTokenCallback. The helpers for saving tokens, fetching
 * the access token and user data, and moving to MainActivity are not called within this class;
 * they stay package-visible beside the callbacks that receive this activity.
 */
package app.bridarix.com.nursery;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.dialogs.LoadingDialog;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.LayoutUtils;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.ToolbarUtils;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;

import java.util.Locale;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {


    Activity activity;
    /**
     * Holds the trimmed, normalized username after attemptLogin; fetchUserData and saveCredentials
     * read this value, not the field's text.
     */
    private String username;
    Button btnLogin;
    EditText etUsername;
    EditText etPassword;
    LoadingDialog progressDialog;


    final void saveOauthToken(String accessToken) {

        // Stored with the bearer prefix both in AppConfig, which fetchUserData passes along, and
        // in preferences under OAUTH; apply() writes asynchronously.
        AppConfig.accessToken = "bearer " + accessToken;
        SharedPreferences preferences = PreferenceUtils.getPreferences(activity);
        preferences.edit().putString("OAUTH", AppConfig.accessToken).apply();
    }

    final void saveCredentials() {
        // Also points the shared AppConfig.preferences at these preferences; commit() writes
        // synchronously, unlike the apply() calls elsewhere here.
        AppConfig.preferences =  PreferenceUtils.getPreferences(activity);
        SharedPreferences.Editor editor = AppConfig.preferences.edit();
        editor.putString("username", username);
        // Only the username is kept; any stored password entry is removed.
        editor.remove("password");
        editor.commit();
    }


    final void goToMainActivity() {
        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TOP plus finishAffinity clears this task's stack, so Back from MainActivity won't
        // return to login.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finishAffinity();
    }

    void setListeners() {
        etUsername.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        btnLogin.setOnClickListener(this);
        etPassword.setOnEditorActionListener(new LoginEditorActionListener(this));
    }

    public void attemptLogin() {
        username = etUsername.getText().toString().trim();

        // Validation checks the trimmed raw input; normalization runs only after it passes.
        if (isValidUsername(username)) {
            username = normalizeUsername(username);

            if (NetworkUtils.isNetworkAvailable(this)) {
                startLogin();
            } else {

                SnackbarUtil.showSnackbarWithOk(activity.getResources().getString(R.string.cannot_connect), activity);
            }
        } else {
            SnackbarUtil.showSnackbarWithOk(activity.getResources().getString(R.string.invalid_username), activity);

        }
    }

    public void startLogin() {

        progressDialog = new LoadingDialog(activity);
        progressDialog.show();

        // The password is trimmed before sending, so leading or trailing spaces never reach the
        // server.
        requestRefreshToken(username,etPassword.getText().toString().trim());

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                attemptLogin();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);
        LayoutUtils.setRtlLayout(this);
        activity = this;
        ToolbarUtils.setToolbarWithIcon(this, getResources().getString(R.string.btnLogin),getResources().getDrawable(R.drawable.actionbar_space_between_icon_and_title));

        setListeners();
    }

    @Override
    protected void onDestroy() {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Locale current = getResources().getConfiguration().locale;
        // For an Arabic locale the password field is aligned to its END edge; the null check
        // guards an unbound view.
        if (current != null && current.getLanguage().equals("ar")) {
            if (etPassword != null) {
                etPassword.setGravity(Gravity.END);
            }
        }
    }

    @Override
    protected void onStop() {

        super.onStop();

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Re-evaluated on each keystroke in either field; whitespace-only input counts as empty.
        if (etUsername.getText().toString().trim().length() > 0 && etPassword.getText().toString().trim().length() > 0)
            btnLogin.setEnabled(true);
        else {
            btnLogin.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    final void fetchAccessToken(String refreshToken) {
        App.getApiService().getAccessToken(refreshToken).enqueue(new LoginAccessTokenCallback(this));
    }
    public void fetchUserData() {
        // Sends the string 0 first, then the normalized username, the trimmed password and the
        // stored bearer token.
        App.getApiService().getUserData(Integer.toString(0), username, etPassword.getText().toString().trim(), AppConfig.accessToken).enqueue(new LoginUserDataCallback(this));
    }
    /**
     * Example: jane becomes jane plus usernameFormat. Jane@Other becomes jane@other plus
     * usernameFormat, unless the lowercased part after @ equals usernameFormatWithoutAt, in which
     * case the input comes back unchanged, case included.
     */
    static String normalizeUsername(String username) {
        if (username.contains("@")) {
            String tail = username.trim().split("@")[1];
            if (!tail.toLowerCase().equals(AppConfig.usernameFormatWithoutAt))
                username = username.toLowerCase() + AppConfig.usernameFormat;
        } else
            username += AppConfig.usernameFormat;

        return username;
    }

    final void saveUserPreference(String refreshToken) {

        AppConfig.refreshToken = refreshToken;
        SharedPreferences preferences = PreferenceUtils.getPreferences(activity);
        preferences.edit().putString(AppConfig.refreshTokenKey, AppConfig.refreshToken).apply();
    }

    static boolean isValidUsername(String username) {

        if (username.contains("@")) {
            String[] usernameArray = username.trim().split("@");
            boolean isValid = usernameArray.length == 2;
            isValid &= !usernameArray[0].trim().equals("");

            return isValid;
        }

        return !username.isEmpty();

    }
    private void requestRefreshToken(String username,String password)
    {
        App.getApiService().getRefreshToken(username,password).enqueue(new LoginRefreshTokenCallback(this));
    }}
