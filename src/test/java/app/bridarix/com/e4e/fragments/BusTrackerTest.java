/*
 * Exercises the bus tracker and the ride change screens under Robolectric. UI taps are mixed with
 * direct HTTP calls that create or read the server data the screens should reflect. Each test sets
 * the local clock through the default time zone and hands the tracker a recording map. Work moves
 * forward only when the main looper runs. Assertions compare views and fragment fields with the
 * server's JSON and with the bus routes in stubs/server-data.json. @After undoes the two JVM-wide
 * settings a test changes: the default zone and the static tracking flag.
 */
package app.bridarix.com.e4e.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.nursery.MainActivity;
import app.bridarix.com.nursery.RideChangeActivity;
import app.bridarix.com.nursery.TestSupport;
import com.bridarix.lesfanfansnursery.R;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzab;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.FileReader;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Bus tracker (drawer item 9) against the stand-in server. The clock the code reads is the local time of the default
 * time zone (Calendar, Date): each test sets a zone in which "now" is a chosen weekday and time, so tours, weekends
 * and change windows do not depend on when the tests run. The map is Google's and never gets ready here: the tests
 * hand the code's own MapReadyCallback a real GoogleMap over a delegate that keeps its markers and camera moves.
 */
@RunWith(RobolectricTestRunner.class)
public class BusTrackerTest {
    /**
     * Saved before each test because localClock replaces the JVM-wide default zone, which would
     * otherwise leak into later tests and into the runner.
     */
    private TimeZone realZone;

    @Before
    public void server() {
        TestSupport.serverUrl();
        realZone = TimeZone.getDefault();
    }

    @After
    public void restoreClock() {
        // busTrackingActive is static, so a test that left polling on would otherwise start the
        // next test with tracking already active.
        AppConfig.busTrackingActive = false;
        TimeZone.setDefault(realZone);
    }

    @Test
    public void busTrackerShowsBusAndHomeAndMovesTheBus() throws Exception {
        MainActivity main = signIn("sara", "sara123", "Adam Haddad");
        // Friday gives the no-ride case here. The tracker opened at this moment shows otherLayout
        // with the weekend text and places no bus marker.
        localClock(Calendar.FRIDAY, 7, 30, 0);
        BusTrackerFragment tracker = openBusTracker(main);
        // The map is handed over right away, so every marker and camera call from the first load
        // goes to the recorder.
        MapRecorder map = mapReady(tracker);
        TestSupport.waitFor("the no-ride day", () -> tracker.otherLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tracker.mainLayout.getVisibility());
        assertEquals("It's the weekend, the buses are resting", tracker.otherTextView.getText().toString());
        assertNull(tracker.busMarker);

        // Changing the clock does nothing by itself. The refresh makes the tracker reload and
        // judge the new local time, and Monday 07:30 falls inside the pickup tour.
        localClock(Calendar.MONDAY, 7, 30, 0);
        tracker.btn_refresh.performClick();
        TestSupport.waitFor("the bus on the map", () -> tracker.busMarker != null);
        assertEquals(View.VISIBLE, tracker.mainLayout.getVisibility());
        assertEquals(View.GONE, tracker.otherLayout.getVisibility());
        // The home position is compared with the child's coordinates read directly from the
        // server, not with the app's copy.
        JsonObject adam = student("sara", "sara123", 101);
        assertEquals(new LatLng(adam.get("home_latitude").getAsDouble(), adam.get("home_longitude").getAsDouble()),
                tracker.homeMarker.getPosition());
        assertEquals("Home", tracker.homeMarker.getTitle());
        assertEquals("Adam Haddad's bus (No. 7)", tracker.busMarker.getTitle());
        List<LatLng> route = route("7");
        // The bus may be at any point of the looping route when the test starts. It only has to be
        // one the seed file lists, and its index is the base for the next step.
        int stop = route.indexOf(tracker.busMarker.getPosition());
        assertTrue("bus at a position the server gave: " + tracker.busMarker.getPosition(), stop >= 0);
        assertEquals(route.get(stop), map.camera);
        // Two markers, bus and home. A count above two would mean a position update added a marker
        // instead of moving one.
        assertEquals(2, map.markers.size());

        // the next round of polling gets the server's next position: the same marker moves there
        idleFor(1500);
        TestSupport.waitFor("the next position", () -> !route.get(stop).equals(new LatLng(tracker.busLatitude, tracker.busLongitude)));
        idleFor(1000);
        // The server walks the route in order and wraps around. With a 4-point route and the bus
        // at index 3, the next position is index 0.
        LatLng next = route.get((stop + 1) % route.size());
        assertEquals(next, tracker.busMarker.getPosition());
        assertEquals(next, map.camera);
        assertEquals(2, map.markers.size());
    }

