/*
 * Robolectric tests that feed MyFirebaseMessagingService pushes built as FCM data bundles and
 * check what MainActivity does with each. Each test signs in through LoginActivity and selects
 * drawer items with open(). It then delivers a message with push(), which returns the one
 * notification it posted, and fires that notification with tap(). A screen counts as reloaded when
 * the request object in its private field, read through field() before and after the push, is a
 * different object. Badges are read as plain strings, and no badge reads as "".
 */
package app.bridarix.com.e4e.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.bridarix.com.e4e.fragments.ChannelBookMainFragment;
import app.bridarix.com.e4e.fragments.ChatMainFragment;
import app.bridarix.com.e4e.fragments.MedicalCareMainFragment;
import app.bridarix.com.e4e.fragments.NotificationsFragment;
import app.bridarix.com.e4e.fragments.PermissionNoteFragment;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.customReport.CustomReport;
import app.bridarix.com.nursery.LoginActivity;
import app.bridarix.com.nursery.MainActivity;
import app.bridarix.com.nursery.SplashActivity;
import app.bridarix.com.nursery.TestSupport;
import com.bridarix.lesfanfansnursery.R;
import com.google.firebase.messaging.RemoteMessage;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.interfaces.Badgeable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Push notifications (issue 14): FCM hands MyFirebaseMessagingService a message; it posts the notification on the
 * type's channel, MainActivity's drawer badge counts up, an open screen reloads, and a tap opens the type's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {
    /**
     * Expected notification title for pushes without a TITLE; for school notifications and medical
     * care the asserts expect SCHOOL + " : " + TITLE instead.
     */
    private static final String SCHOOL = "Les Fanfans Nursery";

    @Before
    public void server() {
        // Points the app at the test server before each test signs in.
        TestSupport.serverUrl();
    }

    /** A push left untapped keeps its "open this screen" flag for the process; the next test's app starts a new one. */
    @After
    public void processEnds() {
        MyFirebaseMessagingService.messageReceived = false;
        MyFirebaseMessagingService.featureType = null;
    }

    /** Chat with the app open: the chat screen reloads; on another screen the chat badge counts, nothing is posted. */
    @Test
    public void chatPushWithTheAppOpenReloadsTheChatOrCountsOnItsBadge() throws Exception {
        ActivityController<MainActivity> app = signIn();
        MainActivity main = app.get();
        // Drawer item 4 shows the chat screen; the cast fails the test if another fragment is
        // shown.
        ChatMainFragment chat = (ChatMainFragment) open(main, 4L);
        // The chat's pending request object; after the push a different object means the open chat
        // fetched the new messages.
        Object request = field(chat, "messagesCall");
        // With the chat open, a chat push posts no notification and does not count on the badge.
        assertNull(push("TYPE", "msg", "BODY", "Teacher: see you tomorrow"));
        assertNotSame("the open chat fetches the new messages", request, field(chat, "messagesCall"));
        assertEquals("", badge(main, 4L));

        // Item 1 moves away from the chat so that the next pushes count on its badge instead.
        open(main, 1L);
        assertNull("the app is open: the badge tells", push("TYPE", "msg", "BODY", "Teacher: bring a hat"));
        assertEquals("1", badge(main, 4L));
        assertNull(push("TYPE", "msg", "BODY", "Teacher: and sunscreen"));
        assertEquals("2", badge(main, 4L));
        // The student's missed-message counter matches the badge: two pushes, two missed.
        assertEquals(2, AppConfig.student.getNumberOfMissedMessages());

        // Reopening the chat clears both the badge and the counter.
        open(main, 4L);
        assertEquals("", badge(main, 4L));
        assertEquals(0, AppConfig.student.getNumberOfMissedMessages());
    }

    /** Report pushes (daily, custom, their comments): their channels, the "New" badges, the open daily report offers the new one. */
    @Test
    public void reportPushesMarkTheReportsNewAndOpenThem() throws Exception {
        // Needs the second start so the drawer holds the custom report items 1110 and 1111 that
        // the asserts read.
        ActivityController<MainActivity> app = signInAndStartAgain();
        MainActivity main = app.get();
        // With the daily report screen (item 2) open, a daily report push also shows a dialog
        // offering the new report.
        open(main, 2L);

        Notification daily = push("TYPE", "DailyReport", "TITLE", "Today's report is ready");
        assertPosted(daily, "fcm_reports_channel", SCHOOL, "Today's report is ready");
        assertEquals("New", badge(main, 2L));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue("the open daily report offers today's", offer.isShowing());
        assertEquals("Today's report is ready, do you want  to display it?",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.dismiss();

        // As the asserts show, REPORT_ID 2 marks drawer item 1111 "New", while the comment on
        // REPORT_ID 1 below marks item 1110.
        Notification monthly = push("TYPE", "Report", "REPORT_ID", "2", "TITLE", "Monthly assessment is ready");
        assertPosted(monthly, "fcm_reports_channel", SCHOOL, "Monthly assessment is ready");
        assertEquals("New", badge(main, 1111L));
        // Sent without a TITLE: the title is SCHOOL and the text is a fixed "Daily Report
        // comment!".
        assertPosted(push("TYPE", "DailyReportComment"), "fcm_comments_channel", SCHOOL, "Daily Report comment!");
        assertPosted(push("TYPE", "ReportComment", "REPORT_ID", "1", "TITLE", "A comment on Weekly progress"),
                "fcm_comments_channel", SCHOOL, "A comment on Weekly progress");
        assertEquals("New", badge(main, 1110L));

        tap(app, monthly);
        // The report loads after the tap, so the test waits until the shown fragment holds the
        // report with id 2.
        TestSupport.waitFor("the monthly report", () -> shown(main) instanceof ChannelBookMainFragment
                && report((ChannelBookMainFragment) shown(main)).getId() == 2L);
        assertEquals("Monthly assessment", main.getSupportActionBar().getTitle());
        assertEquals("", badge(main, 1111L));

        tap(app, daily);
        assertTrue(shown(main) instanceof ChannelBookMainFragment);
        // The daily report is the fragment whose report id is -1000; opening it clears the badge
        // of item 2.
        assertEquals("the daily report", -1000L, (long) report((ChannelBookMainFragment) shown(main)).getId());
        assertEquals("", badge(main, 2L));
    }

    /** Permission notes and school notifications: their channels, the notes badge, the lists reload, taps open them. */
    @Test
    public void notePushesCountAndReloadTheListsAndTapsOpenThem() throws Exception {
        ActivityController<MainActivity> app = signIn();
        MainActivity main = app.get();
        // Item 6 shows the permission notes list, whose request lives in the field "call".
        PermissionNoteFragment notes = (PermissionNoteFragment) open(main, 6L);
        Object request = field(notes, "call");
        assertPosted(push("TYPE", "permissionNote", "TITLE", "Museum", "BODY", "Sign today"), "fcm_pn_channel", "Museum", "Sign today");
        assertNotSame("the open list reloads", request, field(notes, "call"));
        assertEquals("the list is open: not counted", "", badge(main, 6L));

        // The feed at item 1 also lists the notes, so a note push reloads it while counting on
        // item 6.
        Fragment feed = open(main, 1L);
        request = field(feed, "notificationsCall");
        Notification note = push("TYPE", "permissionNote", "TITLE", "Zoo trip", "BODY", "Please sign by Friday");
        assertPosted(note, "fcm_pn_channel", "Zoo trip", "Please sign by Friday");
        assertEquals("1", badge(main, 6L));
        assertNotSame("the feed, which lists the notes too, reloads", request, field(feed, "notificationsCall"));

        // Read again because the previous push replaced the feed's request.
        request = field(feed, "notificationsCall");
        // School notifications come under the key FEATURE, not TYPE, and use their own channel.
        Notification news = push("FEATURE", "Notification", "TITLE", "Holiday", "BODY", "Closed on Monday");
        assertPosted(news, "fcm_notifications_channel", SCHOOL + " : Holiday", "Closed on Monday");
        assertNotSame(request, field(feed, "notificationsCall"));

        tap(app, note);
        assertTrue(shown(main) instanceof PermissionNoteFragment);
        assertEquals("", badge(main, 6L));
        tap(app, news);
        assertTrue(shown(main) instanceof NotificationsFragment);
    }

    /** Medical care: the open screen reloads; on another screen its badge counts; the tap opens medical care. */
    @Test
    public void medicalCarePushReloadsOrCountsAndOpensMedicalCare() throws Exception {
        ActivityController<MainActivity> app = signIn();
        MainActivity main = app.get();
        // Item 8 shows medical care; its request is in medicalRecordsCall.
        MedicalCareMainFragment care = (MedicalCareMainFragment) open(main, 8L);
        Object request = field(care, "medicalRecordsCall");
        assertPosted(push("TYPE", "MedicalCare", "TITLE", "Checkup", "BODY", "Temperature normal"),
                "fcm_notifications_channel", SCHOOL + " : Checkup", "Temperature normal");
        assertNotSame("the open screen reloads the records", request, field(care, "medicalRecordsCall"));
        // The screen is open, so the push reloads it and nothing is counted, as with the chat.
        assertEquals("the screen is open: not counted", "", badge(main, 8L));

        open(main, 1L);
        Notification given = push("TYPE", "MedicalCare", "TITLE", "Medication", "BODY", "Syrup given at 10:00");
        assertPosted(given, "fcm_notifications_channel", SCHOOL + " : Medication", "Syrup given at 10:00");
        assertEquals("1", badge(main, 8L));

        tap(app, given);
        assertTrue(shown(main) instanceof MedicalCareMainFragment);
        assertEquals("", badge(main, 8L));
    }

    /** After logout no student is signed in on the device: a push of any type posts nothing and opens nothing. */
    @Test
    public void pushForNoSignedInStudentPostsNothing() throws Exception {
        MainActivity main = signIn().get();
        // Item 25 asks to log out; btn_ok in the dialog it shows confirms it.
        drawer(main).setSelection(25L, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        TestSupport.waitForStarted(SplashActivity.class);
        assertNull(AppConfig.student);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the logout started
        }

        for (String type : new String[] {"msg", "DailyReport", "Report", "permissionNote", "Notification", "MedicalCare"}) {
            // Every type gets every key, so a missing REPORT_ID or TITLE cannot be what stops the
            // post.
            assertNull(type, push("TYPE", type, "REPORT_ID", "1", "TITLE", "Hello", "BODY", "For a signed-out parent"));
            assertNull(type, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    // ---------------------------------------------------------------- helpers

    /**
     * A push as FCM hands it to the app: the data keys in the message's bundle; the service runs it and the main
     * thread then delivers the broadcasts. Returns the notification it posted, or null.
     */
    private static Notification push(String... data) {
        // Snapshot of the notifications already posted; only those posted after it count as this
        // push's.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> before = new ArrayList<>(shadowOf(manager).getAllNotifications());
        Bundle bundle = new Bundle();
        bundle.putString("from", "1234567890");
        // Arguments come as key, value pairs: push("TYPE", "msg", "BODY", "x") puts TYPE=msg and
        // BODY=x with i at 0 and 2. An odd count runs past the end of the array.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        // The service sends its broadcasts; idling the main looper delivers them, so badges and
        // reloads are done before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = new ArrayList<>(shadowOf(manager).getAllNotifications());
        posted.removeAll(before);
        // A push posts at most one notification; more would fail here, and none returns null.
        assertTrue(posted.size() <= 1);
        return posted.isEmpty() ? null : posted.get(0);
    }

    private static void assertPosted(Notification n, String channel, String title, String text) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(channel, n.getChannelId());
        // Also proves the channel was created: an unregistered channel gives null here and the
        // test fails.
        assertEquals(channel, manager.getNotificationChannel(channel).getId());
        assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** The parent taps the notification: MainActivity (singleTop, on top) is paused, gets its intent and resumes. */
    private static void tap(ActivityController<MainActivity> app, Notification n) throws Exception {
        // Sending the content intent starts MainActivity; since it is on top, the controller
        // delivers it as a new intent between pause and resume.
        n.contentIntent.send();
        app.pause().newIntent(TestSupport.waitForStarted(MainActivity.class)).resume();
        // 300 ms of main-looper time lets delayed work from the new intent run before the test
        // looks at the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Sign-in as TestSupport.signIn does it, keeping MainActivity's controller. */
    private static ActivityController<MainActivity> signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText("sara");
        ((EditText) login.findViewById(R.id.etPassword)).setText("sara123");
        login.findViewById(R.id.btnLogin).performClick();
        // The login starts MainActivity; startMain picks up that start and builds it.
        return startMain();
    }

    /** Signs in, then the app's next start: the splash loads the custom reports (drawer items 1110, 1111). */
    private static ActivityController<MainActivity> signInAndStartAgain() {
        // The first MainActivity is left behind; the splash then starts a second one, which
        // startMain builds.
        signIn();
        Robolectric.buildActivity(SplashActivity.class).setup();
        return startMain();
    }

    private static ActivityController<MainActivity> startMain() {
        // Built from the intent the app actually started, so its extras reach the activity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                TestSupport.waitForStarted(MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return main;
    }

    /** A tap on a drawer item (the drawer's own click listener); the screen it shows. */
    private static Fragment open(MainActivity main, long item) throws Exception {
        // Passing true fires the drawer's own click listener, as a tap would.
        drawer(main).setSelection(item, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shown(main);
    }

    private static Fragment shown(MainActivity main) {
        // Applies a queued fragment transaction so the lookup sees the screen just chosen.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static Drawer drawer(MainActivity main) throws Exception {
        // The drawer is a private field of MainActivity, read through field().
        return (Drawer) field(main, "drawer");
    }

    private static String badge(MainActivity main, long item) throws Exception {
        StringHolder badge = ((Badgeable<?>) drawer(main).getDrawerItem(item)).getBadge();
        // An item with no badge, or a badge without text, reads as "".
        return badge == null || badge.getText() == null ? "" : badge.getText().toString();
    }

    private static CustomReport report(ChannelBookMainFragment f) {
        // Wraps the checked exception so the method can be called inside waitFor's condition
        // lambda.
        try {
            return (CustomReport) field(f, "customReport");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A field of a screen: its drawer, or the request it has made to the server (a new one means it reloads). */
    private static Object field(Object owner, String name) throws Exception {
        // Walks up from the runtime class because the field may be declared in a superclass; the
        // first class that declares the name wins.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // No class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }
}
