package app.bridarix.com.nursery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.locations.AppConfig;
import com.bridarix.lesfanfansnursery.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void server() {
        // Runs before every test, so each sign-in below starts from TestSupport's server setup.
        TestSupport.serverUrl();
    }

    @Test
    public void parentSignsInAndSeesTheDrawer() {
        MainActivity main = TestSupport.signIn("sara", "sara123");
        assertNotNull(AppConfig.student);
        // The token keeps a lowercase "bearer " prefix, so it can go straight into an
        // Authorization header, as the helper in MedicalCareTest does.
        assertTrue(AppConfig.accessToken.startsWith("bearer "));
        assertNotNull(main.drawer);
        assertTrue(main.drawer.getDrawerItems().size() > 3);
    }

    /** The user's and the bus tracker's passwords go in the request body, never in the URL that logs and proxies keep. */
    @Test
    public void passwordsAreSentInTheBody() {
        // request() only builds the outgoing request and sends nothing, so the URL can be checked
        // without a server answer.
        okhttp3.Request user = App.getApiService().getUserData("0", "sara", "sara123", AppConfig.accessToken).request();
        okhttp3.Request bus = App.getApiService().getBusLocation("7", "fanfans", "gps-secret", "pickup", AppConfig.accessToken).request();
        assertFalse(user.url().toString().contains("sara123"));
        assertFalse(bus.url().toString().contains("gps-secret"));
    }

    /** A parent account without a child is refused with the error, not opened. */
    @Test
    public void parentWithoutChildIsRefused() {
        LoginActivity login = attempt(Robolectric.buildActivity(LoginActivity.class).setup().get(), "layla", "layla123");
        String error = login.getString(R.string.error);
        TestSupport.waitFor("the error", () -> TestSupport.texts(login.getWindow().getDecorView()).contains(error));
        // Null means no MainActivity, or any other screen, was launched.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The screen turns while a refused sign-in is on its way; the parent then signs in on the turned screen. */
    @Test
    public void signInAfterTheScreenTurnedDuringARefusal() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        attempt(controller.get(), "sara", "wrong-password");
        // recreate() replaces the activity, so the controller.get() below returns the new instance
        // while the refused answer may still arrive for the old one.
        controller.recreate();
        attempt(controller.get(), "sara", "sara123");
        TestSupport.waitForStarted(MainActivity.class);
    }

    /**
     * Fills the fields and taps the button. It returns the same activity so a caller can chain on
     * it, and it does not wait for the answer.
     */
    private static LoginActivity attempt(LoginActivity login, String username, String password) {
        login.etUsername.setText(username);
        login.etPassword.setText(password);
        login.btnLogin.performClick();
        return login;
    }
}