    /** B1: a map that gets ready after the first position still shows both markers; a refresh follows the drop-off bus. */
    @Test
    public void lateMapShowsBothMarkersAndRefreshFollowsTheDropOffBus() throws Exception {
        MainActivity main = signIn("omar", "omar123", "Yusuf Nasser");
        localClock(Calendar.MONDAY, 7, 30, 0);
        BusTrackerFragment tracker = openBusTracker(main);
        // The first position arrives before any map exists. The markers must still appear once the
        // map is handed over afterwards.
        TestSupport.waitFor("the first position", () -> tracker.busLatitude != null);
        MapRecorder map = mapReady(tracker);
        idleFor(1500);
        TestSupport.waitFor("both markers", () -> tracker.busMarker != null && tracker.homeMarker != null);
        assertEquals(new LatLng(AppConfig.student.getHome_latitude(), AppConfig.student.getHome_longitude()), tracker.homeMarker.getPosition());
        assertEquals("Yusuf Nasser's bus (No. 9)", tracker.busMarker.getTitle());

        // 13:30 falls in the drop-off tour. The same child rides a different bus then, so the
        // marker title changes from No. 9 to No. 12.
        localClock(Calendar.MONDAY, 13, 30, 0);
        tracker.btn_refresh.performClick();
        TestSupport.waitFor("the drop-off bus", () -> "Yusuf Nasser's bus (No. 12)".equals(tracker.busMarker.getTitle()));
        // Still two markers after switching buses: the bus marker is reused or replaced, never
        // added alongside the old one.
        assertEquals(2, map.markers.size());

        // between the tours the text says when the drop-off starts
        localClock(Calendar.MONDAY, 10, 0, 0);
        tracker.btn_refresh.performClick();
        TestSupport.waitFor("the bus at school", () -> tracker.otherLayout.getVisibility() == View.VISIBLE);
        assertEquals("The bus is at school. The drop-off starts at 13:00", tracker.otherTextView.getText().toString());
    }

