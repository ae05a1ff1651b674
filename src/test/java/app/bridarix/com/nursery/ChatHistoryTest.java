package app.bridarix.com.nursery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.bridarix.lesfanfansnursery.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {
    @Before
    public void server() {
        TestSupport.serverUrl();
    }

    @Test
    public void chatShowsTheConversationInOrderSidesEmptyViewAndPullLoadsNewer() throws Exception {
        // Adam's conversation (sara's other child, picked in the drawer header): school's left, parent's right, in order
        MainActivity main = TestSupport.signIn("sara", "sara123");
        main.accountHeader.setActiveProfile(101L, true);
        main.drawer.setSelection(4L, true);
        ListView list = shownList(main, R.id.list_view_messages, 3, "Adam's messages");
        List<String> shown = bubbles(list);
        int first = shown.indexOf("school: Good morning! Adam arrived happy today.");
        int second = shown.indexOf("parent: Thank you, he will be picked up at 1 pm.");
        int third = shown.indexOf("school: Please remember the spare clothes tomorrow.");
        assertTrue(shown.toString(), first >= 0 && first < second && second < third);

        // A child without messages (Maya, whose account is created here through the server's sign-up): the empty view
        serverPost("sara@lesfanfans.example", "sara123",
                "/authentication/student.ent/mobileApp.ent?operationId=3&id=103&user=STUDENT&username=maya.chat@lesfanfans.example&password=maya123", "");
        MainActivity maya = TestSupport.signIn("maya.chat", "maya123");
        maya.drawer.setSelection(4L, true);
        View screen = maya.getWindow().getDecorView();
        TestSupport.waitFor("the empty view", () -> TestSupport.texts(screen).contains("No Available Messages!"));
        ListView mayaList = maya.findViewById(R.id.list_view_messages);
        assertEquals(0, mayaList.getAdapter().getCount());

        // A newer message reaches the server (sent from another device); pulling the list down loads it
        serverPost("maya.chat@lesfanfans.example", "maya123", "/authentication/chat.ent?operationId=2", "Hello from the tablet");
        pullDown(maya.findViewById(R.id.swipe));
        TestSupport.waitFor("the newer message", () -> bubbles(mayaList).contains("parent: Hello from the tablet"));
    }

    /** Each row as the list draws it: "parent: text" for the right-hand bubble (with the profile image), "school: text" for the left. */
    private static List<String> bubbles(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            String text = ((TextView) row.findViewById(R.id.txtMsg)).getText().toString();
            out.add((row.findViewById(R.id.userImage) != null ? "parent: " : "school: ") + text);
        }
        return out;
    }

    /**
     * A finger drags down the top of the list and lets go. The layout takes the pull and starts its spinner; the
     * spinner's end-of-animation (which calls the screen's refresh listener) is drawn only on a real screen, so it is
     * called here once the pull has been taken.
     */
    private static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 610, 0));
        assertTrue("the pull is taken", swipe.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** A POST to the server with a fresh token of the given user, as another device of that user would send it. */
    private static String serverPost(String user, String pass, String pathAndQuery, String body) throws Exception {
        String token = com.google.gson.JsonParser.parseString(call("POST",
                "/oauth/token?grant_type=password&client_id=my-trusted-client&username=" + user + "&password=" + pass, null, ""))
                .getAsJsonObject().get("value").getAsString();
        return call("POST", pathAndQuery, "bearer " + token, body);
    }

    private static String call(String method, String pathAndQuery, String auth, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.serverUrl() + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        if (auth != null) {
            c.setRequestProperty("Authorization", auth);
        }
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The screen's list once the server's answer has put at least min rows in it. */
    private static ListView shownList(Activity screen, int id, int min, String what) {
        TestSupport.waitFor(what, () -> screen.findViewById(id) != null && ((ListView) screen.findViewById(id)).getAdapter() != null
                && ((ListView) screen.findViewById(id)).getAdapter().getCount() >= min);
        return screen.findViewById(id);
    }
}
