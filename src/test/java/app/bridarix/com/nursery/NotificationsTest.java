/*
 * Robolectric tests sign a user in through the splash screen, wait until the notifications
 * fragment has finished loading from the test server, and then drive its rows. They cover tag
 * filtering, seen marks read back from the server, image pagers and full-screen views, PDF and
 * other file downloads, the download-all service, and sharing to a share target installed for the
 * test. Results arrive later than the clicks that cause them, so every check polls through
 * TestSupport.waitFor or runs the main looper with settle before it reads views. All tests share
 * the one downloads folder fixed by AppConfig, so tests that expect a download delete their target
 * file first.
 */
package app.bridarix.com.nursery;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.bridarix.com.e4e.fragments.NotificationsFragment;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.permission.Permission;
import app.bridarix.com.e4e.models.permission.PermissionNoteReceiver;
import app.bridarix.com.e4e.service.NotificationsAttachmentsDownloadService;
import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonElement;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Notifications (drawer item 1): the feed from the server, tags, seen marks, attachments, share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class NotificationsTest {
    /** Lina's feed: sara's sign-in opens her last child. */
    private static final List<String> LINA_FEED = asList("Class photo day", "Spring field trip", "Zoo visit",
            "Flu season reminder", "Welcome back!");

    @Before
    public void setUp() {
        TestSupport.serverUrl();
        // One device keeps one storage: AppConfig fixed the downloads folder when it was first read (maybe in an
        // earlier test), so this test's external storage is that same place.
        File downloads = new File(AppConfig.downloadsDirectory);
        // The storage root is taken two levels above the downloads folder, so that folder must sit
        // exactly two levels below it; a shallower path makes getParentFile return null and this
        // line throws.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().getParentFile().toPath());
        // Tests list and read this folder, so it must exist even before anything has been
        // downloaded.
        downloads.mkdirs();
        // Granted up front so the app's runtime checks for storage access report granted and
        // downloads go ahead without a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    /** N1: the student's notifications and permission notes, newest first; the tag bar filters; "All Tags"; no results. */
    @Test
    public void feedListsNewestFirstAndTheTagBarFiltersIt() {
        MainActivity main = TestSupport.signInThroughSplash("sara", "sara123");
        // A null previous fragment lets any loaded notifications fragment count as the feed.
        Fragment feed = waitForFeed(main, null);
        // titles reads only attached rows; all five fit because the class qualifier makes the
        // screen 3000dp tall.
        assertEquals(LINA_FEED, titles(feed));
        // The first chip is always the fixed "All Tags" entry, followed by the tags that came from
        // the server.
        assertEquals(asList("All Tags", "Events", "Homework", "Health"), tagNames(main));

        chooseTag(main, "Events");
        // Choosing a tag puts up a new fragment, and passing the old one makes waitForFeed wait
        // for the replacement instead of returning the stale list at once.
        feed = waitForFeed(main, feed);
        assertEquals(asList("Class photo day", "Spring field trip"), titles(feed));
        // The chosen tag reaches the fragment as an argument; "Events" has id 1 here.
        assertEquals(1, feed.getArguments().getInt("notification_tag_id"));

        chooseTag(main, "All Tags");
        feed = waitForFeed(main, feed);
        assertEquals(LINA_FEED, titles(feed));

        // nothing of Lina's is tagged Homework
        chooseTag(main, "Homework");
        feed = waitForFeed(main, feed);
        // Zero attached rows means the filtered list is empty, which should bring up the hint and
        // the Retry button checked next.
        assertEquals(0, titles(feed).size());
        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.hint).getVisibility());
        assertEquals("Nothing to show here. Tap Retry to load again.", ((TextView) feed.getView().findViewById(R.id.hint)).getText().toString());
        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.tryAgain).getVisibility());
        chooseTag(main, "All Tags");
        // Waiting for this reload means no load is still running when the test returns.
        waitForFeed(main, feed);
    }

    /** N2: opening the feed marks its notifications seen; an item scrolled into view (a permission note) is marked seen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void openingItemsMarksThemSeenOnTheServer() {
        // This user's feed mixes ordinary notifications with a permission note.
        MainActivity main = TestSupport.signInThroughSplash("yusuf", "yusuf123");
        Fragment feed = waitForFeed(main, null);
        RecyclerView list = feed.getView().findViewById(R.id.my_recycler_view);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(2, 0);
        settle();
        assertEquals("Zoo visit", title(list.getChildAt(0)));

        // Ordinary notifications must report seenByStudent true, and the permission note with id 1
        // must report statusByStudent "1"; any other permission note is skipped by the else-if and
        // does not affect the result.
        TestSupport.waitFor("the server to store the seen marks", () -> {
            boolean allSeen = true;
            for (JsonElement item : yusufFeed()) {
                if (item.getAsJsonObject().has("notificationReciever")) {
                    allSeen &= item.getAsJsonObject().getAsJsonObject("notificationReciever").get("seenByStudent").getAsBoolean();
                } else if (item.getAsJsonObject().get("id").getAsInt() == 1) {
                    allSeen &= "1".equals(item.getAsJsonObject().getAsJsonObject("permissionNoteReceiver").get("statusByStudent").getAsString());
                }
            }
            return allSeen;
        });
        JsonElement receiver = yusufFeed().get(0).getAsJsonObject().get("notificationReciever");
        // The first receiver records where it was opened ("list"), and the field named
        // studentMacAddress holds the app version.
        assertEquals("list", receiver.getAsJsonObject().get("studentOpenWhere").getAsString());
        assertEquals(AppConfig.appVersion, receiver.getAsJsonObject().get("studentMacAddress").getAsString());
    }

    /** N3: an image of the pager opens the full-screen pager, its menu the grid; a single image opens full screen. */
    @Test
    public void imagesOpenFullScreenAndInTheGallery() {
        MainActivity main = TestSupport.signInThroughSplash("sara", "sara123");
        Fragment feed = waitForFeed(main, null);
        row(feed, "Spring field trip").findViewById(R.id.ivCard).performClick();
        // Robolectric only records started activities, so each screen is then built by hand from
        // the captured intent.
        Intent pager = TestSupport.waitForStarted(FullScreenGalleryPagerActivity.class);
        List<String> images = pager.getStringArrayListExtra("IMAGES");
        assertEquals(1, images.size());
        // The image URL carries the stored attachment path, with its slash percent-encoded.
        assertTrue(images.get(0).contains("attachments%2F1712345678901*field-trip.png"));
        FullScreenGalleryPagerActivity gallery = Robolectric.buildActivity(FullScreenGalleryPagerActivity.class, pager).setup().get();
        shadowOf(gallery).clickMenuItem(R.id.gallery);
        Intent grid = TestSupport.waitForStarted(GalleryActivity.class);
        GalleryActivity gridActivity = Robolectric.buildActivity(GalleryActivity.class, grid).setup().get();
        // The grid must show exactly as many images as the pager received.
        assertEquals(images.size(), ((RecyclerView) gridActivity.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());

        // A notification with a single image opens it directly in full screen, with no pager.
        row(feed, "Class photo day").findViewById(R.id.defaultImage).performClick();
        Intent full = TestSupport.waitForStarted(FullScreenViewActivity.class);
        assertEquals("class-photo.png", full.getStringExtra("imageName"));
        FullScreenViewActivity photo = Robolectric.buildActivity(FullScreenViewActivity.class, full).setup().get();
        // Polls the activity's bitmap field, which stays null until the image has downloaded.
        TestSupport.waitFor("the photo to download", () -> photo.bitmap != null);

        gallery.recreate(); // turned: the pages are made again
        main.recreate(); // the feed with its attachment pages too
        // Runs the pending work of both recreations, so a crash while the pages are rebuilt fails
        // the test here.
        settle();
    }

    /** N3: the PDF attachment is downloaded into the downloads folder and shown in PDFViewer. */
    @Test
    public void pdfAttachmentOpensInThePdfViewer() throws Exception {
        File pdf = new File(AppConfig.downloadsDirectory, "1712345678901_permission-form.pdf");
        // Deleted first, so the file checked below must come from this run's download.
        pdf.delete();
        MainActivity main = TestSupport.signInThroughSplash("sara", "sara123");
        Button open = attachmentButton(row(waitForFeed(main, null), "Spring field trip"));
        // The button already reads "Open" even though the file was just deleted, because a PDF
        // opens in the app's own viewer.
        assertEquals("Open", open.getText().toString());
        open.performClick();
        PDFViewer viewer = Robolectric.buildActivity(PDFViewer.class, TestSupport.waitForStarted(PDFViewer.class)).setup().get();
        TestSupport.waitFor("the PDF to show", () -> viewer.pdfView.getPageCount() == 1);
        // ISO-8859-1 turns each byte into one char, so this is an exact check for the PDF
        // signature at the start of the file.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        // The title is the file name, two spaces, then the page number over the page count.
        assertEquals("permission-form.pdf  1 / 1", viewer.getTitle().toString());
        settle();
        assertTrue("the title is on screen", TestSupport.texts(viewer.getWindow().getDecorView()).contains("permission-form.pdf  1 / 1"));
        // The page view being wider than the scroll bar shows that it was really laid out on
        // screen.
        assertTrue("the page area is on screen", viewer.pdfView.getWidth() > viewer.findViewById(R.id.scrollBar).getWidth());
    }

    /** N3: another file is downloaded with "Download", then "Open" hands it to a viewer through the FileProvider. */
    @Test
    public void otherFileIsDownloadedThenOpened() throws Exception {
        File txt = new File(AppConfig.downloadsDirectory, "1712345678901_supplies.txt");
        txt.delete();
        MainActivity main = TestSupport.signInThroughSplash("sara", "sara123");
        Fragment feed = waitForFeed(main, null);
        // Switching the drawer profile to id 101 reloads the feed for another child, hence the
        // wait for a different fragment below.
        main.accountHeader.setActiveProfile(101L, true);
        Button button = attachmentButton(row(waitForFeed(main, feed), "Homework: colours worksheet"));
        assertEquals("Download", button.getText().toString());
        button.performClick();
        // The same button changes its label to "Open" once the file has been saved.
        TestSupport.waitFor("the download", () -> "Open".contentEquals(button.getText()));
        assertEquals("Please bring: crayons, glue stick, a spare set of clothes.\n",
                new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8));

        button.performClick();
        // getNextStartedActivity removes and returns the oldest recorded intent, which here must
        // be the one from the second click.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The file is handed over as a content URI under the app's FileProvider authority, not as
        // a raw file path.
        assertEquals(main.getString(R.string.file_provider_authority), view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/1712345678901_supplies.txt"));
    }

    /** N3: "download all" runs NotificationsAttachmentsDownloadService, which saves every attachment under its own name in the downloads folder. */
    @Test
    public void downloadAllSavesEveryAttachment() {
        // A snapshot of the existing files, so names left by earlier tests are not counted; the
        // folder exists because setUp created it.
        Set<String> before = new HashSet<>(asList(new File(AppConfig.downloadsDirectory).list()));
        MainActivity main = TestSupport.signInThroughSplash("sara", "sara123");
        row(waitForFeed(main, null), "Spring field trip").findViewById(R.id.saveImages).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationsAttachmentsDownloadService.class.getName(), start.getComponent().getClassName());
        settle();
        assertTrue(TestSupport.texts(main.getWindow().getDecorView()).contains("Downloading all the attachments of Spring field trip"));

        Robolectric.buildService(NotificationsAttachmentsDownloadService.class, start).create().startCommand(0, 1);
        List<String> saved = new ArrayList<>();
        TestSupport.waitFor("the three attachments to be saved with their names", () -> {
            saved.clear();
            for (File f : new File(AppConfig.downloadsDirectory).listFiles()) {
                // Empty files are skipped, so a download that has not finished writing is not
                // counted yet.
                if (!before.contains(f.getName()) && f.length() > 0) {
                    // Saved names carry a three-character prefix before the attachment name, which
                    // is dropped here; a name shorter than three characters would throw.
                    saved.add(f.getName().substring(3));
                }
            }
            // Also waits for the service's "finished" notification, so the check covers the whole
            // run and not just the files.
            return saved.size() == 3 && finishedNotificationShown();
        });
        // Compared as sets because listFiles returns the files in no fixed order.
        assertEquals(new HashSet<>(asList("field-trip.png", "permission-form.pdf", "packing-list.txt")), new HashSet<>(saved));
    }

    /**
     * N4: share offers the installed share targets and hands the shown image, the text, or the downloaded file through
     * the FileProvider, on; after each share the list takes the next one.
     */
    @Test
    public void shareHandsTextAndFilesToTheChosenApp() throws Exception {
        // Without an installed app that accepts ACTION_SEND, the "Share Via" list would have
        // nothing to pick.
        installShareTarget("com.whatsapp", "WhatsApp");
        // Deleted first, so sharing the worksheet must download it again before handing it on.
        new File(AppConfig.downloadsDirectory, "supplies.txt").delete();
        MainActivity main = TestSupport.signInThroughSplash("sara", "sara123");
        Fragment feed = waitForFeed(main, null);

        row(feed, "Class photo day").findViewById(R.id.buttonShare).performClick();
        // A row with an image shares it with the image MIME type from AppConfig.
        assertEquals(AppConfig.imageMimeType, chooseShareTarget("WhatsApp").getType());
        Thread.sleep(1500); // a share holds the list's share buttons for a second
        row(feed, "Flu season reminder").findViewById(R.id.buttonShare).performClick();
        Intent text = chooseShareTarget("WhatsApp");
        assertEquals("com.whatsapp", text.getPackage());
        assertEquals("text/plain", text.getType());
        // Shared text is the title, a newline, and then the body, with AppConfig.shareMessage
        // appended at the end.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("Flu season reminder\nPlease keep children with a fever at home"));
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith(AppConfig.shareMessage));

        // a new screen: the list takes the next share at once
        main = TestSupport.signInThroughSplash("sara", "sara123");
        feed = waitForFeed(main, null);
        main.accountHeader.setActiveProfile(101L, true);
        // The profile switch reloads the feed, so the wait is for a newer fragment than the one
        // just shown.
        feed = waitForFeed(main, feed);
        row(feed, "Homework: colours worksheet").findViewById(R.id.buttonShare).performClick();
        Intent file = chooseShareTarget("WhatsApp");
        Uri stream = file.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(main.getString(R.string.file_provider_authority), stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/supplies.txt"));
        // The shared file is saved under its plain name, without the prefix that the Download
        // button adds.
        assertTrue(new File(AppConfig.downloadsDirectory, "supplies.txt").isFile());
    }

    /** Rules under N3/N4: a file of a notification listed below a permission note downloads; an image in a pager is shared as a file. */
    @Test
    public void attachmentsBelowPermissionNotesAndPagerImagesWork() {
        installShareTarget("com.whatsapp", "WhatsApp");
        File calendar = new File(AppConfig.downloadsDirectory, "1712345678901_term-calendar.txt");
        calendar.delete();
        // Deleted so that sharing the pager image has to save it as a file again.
        new File(AppConfig.downloadsDirectory, "field-trip.png").delete();
        MainActivity main = TestSupport.signInThroughSplash("sara", "sara123");
        Fragment feed = waitForFeed(main, null);
        Button button = attachmentButton(row(feed, "Welcome back!")); // below "Zoo visit"
        assertEquals("Download", button.getText().toString());
        button.performClick();
        TestSupport.waitFor("the download", () -> "Open".contentEquals(button.getText()));
        assertTrue(calendar.isFile());

        row(feed, "Spring field trip").findViewById(R.id.buttonShare).performClick();
        Uri stream = chooseShareTarget("WhatsApp").getParcelableExtra(Intent.EXTRA_STREAM);
        // Even an image shown inside a pager is shared as a saved file through EXTRA_STREAM, not
        // as an image link.
        assertTrue(stream.getPath().endsWith("/field-trip.png"));
        assertTrue(new File(AppConfig.downloadsDirectory, "field-trip.png").isFile());
    }

    // ---------------------------------------------------------------- helpers

    private static void settle() {
        // Advances the main looper's fake clock by 200 ms, running posted tasks and any delayed
        // ones due within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The notifications screen shown now, once its list has come from the server (another one than {@code previous}). */
    private static Fragment waitForFeed(MainActivity main, Fragment previous) {
        // A one-element array carries the result out of the lambda, because a captured local must
        // be effectively final.
        Fragment[] shown = new Fragment[1];
        TestSupport.waitFor("the notifications list", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            // Not ready yet if the frame holds another fragment, still the old one, one with no
            // view, or one whose swipe layout is still refreshing.
            if (!(f instanceof NotificationsFragment) || f == previous || f.getView() == null
                    || ((SwipeRefreshLayout) f.getView().findViewById(R.id.swipe)).isRefreshing()) {
                return false;
            }
            shown[0] = f;
            return true;
        });
        // Lets the RecyclerView lay out its rows before the caller reads them.
        settle();
        return shown[0];
    }

    private static String title(View row) {
        TextView title = row.findViewById(R.id.tvCardHeader);
        // Notification rows keep their title in tvCardHeader and permission-note rows in title; a
        // row with neither throws a NullPointerException.
        return (title != null ? title : (TextView) row.findViewById(R.id.title)).getText().toString();
    }

    private static List<String> titles(Fragment feed) {
        settle();
        RecyclerView list = feed.getView().findViewById(R.id.my_recycler_view);
        List<String> out = new ArrayList<>();
        // Only attached children are read, so rows scrolled out of view do not appear.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(title(list.getChildAt(i)));
        }
        return out;
    }

    private static View row(Fragment feed, String title) {
        RecyclerView list = feed.getView().findViewById(R.id.my_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title(list.getChildAt(i)).equals(title)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists the titles that are present, to show what was actually on
        // screen.
        throw new AssertionError("no row " + title + " in " + titles(feed));
    }

    /** The download/open button of the file page in a notification's attachment pager. */
    private static Button attachmentButton(View row) {
        List<View> found = new ArrayList<>();
        collect(row, R.id.button_attachment_download, found);
        // Exactly one download button must exist among all the attachment pages of the row.
        assertEquals(1, found.size());
        return (Button) found.get(0);
    }

    private static void collect(View v, int id, List<View> out) {
        // Depth-first search that checks the view itself before its children, and collects every
        // view with the id.
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    private static List<String> tagNames(MainActivity main) {
        List<String> out = new ArrayList<>();
        // Names come back in the order of the chips in the container, which the first test
        // compares exactly.
        for (int i = 0; i < main.tagsContainer.getChildCount(); i++) {
            out.add(((TextView) main.tagsContainer.getChildAt(i).findViewById(R.id.tagName)).getText().toString());
        }
        return out;
    }

    private static void chooseTag(MainActivity main, String name) {
        for (int i = 0; i < main.tagsContainer.getChildCount(); i++) {
            View chip = main.tagsContainer.getChildAt(i);
            if (((TextView) chip.findViewById(R.id.tagName)).getText().toString().equals(name)) {
                // Only the first chip with a matching name is clicked.
                chip.performClick();
                return;
            }
        }
        throw new AssertionError("no tag " + name);
    }

    private static List<JsonElement> yusufFeed() {
        try {
            List<JsonElement> out = new ArrayList<>();
            // Reads the raw feed, permission notes included, straight from the server, independent
            // of what the app shows.
            TestSupport.serverGet("yusuf@lesfanfans.example", "yusuf123", "/authentication/notification.ent?studentId=201&withPermissionNotes=true")
                    .getAsJsonArray().forEach(out::add);
            return out;
        } catch (Exception e) {
            // Checked exceptions are wrapped, so this can be called inside a waitFor lambda.
            throw new AssertionError(e);
        }
    }

    private static boolean finishedNotificationShown() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.app.Notification n : shadowOf(manager).getAllNotifications()) {
            // The download service's finished notification is recognised by its title string
            // alone.
            if (app.getString(R.string.notification_title_finished_download_files)
                    .equals(n.extras.getString(android.app.Notification.EXTRA_TITLE))) {
                return true;
            }
        }
        return false;
    }

    /** Another app on the device that takes ACTION_SEND of any type. */
    private static void installShareTarget(String packageName, String label) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        ComponentName component = new ComponentName(packageName, packageName + ".ShareActivity");
        // The activity must be exported and registered under the package, or the share list would
        // not offer it.
        ActivityInfo activity = packages.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // Implicit activity intents match only filters that declare CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        packages.addIntentFilterForActivity(component, filter);
    }

    /** Picks the target in the "Share Via" list and returns what was handed to it. */
    private static Intent chooseShareTarget(String label) {
        // Waits for a dialog that is showing and has its list, since the targets are filled in
        // after the share click.
        TestSupport.waitFor("the share targets", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing() && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The installed target must be the first entry, which is the one clicked next.
        assertEquals(label, dialog.getListView().getAdapter().getItem(0).toString());
        shadowOf(dialog.getListView()).performItemClick(0);
        // Dismissing leaves the dialog not showing, so the next call waits for a new share list
        // rather than matching this one.
        dialog.dismiss();
        Intent next;
        // Drains the recorded starts; a chooser is unwrapped to its inner intent, and the first
        // ACTION_SEND found is returned.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_CHOOSER.equals(next.getAction())) {
                next = next.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            if (Intent.ACTION_SEND.equals(next.getAction())) {
                return next;
            }
        }
        throw new AssertionError("nothing was shared");
    }

    /** A permission note row bound again to a note without a status shows it pending, not the answer shown before. */
    @Test
    public void permissionNoteWithoutStatusShowsPending() throws Exception {
        MainActivity main = TestSupport.signInThroughSplash("sara", "sara123");
        Fragment feed = waitForFeed(main, null);
        RecyclerView list = feed.getView().findViewById(R.id.my_recycler_view);
        RecyclerView.ViewHolder zoo = list.getChildViewHolder(row(feed, "Zoo visit"));
        // Reads the fragment's private notifications list by reflection; the row's adapter
        // position indexes into it.
        java.lang.reflect.Field items = NotificationsFragment.class.getDeclaredField("notifications");
        items.setAccessible(true);
        PermissionNoteReceiver receiver = ((Permission) ((List<?>) items.get(feed)).get(zoo.getAdapterPosition())).getPermissionNoteReceiver();
        // An answered status of "2" must leave the accept button disabled.
        receiver.setStatusByParent("2");
        list.getAdapter().bindViewHolder(zoo, zoo.getAdapterPosition());
        assertFalse(zoo.itemView.findViewById(R.id.accept).isEnabled());
        receiver.setStatusByParent(null);
        // Rebinding the same holder with no status must reset the earlier state: accept enabled
        // again and the check image gone.
        list.getAdapter().bindViewHolder(zoo, zoo.getAdapterPosition());
        assertTrue(zoo.itemView.findViewById(R.id.accept).isEnabled());
        assertEquals(View.GONE, zoo.itemView.findViewById(R.id.check_img3).getVisibility());
    }
}
