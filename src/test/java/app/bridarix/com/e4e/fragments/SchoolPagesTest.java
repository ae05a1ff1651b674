/*
 * Robolectric tests that drive the nursery app's about-us, contact-us and feedback screens after a
 * signed-in start has loaded two branches. Each test calls startSignedIn, which signs in, runs the
 * splash and waits until AppConfig.branches is replaced by a two-item list. Then open selects a
 * drawer item and returns the fragment shown in the frame container. The contact checks find each
 * branch's pager fragment and read its RecyclerView rows. They tap rows to capture the next
 * started intent, and hand each page's map-ready callback a GoogleMap built from dynamic proxies
 * so the marker options it adds can be recorded.
 */
package app.bridarix.com.e4e.fragments;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.bridarix.com.e4e.NewAboutUs.Branch;
import app.bridarix.com.e4e.NewAboutUs.SliderItemFragment;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.view.JustifiedTextView;
import app.bridarix.com.nursery.MainActivity;
import app.bridarix.com.nursery.SplashActivity;
import app.bridarix.com.nursery.TestSupport;
import com.bridarix.lesfanfansnursery.R;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mikepenz.materialdrawer.Drawer;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The school's pages (issue 13): about us, contact us per branch, feedback — from the branches the start loads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class SchoolPagesTest {
    @Before
    public void server() {
        TestSupport.serverUrl();
    }

    /** S1: the slider pages through every branch's images; the sections of the school's about data are listed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the justified body measures its lines with real fonts
    public void aboutUsShowsTheSliderAndTheSections() {
        MainActivity main = startSignedIn();
        // The cast asserts that drawer item 20 shows AboutUsFragment; a different screen fails
        // here with a ClassCastException.
        AboutUsFragment about = (AboutUsFragment) open(main, 20L);
        assertEquals(main.getString(R.string.about_us), main.getSupportActionBar().getTitle());

        ViewPager slider = about.getView().findViewById(R.id.slider_pager);
        assertEquals(3, slider.getAdapter().getCount()); // playground, classroom (Abdoun), garden (Khalda)
        assertEquals(View.VISIBLE, about.getView().findViewById(R.id.slider_indicator).getVisibility());
        // The ViewPager can hold several slide fragments at once, so the first is found by its
        // Position argument; get() throws if slide 0 was never created.
        SliderItemFragment first = (SliderItemFragment) about.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SliderItemFragment && f.getArguments().getInt("Position") == 0).findFirst().get();
        TestSupport.waitFor("the first slide's image", () -> {
            // Idling advances the main looper's clock so posted image results run; each poll
            // retries until a decoded bitmap has replaced whatever drawable the view held.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // Picasso delivers its images in batches
            return ((ImageView) first.getView().findViewById(R.id.slide_image)).getDrawable() instanceof BitmapDrawable;
        });

        RecyclerView sections = about.getView().findViewById(R.id.about_us_list);
        // getChildCount counts only rows that are laid out; the 3000dp-tall configuration gives
        // both sections room to be laid out.
        assertEquals(2, sections.getChildCount());
        assertEquals(asList("Who we are"), TestSupport.texts(sections.getChildAt(0)));
        JustifiedTextView body = sections.getChildAt(0).findViewById(R.id.body);
        // The body's text is read from its content description, since TestSupport.texts listed
        // only the title for this row.
        assertEquals("A bilingual nursery for children aged 1 to 5.", body.getContentDescription().toString());
        // A height above zero holds only after the justified text has measured its lines.
        assertTrue("the body is laid out in lines", body.getHeight() > 0);
        assertEquals(asList("Our approach"), TestSupport.texts(sections.getChildAt(1)));
        assertEquals("Learning through play, music and the outdoors.",
                ((JustifiedTextView) sections.getChildAt(1).findViewById(R.id.body)).getContentDescription().toString());
    }

    /** S2: a tab per branch with its marker, address, phones, e-mails, website and pages; tap and long press act. */
    @Test
    public void contactUsShowsEachBranchAndItsRowsAct() throws Exception {
        MainActivity main = startSignedIn();
        ContactUsFragment contact = (ContactUsFragment) open(main, 21L);
        List<String> tabs = TestSupport.texts(contact.getView().findViewById(R.id.tabs));
        assertEquals(asList("Abdoun branch", "Khalda branch"), tabs);

        // Pages are matched by their item_position argument, not by their order in the child
        // fragment manager.
        ContactUsPagerFragment abdoun = page(contact, 0);
        ContactUsPagerFragment khalda = page(contact, 1);
        String school = main.getString(R.string.school_name);
        // Row indices used by tap below follow this order: for Abdoun, Address 0, Website 1,
        // Mobile 2, Mobile 3, Email 4, Facebook 5, Instagram 6, which is seven rows.
        assertEquals(asList("Address", "12 Fawzi Al Qawuqji St, Abdoun, Amman", "Website", "https://lesfanfans.example",
                "Mobile", "+96265920001", "Mobile", "+962790000001", "Email", "abdoun@lesfanfans.example",
                "Facebook", school + " Facebook Page", "Instagram", school + " Instagram Page"), TestSupport.texts(abdoun.recyclerView));
        // Khalda has five rows: Address 0, Website 1, Mobile 2, Email 3, Youtube 4.
        assertEquals(asList("Address", "7 Wasfi Al Tal St, Khalda, Amman", "Website", "https://lesfanfans.example/khalda",
                "Mobile", "+96265920002", "Email", "khalda@lesfanfans.example",
                "Youtube", school + " YouTube Channel"), TestSupport.texts(khalda.recyclerView));

        // the map (Play services hand the fragment's callback a map) gets the branch's marker
        assertEquals(new LatLng(31.9539, 35.9106), markerOn(abdoun).getPosition());
        assertEquals(school, markerOn(abdoun).getTitle());
        assertEquals(new LatLng(31.9900, 35.8700), markerOn(khalda).getPosition());

        // Row 2 is Abdoun's first Mobile, so the intent carries a tel: URI with that number.
        assertEquals("tel:+96265920001", tap(abdoun, 2).getData().toString());
        Intent mail = tap(abdoun, 4);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:abdoun@lesfanfans.example", mail.getData().toString());
        assertEquals("https://lesfanfans.example", tap(abdoun, 1).getData().toString());
        // Social rows open a link that does not appear in the row's text, which shows only the
        // page label.
        assertEquals("https://instagram.com/lesfanfans", tap(abdoun, 6).getData().toString());
        assertEquals("https://youtube.com/@lesfanfans", tap(khalda, 4).getData().toString());
        // Coordinates are formatted with six decimals (31.99 becomes 31.990000); startsWith leaves
        // room for anything the URI carries after them.
        assertTrue(tap(khalda, 0).getData().toString().startsWith("geo:31.990000,35.870000"));

        // Row 2 of Khalda is its Mobile row; performLongClick returns true only when a listener
        // consumed the press.
        assertTrue(row(khalda, 2).performLongClick());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("+96265920002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the screen's view made again (the fragment kept): each row once
        main.getSupportFragmentManager().beginTransaction().detach(contact).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(contact).commitNow();
        // Seven is Abdoun's row count; rows added again on top of the kept ones would give
        // fourteen.
        assertEquals(7, page(contact, 0).recyclerView.getAdapter().getItemCount());
    }

    /** S4: send is enabled once text is typed (blank is not text) and hands an e-mail to the feedback address. */
    @Test
    public void feedbackIsSentByEmailOnlyWithText() {
        MainActivity main = startSignedIn();
        Fragment feedback = open(main, 24L);
        View send = feedback.getView().findViewById(R.id.btnSend);
        EditText text = feedback.getView().findViewById(R.id.etFeedback);
        // Send starts disabled while the field is empty.
        assertFalse(send.isEnabled());
        // Whitespace alone must leave send disabled, so the check trims or ignores blank text.
        text.setText("   ");
        assertFalse(send.isEnabled());
        text.setText("Lovely garden, thank you!");
        assertTrue(send.isEnabled());
        text.setText("");
        assertFalse(send.isEnabled());

        text.setText("Lovely garden, thank you!");
        // checkedPerformClick fails the test instead of clicking if the button is not shown or not
        // enabled.
        shadowOf(send).checkedPerformClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The e-mail intent travels inside the chooser's EXTRA_INTENT rather than being started
        // directly.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertEquals(asList("support@feedback.example"), asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("Android Les Fanfans Nursery Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text extra is read as a CharSequence, since getStringExtra would return null for a
        // CharSequence value.
        assertEquals("Lovely garden, thank you!", email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in, then starts the app again as a parent does: the splash loads the branches (about, contact, gallery). */
    private static MainActivity startSignedIn() {
        TestSupport.signIn("sara", "sara123");
        // The current list reference is kept so the wait below can tell a newly assigned list from
        // the one already there.
        List<Branch> before = AppConfig.branches;
        Robolectric.buildActivity(SplashActivity.class).setup();
        // waitForStarted supplies the intent the splash started, so MainActivity is built as the
        // splash launched it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.waitForStarted(MainActivity.class)).setup().get();
        // Both the identity change and the size of two are required, so a stale list of two
        // branches does not pass.
        TestSupport.waitFor("the branches", () -> AppConfig.branches != before && AppConfig.branches.size() == 2);
        return main;
    }

    /** A tap on a drawer item (the drawer's own click listener, through Drawer.setSelection); the screen it shows. */
    private static Fragment open(MainActivity main, long item) {
        try {
            // drawer is a private field of MainActivity, reached by reflection; any lookup or
            // access failure becomes an AssertionError that keeps the cause.
            Field drawer = MainActivity.class.getDeclaredField("drawer");
            drawer.setAccessible(true);
            ((Drawer) drawer.get(main)).setSelection(item, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Half a second of looper time lets the selection's fragment transaction and any delayed
        // posts run before the frame container is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Throws instead of returning null when no page with that position has been created, so
     * callers fail with the position named.
     */
    private static ContactUsPagerFragment page(ContactUsFragment contact, int position) {
        for (Fragment f : contact.getChildFragmentManager().getFragments()) {
            if (f instanceof ContactUsPagerFragment && f.getArguments().getInt("item_position") == position) {
                return (ContactUsPagerFragment) f;
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static View row(ContactUsPagerFragment page, int index) {
        // getChildAt takes a layout position, which matches the adapter index only while every row
        // is laid out; MainLayout is the row view that carries the click listeners.
        return page.recyclerView.getChildAt(index).findViewById(R.id.MainLayout);
    }

    /** Taps a contact row; the intent it hands to another app. */
    private static Intent tap(ContactUsPagerFragment page, int index) {
        row(page, index).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap reads only its own
        // intent; it is null if the tap started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The marker the page puts on its map: its map-ready callback is handed a GoogleMap (as Play services would)
     * whose delegate keeps the options of the marker added.
     */
    private static MarkerOptions markerOn(ContactUsPagerFragment page) {
        List<MarkerOptions> markers = new ArrayList<>();
        // Each call through wrap returns an ObjectWrapper around its first argument, or around the
        // method name when it has no arguments, so no call returns null.
        InvocationHandler wrap = (p, m, a) -> ObjectWrapper.wrap(a == null ? m.getName() : a[0]);
        // Both factories are given proxies built on wrap before the callback runs.
        BitmapDescriptorFactory.zza(proxy(zze.class, wrap));
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, wrap));
        // The map delegate records each addMarker's options and returns a marker proxy.
        // getUiSettings gets a settings proxy, and every other map call returns null.
        GoogleMap map = new GoogleMap(proxy(IGoogleMapDelegate.class, (p, m, a) -> {
            if (m.getName().equals("addMarker")) {
                markers.add((MarkerOptions) a[0]);
                return proxy(zzt.class, (pp, mm, aa) -> null);
            }
            return m.getName().equals("getUiSettings") ? proxy(IUiSettingsDelegate.class, (pp, mm, aa) -> null) : null;
        }));
        // The callback is called directly, standing in for Play services delivering the map.
        new ContactUsMapReadyCallback(page).onMapReady(map);
        // Each page must add exactly one marker; any other count fails before the options are
        // returned.
        assertEquals(1, markers.size());
        return markers.get(0);
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        // Proxy routes equals, hashCode and toString to the handler too, so they are answered here
        // by identity and simple name. A handler returning null for hashCode would throw when
        // unboxed.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) ->
                m.getDeclaringClass() == Object.class ? (m.getName().equals("equals") ? (Object) (p == a[0]) : m.getName().equals("hashCode")
                        ? (Object) System.identityHashCode(p) : type.getSimpleName()) : handler.invoke(p, m, a)));
    }
}
