/*
 * Robolectric tests that sign in as a parent, open drawer selection 6 and check the
 * permission-note rows against the same notes read straight from the server. waitForList polls
 * until the notes fragment has a view and its swipe layout has stopped refreshing, and row then
 * picks a laid-out row by title. note and status read the server's copy back, so stored replies
 * and seen marks are checked on the server and not only on screen. Two tests change global state,
 * the access token and the default time zone, and put it back afterwards.
 */
package app.bridarix.com.nursery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.bridarix.com.e4e.fragments.PermissionNoteFragment;
import app.bridarix.com.e4e.models.permission.Permission;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.DateUtils;
import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Permission notes (drawer item 6): the list from the server, seen marks, accept and decline. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class PermissionNotesTest {
    @Before
    public void setUp() {
        // The returned URL is ignored here, so only what serverUrl does when called matters before
        // each test.
        TestSupport.serverUrl();
    }

    /** P1: Lina's note shows title, image, dates, place, price and deadline; the description expands; opening marks it seen. */
    @Test
    public void listShowsTheNotesAndMarksThemSeen() {
        MainActivity main = TestSupport.signInThroughSplash("sara", "sara123"); // Lina's parent: her screens open first
        // Selection 6 opens the permission notes; waitForList checks this by the fragment's type.
        main.drawer.setSelection(6, true);
        View zoo = row(waitForList(main), "Zoo visit");

        // Note 1 of student 102 comes from the server, so each expected text comes from the data
        // the screen was given.
        JsonObject note = note("102", 1);
        List<String> shown = TestSupport.texts(zoo);
        // Expected dates go through DateUtils.formatTimestamp, so these lines check which fields
        // are shown, not how dates are formatted.
        assertTrue(shown.contains(DateUtils.formatTimestamp(note.get("startDate").getAsLong())));
        assertTrue(shown.contains("Until " + DateUtils.formatTimestamp(note.get("endDate").getAsLong())));
        assertTrue(shown.contains("Amman Zoo"));
        assertTrue(shown.contains("5 JOD"));
        assertTrue(shown.contains(DateUtils.formatTimestamp(note.get("lastReservationDate").getAsLong())));
        assertEquals(View.VISIBLE, zoo.findViewById(R.id.image).getVisibility());

        TextView description = zoo.findViewById(R.id.description);
        String body = note.get("body").getAsString();
        // Collapsed, the text is the first 200 characters plus "...", so a 350-character body
        // shows 203; the body must have at least 200 characters or substring throws.
        assertEquals(body.substring(0, 200) + "...", description.getText().toString());
        // Each click toggles between the full and the cut text; the second click checks that it
        // goes back.
        description.performClick();
        assertEquals(body, description.getText().toString());
        description.performClick();
        assertEquals(body.substring(0, 200) + "...", description.getText().toString());

        // Seen is status "1". It is polled rather than asserted at once because the mark can be
        // stored after the screen shows.
        TestSupport.waitFor("the note to be stored as seen", () -> "1".equals(status("102", 1)));
    }

    /** P1: a read the server refuses shows "try again"; once the session works again, try again loads the list. */
    @Test
    public void tryAgainLoadsTheListAfterARefusedRead() {
        MainActivity main = TestSupport.signInThroughSplash("sara", "sara123");
        // The real token is kept so it can be restored; the bearer below makes the server refuse
        // the list read.
        String token = AppConfig.accessToken;
        AppConfig.accessToken = "bearer expired";
        main.drawer.setSelection(6, true);
        View screen = waitForList(main).getView();
        TestSupport.waitFor("try again", () -> screen.findViewById(R.id.tryAgain).getVisibility() == View.VISIBLE);
        // Restored before the click, so the retry runs with a working session.
        AppConfig.accessToken = token;
        screen.findViewById(R.id.tryAgain).performClick();
        TestSupport.waitFor("the notes", () -> TestSupport.texts(screen).contains("Zoo visit"));
    }

    /** P2: accept asks, then stores 2; decline stores 3; past the deadline or the start the code's message, nothing stored. */
    @Test
    public void acceptAndDeclineAreStoredAndLateRepliesRefused() {
        MainActivity main = TestSupport.signInThroughSplash("sara", "sara123");
        // The replies below go to student 101's receiver, which the status checks read.
        main.accountHeader.setActiveProfile(101L, true); // Adam
        main.drawer.setSelection(6, true);
        Fragment list = waitForList(main);
        View zoo = row(list, "Zoo visit");

        zoo.findViewById(R.id.accept).performClick();
        answer("Are you sure you want to accept Zoo visit ?");
        // Status "2" is the stored acceptance.
        TestSupport.waitFor("the acceptance to be stored", () -> "2".equals(status("101", 1)));
        // Lets queued UI work run before the button states are read.
        settle();
        assertFalse(zoo.findViewById(R.id.accept).isEnabled());
        assertEquals(View.VISIBLE, zoo.findViewById(R.id.check_img3).getVisibility());

        zoo.findViewById(R.id.reject).performClick();
        answer("Are you sure you want to decline Zoo visit ?");
        TestSupport.waitFor("the refusal to be stored", () -> "3".equals(status("101", 1)));
        settle();
        assertFalse(zoo.findViewById(R.id.reject).isEnabled());
        // After a decline, accept is enabled again, so a reply can be switched.
        assertTrue(zoo.findViewById(R.id.accept).isEnabled());

        row(list, "Museum trip").findViewById(R.id.accept).performClick();
        assertRefused(main, R.string.permission_note_deadline_reached_title, R.string.permission_note_deadline_reached_body);
        row(list, "Swimming lessons").findViewById(R.id.reject).performClick();
        assertRefused(main, R.string.permission_note_startdate_reached_title, R.string.permission_note_startdate_reached_body);
        settle();
        assertFalse("2".equals(status("101", 3)));
        // After both refused replies, note 3 must not read 2 and note 2 must still read 2, so a
        // refused reply stores nothing.
        assertEquals("2", status("101", 2));
    }

    // ---------------------------------------------------------------- helpers

    private static void settle() {
        // Runs the main looper for 200 ms of simulated time, which includes delayed tasks due in
        // that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static Fragment waitForList(MainActivity main) {
        // A one-element array, because the lambda cannot assign a local variable.
        Fragment[] shown = new Fragment[1];
        TestSupport.waitFor("the permission notes", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            // Not ready while the fragment is missing, another fragment, without a view, or still
            // refreshing.
            if (!(f instanceof PermissionNoteFragment) || f.getView() == null
                    || ((SwipeRefreshLayout) f.getView().findViewById(R.id.swipe)).isRefreshing()) {
                return false;
            }
            shown[0] = f;
            return true;
        });
        // Settles once more so the RecyclerView lays out its rows before row scans them.
        settle();
        return shown[0];
    }

    /**
     * Scans only attached children, so a note scrolled off screen is not found; the tall screen
     * qualifier on the class keeps the rows laid out. The first title match wins, and no match
     * fails the test.
     */
    private static View row(Fragment screen, String title) {
        RecyclerView list = screen.getView().findViewById(R.id.my_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no note " + title);
    }

    /** Confirms the question in the dialog. */
    private static void answer(String question) {
        // Takes the most recent dialog, which must be the one the click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(question, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
    }

    /**
     * Checks that the refusal dialog shows both string resources anywhere in its window, then that
     * its OK button closes it.
     */
    private static void assertRefused(MainActivity main, int title, int message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> shown = TestSupport.texts(dialog.getWindow().getDecorView());
        assertTrue(shown.contains(main.getString(title)));
        assertTrue(shown.contains(main.getString(message)));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Lists a student's notes as the signed-in parent and returns the one with the id. A failed
     * request or parse becomes an AssertionError, and so does a missing id.
     */
    private static JsonObject note(String studentId, int id) {
        try {
            for (JsonElement e : TestSupport.serverGet("sara@lesfanfans.example", "sara123", "/authentication/permissionNote.ent?studentId=" + studentId)
                    .getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no permission note " + id);
    }

    private static String status(String studentId, int id) {
        // Reads the parent's status from the note's receiver object: "1" seen, "2" accepted and
        // "3" declined, as the tests above use them.
        return note(studentId, id).getAsJsonObject("permissionNoteReceiver").get("statusByParent").getAsString();
    }

    /** The note's dates show in the phone's own time zone. */
    @Test
    public void datesShowInThePhonesTimeZone() {
        // The previous default zone is restored in finally, so later tests in the same JVM keep
        // it.
        TimeZone real = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Amman"));
        try {
            MainActivity main = TestSupport.signInThroughSplash("sara", "sara123");
            main.drawer.setSelection(6, true);
            View zoo = row(waitForList(main), "Zoo visit");
            // The app's date text must match this pattern in the Amman zone; a start date shown in
            // UTC would fail the contains check.
            SimpleDateFormat amman = new SimpleDateFormat("EEE, d MMM yyyy 'at' hh:mm a");
            amman.setTimeZone(TimeZone.getTimeZone("Asia/Amman"));
            String start = amman.format(new Date(note("102", 1).get("startDate").getAsLong()));
            // The failure message lists the row's texts so a mismatch shows what was rendered.
            assertTrue(start + " in " + TestSupport.texts(zoo), TestSupport.texts(zoo).contains(start));
        } finally {
            TimeZone.setDefault(real);
        }
    }

    /** P3: a row bound again to a note without title, start date or price shows none of those of the note before. */
    @Test
    public void rowBoundToANoteWithoutTitleDateOrPriceKeepsNoneOfTheLast() throws Exception {
        MainActivity main = TestSupport.signInThroughSplash("sara", "sara123");
        main.drawer.setSelection(6, true);
        Fragment list = waitForList(main);
        RecyclerView view = list.getView().findViewById(R.id.my_recycler_view);
        RecyclerView.ViewHolder zoo = view.getChildViewHolder(row(list, "Zoo visit"));
        // Reads the fragment's private note list by reflection and edits the note for this row in
        // place.
        java.lang.reflect.Field notes = PermissionNoteFragment.class.getDeclaredField("permissionNotes");
        notes.setAccessible(true);
        Permission note = (Permission) ((List<?>) notes.get(list)).get(zoo.getAdapterPosition());
        String start = DateUtils.formatTimestamp(note.getStartDate());
        note.setTitle(null);
        note.setStartDate(null);
        note.setPrice(null);
        // Rebinding the same holder copies what recycling does: the old texts stay in the views
        // unless binding clears them.
        view.getAdapter().bindViewHolder(zoo, zoo.getAdapterPosition());
        List<String> shown = TestSupport.texts(zoo.itemView);
        assertFalse(shown.toString(), shown.contains("Zoo visit") || shown.contains(start) || shown.contains("5 JOD"));
    }
}
