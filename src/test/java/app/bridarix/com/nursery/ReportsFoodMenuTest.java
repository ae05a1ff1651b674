/*
 * Drives the food menu screen end to end against the test server through the drawer item with id
 * 3. It checks the weekday tabs, the date range label, each day's meals and the first meal's
 * photo. It checks tab switching and an activity recreate, then the retry view for a missing child
 * and for an empty menu. It ends by publishing a menu over HTTP and pressing retry. The helpers
 * idle the main looper in short simulated steps so asynchronous loading can finish, and they read
 * texts from the current pager page. AppConfig.student is static shared state, so the test saves
 * it and puts it back around the no-child case.
 */
package app.bridarix.com.nursery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.user.StudentsList;
import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 7, F1: drawer → food menu, one tab per day with its meals; no menu → retry view, retry loads a published one. */
@RunWith(RobolectricTestRunner.class)
public class ReportsFoodMenuTest {

    /**
     * Tab titles in the order the tabs must show them; the equality checks below also require
     * there to be exactly these five tabs.
     */
    private static final List<String> WEEK = List.of("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday");

    @Test
    public void foodMenuShowsTheWeekByDayAndRetryLoadsAMenuOncePublished() throws Exception {
        MainActivity main = TestSupport.signIn("sara", "sara123"); // Lina, Abdoun branch
        main.drawer.setSelection(3L, true);
        // Called only to idle the main looper after the drawer selection; the returned texts are
        // discarded.
        visibleTexts(main.getWindow().getDecorView());
        View tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.pager);
        // The tabs view is looked up once, before waiting, so the lambda keeps polling the same
        // view while the menu loads.
        TestSupport.waitFor("the menu's tabs", () -> visibleTexts(tabs).equals(WEEK));
        // The range label must be two-digit day and month pairs, for example "From 03-11 To
        // 07-11".
        assertTrue(((TextView) main.findViewById(R.id.dateTextView)).getText().toString().matches("From \\d\\d-\\d\\d To \\d\\d-\\d\\d"));
        // containsAll rather than equals, because meals() also collects any other text on the
        // page, such as the photo views' labels.
        TestSupport.waitFor("Sunday's meals", () -> meals(page(pager)).containsAll(List.of(
                "Breakfast", "Labneh sandwich and cucumber", "Lunch", "Chicken with rice", "Snack", "Apple slices")));
        RecyclerView list = page(pager).findViewById(R.id.food_menu_pager);
        // Puts the first row at child index 0 so the next line's getChildAt(0) is the breakfast
        // row.
        list.scrollToPosition(0);
        ImageView breakfast = list.getChildAt(0).findViewById(R.id.ivMeal);
        // visibleTexts(null) idles the looper and always returns an empty list, so the first half
        // only lets image loading advance; photoSize stays "" until the downloaded bitmap replaces
        // the placeholder.
        TestSupport.waitFor("the breakfast photo (64x48 from the server)", () -> visibleTexts(null).isEmpty() && photoSize(breakfast).equals("64x48"));

        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(1).performClick(); // the Monday tab
        // The tab strip's first child holds one view per tab, so child 1 is the second day.
        TestSupport.waitFor("Monday's meals", () -> meals(page(pager)).containsAll(List.of("Oatmeal with dates", "Lentil soup and bread")));
        // Confirms the tab click also moved the pager to index 1, not just the highlighted tab.
        assertEquals(1, pager.getCurrentItem());
        main.recreate(); // turned: the screen is made again with its day pages

        // no child chosen: the menu is asked for the default id; the retry view shows
        StudentsList child = AppConfig.student;
        // Cleared before sign-in and again after it, so the value is null at the moment the drawer
        // item is selected, whatever signIn stored.
        AppConfig.student = null;
        MainActivity none = TestSupport.signIn("sara", "sara123");
        AppConfig.student = null;
        none.drawer.setSelection(3L, true);
        TestSupport.waitFor("the retry view", () -> none.findViewById(R.id.noFoodMenuRL).getVisibility() == View.VISIBLE);
        // Puts the saved student back so later code that reads the static field sees the signed-in
        // child again.
        AppConfig.student = child;

