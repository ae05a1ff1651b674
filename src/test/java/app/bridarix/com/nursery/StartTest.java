/*
 * Runs the start and account flows under Robolectric against the test server. These cover the
 * intro pager and login, login refusals, a stored session going through Splash, a deactivated
 * account with Retry and Cancel, access-code registration, child switching with logout, and
 * settings with language change and data refresh. Robolectric only records the intents an activity
 * starts, so each step waits for the next intent through TestSupport.waitForStarted and builds
 * that activity from it. The results are read from static AppConfig fields, from the stored
 * preferences and from the drawer items, which drawerNames flattens into their display names.
 */
package app.bridarix.com.nursery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonObject;
import com.mikepenz.materialdrawer.model.AbstractDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start and account jobs: first run, stored session, access code sign-up, child switch and logout, settings. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Calls serverUrl before each test and discards the result, so the call is made only for
     * whatever it does before the first activity is built.
     */
    @Before
    public void server() {
        TestSupport.serverUrl();
    }

    /** Job 1: the intro pages page through; Login signs a parent in and MainActivity's drawer lists that account's features. */
    @Test
    public void firstRunShowsIntroThenLoginOpensMainWithTheAccountsFeatures() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.viewPager;
        // Seven intro pages, so six Next clicks move from index 0 to the last page, index 6.
        assertEquals(7, pager.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            splash.nextButton.performClick();
        }
        // Lets the pager's posted page changes finish before its position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, pager.getCurrentItem());
        // Next is hidden on the last page; Previous then steps back one page to index 5.
        assertEquals(View.GONE, splash.nextButton.getVisibility());
        splash.previousButton.performClick();
        assertEquals(5, pager.getCurrentItem());

        splash.findViewById(R.id.btn_login).performClick();
        // Building the activity from the recorded intent is what actually launches it in this
        // test.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, TestSupport.waitForStarted(LoginActivity.class)).setup().get();
        login.etUsername.setText("omar");
        login.etPassword.setText("omar123");
        login.btnLogin.performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.waitForStarted(MainActivity.class)).setup().get();

        // The signed-in parent's current child gets id 201 once MainActivity is set up.
        assertEquals(201, AppConfig.student.getId().intValue());
        // The username is stored in its full address form even though the bare name was typed, and
        // the password is not stored at all.
        assertEquals("omar@lesfanfans.example", PreferenceUtils.getPreferences(main).getString("username", null));
        assertNull("no password is kept", PreferenceUtils.getPreferences(main).getString("password", null));
        List<String> items = drawerNames(main);
        // Each expected label is checked alone, so a failure message names the missing label and
        // the full list.
        for (int label : new int[] {R.string.notification, R.string.food_menu, R.string.chatting, R.string.bustracker, R.string.logout}) {
            assertTrue(main.getString(label) + " in " + items, items.contains(main.getString(label)));
        }
        assertFalse(items.contains(main.getString(R.string.medical_care)));
        assertFalse(items.contains(main.getString(R.string.class_view)));
    }

    /** Job 1, refusals: a wrong password shows the refusal; an empty or malformed username shows invalid_username. */
    @Test
    public void loginRefusesWrongPasswordAndBadUsernames() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = login.getWindow().getDecorView();
        login.etUsername.setText("sara");
        login.etPassword.setText("wrong-password");
        login.btnLogin.performClick();
        // The refusal text comes from the server, and no activity is started and no username is
        // stored after it.
        TestSupport.waitFor("the refusal", () -> TestSupport.texts(screen).contains("invalid login credentials"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(PreferenceUtils.getPreferences(login).getString("username", null));

        // An empty name leaves the login button disabled, while the two malformed names enable it;
        // for all three, the keyboard's Done action shows invalid_username. The progress dialog
        // stays null, which shows no sign-in request was sent.
        for (String username : new String[] {"", "@lesfanfans.example", "sara@"}) {
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            again.etUsername.setText(username);
            again.etPassword.setText("sara123");
            assertEquals(!username.isEmpty(), again.btnLogin.isEnabled());
            again.etPassword.onEditorAction(EditorInfo.IME_ACTION_DONE);
            shadowOf(Looper.getMainLooper()).idle();
            List<String> shown = TestSupport.texts(again.getWindow().getDecorView());
            assertTrue("'" + username + "' -> " + shown, shown.contains(again.getString(R.string.invalid_username)));
            assertNull("no sign-in request", again.progressDialog);
        }
    }

    /** Job 2: with the stored session Splash renews the token, loads tags, reports and branches and opens MainActivity. */
    @Test
    public void storedSessionGoesThroughSplashStraightToMain() {
        login("sara", "sara123");
        // Saved so the token can be shown to be renewed, not reused, by Splash.
        String firstToken = AppConfig.accessToken;
        // The three static lists are emptied so their sizes below can only come from Splash's
        // reload.
        AppConfig.tags = new ArrayList<>();
        AppConfig.customReports = new ArrayList<>();
        AppConfig.branches = new ArrayList<>();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = TestSupport.waitForStarted(MainActivity.class);
        // Branches may still be loading after MainActivity's intent is recorded, so the test waits
        // for the count before checking any of the lists.
        TestSupport.waitFor("the branches", () -> AppConfig.branches.size() == 2);

        assertNull("the intro is not shown", splash.viewPager.getAdapter());
        assertTrue(splash.isFinishing());
        // The renewed token keeps the "bearer " prefix and must differ from the one saved at
        // login.
        assertTrue(AppConfig.accessToken.startsWith("bearer ") && !AppConfig.accessToken.equals(firstToken));
        assertEquals(3, AppConfig.tags.size());
        assertEquals(2, AppConfig.customReports.size());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertFalse("MainActivity stays (no new sign-in)", activity.isFinishing());
        // A stored session's default child here is 102, and that account's drawer includes a
        // custom report item.
        assertEquals(102, AppConfig.student.getId().intValue());
        assertTrue(drawerNames(activity).contains("Weekly progress"));
    }

    /**
     * Job 2, refusal: an account the server marks invalid stops at Splash with inactive_deleted_account_error_mssg;
     * Retry asks again, Cancel forgets it and brings the intro back, from which another parent signs in for good.
     */
    @Test
    public void deactivatedAccountIsStoppedAtSplashThenAnotherParentSignsIn() {
        login("nadia", "nadia123");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // null is passed as the previous dialog, so any showing dialog with the message matches.
        AlertDialog error = waitForInactiveAccountError(splash, null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // The positive button retries; passing the old dialog makes the wait accept only a new
        // dialog with the same message.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        error = waitForInactiveAccountError(splash, error);

        // The negative button forgets the stored session, so the intro pager gets its adapter
        // again and the loading layout is hidden.
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the intro is back", splash.viewPager.getAdapter());
        assertEquals(View.GONE, splash.findViewById(R.id.loading_layout).getVisibility());
        splash.findViewById(R.id.btn_login).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, TestSupport.waitForStarted(LoginActivity.class)).setup().get();
        login.etUsername.setText("omar");
        login.etPassword.setText("omar123");
        login.btnLogin.performClick();
        Robolectric.buildActivity(MainActivity.class, TestSupport.waitForStarted(MainActivity.class)).setup();
        assertEquals(201, AppConfig.student.getId().intValue());

        // A fresh Splash after the second parent's login goes straight to MainActivity, so that
        // login was stored.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitForStarted(MainActivity.class);
        assertNull("no intro on the next start", again.viewPager.getAdapter());
    }

    /**
     * Waits for a dialog that is showing, differs by reference from previous and contains the
     * inactive-account message, then returns it as an AlertDialog so its buttons can be clicked.
     */
    private static AlertDialog waitForInactiveAccountError(SplashActivity splash, Dialog previous) {
        String message = splash.getString(R.string.inactive_deleted_account_error_mssg);
        TestSupport.waitFor("the error dialog", () -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Job 3: an access code leads to registration of the parent, then through Splash into MainActivity. */
    @Test
    public void accessCodeRegistersParentAndOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_access_code).performClick();
        AccessCodeActivity code = Robolectric.buildActivity(AccessCodeActivity.class, TestSupport.waitForStarted(AccessCodeActivity.class)).setup().get();
        code.etAccessCode.setText("RANIA-7007");
        code.btnSubmit.performClick();

        Intent registerIntent = TestSupport.waitForStarted(RegisterActivity.class);
        // AccessCodeActivity marks the registration as a parent's through the "user" extra.
        assertEquals("PARENT", registerIntent.getStringExtra("user"));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, registerIntent).setup().get();
        assertTrue(TestSupport.texts(register.getWindow().getDecorView()).toString().contains("Rania Saleh"));
        register.etUsername.setText("rania");
        register.etPassword.setText("rania123");
        register.btnRegister.performClick();

        // Registration starts Splash; building it lets it sign in and start MainActivity.
        Robolectric.buildActivity(SplashActivity.class, TestSupport.waitForStarted(SplashActivity.class)).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.waitForStarted(MainActivity.class)).setup().get();
        assertEquals(103, AppConfig.student.getId().intValue());
        assertTrue(drawerNames(main).contains(main.getString(R.string.logout)));
        assertNull("the password is not kept past Splash", PreferenceUtils.getPreferences(main).getString("password", null));
        // Reads the account back from the server to check that registration set
        // accessCodeAuthenticated and linked child 103.
        JsonObject stored = TestSupport.serverGet("rania@lesfanfans.example", "rania123",
                "/authentication/student.ent/mobileApp.ent?operationId=0&username=rania@lesfanfans.example&password=rania123").getAsJsonObject();
        assertTrue(stored.get("accessCodeAuthenticated").getAsBoolean());
        assertEquals(103, stored.getAsJsonArray("studentsList").get(0).getAsJsonObject().get("id").getAsInt());
    }

    /** Job 4: picking the other child in the drawer header makes it current; logout returns to the start, which asks for login. */
    @Test
    public void childSwitchThenLogoutAsksForLoginAgain() {
        MainActivity main = TestSupport.signIn("sara", "sara123");
        assertEquals(102, AppConfig.student.getId().intValue());
        // The header's first small profile is the other child; clicking it switches from 102 to
        // 101.
        main.accountHeader.getView().findViewById(R.id.material_drawer_account_header_small_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(101, AppConfig.student.getId().intValue());
        assertEquals(101L, main.accountHeader.getActiveProfile().getIdentifier());
        // The choice is stored as student JSON in the preferences, and a newly built MainActivity
        // restores 101 from it.
        assertTrue(PreferenceUtils.getPreferences(main).getString("student", "").contains("\"id\":101"));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(101L, again.accountHeader.getActiveProfile().getIdentifier());

        // Drains the started-activity queue so the wait below sees only the intent that logout
        // starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // forget the screens started so far
        }
        // Drawer id 25 opens a confirmation dialog; only its OK button starts the logout.
        again.drawer.setSelection(25L, true);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btn_ok).performClick();
        Intent start = TestSupport.waitForStarted(SplashActivity.class);
        // Splash is started with FLAG_ACTIVITY_CLEAR_TASK, and the current child, username and
        // refresh token are all cleared.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(AppConfig.student);
        SharedPreferences preferences = PreferenceUtils.getPreferences(again);
        assertNull(preferences.getString("username", null));
        assertNull(preferences.getString(AppConfig.refreshTokenKey, null));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        // Without a stored session Splash shows the intro again, and its login button leads to
        // LoginActivity.
        assertNotNull("the intro and its login button are back", splash.viewPager.getAdapter());
        splash.findViewById(R.id.btn_login).performClick();
        TestSupport.waitForStarted(LoginActivity.class);
    }

    /** Job 5: Settings' language change lays MainActivity out right to left in Arabic; refresh data reloads tags and branches. */
    @Test
    public void settingsChangeLanguageAndRefreshData() {
        MainActivity main = TestSupport.signIn("omar", "omar123");
        // Drawer id 23 opens SettingsActivity.
        main.drawer.setSelection(23L, true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, TestSupport.waitForStarted(SettingsActivity.class)).setup().get();

        // Tags and branches are emptied so the sizes checked after the toast prove the refresh
        // reloaded them.
        AppConfig.tags = new ArrayList<>();
        AppConfig.branches = new ArrayList<>();
        settings.findViewById(R.id.btn_refresh).performClick();
        TestSupport.waitFor("the refresh", () -> "Data has Been updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, AppConfig.tags.size());
        assertEquals(2, AppConfig.branches.size());

        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.settings_container);
        ListPreference language = (ListPreference) fragment.findPreference("lang");
        // Setting the value in code stands in for the user's pick; going back then starts
        // MainActivity with checked_for_updates set.
        language.setValue("ar");
        settings.onBackPressed();
        Intent back = TestSupport.waitForStarted(MainActivity.class);
        assertTrue(back.getBooleanExtra("checked_for_updates", false));
        MainActivity arabic = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        // The restarted screen must use the Arabic locale and right-to-left layout, and its
        // drawer, toolbar and tag texts must be in Arabic.
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());
        assertEquals("ar", arabic.getResources().getConfiguration().locale.getLanguage());
        assertTrue(drawerNames(arabic).toString(), drawerNames(arabic).containsAll(List.of("الإشعارات", "الإعدادات", "تسجيل الخروج")));
        assertEquals("الإشعارات", ((TextView) arabic.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(TestSupport.texts(arabic.getWindow().getDecorView()).contains("جميع الوسوم"));
    }

    /** Signs in through LoginActivity (which stores the session) and returns the MainActivity intent it starts. */
    private static Intent login(String username, String password) {
        // Leaves the MainActivity intent unbuilt; callers that only need the stored session ignore
        // it or start Splash themselves.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etUsername.setText(username);
        login.etPassword.setText(password);
        login.btnLogin.performClick();
        return TestSupport.waitForStarted(MainActivity.class);
    }

    /**
     * Sub-items are appended to the list while it is walked by index, so nested items at any depth
     * are visited too. Only items that can be named and have a name add an entry.
     */
    private static List<String> drawerNames(MainActivity main) {
        List<String> names = new ArrayList<>();
        List<IDrawerItem> items = new ArrayList<>(main.drawer.getDrawerItems());
        for (int i = 0; i < items.size(); i++) {
            IDrawerItem item = items.get(i);
            if (item instanceof Nameable && ((Nameable) item).getName() != null) {
                names.add(((Nameable) item).getName().getText(main));
            }
            if (item instanceof AbstractDrawerItem && ((AbstractDrawerItem) item).getSubItems() != null) {
                items.addAll(((AbstractDrawerItem) item).getSubItems());
            }
        }
        return names;
    }
}
