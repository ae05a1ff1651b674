/*
 * Decides at launch between the intro pager and an automatic sign-in, and drives the sign-in as a
 * chain of requests. startLoading starts either the refresh-token or the access-token request, and
 * onRefreshTokenReceived continues the first into the second. checkValidity,
 * continueAfterValidation and proceed start the validity, tags, and branch and report requests,
 * and finishLoading opens MainActivity. State shared along the chain lives in AppConfig statics
 * and the preferences, while launchData carries the start extras. The failure paths
 * (onRequestFailed, onLoadFailed, showError) stop the slide animation and fall back to the intro
 * once no session is left.
 */
package app.bridarix.com.nursery;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.dialogs.LoadingDialog;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.auth2.Token;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.TextUtil;

import com.bridarix.lesfanfansnursery.R;

import timber.log.Timber;

/**
 * Launcher. Without a stored session it shows the intro pager (7 pages) with the login and access-code buttons;
 * with one it signs in again (refresh token → access token → account validity → tags and account features →
 * custom reports and branches) and opens MainActivity. Each step is answered by its Splash* callback.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * PAGE_LAYOUTS and PAGE_COLORS are indexed together by page, so they need the same length.
     * showIntro also reads colours 0 to 6 directly, so each array needs at least seven entries.
     */
    static final int[] PAGE_LAYOUTS = {R.layout.splash_page_1, R.layout.splash_page_2, R.layout.splash_page_3,
            R.layout.splash_page_4, R.layout.splash_page_5, R.layout.splash_page_6, R.layout.splash_page_7};
    static final int[] PAGE_COLORS = {R.color.splash_page_1, R.color.splash_page_2, R.color.splash_page_3,
            R.color.splash_page_4, R.color.splash_page_5, R.color.splash_page_6, R.color.splash_page_7};

    ViewPager viewPager;
    int currentPage = 0;
    /**
     * Index of the last page, which is 6 for seven layouts.
     */
    int lastPage = PAGE_LAYOUTS.length - 1;
    View nextButton;
    View previousButton;
    LoadingDialog progressDialog;
    /**
     * Extras the activity was started with; finishLoading passes them on to MainActivity.
     */
    Bundle launchData;
    private View loadingLayout;
    private ValueAnimator slideAnimator;
    private Dialog errorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        LocaleUtils.setRtlLayout(this);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        nextButton = findViewById(R.id.btn_next);
        previousButton = findViewById(R.id.btn_previous);
        loadingLayout = findViewById(R.id.loading_layout);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_access_code).setOnClickListener(this);

        startLoading(getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // The slide animation repeats without end, so it is cancelled here along with any open
        // dialogs before the views go away.
        stopSlideAnimation();
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.btn_access_code:
                startActivity(new Intent(this, AccessCodeActivity.class));
                break;

            default:
                break;
        }
    }

    /** Signs in with the stored session, or shows the intro when there is none. */
    void startLoading(Bundle data) {
        launchData = data;
        if (isFinishing()) {
            return;
        }
        SharedPreferences preferences = PreferenceUtils.getPreferences(this);
        AppConfig.preferences = preferences;
        String username = preferences.getString("username", null);
        String password = preferences.getString("password", null);
        String refreshToken = preferences.getString(AppConfig.refreshTokenKey, null);
        // The students are loaded before the session check because hasSession needs
        // AppConfig.student.
        PreferenceUtils.loadStudents(this);
        PreferenceUtils.loadStudent(this);

        // With both username and password stored, a new refresh token is requested from them.
        // Otherwise the stored refresh token is exchanged directly.
        boolean hasCredentials = !TextUtil.isEmpty(username) && !TextUtil.isEmpty(password);
        if (!hasSession()) {
            showIntro();
            return;
        }

        showLoading();
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        if (hasCredentials) {
            App.getApiService().getRefreshToken(username, password).enqueue(new SplashRefreshTokenCallback(this, this));
        } else {
            // The stored token is also kept in AppConfig.refreshToken, as onRefreshTokenReceived
            // does on the other path.
            AppConfig.refreshToken = refreshToken;
            App.getApiService().getAccessToken(refreshToken).enqueue(new SplashOAuthCallback(this, this));
        }
    }

    /** Keeps the new refresh token in place of the stored password and exchanges it for an access token. */
    void onRefreshTokenReceived(Token token, Activity activity) {
        AppConfig.refreshToken = token.getRefreshToken().getValue();
        // Removing the password means the next launch finds no full credentials and takes the
        // refresh-token path in startLoading.
        PreferenceUtils.getPreferences(activity).edit().putString(AppConfig.refreshTokenKey, AppConfig.refreshToken).remove("password").apply();
        App.getApiService().getAccessToken(AppConfig.refreshToken).enqueue(new SplashOAuthCallback(this, activity));
    }

    /** Asks the server whether the parent's (or the student's) account is still active. */
    void checkValidity(Activity activity) {
        if (isFinishing()) {
            return;
        }
        // A parentId of -1 means no parent is stored, so the check is made for the current
        // student. For example, parentId 12 gives ("Parent", "12"), and no parentId with student 7
        // gives ("Student", "7").
        int parentId = PreferenceUtils.getPreferences(activity).getInt("parentId", -1);
        String type = parentId != -1 ? "Parent" : "Student";
        String id = parentId != -1 ? Integer.toString(parentId) : Integer.toString(AppConfig.student.getId());
        App.getApiService().checkValidity(type, id, AppConfig.accessToken)
                .enqueue(new ValidityCheckCallback(this, activity, type, id));
    }

    void continueAfterValidation() {
        if (isFinishing()) {
            return;
        }
        App.getApiService().getTags(getString(R.string.accountID), AppConfig.accessToken)
                .enqueue(new SplashTagsCallback(this, PreferenceUtils.getPreferences(this)));
    }

    /** Tags and account features are loaded: fetch the branches (about us, contact, gallery) and the custom reports. */
    void proceed(Bundle data) {
        launchData = data;
        if (isFinishing()) {
            return;
        }
        String accountId = getString(R.string.accountID);
        // The branch and report requests are both started here without waiting for each other.
        App.getApiService().getAccountData(accountId, AppConfig.accessToken).enqueue(new AccountDataCallback(this));
        // parseInt throws NumberFormatException if the accountID resource is not a whole number.
        App.getReportService().getReports(Integer.parseInt(accountId)).enqueue(new SplashReportsCallback(this));
    }

    /** Everything is loaded: open the main screen with the extras this activity was started with. */
    void finishLoading(Context context) {
        if (isFinishing()) {
            return;
        }
        stopSlideAnimation();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Intent intent = new Intent(context, MainActivity.class);
        if (launchData != null) {
            intent.putExtras(launchData);
        }
        // CLEAR_TOP removes any activities above an existing MainActivity, and finish() takes the
        // splash off the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        finish();
    }

    /** A token or validity request failed; without a session left (it was cleared) the intro comes back. */
    void onRequestFailed() {
        stopSlideAnimation();
        if (!isFinishing() && !hasSession()) {
            showIntro();
        }
    }

    /** Loading the account data failed: make sure the user can retry. */
    void onLoadFailed() {
        stopSlideAnimation();
        if (isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A dialog already on screen is not replaced, so repeated failures show a single dialog.
        if (errorDialog == null || !errorDialog.isShowing()) {
            // The message depends on connectivity: with a network it reports a server error, and
            // without one it reports the missing connection.
            showError(getString(NetworkUtils.isNetworkAvailable(this) ? R.string.internal_server_error : R.string.no_internet));
        }
    }

    /**
     * Error dialog: Retry starts over; on leaving it without a session (it was cleared) the intro is shown. Cancel on
     * the inactive-account error forgets the session, so that another account can sign in.
     */
    void showError(String message) {
        Timber.e("Splash error: " + message);
        stopSlideAnimation();
        // A dialog cannot be shown on a finishing or destroyed activity, so nothing is shown then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Dismissing the older dialog runs its dismiss listener, which can bring up the intro when
        // no session is left.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(message);
        // Not cancelable, so the dialog only closes through Retry or Cancel.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.retry, new SplashRetryClickListener(this));
        // The inactive-account case is recognised by comparing the message text with that string
        // resource.
        builder.setNegativeButton(R.string.cancel, message.equals(getString(R.string.inactive_deleted_account_error_mssg))
                ? (dialog, which) -> PreferenceUtils.clearPreferences() : new SplashDismissClickListener(this));
        // This runs after either button, so clearing the preferences on Cancel leads straight to
        // the intro.
        builder.setOnDismissListener(dialog -> {
            if (!isFinishing() && !hasSession()) {
                showIntro();
            }
        });
        errorDialog = builder.show();
    }

    /** A stored sign-in (credentials or refresh token) and a loaded student. */
    private boolean hasSession() {
        SharedPreferences preferences = PreferenceUtils.getPreferences(this);
        boolean hasCredentials = !TextUtil.isEmpty(preferences.getString("username", null))
                && !TextUtil.isEmpty(preferences.getString("password", null));
        // For example, a username with no password and no refresh token gives false. Any stored
        // sign-in also gives false while no student is loaded.
        return (hasCredentials || !TextUtil.isEmpty(preferences.getString(AppConfig.refreshTokenKey, null)))
                && AppConfig.student != null;
    }

    private void showIntro() {
        stopSlideAnimation();
        loadingLayout.setVisibility(View.GONE);
        // The pager is set up only once, and later calls just hide the loading layout.
        if (viewPager.getAdapter() != null) {
            return;
        }
        // Colour resources are resolved once and handed to the page listener together with an
        // ArgbEvaluator.
        int[] colors = new int[PAGE_LAYOUTS.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(this, PAGE_COLORS[i]);
        }
        viewPager.setAdapter(new SplashPagerAdapter(this, PAGE_LAYOUTS));
        viewPager.setPageTransformer(false, new ParallaxPageTransformer(this));
        viewPager.addOnPageChangeListener(new SplashColorPageListener(this, new ArgbEvaluator(), colors,
                colors[0], colors[1], colors[2], colors[3], colors[4], colors[5], colors[6]));
        viewPager.setBackgroundColor(colors[0]);
        currentPage = 0;
        nextButton.setOnClickListener(new SplashNextClickListener(this));
        previousButton.setOnClickListener(new SplashPreviousClickListener(this));
        nextButton.setVisibility(View.VISIBLE);
        // The first page has no previous page, so only Next is visible.
        previousButton.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        // The animator is built once and restarted on later calls. It runs from 0 to 1 every 3000
        // ms without end, and SplashSlideAnimatorListener receives the two slide images and each
        // frame's value.
        if (slideAnimator == null) {
            ImageView firstImage = (ImageView) findViewById(R.id.slide_image1);
            ImageView secondImage = (ImageView) findViewById(R.id.slide_image2);
            slideAnimator = ValueAnimator.ofFloat(0f, 1f);
            slideAnimator.setRepeatCount(ValueAnimator.INFINITE);
            slideAnimator.setInterpolator(new LinearInterpolator());
            slideAnimator.setDuration(3000L);
            slideAnimator.addUpdateListener(new SplashSlideAnimatorListener(this, firstImage, secondImage));
        }
        slideAnimator.start();
    }

    private void stopSlideAnimation() {
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
    }
}