        // Yusuf's branch has no menu yet: the retry view; once the school publishes one, retry shows it
        publishMenu(2, "[]");
        MainActivity omar = TestSupport.signIn("omar", "omar123");
        omar.drawer.setSelection(3L, true);
        // Idles the looper only; the texts are not used.
        visibleTexts(omar.getWindow().getDecorView());
        TestSupport.waitFor("the retry view", () -> omar.findViewById(R.id.noFoodMenuRL).getVisibility() == View.VISIBLE);
        // With no menu the tab strip is hidden, not just left empty.
        assertEquals(View.GONE, omar.findViewById(R.id.tabs).getVisibility());
        // Builds one JSON entry per weekday with a single Lunch meal; the comma is added only once
        // the builder holds more than "[", so the first entry, for example, is
        // {"day":"Sunday","foodMenuMealsList":[{"mealName":"Lunch","mealDescription":"Khalda
        // Sunday stew"}]}.
        StringBuilder days = new StringBuilder("[");
        for (String day : WEEK) {
            days.append(days.length() > 1 ? "," : "").append("{\"day\":\"").append(day).append("\",\"foodMenuMealsList\":[")
                    .append("{\"mealName\":\"Lunch\",\"mealDescription\":\"Khalda ").append(day).append(" stew\"}]}");
        }
        // The closing bracket completes the array that the builder opened.
        publishMenu(2, days + "]");
        // The retry must load again from the server; publishing alone does not change the screen.
        omar.findViewById(R.id.tryAgain).performClick();
        ViewPager omarPager = omar.findViewById(R.id.pager);
        TestSupport.waitFor("the published menu", () -> visibleTexts(omar.findViewById(R.id.tabs)).equals(WEEK)
                && meals(page(omarPager)).contains("Khalda Sunday stew"));
        assertEquals(View.GONE, omar.findViewById(R.id.noFoodMenuRL).getVisibility());
    }

    /**
     * Idles the main looper five times for 20 ms of simulated time each, 100 ms in total, before
     * reading. A null root gives an empty list, so callers can use it just to let time pass.
     */
    private static List<String> visibleTexts(View root) {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return root == null ? new ArrayList<>() : TestSupport.texts(root);
    }

    /** The texts of a day's meals, scrolling down its list as the parent would. */
    private static List<String> meals(View page) {
        // Returns an empty list until the pager has a page, so waitFor lambdas keep polling
        // instead of throwing.
        List<String> out = new ArrayList<>();
        if (page == null) {
            return out;
        }
        RecyclerView list = page.findViewById(R.id.food_menu_pager);
        // Scrolls to each adapter position in turn, because the RecyclerView lays out only the
        // rows that fit. Texts already collected are skipped, so a label repeated across rows,
        // such as a second "Lunch", appears once.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            visibleTexts(list).stream().filter(t -> !out.contains(t)).forEach(out::add);
        }
        return out;
    }

    private static View page(ViewPager pager) {
        // Before the menu arrives the pager has no adapter, and the caller gets null.
        if (pager.getAdapter() == null) {
            return null;
        }
        // instantiateItem on the current position returns that page's fragment, whose view holds
        // the day's meal list.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView();
    }

    /** The size of the photo Picasso has put in the view ("" while it shows the placeholder). */
    private static String photoSize(ImageView image) {
        Drawable d = image.getDrawable();
        // Any other drawable, or none, counts as not loaded, so the method returns "" while the
        // placeholder shows.
        if (d == null || !d.getClass().getSimpleName().equals("PicassoDrawable")) {
            return "";
        }
        // The drawable is read through the BitmapDrawable type, so the size is that of the loaded
        // bitmap, not of the view.
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getWidth() + "x" + b.getHeight();
    }

    /** The school publishes a branch's menu on the server (the school's side of the food menu). */
    private static void publishMenu(int branchId, String days) throws Exception {
        // Takes a password-grant token for the school account and reads its "value" field from the
        // JSON reply.
        String token = JsonParser.parseString(http("POST", "/oauth/token?grant_type=password&client_id=my-trusted-client"
                + "&username=school@lesfanfans.example&password=school123", null, null)).getAsJsonObject().get("value").getAsString();
        // The token is sent with the "bearer " prefix; days must already be a JSON array and is
        // inserted without quoting.
        http("POST", "/authentication/foodMenu.ent", "bearer " + token, "{\"branchId\":" + branchId + ",\"foodMenuDaysList\":" + days + "}");
    }

    /**
     * Sends one request and returns the response body as UTF-8. Any status other than 200 fails
     * the test before the body is read.
     */
    private static String http(String method, String path, String auth, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.serverUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (auth != null) {
            c.setRequestProperty("Authorization", auth);
        }
        // Output is enabled and a JSON content type is set only when there is a body, so the token
        // request goes out with none.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