    @Test
    public void settingTheHomeLocationStoresItOnTheServer() throws Exception {
        MainActivity main = signIn("omar", "omar123", "Yusuf Nasser");
        localClock(Calendar.MONDAY, 7, 30, 0);
        BusTrackerFragment tracker = openBusTracker(main);
        MapRecorder map = mapReady(tracker);
        // btn_show_home becomes visible only once the bus information has loaded, which makes it a
        // usable ready signal.
        TestSupport.waitFor("the bus information", () -> tracker.btn_show_home.getVisibility() == View.VISIBLE);
        // the first position zooms to the bus whenever it comes: it is here before the parent moves the map
        TestSupport.waitFor("the first bus position", () -> tracker.busMarker != null);

        // the parent shows the home on the map and taps its marker's window: the place picker opens on the current home
        tracker.btn_show_home.performClick();
        // The camera moves to the stored home coordinates, the same ones the picker intent below
        // carries.
        assertEquals(new LatLng(31.998, 35.83), map.camera);
        map.tapInfoWindow("Home");
        // The picker is started for a result from the main activity. Its geo URI writes the
        // coordinates with six decimals.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals("geo:31.998000,35.830000", picker.intent.getDataString());

        // The picker's answer carries the new coordinates plus a URL-encoded address in q. The
        // server must store the decoded address.
        Intent answer = new Intent().setData(Uri.parse("geo:31.9712,35.8427?q=Sweifieh%2C%20Amman"));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, answer);
        // Double.valueOf(...).equals tolerates a null homeLatitude, so the wait simply keeps going
        // until the update lands.
        TestSupport.waitFor("the new home", () -> Double.valueOf(31.9712).equals(tracker.homeLatitude));
        JsonObject yusuf = student("omar", "omar123", 201);
        assertEquals(31.9712, yusuf.get("home_latitude").getAsDouble(), 1e-9);
        assertEquals(35.8427, yusuf.get("home_longitude").getAsDouble(), 1e-9);
        assertEquals("Sweifieh, Amman", yusuf.get("address").getAsString());
        // The app's in-memory student record is updated as well as the server's.
        assertEquals(Double.valueOf(35.8427), AppConfig.student.getHome_longitude());
        assertEquals(new LatLng(31.9712, 35.8427), tracker.homeMarker.getPosition());
        assertEquals(new LatLng(31.9712, 35.8427), map.camera);
    }

    @Test
    public void rideChangeIsStoredWithinTheChangeWindowsOnly() throws Exception {
        MainActivity main = signIn("sara", "sara123", "Adam Haddad");
        // 23:59 is past the windows the account sets (00:00 to 23:59): the code says when changes can be made
        localClock(Calendar.MONDAY, 23, 59, 0);
        BusTrackerFragment tracker = openBusTracker(main);
        TestSupport.waitFor("the bus information", () -> tracker.studentBusInfo != null);
        // At 23:59 the menu item shows a dialog with both windows instead of opening the form.
        clickMenu(main, R.id.action_ride_change_request);
        assertEquals("Pickup changes can only be made between 00:00 and 23:59, and drop-off changes between 00:00 and 23:59.",
                dialogMessage());
        // Drains every activity started so far and fails if the ride change screen is among them.
        assertNoneStarted(RideChangeActivity.class);

        localClock(Calendar.MONDAY, 10, 0, 0);
        // Counted first so the test holds whatever requests the server already stores for this
        // child.
        int before = rideChanges("sara", "sara123", 101).size();
        tracker.btn_refresh.performClick();
        // The change flags are recomputed only on a reload, hence the refresh after moving the
        // clock to 10:00.
        TestSupport.waitFor("the change window", () -> tracker.canChangePickup && tracker.canChangeDropoff);
        clickMenu(main, R.id.action_ride_change_request);
        Intent opened = TestSupport.waitForStarted(RideChangeActivity.class);
        RideChangeActivity screen = Robolectric.buildActivity(RideChangeActivity.class, opened).setup().get();
        RideChangeRequestFragment form = (RideChangeRequestFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        TestSupport.waitFor("the form", () -> form.loadingFrameLayout.getVisibility() == View.GONE);

        // not riding to school nor home for the week
        form.go_to_school.performClick();
        form.go_home.performClick();
        form.radioBtn_week.performClick();
        form.btn_save.performClick();
        TestSupport.waitFor("the answer", () -> "The ride change has been requested".equals(ShadowToast.getTextOfLatestToast()));
        // The screen finishes itself after a successful request.
        assertTrue(screen.isFinishing());
        JsonArray stored = rideChanges("sara", "sara123", 101);
        assertEquals(before + 1, stored.size());
        JsonObject request = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("week", request.get("period").getAsString());
        assertTrue(request.get("active").getAsBoolean());
        JsonArray days = request.getAsJsonArray("studentCommuteHistoryList");
        assertEquals(7, days.size());
        assertTrue(days.get(0).getAsJsonObject().get("changedPickup").getAsBoolean());
        assertTrue(days.get(0).getAsJsonObject().get("changedDropoff").getAsBoolean());
    }

    @Test
    public void rideChangesListsCurrentAndPastAndCancels() throws Exception {
        MainActivity main = signIn("sara", "sara123", "Adam Haddad");
        localClock(Calendar.MONDAY, 10, 0, 0);
        // Created through the server API, not the form, so the current tab has a known row and the
        // test knows its id.
        int id = serverSend("sara", "POST", "/authentication/bus.ent/rideChange.ent?studentId=101&accountId=1&direction=dropoff&period=month")
                .get("id").getAsInt();
        RideChangesFragment changes = openRideChanges(main);

        // The two tabs are told apart by their view_id argument: 21 for current requests, 22 for
        // past ones.
        BusTrackerListFragment current = tab(changes, 21);
        BusTrackerListFragment past = tab(changes, 22);
        View row = rowOf(current, "Adam Haddad will not take the bus home for the rest of the month");
        assertNotNull("current tab lists the new request: " + TestSupport.texts(current.getView()), row);
        // Request 1 comes from the seed data and is already cancelled. Its creation date, as the
        // server reports it, must appear in the past tab's text.
        String seedDate = request("sara", "sara123", 101, 1).get("creationDate").getAsString();
        assertTrue("past tab lists the cancelled request: " + TestSupport.texts(past.getView()),
                TestSupport.texts(past.getView()).contains(seedDate));
        // The past tab's text contains no "Cancel" label.
        assertFalse(TestSupport.texts(past.getView()).contains("Cancel"));

        // The row count is taken first; cancelling is confirmed through the dialog's positive
        // button, and success is seen as exactly one row fewer.
        int rows = current.adapter.getItemCount();
        row.findViewById(R.id.cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the cancellation", () -> current.adapter.getItemCount() == rows - 1);
        JsonObject stored = request("sara", "sara123", 101, id);
        assertFalse(stored.get("active").getAsBoolean());
        // Only the timestamp's shape is checked, because its value depends on the real time of the
        // run.
        assertTrue(stored.get("cancelledOn").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void pollingFollowsOnlyTheLatestLoad() throws Exception {
        MainActivity main = signIn("sara", "sara123", "Adam Haddad");
        localClock(Calendar.MONDAY, 7, 30, 0);
        BusTrackerFragment tracker = openBusTracker(main);
        mapReady(tracker);
        TestSupport.waitFor("the bus on the map", () -> tracker.busMarker != null);

        // a refresh while the bus is followed: one poll goes on, not two
        Object loaded = tracker.studentBusInfo;
        tracker.btn_refresh.performClick();
        TestSupport.waitFor("the bus followed again", () -> tracker.studentBusInfo != loaded && !tracker.firstLocationPending
                && tracker.loadingLayout.getVisibility() == View.GONE);
        List<LatLng> route = route("7");
        int stop = route.indexOf(new LatLng(tracker.busLatitude, tracker.busLongitude));
        idleFor(1500);
        TestSupport.waitFor("the next position", () -> !route.get(stop).equals(new LatLng(tracker.busLatitude, tracker.busLongitude)));
        // This probe goes through the same location endpoint, so it moves the server's bus one
        // step too. One app poll plus this probe gives stop + 2; a second poll in the round would
        // land further on.
        JsonObject probe = serverSend("sara", "GET", "/authentication/bus.ent/location.ent?busNumber=7&username=fanfans&password=gps-secret&direction=pickup");
        assertEquals("one poll per round", route.get((stop + 2) % route.size()),
                new LatLng(probe.get("latitude").getAsDouble(), probe.get("longitude").getAsDouble()));

        // a refresh on a day without rides: the round that was due does not start following the bus again
        localClock(Calendar.FRIDAY, 7, 30, 0);
        tracker.btn_refresh.performClick();
        TestSupport.waitFor("the no-ride day", () -> tracker.otherLayout.getVisibility() == View.VISIBLE);
        idleFor(1500);
        assertFalse(AppConfig.busTrackingActive);
        assertEquals(View.VISIBLE, tracker.otherLayout.getVisibility());
    }

    @Test
    public void rideChangeOverlappingAnEarlierOneWaitsForTheParentsAnswer() throws Exception {
        MainActivity main = signIn("omar", "omar123", "Yusuf Nasser");
        localClock(Calendar.MONDAY, 10, 0, 0);
        // A pickup request for tomorrow, made first so that a later week request overlaps it.
        int tomorrow = serverSend("omar", "POST", "/authentication/bus.ent/rideChange.ent?studentId=201&accountId=1&direction=pickup&period=tomorrow")
                .get("id").getAsInt();
        int before = rideChanges("omar", "omar123", 201).size();
        BusTrackerFragment tracker = openBusTracker(main);
        TestSupport.waitFor("the change window", () -> tracker.canChangePickup && tracker.canChangeDropoff);
        RideChangeRequestFragment form = openRequestForm(main);

        // the week would replace tomorrow's request: nothing is sent before the parent answers, and "No" sends nothing
        form.go_to_school.performClick();
        form.radioBtn_week.performClick();
        form.btn_save.performClick();
        assertEquals("Your request (tomorrow) will be replaced by the new one (week). Do you want to continue?", dialogMessage());
        // 500 ms gives any request sent by mistake time to reach the server before the count is
        // checked.
        idleFor(500);
        assertEquals(before, rideChanges("omar", "omar123", 201).size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(500);
        assertEquals(before, rideChanges("omar", "omar123", 201).size());

        // another change that overlaps nothing is then sent
        form.go_to_school.performClick();
        form.go_home.performClick();
        form.radioBtn_today.performClick();
        form.btn_save.performClick();
        TestSupport.waitFor("the answer", () -> "The ride change has been requested".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray stored = rideChanges("omar", "omar123", 201);
        assertEquals(before + 1, stored.size());
        JsonObject request = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("day", request.get("period").getAsString());
        JsonObject day = request.getAsJsonArray("studentCommuteHistoryList").get(0).getAsJsonObject();
        assertTrue(day.get("changedDropoff").getAsBoolean());
        assertFalse(day.get("changedPickup").getAsBoolean());

        // "Yes" sends the week for both rides, which ends the requests it covers: only the week is current
        RideChangeRequestFragment again = openRequestForm(main);
        again.go_to_school.performClick();
        again.go_home.performClick();
        again.radioBtn_week.performClick();
        again.btn_save.performClick();
        // Cleared so the wait below can't be met by the identical toast from the previous request.
        ShadowToast.reset();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the week", () -> "The ride change has been requested".equals(ShadowToast.getTextOfLatestToast()));
        // Collects the periods of the active requests. Only the new week may remain, and the
        // tomorrow request must now be inactive.
        List<String> current = new ArrayList<>();
        for (JsonElement change : rideChanges("omar", "omar123", 201)) {
            if (change.getAsJsonObject().get("active").getAsBoolean()) {
                current.add(change.getAsJsonObject().get("period").getAsString());
            }
        }
        assertEquals(List.of("week"), current);
        assertFalse(request("omar", "omar123", 201, tomorrow).get("active").getAsBoolean());
    }

    /**
     * Opens the request form and waits until it has loaded. The wait also needs the existing
     * requests loaded, because the overlap question is decided from them.
     */
    private static RideChangeRequestFragment openRequestForm(MainActivity main) {
        clickMenu(main, R.id.action_ride_change_request);
        RideChangeActivity screen = Robolectric.buildActivity(RideChangeActivity.class, TestSupport.waitForStarted(RideChangeActivity.class)).setup().get();
        RideChangeRequestFragment form = (RideChangeRequestFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        TestSupport.waitFor("the form", () -> form.loadingFrameLayout.getVisibility() == View.GONE && !form.rideChangeRequests.isEmpty());
        return form;
    }

    // ------------------------------------------------------------------ helpers

    /** Local time (default zone) now reads the given weekday and time. */
    private static void localClock(int dayOfWeek, int hour, int minute, int second) {
        // Builds the wanted wall time in UTC fields, then uses its distance from now as the zone's
        // raw offset. Local time then reads that weekday and time, advancing normally from there.
        long now = System.currentTimeMillis();
        Calendar wall = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        wall.setTimeInMillis(now);
        wall.set(Calendar.HOUR_OF_DAY, hour);
        wall.set(Calendar.MINUTE, minute);
        wall.set(Calendar.SECOND, second);
        // The loop moves forward day by day and keeps the hour. Example: now is Wednesday 12:00
        // UTC and the target is Monday 07:30. The wall time becomes the next Monday 07:30, and the
        // offset is 4 days 19.5 hours, 415,800,000 ms. At most about seven days, well inside int
        // range; it is negative when the target is earlier on the current weekday.
        while (wall.get(Calendar.DAY_OF_WEEK) != dayOfWeek) {
            wall.add(Calendar.DAY_OF_MONTH, 1);
        }
        TimeZone.setDefault(new SimpleTimeZone((int) (wall.getTimeInMillis() - now), "BusTest"));
    }

    /** Signs in and, when the parent has several children, picks the child in the drawer's account header. */
    private static MainActivity signIn(String user, String password, String child) {
        MainActivity main = TestSupport.signIn(user, password);
        // The account header's small first profile is found by its resource name. One tap is
        // expected to switch to the wanted child, and the assertion below checks it.
        if (!child.equals(AppConfig.student.getName())) {
            int small = main.getResources().getIdentifier("material_drawer_account_header_small_first", "id", main.getPackageName());
            main.findViewById(small).performClick();
            idle();
        }
        assertEquals(child, AppConfig.student.getName());
        return main;
    }

    /** Drawer item 9, as a tap on it does (the drawer's own click listener through Drawer.setSelection). */
    private static BusTrackerFragment openBusTracker(MainActivity main) throws Exception {
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("drawer");
        field.setAccessible(true);
        ((com.mikepenz.materialdrawer.Drawer) field.get(main)).setSelection(9L, true);
        main.getSupportFragmentManager().executePendingTransactions();
        return (BusTrackerFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static MapRecorder mapReady(BusTrackerFragment tracker) {
        // The recorder must exist first: its constructor installs the marker and camera factories
        // that the tracker's map code calls.
        MapRecorder map = new MapRecorder();
        new MapReadyCallback(tracker).onMapReady(map.map);
        return map;
    }

    private static MenuItem menuItem(MainActivity main, int id) {
        // Rebuilding the menu makes item visibility follow the tracker's current state, such as
        // the change windows.
        main.invalidateOptionsMenu();
        idle();
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** Taps an item of the toolbar's menu (built anew as the app builds it). */
    private static void clickMenu(MainActivity main, int id) {
        assertTrue(menuItem(main, id).isVisible());
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing. Its text is read from the platform message
        // view.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static BusTrackerListFragment tab(RideChangesFragment changes, int viewId) {
        for (Fragment f : changes.getChildFragmentManager().getFragments()) {
            // The arguments of tab fragments are read unchecked, so every BusTrackerListFragment
            // here is expected to have them.
            if (f instanceof BusTrackerListFragment && f.getArguments().getInt("view_id") == viewId) {
                return (BusTrackerListFragment) f;
            }
        }
        throw new AssertionError("no tab " + viewId);
    }

    private static View rowOf(BusTrackerListFragment tab, String detail) {
        // Only rows attached to the list are searched. An off-screen or missing row gives null,
        // which callers assert on.
        for (int i = 0; i < tab.recyclerView.getChildCount(); i++) {
            View row = tab.recyclerView.getChildAt(i);
            if (detail.equals(((TextView) row.findViewById(R.id.detail)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static void assertNoneStarted(Class<?> type) {
        Intent next;
        // Reads the application's started-activity queue until it is empty, so later checks see
        // only starts made after this call.
        while ((next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(next.getComponent() != null && next.getComponent().getClassName().equals(type.getName()));
        }
    }

    /** Lets frames pass (layout of pages and lists) until the condition holds. */
    private static void settle(String what, java.util.function.BooleanSupplier condition) {
        // At most 100 rounds of 20 ms, so up to 2 s of looper time, before the final assertion
        // names what never settled.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idleFor(20);
        }
        assertTrue("settled: " + what, condition.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<LatLng> route(String bus) throws Exception {
        List<LatLng> out = new ArrayList<>();
        try (FileReader seed = new FileReader("stubs/server-data.json")) {
            // busRoutes maps a bus number to [latitude, longitude] pairs. The path is relative to
            // the working directory, and LatLng compares by value, which lets indexOf match marker
            // positions.
            for (JsonElement p : JsonParser.parseReader(seed).getAsJsonObject().getAsJsonObject("busRoutes").getAsJsonArray(bus)) {
                out.add(new LatLng(p.getAsJsonArray().get(0).getAsDouble(), p.getAsJsonArray().get(1).getAsDouble()));
            }
        }
        return out;
    }

    /** The server's account names are the e-mail addresses the app completes the typed names to. */
    private static String account(String user) {
        return user + "@lesfanfans.example";
    }

    private static JsonObject student(String user, String password, int id) throws Exception {
        // The student list is fetched with the parent's credentials in the query. The child is
        // then picked by id, and a missing id fails the test.
        JsonObject parent = TestSupport.serverGet(account(user), password,
                "/authentication/student.ent/mobileApp.ent?operationId=0&username=" + account(user) + "&password=" + password).getAsJsonObject();
        for (JsonElement s : parent.getAsJsonArray("studentsList")) {
            if (s.getAsJsonObject().get("id").getAsInt() == id) {
                return s.getAsJsonObject();
            }
        }
        throw new AssertionError("no student " + id);
    }

    private static JsonArray rideChanges(String user, String password, int studentId) throws Exception {
        // Returns every stored request for the child, active and inactive alike.
        return TestSupport.serverGet(account(user), password, "/authentication/bus.ent/rideChange.ent?studentId=" + studentId).getAsJsonArray();
    }

    private static JsonObject request(String user, String password, int studentId, int id) throws Exception {
        // A linear search by id; an unknown id fails the test.
        for (JsonElement r : rideChanges(user, password, studentId)) {
            if (r.getAsJsonObject().get("id").getAsInt() == id) {
                return r.getAsJsonObject();
            }
        }
        throw new AssertionError("no ride change " + id);
    }

    /** A request of a parent's to the server, with the parent's own token (to create the data a test needs). */
    private static JsonObject serverSend(String user, String method, String pathAndQuery) throws Exception {
        // Obtains a password-grant token. The password is derived as the user name followed by
        // "123", so only accounts with that pattern can be used here.
        String token = call("POST", "/oauth/token?grant_type=password&client_id=my-trusted-client&username=" + account(user) + "&password=" + user + "123", null)
                .getAsJsonObject().get("value").getAsString();
        return call(method, pathAndQuery, "bearer " + token).getAsJsonObject();
    }

    private static JsonElement call(String method, String pathAndQuery, String auth) throws Exception {
        // The URL is the base from TestSupport.serverUrl() plus the given path. An HTTP error
        // status makes getInputStream throw, which fails the test. The body is decoded as UTF-8
        // and must be JSON.
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.serverUrl() + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        if (auth != null) {
            c.setRequestProperty("Authorization", auth);
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    /**
     * A GoogleMap as Play services hand it to onMapReady: its delegate keeps the markers added (position, title) and
     * the last camera target, and the marker / camera factories are set up as MapsInitializer does.
     */
    private static final class MapRecorder implements InvocationHandler {
        /**
         * Markers still on the map, in the order added. A removed marker leaves the list.
         */
        final List<MarkerState> markers = new ArrayList<>();
        final GoogleMap map;
        /**
         * The target of the last camera call, null until the first one.
         */
        LatLng camera;
        /**
         * Set when the tracker registers its info-window listener; tapInfoWindow needs it.
         */
        zzab infoWindowClick;

        MapRecorder() {
            // Any call on the factory proxies returns a wrapper around its first argument, or
            // around the method's name when it has none. A camera update built from a LatLng
            // therefore carries that LatLng back to invoke.
            InvocationHandler wrap = (p, m, a) -> m.getName().equals("asBinder") ? null : ObjectWrapper.wrap(a == null ? m.getName() : a[0]);
            BitmapDescriptorFactory.zza(proxy(zze.class, wrap));
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, wrap));
            // Every call on this map's delegate goes to invoke below.
            map = new GoogleMap(proxy(IGoogleMapDelegate.class, this));
        }

        @Override
        public Object invoke(Object p, Method m, Object[] a) {
            switch (m.getName()) {
                case "addMarker":
                    MarkerState marker = new MarkerState((MarkerOptions) a[0]);
                    markers.add(marker);
                    return marker.delegate;
                case "animateCamera":
                case "moveCamera":
                    // Unwraps what the factory wrapped. The cast assumes the update was built with
                    // a LatLng as its first argument.
                    camera = (LatLng) ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                    return null;
                case "getUiSettings":
                    // UI settings are a proxy whose calls all answer with the defaults from
                    // none(), so settings calls have no effect.
                    return proxy(IUiSettingsDelegate.class, (pp, mm, aa) -> none(mm));
                case "setOnInfoWindowClickListener":
                    infoWindowClick = (zzab) a[0];
                    return null;
                default:
                    return none(m);
            }
        }

        /**
         * Finds the first recorded marker with this title and passes its delegate to the stored
         * listener object, then runs the looper so the click's work completes. No matching marker
         * fails the test.
         */
        void tapInfoWindow(String title) throws Exception {
            for (MarkerState marker : markers) {
                if (title.equals(marker.title)) {
                    infoWindowClick.zze(marker.delegate);
                    idle();
                    return;
                }
            }
            throw new AssertionError("no marker " + title);
        }

        /**
         * Holds one marker's position and title so that later moves and title changes can be read
         * back in assertions.
         */
        final class MarkerState implements InvocationHandler {
            final zzt delegate = proxy(zzt.class, this);
            LatLng position;
            String title;

            MarkerState(MarkerOptions options) {
                position = options.getPosition();
                title = options.getTitle();
            }

            @Override
            public Object invoke(Object p, Method m, Object[] a) {
                switch (m.getName()) {
                    case "getPosition":
                        return position;
                    case "setPosition":
                        position = (LatLng) a[0];
                        return null;
                    case "getTitle":
                        return title;
                    case "setTitle":
                        title = (String) a[0];
                        return null;
                    case "remove":
                        // Removal drops the marker from the map's list, so markers.size() counts
                        // only live markers.
                        markers.remove(this);
                        return null;
                    default:
                        return none(m);
                }
            }
        }

        static <T> T proxy(Class<T> type, InvocationHandler handler) {
            // Object's own methods are answered here, not by the handler. equals and hashCode use
            // identity and toString gives the interface name. A null from the handler's default
            // branch would break unboxing in hashCode.
            InvocationHandler withObjectMethods = (p, m, a) -> {
                if (m.getDeclaringClass() != Object.class) {
                    return handler.invoke(p, m, a);
                }
                return m.getName().equals("equals") ? (Object) (p == a[0])
                        : m.getName().equals("hashCode") ? (Object) System.identityHashCode(p) : type.getSimpleName();
            };
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, withObjectMethods));
        }

        static Object none(Method m) {
            // Zero values for boolean, int and float returns. Any other return type gets null.
            Class<?> t = m.getReturnType();
            if (t == boolean.class) {
                return false;
            } else if (t == int.class) {
                return 0;
            } else if (t == float.class) {
                return 0f;
            }
            return null;
        }
    }

    /** The ride changes show again when the system brings the screen back from its parcelled state (after ending the app). */
    @Test
    public void rideChangesShowAgainFromTheParcelledState() throws Exception {
        MainActivity main = signIn("sara", "sara123", "Adam Haddad");
        localClock(Calendar.MONDAY, 10, 0, 0);
        BusTrackerFragment tracker = openBusTracker(main);
        TestSupport.waitFor("the bus information", () -> tracker.studentBusInfo != null);
        clickMenu(main, R.id.action_ride_changes);
        Intent intent = TestSupport.waitForStarted(RideChangeActivity.class);
        // The controller is kept so the screen can be paused, stopped and asked for its saved
        // state.
        org.robolectric.android.controller.ActivityController<RideChangeActivity> screen = Robolectric.buildActivity(RideChangeActivity.class, intent).setup();
        RideChangesFragment changes = (RideChangesFragment) screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        TestSupport.waitFor("the ride changes", () -> changes.pagerAdapter != null);
        // Saving only after the past tab has rows means the saved state includes the loaded lists.
        settle("the past tab laid out", () -> changes.getChildFragmentManager().getFragments().size() == 2
                && tab(changes, 22).recyclerView.getChildCount() > 0);
        android.os.Bundle state = new android.os.Bundle();
        screen.pause().stop().saveInstanceState(state);

        // The new screen is built from the same intent and the saved bundle after passing through
        // TestSupport.parcelled. Its past tab must show the seed request again.
        RideChangeActivity restored = Robolectric.buildActivity(RideChangeActivity.class, intent)
                .setup(TestSupport.parcelled(state, android.os.Bundle.CREATOR)).get();
        RideChangesFragment again = (RideChangesFragment) restored.getSupportFragmentManager().findFragmentById(android.R.id.content);
        String seedDate = request("sara", "sara123", 101, 1).get("creationDate").getAsString();
        TestSupport.waitFor("the ride changes again", () -> again.pagerAdapter != null);
        settle("the past tab shown again", () -> TestSupport.texts(tab(again, 22).getView()).contains(seedDate));
    }

    /** A past row bound again to a request cancelled on its day keeps no text of the request it showed before. */
    @Test
    public void pastRowReboundToACancelledDayShowsNoOtherText() throws Exception {
        MainActivity main = signIn("sara", "sara123", "Adam Haddad");
        localClock(Calendar.MONDAY, 10, 0, 0);
        int day = serverSend("sara", "POST", "/authentication/bus.ent/rideChange.ent?studentId=101&accountId=1&direction=pickup&period=day")
                .get("id").getAsInt();
        // A week request for both rides made after a day request for pickup moves the day request
        // into the past tab.
        serverSend("sara", "POST", "/authentication/bus.ent/rideChange.ent?studentId=101&accountId=1&direction=all&period=week"); // ends the day
        RideChangesFragment changes = openRideChanges(main);
        BusTrackerListFragment past = tab(changes, 22);
        RecyclerView.ViewHolder holder = past.recyclerView.getChildViewHolder(past.recyclerView.getChildAt(0));
        TextView detail = holder.itemView.findViewById(R.id.detail);
        // One holder is bound to two positions in turn. The second binding must clear the text the
        // first one set.
        past.adapter.onBindViewHolder(holder, indexOf(changes.historyRequests, day));
        assertEquals("Adam Haddad did not take the bus to school on this day", detail.getText().toString());
        past.adapter.onBindViewHolder(holder, indexOf(changes.historyRequests, 1)); // the seed's day, cancelled
        assertEquals("", detail.getText().toString());
    }

    /** A cancel that fails on the network stops the loading; a current request without days is cancelled. */
    @Test
    public void failedCancelStopsLoadingAndARequestWithoutDaysIsCancelled() throws Exception {
        MainActivity main = signIn("sara", "sara123", "Adam Haddad");
        localClock(Calendar.MONDAY, 10, 0, 0);
        int id = serverSend("sara", "POST", "/authentication/bus.ent/rideChange.ent?studentId=101&accountId=1&direction=pickup&period=week")
                .get("id").getAsInt();
        RideChangesFragment changes = openRideChanges(main);
        BusTrackerListFragment current = tab(changes, 21);
        int position = indexOf(changes.currentRequests, id);
        current.recyclerView.scrollToPosition(position);
        settle("the request's row", () -> current.recyclerView.findViewHolderForAdapterPosition(position) != null);
        View cancel = current.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cancel);

        String server = AppConfig.baseUrl;
        // Only this cancel goes to an address with no listener, so it fails on the network. The
        // finally block puts the server back for every later call.
        AppConfig.baseUrl = "http://127.0.0.1:1"; // nothing listens there
        try {
            cancel.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.waitFor("the loading to stop", () -> current.loadingLayout.getVisibility() == View.GONE);
        } finally {
            AppConfig.baseUrl = server;
        }
        // The failed cancel left the request active on the server.
        assertTrue(request("sara", "sara123", 101, id).get("active").getAsBoolean());

        // Clears the day list in the app's copy only. The cancel must still go through without any
        // days.
        changes.currentRequests.get(position).getStudentCommuteHistoryList().clear();
        cancel.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the cancellation", () -> current.loadingLayout.getVisibility() == View.GONE);
        assertFalse(request("sara", "sara123", 101, id).get("active").getAsBoolean());
    }

    private static RideChangesFragment openRideChanges(MainActivity main) throws Exception {
        BusTrackerFragment tracker = openBusTracker(main);
        TestSupport.waitFor("the bus information", () -> tracker.studentBusInfo != null);
        clickMenu(main, R.id.action_ride_changes);
        RideChangeActivity screen = Robolectric.buildActivity(RideChangeActivity.class, TestSupport.waitForStarted(RideChangeActivity.class)).setup().get();
        RideChangesFragment changes = (RideChangesFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        TestSupport.waitFor("the ride changes", () -> changes.pagerAdapter != null);
        // Waits until both tab fragments exist and each list has at least one row, so rows can be
        // searched at once.
        settle("both tabs laid out", () -> changes.getChildFragmentManager().getFragments().size() == 2
                && tab(changes, 21).recyclerView.getChildCount() > 0 && tab(changes, 22).recyclerView.getChildCount() > 0);
        return changes;
    }

    private static int indexOf(List<RideChangeRequest> requests, int id) {
        for (int i = 0; i < requests.size(); i++) {
            if (requests.get(i).getId() == id) {
                return i;
            }
        }
        throw new AssertionError("no ride change " + id);
    }

    /** B2: requests of a month's last day sort before those of the next month's first day, in both tabs. */
    @Test
    public void rideChangesSortByCreationDayAcrossMonths() {
        List<android.os.Parcelable> changes = new ArrayList<>(List.of(
                new RideChangeRequest(2, "day", "01-02-2026 07:00", true, false, null, true, null, new ArrayList<>(), false),
                new RideChangeRequest(1, "day", "31-01-2026 18:00", true, false, null, true, null, new ArrayList<>(), false)));
        // The dates are written day first. As strings, "01-02-2026" would sort before
        // "31-01-2026", so the comparator must order by the actual day.
        changes.sort(new RideChangeCreationDateComparator(null));
        assertEquals(1, (int) ((RideChangeRequest) changes.get(0)).getId());
    }

    /** B3: a bus configuration without the drop-off end says so and the loading ends. */
    @Test
    public void incompleteBusConfigurationEndsTheLoading() throws Exception {
        MainActivity main = signIn("sara", "sara123", "Adam Haddad");
        localClock(Calendar.MONDAY, 7, 30, 0);
        BusTrackerFragment tracker = openBusTracker(main);
        TestSupport.waitFor("the bus information", () -> tracker.loadingLayout.getVisibility() == View.GONE);
        JsonObject info = serverSend("sara", "GET", "/authentication/bus.ent/studentBusInformation.ent?studentId=101");
        // The drop-off end is removed from the server's own answer, and that copy is handed to the
        // callback directly.
        info.getAsJsonObject("accountBusConfiguration").remove("endDropoffTime");

        tracker.btn_refresh.performClick();
        // The refresh shows the spinner, and the incomplete configuration must then hide it.
        assertEquals(View.VISIBLE, tracker.loadingLayout.getVisibility());
        new BusInfoCallback(tracker).onResponse(null,
                retrofit2.Response.success(new com.google.gson.Gson().fromJson(info, app.bridarix.com.e4e.models.bustracker.StudentBusInformation.class)));
        assertEquals(View.GONE, tracker.loadingLayout.getVisibility());
    }

    /** B4: answers that come after the parent left the ride change screens or the tracker are dropped. */
    @Test
    public void answersAfterLeavingAreDropped() throws Exception {
        MainActivity main = TestSupport.signInThroughSplash("omar", "omar123");
        localClock(Calendar.MONDAY, 10, 0, 0);
        BusTrackerFragment tracker = openBusTracker(main);
        TestSupport.waitFor("the change window", () -> tracker.canChangePickup && tracker.canChangeDropoff);
        String token = AppConfig.accessToken;
        try {
            // the list of ride changes, and the request form whose list is refused, are left before their answers
            clickMenu(main, R.id.action_ride_changes);
            ActivityController<RideChangeActivity> list = Robolectric.buildActivity(RideChangeActivity.class,
                    TestSupport.waitForStarted(RideChangeActivity.class)).create().start();
            RideChangesFragment changes = (RideChangesFragment) list.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
            list.stop().destroy();
            TestSupport.waitFor("the list's answer", () -> changes.loadingLayout.getVisibility() == View.GONE);

            // An invalid token makes the server refuse the form's load of existing requests.
            AppConfig.accessToken = "bearer expired";
            clickMenu(main, R.id.action_ride_change_request);
            ActivityController<RideChangeActivity> refused = Robolectric.buildActivity(RideChangeActivity.class,
                    TestSupport.waitForStarted(RideChangeActivity.class)).create().start();
            RideChangeRequestFragment form = (RideChangeRequestFragment) refused.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
            refused.stop().destroy();
            TestSupport.waitFor("the refusal", () -> form.loadingFrameLayout.getVisibility() == View.GONE);

            // a request sent (and refused) just before the parent leaves
            AppConfig.accessToken = token;
            clickMenu(main, R.id.action_ride_change_request);
            ActivityController<RideChangeActivity> sent = Robolectric.buildActivity(RideChangeActivity.class,
                    TestSupport.waitForStarted(RideChangeActivity.class)).setup();
            RideChangeRequestFragment request = (RideChangeRequestFragment) sent.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
            TestSupport.waitFor("the form", () -> request.loadingFrameLayout.getVisibility() == View.GONE);
            request.go_to_school.performClick();
            request.radioBtn_today.performClick();
            // The token becomes invalid just before saving, so the send is refused after the
            // screen is already gone. The waits run until half a second past this point.
            AppConfig.accessToken = "bearer expired";
            request.btn_save.performClick();
            sent.pause().stop().destroy();
            long answered = System.currentTimeMillis() + 500;
            TestSupport.waitFor("the answer", () -> System.currentTimeMillis() > answered);
        } finally {
            // The real token is restored whatever happened above, since the static value outlives
            // the test.
            AppConfig.accessToken = token;
        }

        // the tracker, left before its bus location answer: the bus is not transmitting
        main.getSupportFragmentManager().beginTransaction().remove(tracker).commitNow();
        new BusTrackerCallback(tracker, "pickup", null, null, null).onResponse(null,
                retrofit2.Response.error(404, okhttp3.ResponseBody.create(null, "311")));
        assertEquals(View.GONE, tracker.loadingLayout.getVisibility());
    }

    /** B5: the tracker left while a round of the polling is under way. */
    @Test
    public void leavingWhileTheBusIsFollowedDropsTheRoundUnderWay() throws Exception {
        MainActivity main = signIn("sara", "sara123", "Adam Haddad");
        localClock(Calendar.MONDAY, 7, 30, 0);
        BusTrackerFragment tracker = openBusTracker(main);
        mapReady(tracker);
        TestSupport.waitFor("the bus on the map", () -> tracker.busMarker != null && !tracker.firstLocationPending);
        idleFor(1500);
        // Removed during the round started by the 1500 ms idle. Once that round's answer is due,
        // tracking must be off.
        main.getSupportFragmentManager().beginTransaction().remove(tracker).commitNow();
        long answered = System.currentTimeMillis() + 500;
        TestSupport.waitFor("the round's answer", () -> System.currentTimeMillis() > answered);
        assertFalse(AppConfig.busTrackingActive);
    }
}
