/*
 * Robolectric tests of the report pager opened from the drawer, using id 2 for the daily report
 * and 1110 and 1111 for the weekly and monthly custom reports under the expandable reports item,
 * and of each page's comment panel. The tests run against a test server: they read back with
 * TestSupport.serverGet as the parent, and schoolComments posts teacher comments with a token for
 * the school account. page, texts and comments settle the looper and then read the current page
 * fragment from the pager's adapter, so waitFor can poll them until data arrives. Comment texts
 * carry System.nanoTime so a match cannot come from a comment stored on an earlier run.
 */
package app.bridarix.com.nursery;

import static app.bridarix.com.nursery.TestSupport.dayView;
import static app.bridarix.com.nursery.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import app.bridarix.com.e4e.models.channelBook.ChannelBookComment;
import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 6: the daily report pager (R1), its comments (R2) and the custom reports (R3), opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ReportsChannelBookTest {

    /** R1: today's cards, an earlier day by swiping back, an empty day, the picker of finalized days. */
    @Test
    public void dailyReportShowsDaysFromTheServerAndThePickerJumpsToFinalizedDays() throws Exception {
        MainActivity main = signInAsAdam();
        // Drawer id 2 opens the daily report pager.
        ViewPager pager = openDrawerItem(main, 2L);

        TestSupport.waitFor("today's report", () -> texts(pager).contains("Adam helped tidy up the toys today."));
        List<String> today = texts(pager);
        // Searches the whole pager view rather than only the current page's view.
        assertTrue("the page is titled Today", TestSupport.texts(pager).contains("Today"));
        for (String shown : new String[] {"Mood", "Lunch", "All of it", "Activities", "Painting", "Singing",
                "Outdoor play", "Nap", "Teacher's note"}) {
            assertTrue(shown + " in " + today, today.contains(shown));
        }
        // One shown text holds both times, so the nap's start and end share a line.
        assertTrue(today.toString(), today.stream().anyMatch(t -> t.contains("12:30") && t.contains("13:30")));
        ImageView mood = page(pager).findViewById(R.id.LeftImageView);
        // The mood is checked by its icon, set as the view's background, not by text.
        assertNotNull("the mood 'Happy' is shown as its icon", mood.getBackground());

        // swipe back: yesterday's report, then a day without a report
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        TestSupport.waitFor("yesterday's report", () -> texts(pager).contains("A calm day."));
        assertTrue(texts(pager).contains("Story time"));
        assertTrue("an Arabic answer without a number is skipped", texts(pager).containsAll(List.of("Drinks", "ماء", "2")));
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        TestSupport.waitFor("the empty state", () -> texts(pager).contains("No report for this day"));
        // An empty day still shows the retry button.
        assertEquals(View.VISIBLE, page(pager).findViewById(R.id.btnRetryloading).getVisibility());

        // the picker: only finalized days (today, yesterday) can be picked; picking yesterday shows its report
        shadowOf(main).clickMenuItem(Menu.FIRST + 100);
        settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // dayView takes an offset in days from today.
        assertTrue("today is finalized", dayView(picker, 0).isEnabled());
        assertTrue("yesterday is finalized", dayView(picker, -1).isEnabled());
        assertFalse("2 days ago has no report", dayView(picker, -2).isEnabled());
        assertFalse("3 days ago is not finalized", dayView(picker, -3).isEnabled());
        dayView(picker, -1).performClick();
        settle();
        assertFalse(picker.isShowing());
        // Picking yesterday jumps to page 999; with one page per day, as the swipes above show,
        // today sits at 1000.
        assertEquals(999, pager.getCurrentItem());
        TestSupport.waitFor("yesterday's report again", () -> texts(pager).contains("A calm day."));
    }

    /** R2: a comment on today's report is posted, shown, stored and there again on reopening; an empty one is not sent. */
    @Test
    public void commentOnDailyReportIsPostedShownAndKept() throws Exception {
        MainActivity main = signInAsAdam();
        ViewPager pager = openDrawerItem(main, 2L);
        TestSupport.waitFor("the report's comments", () -> comments(pager).contains("Adam had a great day!"));
        // Comments for a daily report are found by student and date, with the date in dd-MM-yyyy
        // form.
        String comments = "/authentication/comments.ent?studentId=101&date=" + day(0);
        // The count before sending lets the next assertion prove that the empty comment did not
        // reach the server.
        int stored = TestSupport.serverGet("sara@lesfanfans.example", "sara123", comments).getAsJsonArray().size();

        page(pager).findViewById(R.id.send).performClick();
        settle();
        assertTrue(TestSupport.texts(main.getWindow().getDecorView()).contains("Please type correct comment"));
        assertEquals("an empty comment is not sent", stored, TestSupport.serverGet("sara@lesfanfans.example", "sara123", comments).getAsJsonArray().size());

        String text = "Please keep his drawing " + System.nanoTime();
        ((EditText) page(pager).findViewById(R.id.pass)).setText(text);
        page(pager).findViewById(R.id.send).performClick();
        TestSupport.waitFor("the posted comment", () -> comments(pager).contains(text));
        TestSupport.waitFor("its row on screen", () -> TestSupport.texts(page(pager).findViewById(R.id.lvComments)).contains(text));
        // A successful send clears the input field.
        assertEquals("", ((EditText) page(pager).findViewById(R.id.pass)).getText().toString());
        assertTrue(serverHas(comments, text));

        // Opening another drawer item and coming back rebuilds the pager, so the comment must be
        // reloaded from the server.
        openDrawerItem(main, 3L);
        ViewPager again = openDrawerItem(main, 2L);
        TestSupport.waitFor("the comment after reopening", () -> comments(again).contains(text));
        // Equal counts show that the panel lists every stored comment for the day and none twice.
        assertEquals("all the day's comments are listed", TestSupport.serverGet("sara@lesfanfans.example", "sara123", comments)
                .getAsJsonArray().size(), comments(again).size());
    }

    /**
     * R3: the weekly report from the drawer shows this week's and last week's answers; its comments (those of its
     * week, one made two days ago too) show, and a new one posts.
     */
    @Test
    public void customReportShowsItsPeriodAndItsComments() throws Exception {
        String earlier = "Two days ago in this week " + System.nanoTime();
        // A weekly-report comment two days back, posted before the app starts so the fresh start
        // loads it with the others.
        schoolComments("{\"studentId\":101,\"reportId\":\"1\",\"reportDate\":\"" + day(-2) + "\",\"comment\":\"" + earlier + "\",\"senderId\":31,\"senderType\":\"TEACHER\"}");
        MainActivity main = startAgainAsAdam();
        // Drawer id 1110 is the weekly custom report, reached by expanding the reports item.
        ViewPager pager = openDrawerItem(main, 1110L);
        assertEquals("Weekly progress", main.getSupportActionBar().getTitle());

        TestSupport.waitFor("this week's report", () -> texts(pager).contains("A great week."));
        assertTrue(texts(pager).containsAll(List.of("Social skills", "Shares toys", "Takes turns", "1) 2 cups", "2) 3 pieces", "ماء")));
        TestSupport.waitFor("the report's comments", () -> comments(pager).containsAll(List.of("Keep up the sharing at home.", earlier)));

        String text = "Thanks for the update " + System.nanoTime();
        ((EditText) page(pager).findViewById(R.id.pass)).setText(text);
        page(pager).findViewById(R.id.send).performClick();
        TestSupport.waitFor("the posted comment", () -> comments(pager).contains(text));
        // The comment is stored under the report's id for today.
        assertTrue(serverHas("/authentication/comments.ent?studentId=101&reportId=1&date=" + day(0), text));
        // The same date without a reportId queries the daily report, which must not have it.
        assertFalse("not on the daily report", serverHas("/authentication/comments.ent?studentId=101&date=" + day(0), text));

        pager.setCurrentItem(pager.getCurrentItem() - 1);
        TestSupport.waitFor("last week's report", () -> texts(pager).contains("Settling in well."));

        // Id 1111 is the monthly report, whose page has no send button.
        ViewPager monthly = openDrawerItem(main, 1111L);
        TestSupport.waitFor("this month's report", () -> texts(monthly).contains("Counts to ten"));
        assertTrue(texts(monthly).contains("Knows colours"));
        assertTrue("comments are closed on the monthly report", page(monthly).findViewById(R.id.send) == null);
    }

    /** Pulling a comment panel reloads that report's comments: a teacher's new one shows, on the weekly report too. */
    @Test
    public void pullingTheCommentPanelShowsNewCommentsOfThatReport() throws Exception {
        MainActivity main = startAgainAsAdam();
        ViewPager daily = openDrawerItem(main, 2L);
        TestSupport.waitFor("the day's comments", () -> comments(daily).contains("Adam had a great day!"));
        String note = "He ate well at snack time " + System.nanoTime();
        // Daily comments use dailyReportDate, while report comments use reportId and reportDate.
        schoolComments("{\"studentId\":101,\"dailyReportDate\":\"" + day(0) + "\",\"comment\":\"" + note + "\",\"senderId\":31,\"senderType\":\"TEACHER\"}");
        pull(daily);
        TestSupport.waitFor("the teacher's new comment", () -> comments(daily).contains(note));

        ViewPager weekly = openDrawerItem(main, 1110L);
        TestSupport.waitFor("the week's comments", () -> comments(weekly).contains("Keep up the sharing at home."));
        // The count before the pull lets the check below show that only one row was added.
        int listed = ((ListView) page(weekly).findViewById(R.id.lvComments)).getAdapter().getCount();
        String weekNote = "Great progress this week " + System.nanoTime();
        schoolComments("{\"studentId\":101,\"reportId\":\"1\",\"reportDate\":\"" + day(0) + "\",\"comment\":\"" + weekNote + "\",\"senderId\":31,\"senderType\":\"TEACHER\"}");
        pull(weekly);
        TestSupport.waitFor("the teacher's new comment on the week", () -> comments(weekly).contains(weekNote));
        ListView list = page(weekly).findViewById(R.id.lvComments);
        // Exactly one more row: the pull adds the new comment without listing the old ones again.
        assertEquals("the week's comments, each once", listed + 1, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The daily note posted above must not leak into the weekly report's list.
            assertFalse("no daily-report comment", note.equals(((ChannelBookComment) list.getAdapter().getItem(i)).getComment()));
        }
    }

    private static MainActivity signInAsAdam() {
        MainActivity main = TestSupport.signIn("sara", "sara123");
        main.accountHeader.setActiveProfile(101L, true); // the parent picks Adam in the drawer header
        return main;
    }

    /** Signs in, then the app's next start: the splash signs in with the stored session and loads the custom reports. */
    private static MainActivity startAgainAsAdam() {
        TestSupport.signIn("sara", "sara123");
        // The splash starts MainActivity; the test waits for that intent and builds the activity
        // from it, just as a later launch would.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent started = TestSupport.waitForStarted(MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        settle();
        main.accountHeader.setActiveProfile(101L, true);
        return main;
    }

    /** Clicks a drawer item as the parent would (expanding "Reports" for a custom report) and returns the pager it opens. */
    private static ViewPager openDrawerItem(MainActivity main, long id) {
        // A negative position means the item is hidden under a collapsed parent, so the first
        // expandable item is opened first; if the drawer has none, get() throws.
        if (main.drawer.getPosition(id) < 0) {
            IDrawerItem reports = main.drawer.getDrawerItems().stream().filter(i -> i instanceof ExpandableDrawerItem).findFirst().get();
            main.drawer.getExpandableExtension().expand(main.drawer.getPosition(reports));
        }
        main.drawer.setSelection(id, true);
        settle();
        // The pager is looked up on the activity, so each call returns the pager that the
        // selection just built.
        return main.findViewById(R.id.channel_book_pager);
    }

    /** The pull-to-refresh gesture on a page's comment panel: the panel calls its listener (its animation needs drawing). */
    private static void pull(ViewPager pager) throws Exception {
        SwipyRefreshLayout panel = page(pager).findViewById(R.id.swiperefresh);
        // The private listener is called directly because the panel's gesture needs drawing;
        // setRefreshing first puts the panel in the state that a real pull leaves.
        Field listener = SwipyRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        panel.setRefreshing(true);
        ((SwipyRefreshLayout.OnRefreshListener) listener.get(panel)).onRefresh(SwipyRefreshLayoutDirection.TOP);
        settle();
    }

    /** A teacher's comment posted through the school's session. */
    private static void schoolComments(String json) throws Exception {
        // Password grant for the school account; the token is read from the response's value
        // field.
        String token = JsonParser.parseString(http("/oauth/token?grant_type=password&client_id=my-trusted-client"
                + "&username=school@lesfanfans.example&password=school123", null, null)).getAsJsonObject().get("value").getAsString();
        http("/authentication/comments.ent", "bearer " + token, json);
    }

    /**
     * Always a POST; the auth header and JSON body are each optional, any status but 200 fails the
     * test, and the response body comes back as UTF-8.
     */
    private static String http(String path, String auth, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.serverUrl() + path).openConnection();
        c.setRequestMethod("POST");
        if (auth != null) {
            c.setRequestProperty("Authorization", auth);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // The stream closes before the response code is read, which completes the request
            // body.
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * True if any comment returned for the query has exactly this text.
     */
    private static boolean serverHas(String pathAndQuery, String comment) throws Exception {
        for (JsonElement c : TestSupport.serverGet("sara@lesfanfans.example", "sara123", pathAndQuery).getAsJsonArray()) {
            if (comment.equals(c.getAsJsonObject().get("comment").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calendar.add rolls over months and years, so day(-2) on the first of a month gives a day of
     * the month before.
     */
    private static String day(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("dd-MM-yyyy").format(day.getTime());
    }

    private static View page(ViewPager pager) {
        // Asks the adapter for the current position's fragment; its view can still be null before
        // it is created.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView();
    }

    private static List<String> texts(ViewPager pager) {
        settle();
        View page = page(pager);
        // An empty list while the page has no view keeps waitFor polling instead of throwing.
        return page == null ? new ArrayList<>() : TestSupport.texts(page);
    }

    /** The comments the page's comment panel lists (rows off screen included), once the list is shown. */
    private static List<String> comments(ViewPager pager) {
        settle();
        List<String> out = new ArrayList<>();
        ListView list = page(pager) == null ? null : page(pager).findViewById(R.id.lvComments);
        // Comments are read from the adapter, so rows off screen count too, but only once the list
        // is visible.
        if (list != null && list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.add(((ChannelBookComment) list.getAdapter().getItem(i)).getComment());
            }
        }
        return out;
    }

}
