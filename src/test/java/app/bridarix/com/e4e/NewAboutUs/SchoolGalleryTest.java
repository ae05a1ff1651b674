/*
 * Runs the gallery flow end to end under Robolectric. It signs in, replays the app's start through
 * the splash so the branch list with its images is loaded, and opens the gallery from the drawer.
 * It then checks one tab per branch with that branch's image count, and follows a tap through the
 * image pager into the full-screen view. Nothing advances unless the main looper runs, so every
 * helper idles it before reading views.
 */
package app.bridarix.com.e4e.NewAboutUs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.nursery.FullScreenViewActivity;
import app.bridarix.com.nursery.GalleryPagerActivity;
import app.bridarix.com.nursery.MainActivity;
import app.bridarix.com.nursery.SplashActivity;
import app.bridarix.com.nursery.TestSupport;
import com.bridarix.lesfanfansnursery.R;
import com.mikepenz.materialdrawer.Drawer;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gallery (issue 13, drawer item 22): a tab per branch with its images; an image opens in the pager and full screen. */
@RunWith(RobolectricTestRunner.class)
public class SchoolGalleryTest {
    @Before
    public void server() {
        // Called before every test. The same call returns the base URL that the bus tracker tests
        // use for direct HTTP requests.
        TestSupport.serverUrl();
    }

    /** S3 */
    @Test
    public void galleryShowsEachBranchsImagesAndOpensThemFullScreen() {
        TestSupport.signIn("sara", "sara123");
        // the app's next start: the splash loads the branches with their gallery
        List<Branch> before = AppConfig.branches;
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The main screen is built from the intent the splash started, so it runs as it would
        // after a real start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.waitForStarted(MainActivity.class)).setup().get();
        TestSupport.waitFor("the branches", () -> AppConfig.branches != before && AppConfig.branches.size() == 2);

        // The drawer listener replaces the fragment in frame_container, and open() reads it back
        // from there.
        GalleryMainFragment gallery = (GalleryMainFragment) open(main, 22L);
        assertEquals(main.getString(R.string.gallery), main.getSupportActionBar().getTitle());
        // The tab titles come from the two loaded branches, in the order the server gave them.
        assertEquals(asList("Abdoun branch", "Khalda branch"), TestSupport.texts(gallery.getView().findViewById(R.id.gallery_pager_tabs)));
        // getChildCount counts laid-out rows, so this equals the image count only while each list
        // fits on screen.
        assertEquals(2, images(gallery, 0).getChildCount());
        assertEquals(1, images(gallery, 1).getChildCount());

        // Abdoun's second image: the pager opens at it
        images(gallery, 0).findViewHolderForAdapterPosition(1).itemView.performClick();
        GalleryPagerActivity pager = Robolectric.buildActivity(GalleryPagerActivity.class,
                TestSupport.waitForStarted(GalleryPagerActivity.class)).setup().get();
        ViewPager pages = pager.findViewById(R.id.pager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        // Idling lets the pager create its page fragments before the search below.
        shadowOf(Looper.getMainLooper()).idle();

        // the image in the pager is downloaded from the server and opens full screen
        Fragment page = pager.getSupportFragmentManager().getFragments().stream()
                .filter(f -> ((GalleryImage) f.getArguments().getParcelable("image_item")).getImgUrl().contains("classroom")).findFirst().get();
        ImageView shown = page.getView().findViewById(R.id.ivGallery);
        TestSupport.waitFor("the image in the pager", () -> loaded(shown));
        shown.performClick();
        Intent full = TestSupport.waitForStarted(FullScreenViewActivity.class);
        // The full-screen intent carries the same image under the extra "imageRes". The check
        // includes the URL-encoded path.
        assertTrue(((GalleryImage) full.getParcelableExtra("imageRes")).getImgUrl().contains("gallery%2F1712345678901*classroom.png"));
        FullScreenViewActivity photo = Robolectric.buildActivity(FullScreenViewActivity.class, full).setup().get();
        TestSupport.waitFor("the photo", () -> loaded(photo.findViewById(R.id.imgDisplay)));
    }

    /** Picasso has put the downloaded image in the view (its deliveries are batched: let the clock run). */
    private static boolean loaded(ImageView view) {
        // Each call advances the clock 250 ms, so repeated polling from waitFor gives Picasso's
        // batched delivery time to land. Any drawable that is not a BitmapDrawable counts as not
        // loaded yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return view.getDrawable() instanceof BitmapDrawable;
    }

    /** The images of a branch's tab. */
    private static RecyclerView images(GalleryMainFragment gallery, int position) {
        // Tabs are matched on their "position" argument. The -1 default keeps fragments that lack
        // the argument from matching tab 0 or 1.
        for (Fragment f : gallery.getChildFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("position", -1) == position) {
                // The 200 ms idle lets the list lay out its rows before the caller counts or
                // clicks them.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return f.getView().findViewById(R.id.gallery_recyclerview);
            }
        }
        throw new AssertionError("no tab " + position);
    }

    /** A tap on a drawer item (the drawer's own click listener, through Drawer.setSelection); the screen it shows. */
    private static Fragment open(MainActivity main, long item) {
        try {
            // The drawer is a private field. setSelection with true fires the drawer's click
            // listener as a tap would, and a reflective failure fails the test instead of being
            // declared.
            Field drawer = MainActivity.class.getDeclaredField("drawer");
            drawer.setAccessible(true);
            ((Drawer) drawer.get(main)).setSelection(item, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The 500 ms idle lets the fragment transaction started by the listener commit before
        // frame_container is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }
}
