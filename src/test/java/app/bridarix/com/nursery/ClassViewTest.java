package app.bridarix.com.nursery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.bridarix.lesfanfansnursery.R;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ClassViewTest {
    @Before
    public void server() {
        TestSupport.serverUrl();
    }

    @Test
    public void classViewListsTheCamerasAndPlaysALiveOne() {
        MainActivity main = TestSupport.signIn("sara", "sara123");
        main.accountHeader.setActiveProfile(101L, true); // Adam, in the Butterflies class
        main.drawer.setSelection(5L, true);
        ListView list = shownList(main, android.R.id.list, 2, "the class cameras");
        assertFalse("the camera's password is not logged", ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("cam-pass")));

        View live = list.getAdapter().getView(0, null, list);
        View offline = list.getAdapter().getView(1, null, list);
        assertEquals("Butterflies room", ((TextView) live.findViewById(R.id.tvClassName)).getText().toString());
        assertEquals(R.drawable.class_view_live, icon(live));
        assertEquals(View.VISIBLE, live.findViewById(R.id.ibPlay).getVisibility());
        assertEquals("Playground", ((TextView) offline.findViewById(R.id.tvClassName)).getText().toString());
        assertEquals(R.drawable.class_view_offline, icon(offline));
        assertEquals(View.INVISIBLE, offline.findViewById(R.id.ibPlay).getVisibility());

        // play: the stream URL from the camera type's format and the camera's address and credentials, opened in the player
        live.findViewById(R.id.ibPlay).performClick();
        Intent chooser;
        do {
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String url = "rtsp://viewer:cam-pass@10.0.0.21:554/cam/realmonitor?channel=1&subtype=0";
        assertEquals(url, view.getDataString());
        List<ResolveInfo> players = main.getPackageManager().queryIntentActivities(view, 0);
        assertEquals(1, players.size());
        assertEquals(ClassViewActivity.class.getName(), players.get(0).activityInfo.name);
        view.setClassName(main, players.get(0).activityInfo.name);
        ClassViewActivity player = Robolectric.buildActivity(ClassViewActivity.class, view).setup().get();
        assertEquals(url, shadowOf(player.videoView).getVideoURIString());
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.ivEnabled)).getDrawable()).getCreatedFromResId();
    }

    /** The screen's list once the server's answer has put at least min rows in it. */
    private static ListView shownList(Activity screen, int id, int min, String what) {
        TestSupport.waitFor(what, () -> screen.findViewById(id) != null && ((ListView) screen.findViewById(id)).getAdapter() != null
                && ((ListView) screen.findViewById(id)).getAdapter().getCount() >= min);
        return screen.findViewById(id);
    }
}
