package app.bridarix.com.e4e.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import app.bridarix.com.e4e.fragments.ChatMainFragment;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.nursery.ChatHeadPermission;
import app.bridarix.com.nursery.LoginActivity;
import app.bridarix.com.nursery.MainActivity;
import app.bridarix.com.nursery.TestSupport;
import com.bridarix.lesfanfansnursery.R;
import com.google.firebase.messaging.RemoteMessage;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/**
 * A chat push while the app is in the background raises the chat head. When overlays are not
 * allowed, it posts a notification instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHeadTest {
    /**
     * Made by the first push that queues a service start. A later push with none queued returns
     * this same service.
     */
    private ServiceController<ChatHeadService> chatHead;

    @Before
    public void server() {
        TestSupport.serverUrl();
    }

    @Test
    public void chatPushInTheBackgroundRaisesTheChatHeadWhichOpensTheChat() {
        ActivityController<MainActivity> main = signIn("omar", "omar123");
        main.pause().stop(); // the parent leaves the app
        // the "chat screen shown" flag, cleared when a chat screen pauses; other tests in this JVM leave theirs resumed
        AppConfig.chatScreenVisible = false;
        ShadowSettings.setCanDrawOverlays(true); // the parent allows the bubble over other apps

        ChatHeadService head = push("Yusuf's teacher: see you tomorrow");
        assertEquals("1", head.countView.getText().toString());
        assertTrue(head.countView.isAttachedToWindow());
        // in the foreground on the chat channel, which exists (Android 8+ refuses a notification without one)
        assertEquals("fcm_chat_channel", shadowOf(head).getLastForegroundNotification().getChannelId());
        assertNotNull(((NotificationManager) head.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("fcm_chat_channel"));

        // a second push while the bubble is up updates its count
        push("Yusuf's teacher: don't forget the hat");
        assertEquals("2", head.countView.getText().toString());

        // tapping the bubble opens the chat and clears the count
        ((View) head.countView.getParent()).performClick();
        Intent open = TestSupport.waitForStarted(MainActivity.class);
        // The service stops itself once the bubble is tapped.
        assertTrue(shadowOf(head).isStoppedBySelf());
        chatHead.destroy(); // as the system does with a stopped service: the bubble leaves the screen
        assertFalse(head.countView.isAttachedToWindow());
        MainActivity chat = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ChatMainFragment);
        // Opening the chat resets the missed count.
        assertEquals(0, AppConfig.student.getNumberOfMissedMessages());
        TestSupport.waitFor("Yusuf's conversation", () -> TestSupport.texts(chat.getWindow().getDecorView()).contains("Welcome to Little Stars!"));
    }

    /**
     * A chat push as FCM hands it to the app; follows what it starts (the overlay permission screen, which the parent
     * leaves with the permission granted) and returns the chat head service it leads to.
     */
    private ChatHeadService push(String body) {
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com")
                .addData("TYPE", "msg").addData("BODY", body).build());
        // Every chat push in the background opens the permission screen first; otherwise this wait
        // fails.
        Intent ask = TestSupport.waitForStarted(ChatHeadPermission.class);
        ChatHeadPermission permission = Robolectric.buildActivity(ChatHeadPermission.class, ask).setup().get();
        ShadowActivity.IntentForResult settings = shadowOf(permission).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        // The result is canceled, as the overlay settings screen hands back none. Whether the app
        // may draw comes from ShadowSettings.
        shadowOf(permission).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // With no start queued, the bubble already running is the one updated. On the first push a
        // start must be queued, or chatHead is still null and the return throws.
        if (service != null) {
            assertEquals(ChatHeadService.class.getName(), service.getComponent().getClassName());
            // No flags and startId 1, as in the system's first delivery.
            chatHead = Robolectric.buildService(ChatHeadService.class, service).create().startCommand(0, 1);
        }
        return chatHead.get();
    }

    /** Sign-in as TestSupport.signIn does it, keeping MainActivity's controller to send the app to the background. */
    private static ActivityController<MainActivity> signIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText(username);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        Intent main = TestSupport.waitForStarted(MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Android 10+ opens no screen for an app in the background that may not draw overlays: the chat push is notified. */
    @Test
    public void chatPushInTheBackgroundWithoutTheOverlayRightIsNotified() {
        ActivityController<MainActivity> main = signIn("omar", "omar123");
        main.pause().stop();
        AppConfig.chatScreenVisible = false;
        ShadowSettings.setCanDrawOverlays(false);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications posted before the push, kept so the one it adds can be found.
        List<Notification> before = new ArrayList<>(shadowOf(manager).getAllNotifications());

        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com")
                .addData("TYPE", "msg").addData("BODY", "Yusuf's teacher: the trip is on Monday").build());
        Intent started;
        // Drains every started screen; none may be the permission screen.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(ChatHeadPermission.class.getName().equals(started.getComponent().getClassName()));
        }
        List<Notification> posted = new ArrayList<>(shadowOf(manager).getAllNotifications());
        posted.removeAll(before);
        assertEquals(1, posted.size());
        Notification shown = posted.get(0);
        assertEquals("fcm_chat_channel", shown.getChannelId());
        assertEquals("Yusuf's teacher: the trip is on Monday", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
