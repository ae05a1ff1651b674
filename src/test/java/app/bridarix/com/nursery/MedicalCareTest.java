package app.bridarix.com.nursery;

import static app.bridarix.com.nursery.TestSupport.dayView;
import static app.bridarix.com.nursery.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.medicalCare.CheckupReport;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;
import com.bridarix.lesfanfansnursery.R;
import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Medical care (issue 11): drawer item 8, record details, the medication form, the checkup request, the health policy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp") // a tall screen lays out every row of the lists
public class MedicalCareTest {
    private static final String SARA = "sara@lesfanfans.example";
    /**
     * Locale.ENGLISH keeps the digits Latin, so the expected dates match the server's dd-MM-yyyy
     * strings even while the Arabic test changes the default locale.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

    /** M1: today's needed medications, incidents and checkups from the server; each "more" opens its history. */
    @Test
    public void drawerShowsTodaysRecordsAndMoreOpensEachHistory() throws Exception {
        MainActivity main = openMedicalCare();
        View medications = main.findViewById(R.id.needed_medications_card);
        View incidents = main.findViewById(R.id.current_incidents_card);
        View checkups = main.findViewById(R.id.doctor_checkups_card);

        assertTrue(texts(incidents).contains("Scraped knee"));
        assertTrue(texts(incidents).contains(DAY.format(new Date())));
        assertFalse("an earlier incident is history", texts(incidents).contains("Bumped head"));
        assertTrue(texts(checkups).contains("Fever check"));
        assertFalse(texts(checkups).contains("Routine checkup"));
        // the school gives medicines Sunday to Thursday only
        if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) <= Calendar.THURSDAY) {
            assertTrue(texts(medications).toString(), texts(medications).containsAll(List.of("Vitamin D drops", "1 drops", "10:00")));
        } else {
            assertTrue(texts(medications).contains(main.getString(R.string.no_needed_medications)));
        }
        assertFalse("a finished medication is history", texts(medications).contains("Amoxicillin"));
        // The happy background is hidden because an incident is dated today.
        assertFalse("a sad face for an incident today", main.findViewById(R.id.scrolling_background_happy).isShown());

        medications.findViewById(R.id.btn_more).performClick();
        List<String> history = texts(started(MedicalCareDetailsActivity.class).findViewById(R.id.history_list));
        assertTrue(history.toString(), history.containsAll(List.of("Amoxicillin", "5 ml", "Ibuprofen syrup", "4 ml")));

        incidents.findViewById(R.id.btn_more).performClick();
        history = texts(started(MedicalCareDetailsActivity.class).findViewById(R.id.history_list));
        assertTrue(history.toString(), history.contains("Bumped head") && !history.contains("Scraped knee"));

        checkups.findViewById(R.id.btn_more).performClick();
        history = texts(started(MedicalCareDetailsActivity.class).findViewById(R.id.history_list));
        assertTrue(history.toString(), history.contains("Routine checkup") && !history.contains("Fever check"));
    }

    /** M1: a history screen turned keeps one list, not a second one over it. */
    @Test
    public void turnedHistoryKeepsOneList() {
        openMedicalCare().findViewById(R.id.current_incidents_card).findViewById(R.id.btn_more).performClick();
        ActivityController<MedicalCareDetailsActivity> history = Robolectric.buildActivity(MedicalCareDetailsActivity.class,
                TestSupport.waitForStarted(MedicalCareDetailsActivity.class)).setup();
        history.recreate();
        // After recreate the fragment manager restores the list fragment; adding it again would
        // give two.
        assertEquals(1, history.get().getSupportFragmentManager().getFragments().size());
    }

    /** M2: a phone-made medication opens its details; a web record opens in tabs; answers show; the incident call menu lists its phones. */
    @Test
    public void recordsOpenInTheirDetails() throws Exception {
        MainActivity main = openMedicalCare();
        main.findViewById(R.id.needed_medications_card).findViewById(R.id.btn_more).performClick();
        MedicalCareDetailsActivity history = started(MedicalCareDetailsActivity.class);
        clickRow(history.findViewById(R.id.history_list), "Amoxicillin", R.id.card_item);
        MedicalCareDetailsActivity details = started(MedicalCareDetailsActivity.class);
        List<String> shown = texts(details.findViewById(android.R.id.content));
        String start = day(-12);
        String end = day(-6);
        assertTrue(shown.toString(), shown.containsAll(List.of("Amoxicillin", "5 ml", start, end, "Sunday, Tuesday, Thursday",
                "08:00, 16:30", "Before meals\nWith water")));
        Toolbar toolbar = details.findViewById(R.id.toolbar);
        // Its end date is 6 days in the past, and that alone hides Edit.
        assertFalse("a medication that ended 6 days ago offers no Edit", toolbar.getMenu().findItem(R.id.action_edit).isVisible());

        // a web record (checkup today, incident and medication earlier) opens on its checkup tab
        clickRow(main.findViewById(R.id.doctor_checkups_card), "Fever check", R.id.linearLayout);
        MedicalCareDetailsActivity tabs = started(MedicalCareDetailsActivity.class);
        ViewPager pager = tabs.findViewById(R.id.pager);
        // Page 1 is Checkups (tab order Medications, Checkups, Incidents); a record opened from
        // the checkups card starts on it.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(texts(tabs.findViewById(R.id.tabs)).containsAll(List.of("Medications", "Checkups", "Incidents")));
        assertTrue(texts(page(pager, 1)).toString(), texts(page(pager, 1)).containsAll(List.of("Temperature", "38.2", "Symptoms", "Red throat", "Runny nose")));
        assertTrue(texts(page(pager, 0)).containsAll(List.of("Ibuprofen syrup", "4 ml")));

        // The incident page is made current before the toolbar's call menu is read.
        pager.setCurrentItem(2);
        settle();
        List<String> incident = texts(page(pager, 2));
        assertTrue(incident.toString(), incident.containsAll(List.of("What happened", "Bumped his head on a shelf.", "Photos",
                "A small bump on the forehead, cooled with ice.")));
        Toolbar tabsToolbar = tabs.findViewById(R.id.toolbar);
        assertNotNull("the incident has a call menu", tabsToolbar.getMenu().findItem(R.id.call));
        tabsToolbar.getMenu().performIdentifierAction(R.id.call, 0);
        settle();
        Dialog call = ShadowDialog.getLatestDialog();
        ListView phones = call.findViewById(R.id.lv_phones_list);
        assertEquals(List.of("+96265920001", "+962790000001"), texts(phones));
        // Tapping row 1 picks the second number, so the dial intent must carry that one.
        // ACTION_DIAL only fills the dialler and places no call.
        phones.performItemClick(phones.getChildAt(1), 1, 1);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+962790000001", dial.getDataString());
    }

    /** M3: a medication added through the form is stored and listed; a form missing its days is refused with the code's message. */
    @Test
    public void addedMedicationIsStoredAndListed() throws Exception {
        MainActivity main = openMedicalCare();
        // The count before the refused save shows that the refusal sent nothing to the server.
        int before = records(SARA, "sara123", 101).size();
        main.findViewById(R.id.btn_add_medication).performClick();
        MedicalCareEditActivity form = started(MedicalCareEditActivity.class);

        pickSuggestion(form.findViewById(R.id.medication_name), "Ibu", "Ibuprofen syrup");
        touch(form.findViewById(R.id.dosage));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelPicker) picker.findViewById(R.id.main_wheel_left)).setSelectedItemPosition(2);
        ((WheelPicker) picker.findViewById(R.id.main_wheel_right)).setSelectedItemPosition(0);
        picker.findViewById(R.id.btn_done).performClick();
        assertEquals("3 ml", text(form, R.id.dosage));
        touch(form.findViewById(R.id.dateRange));
        Dialog dates = ShadowDialog.getLatestDialog();
        // The switch makes the range continuous: no end date, and the stored medication has no
        // endDate.
        dates.findViewById(R.id.switch_btn).performClick();
        dates.findViewById(R.id.btn_done).performClick();
        assertEquals("Starts on " + day(0) + " and is continuous", text(form, R.id.dateRange));
        ((EditText) form.findViewById(R.id.times)).setText("08:00, 13:30");
        ((EditText) form.findViewById(R.id.instructions)).setText("After meals, Shake well, ");

        // no week day chosen: refused with the form's message, nothing sent
        form.findViewById(R.id.btn_save).performClick();
        settle();
        assertEquals(form.getString(R.string.error_week_days), text(form, R.id.week_days_error));
        assertFalse(form.isFinishing());
        assertEquals(before, records(SARA, "sara123", 101).size());

        // Sunday to Thursday; the stored schedule must then have thursday true and friday false.
        for (int day : new int[] {R.id.sun, R.id.mon, R.id.tues, R.id.wed, R.id.thurs}) {
            form.findViewById(day).performClick();
        }
        form.findViewById(R.id.btn_save).performClick();
        TestSupport.waitFor("the medication to be saved", form::isFinishing);
        assertEquals(form.getString(R.string.save_new_medication), ShadowToast.getTextOfLatestToast());

        JsonObject stored = null;
        // Later matches overwrite earlier ones. Only a phone-made record with no endDate member is
        // taken, which tells it apart from the older Ibuprofen syrup record in the history.
        for (JsonElement record : records(SARA, "sara123", 101)) {
            JsonObject inner = record.getAsJsonObject().getAsJsonObject("medicalRecord");
            if (inner.has("prescription") && inner.get("createdFrom").getAsString().equals("mob")) {
                JsonObject m = inner.getAsJsonObject("prescription").getAsJsonArray("medications").get(0).getAsJsonObject();
                if (m.getAsJsonObject("medicine").get("name").getAsString().equals("Ibuprofen syrup") && m.get("endDate") == null) {
                    stored = m;
                }
            }
        }
        assertNotNull("stored on the server", stored);
        // Picking the suggestion links the existing medicine (id 2) instead of sending a new name.
        assertEquals("the suggested medicine", 2, stored.getAsJsonObject("medicine").get("id").getAsInt());
        assertEquals(3, stored.get("dosageNumber").getAsInt());
        assertEquals("ml", stored.getAsJsonObject("dosageType").get("type").getAsString());
        // A picked day goes to the server as dd-MM-yyyy followed by " 00:01".
        assertEquals(day(0) + " 00:01", stored.get("startDate").getAsString());
        assertEquals(11, stored.get("classId").getAsInt());
        JsonArray schedules = stored.getAsJsonArray("medicationSchedule");
        assertEquals(2, schedules.size());
        // Only HH:mm is compared, since the server's time may carry more after it.
        assertEquals("08:00", schedules.get(0).getAsJsonObject().get("time").getAsString().substring(0, 5));
        assertTrue(schedules.get(1).getAsJsonObject().get("thursday").getAsBoolean());
        assertFalse(schedules.get(1).getAsJsonObject().get("friday").getAsBoolean());
        JsonArray instructions = stored.getAsJsonArray("instructions");
        assertEquals("After meals", instructions.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("Shake well", instructions.get(1).getAsJsonObject().get("name").getAsString());

        // listed: back on the medical care screen, under today's medications or the other ones
        main = openMedicalCare();
        View medications = main.findViewById(R.id.needed_medications_card);
        if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) <= Calendar.THURSDAY) {
            assertTrue(texts(medications).toString(), texts(medications).containsAll(List.of("Ibuprofen syrup", "3 ml", "08:00", "13:30")));
        } else {
            medications.findViewById(R.id.btn_more).performClick();
            assertTrue(texts(started(MedicalCareDetailsActivity.class).findViewById(R.id.history_list)).contains("3 ml"));
        }
    }

    /** M4: a medication not started yet is edited (stored) and deleted (gone); one already started can't be deleted. */
    @Test
    public void medicationIsEditedThenDeletedButAStartedOneStays() throws Exception {
        // Starting tomorrow, the medication has not begun, so the details offer Edit and Delete.
        int recordId = addMedication("Zinc syrup", day(1) + " 00:01", day(5) + " 00:01");
        MainActivity main = openMedicalCare();
        main.findViewById(R.id.needed_medications_card).findViewById(R.id.btn_more).performClick();
        MedicalCareDetailsActivity history = started(MedicalCareDetailsActivity.class);
        clickRow(history.findViewById(R.id.history_list), "Zinc syrup", R.id.card_item);
        MedicalCareDetailsActivity details = started(MedicalCareDetailsActivity.class);
        assertTrue(texts(details.findViewById(android.R.id.content)).contains("2 ml"));

        shadowOf(details).clickMenuItem(R.id.action_edit);
        Intent editIntent = TestSupport.waitForStarted(MedicalCareEditActivity.class);
        MedicalCareEditActivity form = Robolectric.buildActivity(MedicalCareEditActivity.class, editIntent).setup().get();
        settle();
        assertEquals("Zinc syrup", text(form, R.id.medication_name));
        assertEquals("2 ml", text(form, R.id.dosage));
        touch(form.findViewById(R.id.dosage));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelPicker) picker.findViewById(R.id.main_wheel_left)).setSelectedItemPosition(3);
        picker.findViewById(R.id.btn_done).performClick();
        ((EditText) form.findViewById(R.id.times)).setText("09:00, 17:30");
        form.findViewById(R.id.btn_save).performClick();
        TestSupport.waitFor("the change to be saved", form::isFinishing);
        JsonObject stored = medicationOf(record(SARA, "sara123", recordId));
        assertEquals(4, stored.get("dosageNumber").getAsInt());
        assertEquals(2, stored.getAsJsonArray("medicationSchedule").size());
        assertEquals("17:30", stored.getAsJsonArray("medicationSchedule").get(1).getAsJsonObject().get("time").getAsString().substring(0, 5));
        // Hands the form's result back to the details screen the way the system would after
        // RESULT_OK, so the details can show the edited values.
        shadowOf(details).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        settle();
        assertTrue(texts(details.findViewById(android.R.id.content)).containsAll(List.of("4 ml", "09:00, 17:30")));

        shadowOf(details).clickMenuItem(R.id.action_delete);
        settle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // On this confirmation the delete action sits on the negative button; the refusal further
        // down hides that button.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor("the medication to be deleted", details::isFinishing);
        assertFalse(records(SARA, "sara123", 101).toString().contains("Zinc syrup"));

        // Amoxicillin started 12 days ago
        main.findViewById(R.id.needed_medications_card).findViewById(R.id.btn_more).performClick();
        history = started(MedicalCareDetailsActivity.class);
        clickRow(history.findViewById(R.id.history_list), "Amoxicillin", R.id.card_item);
        MedicalCareDetailsActivity started = started(MedicalCareDetailsActivity.class);
        shadowOf(started).clickMenuItem(R.id.action_delete);
        settle();
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(refusal.findViewById(android.R.id.content)).contains(started.getString(R.string.error_cant_delete_medication)));
        assertEquals("no delete button", View.GONE, refusal.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(records(SARA, "sara123", 101).toString().contains("Amoxicillin"));
    }

    /** M5: a checkup request (complaint, since when, fever dates and temperature) is stored on the server. */
    @Test
    public void checkupRequestIsStored() throws Exception {
        MainActivity main = openMedicalCare();
        View requestButton = main.findViewById(R.id.btn_request_checkup);
        assertTrue(requestButton.getVisibility() == View.VISIBLE);
        requestButton.performClick();
        MedicalCareEditActivity form = started(MedicalCareEditActivity.class);

        ((EditText) form.findViewById(R.id.requestComplaintEditText)).setText("Coughing at night");
        touch(form.findViewById(R.id.sinceWhenEditText));
        Dialog since = ShadowDialog.getLatestDialog();
        dayView(since, -1).performClick();
        since.findViewById(R.id.btn_done).performClick();
        assertEquals(day(-1), text(form, R.id.sinceWhenEditText));
        form.findViewById(R.id.rbtn_fever_yes).performClick();
        settle();
        touch(form.findViewById(R.id.dateRangeEditText));
        Dialog fever = ShadowDialog.getLatestDialog();
        // Two taps mark the range: yesterday as start and today as end.
        dayView(fever, -1).performClick();
        dayView(fever, 0).performClick();
        fever.findViewById(R.id.btn_done).performClick();
        assertEquals("Started on " + day(-1) + " till " + day(0), text(form, R.id.dateRangeEditText));
        ((EditText) form.findViewById(R.id.temperatureEditText)).setText("38.4");

        form.findViewById(R.id.btn_save).performClick();
        TestSupport.waitFor("the request to be saved", form::isFinishing);
        JsonObject stored = null;
        for (JsonElement e : TestSupport.serverGet(SARA, "sara123", "/authentication/checkupRequest.ent?studentId=101").getAsJsonArray()) {
            if (e.getAsJsonObject().get("complaint").getAsString().equals("Coughing at night")) {
                stored = e.getAsJsonObject();
            }
        }
        assertNotNull("stored on the server", stored);
        assertEquals(day(-1) + " 00:01", stored.get("complaintStartDate").getAsString());
        assertTrue(stored.get("hasFever").getAsBoolean());
        assertEquals(day(-1) + " 00:01", stored.get("feverStartDate").getAsString());
        assertEquals(day(0) + " 00:01", stored.get("feverEndDate").getAsString());
        // The temperature is a double, so it is compared within 0.001.
        assertEquals(38.4, stored.get("temperature").getAsDouble(), 0.001);
        assertEquals(101, stored.getAsJsonObject("student").get("id").getAsInt());
        assertEquals(11, stored.get("classId").getAsInt());
    }

    /** M6: the health policy is downloaded and opens from the medication form. */
    @Test
    public void healthPolicyOpensFromTheMedicationForm() throws Exception {
        TestSupport.serverUrl();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // AppConfig keeps the downloads folder of the first test's device, and Robolectric puts the public Download folder
        // outside external storage (on a device it is <external storage>/Download): point it where a device has it
        AppConfig.downloadsDirectory = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/"
                + RuntimeEnvironment.getApplication().getString(R.string.app_name) + " Downloads/") + "/";
        // and FileProvider's roots, cached for the whole JVM, likewise
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        MainActivity main = openMedicalCare();
        main.findViewById(R.id.btn_add_medication).performClick();
        MedicalCareEditActivity form = started(MedicalCareEditActivity.class);
        View read = form.findViewById(R.id.btn_health_policy);
        // The button shows only after the policy is downloaded.
        TestSupport.waitFor("the policy to be downloaded", read::isShown);

        read.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The opened URI's last path segment is the file name inside the downloads folder.
        File policy = new File(AppConfig.downloadsDirectory,
                open.getData().getLastPathSegment());
        // ISO-8859-1 maps every byte to one char, so the binary file decodes without loss and can
        // be checked for the "%PDF" header.
        assertTrue(new String(Files.readAllBytes(policy.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity openMedicalCare() {
        MainActivity main = TestSupport.signIn("sara", "sara123");
        // The second argument fires the profile-change listener, as a tap would, so
        // AppConfig.student switches to student 101.
        main.accountHeader.setActiveProfile(101L, true); // Adam's profile in the drawer header
        settle();
        assertEquals(101, (int) AppConfig.student.getId());
        // Selects drawer item 8 and fires its listener, which opens medical care.
        main.drawer.setSelection(8L, true);
        settle();
        View incidents = main.findViewById(R.id.current_incidents_card);
        // Today's incident showing on its card marks the records as loaded.
        TestSupport.waitFor("the medical records", () -> texts(incidents).contains("Scraped knee"));
        return main;
    }

    private static <T extends Activity> T started(Class<T> type) {
        // the activity in front has the window focus (drop-downs show only then)
        T activity = Robolectric.buildActivity(type, TestSupport.waitForStarted(type)).setup().windowFocusChanged(true).get();
        settle();
        return activity;
    }

    /**
     * Settles first so pending main-looper work, such as layout, has run before the texts are
     * read.
     */
    private static List<String> texts(View view) {
        settle();
        return TestSupport.texts(view);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Offset in days from today, e.g. -1 is yesterday; Calendar.add rolls over month and year
     * ends.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return DAY.format(c.getTime());
    }

    private static View page(ViewPager pager, int position) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /**
     * These fields open their pickers on a touch, not on a click, so one ACTION_DOWN at (1, 1) is
     * sent.
     */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        settle();
    }

    /** Clicks the row (the ancestor with the given id) that shows the text. */
    private static void clickRow(View root, String text, int rowId) {
        TestSupport.waitFor(text + " to show", () -> texts(root).contains(text));
        View found = find(root, text);
        // The text must sit inside a view with rowId. Otherwise the walk leaves the view tree and
        // fails on the cast or on null.
        while (found.getId() != rowId) {
            found = (View) found.getParent();
        }
        found.performClick();
        settle();
    }

    private static View find(View v, String text) {
        // Only shown views match, so a hidden copy of the text is skipped; the first match in
        // depth-first order wins.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Types the start of a name and taps the suggestion in the drop-down, as a user does. */
    private static void pickSuggestion(AutoCompleteTextView field, String typed, String choice) {
        field.requestFocus();
        field.setText(typed);
        TestSupport.waitFor("suggestions for " + typed, () -> field.getAdapter().getCount() > 0);
        // Robolectric's windows report GONE to the widget, which then keeps its filtered drop-down closed: open it
        if (!field.isPopupShowing()) {
            field.showDropDown();
            settle();
        }
        // The drop-down popup is private in AutoCompleteTextView, so it is read by reflection.
        ListPopupWindow popup = ReflectionHelpers.getField(field, "mPopup");
        int position = -1;
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            // Matches either the item's toString or the text the adapter renders, and the last
            // match wins.
            if (field.getAdapter().getItem(i).toString().equals(choice)
                    || ((TextView) field.getAdapter().getView(i, null, popup.getListView())).getText().toString().equals(choice)) {
                position = i;
            }
        }
        assertTrue(choice + " suggested", position >= 0);
        popup.performItemClick(position);
        settle();
        assertEquals(choice, field.getText().toString().trim());
    }

    private static JsonArray records(String user, String password, int studentId) throws Exception {
        return TestSupport.serverGet(user, password, "/authentication/medicalRecord.ent?studentId=" + studentId
                + "&classId=11&branchId=1&accountId=1").getAsJsonArray();
    }

    private static JsonObject record(String user, String password, int recordId) throws Exception {
        return TestSupport.serverGet(user, password, "/authentication/medicalRecord.ent/record.ent?medicalRecordId=" + recordId)
                .getAsJsonArray().get(0).getAsJsonObject();
    }

    private static JsonObject medicationOf(JsonObject record) {
        return record.getAsJsonObject("medicalRecord").getAsJsonObject("prescription").getAsJsonArray("medications")
                .get(0).getAsJsonObject();
    }

    /** Adds a medication for Adam (101) straight on the server, as the app would have earlier; returns its record id. */
    private static int addMedication(String name, String start, String end) throws Exception {
        String base = TestSupport.serverUrl();
        HttpURLConnection login = (HttpURLConnection) new URL(base
                + "/oauth/token?grant_type=password&client_id=my-trusted-client&username=" + SARA + "&password=sara123").openConnection();
        login.setRequestMethod("POST");
        String token = JsonParser.parseString(new String(login.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("value").getAsString();
        // The name goes into the JSON unescaped, so it must not contain quotes or backslashes.
        String body = "{\"accountId\":1,\"branchId\":1,\"classId\":11,\"medicine\":{\"name\":\"" + name + "\"},"
                + "\"dosageNumber\":2,\"dosageType\":{\"id\":1,\"type\":\"ml\"},\"startDate\":\"" + start + "\",\"endDate\":\"" + end + "\","
                + "\"instructions\":[],\"medicationSchedule\":[{\"sunday\":true,\"monday\":true,\"tuesday\":true,\"wednesday\":true,"
                + "\"thursday\":true,\"friday\":false,\"saturday\":false,\"time\":\"09:00\"}]}";
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/authentication/medication.ent?studentId=101").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "bearer " + token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The reply names the new record by its medicalRecordId.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("medicalRecordId").getAsInt();
    }

    /** A checkup the parent asked for opens through its intent as the system passes it (parcelled), and its kept page keeps the request. */
    @Test
    public void requestedCheckupOpensAndKeepsItsRequestWhenParcelled() throws Exception {
        MainActivity main = openMedicalCare();
        clickRow(main.findViewById(R.id.doctor_checkups_card), "Fever check", R.id.linearLayout);
        // The intent goes through a Parcel as the system would pass it. Extras that do not survive
        // parcelling fail here rather than on a device.
        Intent intent = TestSupport.parcelled(TestSupport.waitForStarted(MedicalCareDetailsActivity.class), Intent.CREATOR);
        MedicalCareDetailsActivity tabs = Robolectric.buildActivity(MedicalCareDetailsActivity.class, intent).setup().get();
        ViewPager pager = tabs.findViewById(R.id.pager);
        assertTrue(texts(page(pager, 1)).contains("38.2"));
        Fragment checkup = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        // The kept page arguments are parcelled as well, so the checkup report must come back with
        // its request.
        android.os.Bundle kept = TestSupport.parcelled(checkup.getArguments(), android.os.Bundle.CREATOR);
        CheckupReport report = (CheckupReport) kept.getSerializable("checkup_report");
        assertEquals("Warm and tired since the morning", report.getRequestCheckup().getComplaint());
    }

    /** M7: a web record with an empty prescription shows the empty state; odd or missing answers leave the others shown. */
    @Test
    public void webRecordShowsEveryAnswerAndAnEmptyPrescription() throws Exception {
        JsonObject record = record(SARA, "sara123", 5);
        JsonObject inner = record.getAsJsonObject("medicalRecord");
        // An empty medications list must bring the empty state on page 0.
        inner.getAsJsonObject("prescription").add("medications", new JsonArray());
        String answers = "[{'question':'Rash','answer':'Arms$Legs&2','questionType':{'title':'DROPDOWN_MENU_ONE_VIEW_SELECTED_AR'}},"
                + "{'question':'Naps','answer':'2$1$3$4','questionType':{'title':'CONSTANT_SHORT_HELPER_TEXT_QUESTION'},"
                + "'parametersList':[{'value':'naps'},{'value':'hours'}]},"
                + "{'question':'Sleep','answer':'1$2$5','questionType':{'title':'SHORT_HELPER_TEXT_QUESTION'},"
                + "'parametersList':[{'value':'from'},{'value':'to'}]},"
                + "{'question':'Allergies','questionType':{'title':'SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTIPLE_ANSWER'}},"
                + "{'question':'Temperature','answer':'38.2','questionType':{'title':'TEXT_QUESTION'}}]";
        // The answers are written with single quotes for readability and turned into valid JSON
        // here.
        inner.getAsJsonObject("checkup").add("checkupQuestionAnswerList", JsonParser.parseString(answers.replace('\'', '"')));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MedicalCareDetailsActivity.class).putExtra("view_id", 7)
                .putExtra("created_by_web", true).putExtra("medical_record_details_id", 3)
                .putExtra("medical_record_object", new Gson().fromJson(record, MedicalRecordObject.class));
        MedicalCareDetailsActivity tabs = Robolectric.buildActivity(MedicalCareDetailsActivity.class, open).setup().get();
        ViewPager pager = tabs.findViewById(R.id.pager);
        assertTrue(texts(page(pager, 0)).contains(tabs.getString(R.string.empty_state_nothing_here)));
        List<String> checkup = texts(page(pager, 1));
        assertTrue(checkup.toString(), checkup.containsAll(List.of("Legs", "2", "naps", "hours", "3", "4", "from 1  to 2", "Temperature", "38.2")));
    }

    /** M8: a medical-care broadcast after the screen was paused and resumed (not stopped) still reloads the records. */
    @Test
    public void broadcastAfterPauseAndResumeReloadsTheRecords() throws Exception {
        MainActivity main = openMedicalCare();
        Fragment care = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Capping the fragment at STARTED and then at RESUMED takes it through onPause and back to
        // onResume without onStop.
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(care, Lifecycle.State.STARTED).commitNow();
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(care, Lifecycle.State.RESUMED).commitNow();
        View swipe = care.getView().findViewById(R.id.swipe);
        // The swipe layout is enabled again once loading ends; that is the only sign of a finished
        // load used here.
        TestSupport.waitFor("the records loaded on resume", swipe::isEnabled);

        addMedication("Iron drops", day(1) + " 00:01", day(3) + " 00:01");
        // sendBroadcastSync delivers on this thread before returning, so the wait below sees the
        // reload it starts.
        LocalBroadcastManager.getInstance(main).sendBroadcastSync(new Intent("com.bridarix.app.MEDICAL_CARE"));
        TestSupport.waitFor("the records loaded again", swipe::isEnabled);
        main.findViewById(R.id.needed_medications_card).findViewById(R.id.btn_more).performClick();
        assertTrue(texts(started(MedicalCareDetailsActivity.class).findViewById(R.id.history_list)).contains("Iron drops"));
    }

    /** M9: leaving a medication whose dosage was changed asks first; unchanged, it leaves at once. */
    @Test
    public void leavingAnEditedMedicationAsksFirst() throws Exception {
        addMedication("Iron syrup", day(2) + " 00:01", day(4) + " 00:01");
        MainActivity main = openMedicalCare();
        main.findViewById(R.id.needed_medications_card).findViewById(R.id.btn_more).performClick();
        clickRow(started(MedicalCareDetailsActivity.class).findViewById(R.id.history_list), "Iron syrup", R.id.card_item);
        shadowOf(started(MedicalCareDetailsActivity.class)).clickMenuItem(R.id.action_edit);
        MedicalCareEditActivity form = started(MedicalCareEditActivity.class);
        assertTrue("nothing changed yet", form.fragment.isEmpty());

        touch(form.findViewById(R.id.dosage));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelPicker) picker.findViewById(R.id.main_wheel_left)).setSelectedItemPosition(3);
        picker.findViewById(R.id.btn_done).performClick();
        // With the dosage changed, back must show the quit dialog and leave the form open.
        form.onBackPressed();
        settle();
        assertFalse(form.isFinishing());
        assertTrue(texts(ShadowDialog.getLatestDialog().findViewById(android.R.id.content))
                .contains(form.getString(R.string.are_you_sure_quit_dialog_mssg)));
    }

    /** M10: when the medication form's lists can't be loaded (no server answers), the loading ends. */
    @Test
    public void failedFormListsEndTheLoading() throws Exception {
        MainActivity main = openMedicalCare();
        View loading = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView().findViewById(R.id.container_loading);
        String server = AppConfig.baseUrl;
        // Nothing is expected to listen on port 1 of loopback, so every list request fails.
        // baseUrl is static and shared, so the finally restores it for later tests.
        AppConfig.baseUrl = "http://127.0.0.1:1";
        try {
            main.findViewById(R.id.btn_add_medication).performClick();
            // The loading shows at once, before the failures arrive; the wait below proves the
            // failures close it.
            assertEquals(View.VISIBLE, loading.getVisibility());
            TestSupport.waitFor("the loading to end", () -> loading.getVisibility() == View.GONE);
        } finally {
            AppConfig.baseUrl = server;
        }
    }

    /** M11: on a device set to Arabic, today's records are found and a checkup request's dates are sent in Latin digits. */
    @Test
    public void checkupDatesAreSentInLatinDigitsOnAnArabicDevice() throws Exception {
        Locale device = Locale.getDefault();
        // The default locale is JVM-wide, so the finally resets it even when a step fails.
        Locale.setDefault(new Locale("ar"));
        try {
            MainActivity main = openMedicalCare();
            main.findViewById(R.id.btn_request_checkup).performClick();
            MedicalCareEditActivity form = started(MedicalCareEditActivity.class);
            ((EditText) form.findViewById(R.id.requestComplaintEditText)).setText("Sneezing");
            touch(form.findViewById(R.id.sinceWhenEditText));
            Dialog since = ShadowDialog.getLatestDialog();
            dayView(since, 0).performClick();
            since.findViewById(R.id.btn_done).performClick();
            form.findViewById(R.id.rbtn_fever_yes).performClick();
            settle();
            touch(form.findViewById(R.id.dateRangeEditText));
            Dialog fever = ShadowDialog.getLatestDialog();
            dayView(fever, 0).performClick();
            fever.findViewById(R.id.btn_done).performClick();
            ((EditText) form.findViewById(R.id.temperatureEditText)).setText("38");
            form.findViewById(R.id.btn_save).performClick();
            TestSupport.waitFor("the request to be saved", form::isFinishing);
        } finally {
            Locale.setDefault(device);
        }
        // The server is read after the locale is restored. The last match wins, and stored stays
        // null if nothing was saved.
        JsonObject stored = null;
        for (JsonElement e : TestSupport.serverGet(SARA, "sara123", "/authentication/checkupRequest.ent?studentId=101").getAsJsonArray()) {
            stored = e.getAsJsonObject().get("complaint").getAsString().equals("Sneezing") ? e.getAsJsonObject() : stored;
        }
        // One tap on the fever calendar sets only the start day; both dates must still arrive as
        // Latin-digit dd-MM-yyyy plus " 00:01".
        assertEquals(day(0) + " 00:01", stored.get("complaintStartDate").getAsString());
        assertEquals(day(0) + " 00:01", stored.get("feverStartDate").getAsString());
    }
}
