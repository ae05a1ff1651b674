package app.bridarix.com.nursery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import app.bridarix.com.e4e.database.ChatDatabase;
import app.bridarix.com.e4e.utils.FileUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatSendTest {
    @Before
    public void server() {
        TestSupport.serverUrl();
    }

    @Test
    public void typingEnablesSendAndTheSentMessageIsShownAndStored() {
        MainActivity main = TestSupport.signIn("sara", "sara123"); // current child: Lina (102)
        main.drawer.setSelection(4L, true);
        ListView list = shownList(main, R.id.list_view_messages, 1, "Lina's messages");
        EditText input = main.findViewById(R.id.inputMsg);
        View send = main.findViewById(R.id.imgBtnSendMsg);

        // nothing typed, or only blanks: the message cannot be sent
        assertFalse(send.isEnabled());
        input.setText("   ");
        assertFalse(send.isEnabled());

        String text = "Lina has a dentist visit at 11, I will pick her up at 10:30";
        input.setText(text);
        assertTrue(send.isEnabled());
        assertTrue(shadowOf(send).checkedPerformClick());

        // shown at once on the parent's side, the field emptied and send disabled again
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(text, ((TextView) row.findViewById(R.id.txtMsg)).getText().toString());
        assertNotNull(row.findViewById(R.id.userImage));
        assertEquals(0, input.getText().length());
        assertFalse(send.isEnabled());

        // the server stored it as Lina's message: it is in the next read of her conversation
        JsonObject[] stored = new JsonObject[1];
        TestSupport.waitFor("the message on the server", () -> (stored[0] = storedMessage(text)) != null);
        assertEquals(102, stored[0].get("senderId").getAsInt());

        // the screen's view made again (the fragment kept): the list and sending work as before
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment chat = fm.findFragmentById(R.id.frame_container);
        fm.beginTransaction().detach(chat).commitNow();
        fm.beginTransaction().attach(chat).commitNow();
        ListView again = shownList(main, R.id.list_view_messages, 2, "the messages again");
        ((EditText) main.findViewById(R.id.inputMsg)).setText("See you at 10:30");
        main.findViewById(R.id.imgBtnSendMsg).performClick();
        View last = again.getAdapter().getView(again.getAdapter().getCount() - 1, null, again);
        assertEquals("See you at 10:30", ((TextView) last.findViewById(R.id.txtMsg)).getText().toString());
    }

    private static JsonObject storedMessage(String text) {
        try {
            for (JsonElement m : TestSupport.serverGet("sara@lesfanfans.example", "sara123",
                    "/authentication/chat.ent?operationId=4&studentId=102&branchId=1").getAsJsonArray()) {
                if (text.equals(m.getAsJsonObject().get("message").getAsString())) {
                    return m.getAsJsonObject();
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The screen's list once the server's answer has put at least min rows in it. */
    private static ListView shownList(Activity screen, int id, int min, String what) {
        TestSupport.waitFor(what, () -> screen.findViewById(id) != null && ((ListView) screen.findViewById(id)).getAdapter() != null
                && ((ListView) screen.findViewById(id)).getAdapter().getCount() >= min);
        return screen.findViewById(id);
    }

    /** The bundled chat database is copied where the chat opens it (first start, none there yet). */
    @Test
    public void bundledDatabaseIsCopiedWhereTheChatOpensIt() {
        Activity activity = org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(activity.getDatabasePath(ChatDatabase.DATABASE_NAME).exists());
        assertTrue(FileUtils.initDatabase(activity));
    }
}
