package app.bridarix.com.nursery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.bridarix.com.stubserver.StubServer;
import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonElement;
import com.squareup.picasso.PicassoProvider;
import com.google.gson.JsonParser;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared by the tests: the stand-in server (one per JVM, on a free loopback port), sign-in through the app's own screens, waiting. */
public final class TestSupport {
    /**
     * Set only by the call that starts the server. It stays null when the URL came from the system
     * property.
     */
    private static StubServer server;

    private TestSupport() {
    }

    /**
     * Starts the stand-in server once and points the app at it (before AppConfig is first read); installs the
     * content providers the manifest declares, which Robolectric does not start by itself.
     */
    public static synchronized String serverUrl() {
        // Runs on every call, not only the first, because Robolectric builds a new application for
        // each test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The system property outlives single tests in the JVM and so marks the server as started.
        // A value set from outside skips starting one.
        String url = System.getProperty("nursery.baseUrl");
        if (url == null) {
            // Port 0 lets the system pick a free port.
            server = StubServer.start(0);
            url = server.baseUrl();
            System.setProperty("nursery.baseUrl", url);
        }
        return url;
    }

    /** Runs the main looper until the condition holds (network callbacks arrive from other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The limit is 15 s. The looper is idled before each check so posted callbacks run, and
        // the 20 ms sleep lets network threads progress.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag. The loop still goes on until the condition holds or
                // the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The next activity the app started, waiting for it. */
    public static Intent waitForStarted(Class<? extends Activity> type) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> {
            Intent next;
            // Intents for other activities are consumed and dropped while searching, so a later
            // wait cannot find them.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Signs in through LoginActivity as a parent would, then opens MainActivity as the app does. */
    public static MainActivity signIn(String username, String password) {
        serverUrl();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etUsername.setText(username);
        login.etPassword.setText(password);
        login.btnLogin.performClick();
        Intent main = waitForStarted(MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        // Lets work that MainActivity posted during setup run before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Signs in through LoginActivity; the main screen sends a session without a start date through Splash (it
     * closes), which signs in again, loads the tags and opens the main screen the user goes on with.
     */
    public static MainActivity signInThroughSplash(String username, String password) {
        MainActivity main = signIn(username, password);
        // A finishing MainActivity means it sent the session on through Splash.
        if (main.isFinishing()) {
            Robolectric.buildActivity(SplashActivity.class, waitForStarted(SplashActivity.class)).setup();
            main = Robolectric.buildActivity(MainActivity.class, waitForStarted(MainActivity.class)).setup().get();
        }
        assertFalse(main.isFinishing());
        return main;
    }

    /** All texts shown under a view, for asserting what the screen displays. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Reads the server's state back through its HTTP API with a fresh token of the given user. */
    public static JsonElement serverGet(String username, String password, String pathAndQuery) throws Exception {
        // Gets a new token on every call, separate from the app's own session.
        String token = request("POST", "/oauth/token?grant_type=password&client_id=my-trusted-client&username=" + username + "&password=" + password, null)
                .getAsJsonObject().get("value").getAsString();
        return request("GET", pathAndQuery, "bearer " + token);
    }

    private static JsonElement request(String method, String pathAndQuery, String auth) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl() + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        if (auth != null) {
            c.setRequestProperty("Authorization", auth);
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper for 100 ms of the app's clock (animations, Picasso batches, posted work). */
    public static void settle() {
        // Five steps of 20 ms each make 100 ms.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The shown day cell of a date picker for today plus the given days, moving the calendar to its month. */
    public static View dayView(Dialog picker, int days) throws Exception {
        // Counted from the device clock, so the day depends on when the test runs. A negative days
        // value goes back.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        CalendarDay wanted = CalendarDay.from(day);
        MaterialCalendarView calendar = picker.findViewById(R.id.calendarView);
        calendar.setCurrentDate(wanted);
        settle();
        List<View> found = new ArrayList<>();
        collectDays(calendar, wanted, found);
        // The same date can also appear in a neighbouring month's grid, and only the visible cell
        // counts.
        assertEquals("one shown cell for " + wanted, 1, found.size());
        return found.get(0);
    }

    private static void collectDays(View v, CalendarDay wanted, List<View> out) throws Exception {
        // DayView is matched by class name, and its getDate is called through reflection.
        if (v.getClass().getSimpleName().equals("DayView")) {
            Method getDate = v.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            if (wanted.equals(getDate.invoke(v)) && v.getVisibility() == View.VISIBLE) {
                out.add(v);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectDays(((ViewGroup) v).getChildAt(i), wanted, out);
            }
        }
    }

    /** The value as the system hands it back after keeping it (an intent, a screen's saved state): parcelled and read back. */
    public static <T extends Parcelable> T parcelled(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Rewinds to 0 so reading starts at the first byte written. The finally block recycles
            // the parcel even if reading throws.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
