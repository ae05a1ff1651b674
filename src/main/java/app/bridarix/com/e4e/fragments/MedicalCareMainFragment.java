/*
 * Shows one student's medical care as three cards: medications needed today, today's incidents and
 * today's doctor checkups. fetchMedicalRecords sends an asynchronous request for the student's
 * records and hands the reply to MedicalRecordsCallback. The three update methods then split the
 * shared medicalRecords list into today and past lists, pass the today list to that card's
 * adapter, and turn the card's More button on or off. The update methods use the adapters that
 * setupViews creates, so they must run after onCreateView. onResume fetches again and registers a
 * local broadcast receiver, onPause unregisters it, and onDestroy cancels any pending requests.
 */
package app.bridarix.com.e4e.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bridarix.com.e4e.adapters.MedicalCareAdapter;
import app.bridarix.com.e4e.helper.AccountFeatures;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;
import app.bridarix.com.e4e.interfaces.LoadingView;
import app.bridarix.com.e4e.models.medicalCare.CheckupReport;
import app.bridarix.com.e4e.models.medicalCare.DosageType;
import app.bridarix.com.e4e.models.medicalCare.Incident;
import app.bridarix.com.e4e.models.medicalCare.Instruction;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecord;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.models.medicalCare.MedicationSchedule;
import app.bridarix.com.e4e.models.medicalCare.Medicine;
import app.bridarix.com.e4e.models.medicalCare.NeededMedication;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.view.MaxSizedRecyclerView;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.utils.Utils;
import com.gc.materialdesign.views.ButtonFlat;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.q42.android.scrollingimageview.ScrollingImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

import app.bridarix.com.e4e.locations.AppConfig;

public class MedicalCareMainFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadingView {

    String TAG = MedicalCareMainFragment.class.getSimpleName();

    /**
     * Root views of the three cards; each one holds a card_title, a recyclerView and a btn_more
     * that the methods below look up by id.
     */
    View neededMedicationsView;
    View currentIncidentsView;
    View doctorCheckupsView;

    FloatingActionsMenu floatingActionsMenu;
    View shadowView;
    View photoHeader;

    SwipeRefreshLayout swipeRefreshLayout;
    ScrollingImageView happyScrollingImageView;
    ScrollingImageView sadScrollingImageView;
    FrameLayout loadingFrameLayout;
    FrameLayout frameLayout;

    /**
     * Created once in onCreate, so onResume and onPause register and unregister the same instance.
     */
    private BroadcastReceiver medicalCareReceiver;

    /**
     * Pending network calls are kept in fields so onDestroy can cancel any that are still running.
     */
    private Call<List<MedicalRecordObject>> medicalRecordsCall;
    private Call<List<Medicine>> medicinesCall;
    Call<List<DosageType>> dosageTypesCall;
    Call<List<Instruction>> instructionsCall;

    /**
     * The source list for all three update methods; each pass reads every record in it.
     */
    ArrayList<MedicalRecordObject> medicalRecords = new ArrayList<>();

    /**
     * The today and past lists are replaced with new instances on every update, so code that keeps
     * an old reference will not see later results.
     */
    private ArrayList<Parcelable> neededMedications = new ArrayList<>();
    ArrayList<Parcelable> unscheduledMedications = new ArrayList<>();
    ArrayList<Parcelable> todayIncidents = new ArrayList<>();
    ArrayList<Parcelable> pastIncidents = new ArrayList<>();
    private ArrayList<Parcelable> todayCheckups = new ArrayList<>();
    ArrayList<Parcelable> pastCheckups = new ArrayList<>();
    /**
     * Final, so these list references never change; only their contents do.
     */
    final ArrayList<DosageType> dosageTypes = new ArrayList<>();
    final ArrayList<AutoCompleteSuggestion> instructionSuggestions = new ArrayList<>();
    final ArrayList<AutoCompleteSuggestion> medicineSuggestions = new ArrayList<>();

    /**
     * Null until setupViews runs; the update methods call these adapters without a null check.
     */
    MedicalCareAdapter neededMedicationsAdapter = null;
    MedicalCareAdapter currentIncidentsAdapter = null;
    MedicalCareAdapter doctorCheckupsAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        medicalCareReceiver = new MedicalCareReceiver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_medical_care_main, container, false);
        ButterKnife.bind(this, v);

        // The stored mood defaults to "happy"; any other stored value, not only "sad", shows the
        // sad background.
        String mood = PreferenceUtils.getPreferences(getActivity()).getString("student_mood", "happy");
        if (mood.equals("happy"))
            setMood("happy");
        else
            setMood("sad");

        // This runs before setupViews, which is possible because the request is only enqueued
        // here; the swipe layout it uses is already bound by ButterKnife.
        try {
            fetchMedicalRecords(false);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        setupViews();

        return v;
    }

    /**
     * Cancels each of the four calls that is still set and nulls the field, so no request keeps
     * running for a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        SnackbarUtil.dismissSnackbar();
        AppConfig.medicalCareScreenVisible = false;
        if (medicalRecordsCall != null) {
            medicalRecordsCall.cancel();
            medicalRecordsCall = null;
        }
        if (medicinesCall != null) {
            medicinesCall.cancel();
            medicinesCall = null;
        }
        if (instructionsCall != null) {
            instructionsCall.cancel();
            instructionsCall = null;
        }
        if (dosageTypesCall != null) {
            dosageTypesCall.cancel();
            dosageTypesCall = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // The shared visibility flag is set true in onStart and onResume and false in onPause,
        // onDetach and onDestroy.
        AppConfig.medicalCareScreenVisible = false;
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.medicalCareScreenVisible = false;
        // Must match the registration in onResume, which uses the same receiver instance.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(medicalCareReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfig.medicalCareScreenVisible = true;
        // Only local broadcasts with this exact action string reach the receiver, and only while
        // the fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(medicalCareReceiver,
                new IntentFilter("com.bridarix.app.MEDICAL_CARE"));
        // Every resume refetches when a network is available; without one, an indefinite
        // no-internet snackbar is shown, and only while the fragment is added, because getString
        // needs an attached context.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            try {
                fetchMedicalRecords(false);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (isAdded()) {
            SnackbarUtil.showIndefiniteSnackbar(getString(R.string.error_no_internet_connection), getActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppConfig.medicalCareScreenVisible = true;
    }

    /**
     * For every record that has a checkup, tags the checkup with the record id and sorts it into
     * today or past. It compares the text before the first space in the checkup date with today's
     * date formatted as dd-MM-yyyy. A date string with no space is compared whole.
     */
    final void updateCheckupsList() throws ParseException {
        pastCheckups = new ArrayList<>();
        todayCheckups = new ArrayList<>();
        Date d = new Date();
        for (MedicalRecordObject mro : medicalRecords) {
            MedicalRecord medicalRecord = mro.getMedicalRecord();
            CheckupReport checkupReport = medicalRecord.getCheckup();
            if (checkupReport != null) {
                checkupReport.setMedicalRecordId(medicalRecord.getId());
                // The English locale keeps the formatted digits the same whatever the device
                // locale is.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                String dateString = sdf.format(d);
                if (checkupReport.getCheckupDate().split(" ")[0].equals(dateString))
                    todayCheckups.add(checkupReport);
                else pastCheckups.add(checkupReport);
            }
        }
        // The 240 maximum height is set only when there are checkups today; with none, the
        // recycler view keeps its earlier limit.
        if (todayCheckups != null && todayCheckups.size() != 0) {
            MaxSizedRecyclerView recyclerView = (MaxSizedRecyclerView) doctorCheckupsView.findViewById(R.id.recyclerView);
            recyclerView.setMaxHeight(240);
        }
        // More is enabled exactly when there is at least one past checkup.
        if (pastCheckups.size() == 0)
            doctorCheckupsView.findViewById(R.id.btn_more).setEnabled(false);
        else
            doctorCheckupsView.findViewById(R.id.btn_more).setEnabled(true);

        // Only the past list is sorted here; the adapter shows only today's checkups in the order
        // they appear in medicalRecords.
        Collections.sort(pastCheckups, new CheckupReportDateComparator(this));
        // setItems is required because todayCheckups is a new list, and the adapter still holds
        // the list it was built with.
        doctorCheckupsAdapter.setItems(todayCheckups);
        doctorCheckupsAdapter.setLoading(false);
        doctorCheckupsAdapter.notifyDataSetChanged();
    }

    /**
     * Same split as updateCheckupsList, but for incidents; incident dates are compared on the text
     * before the first space against today's dd-MM-yyyy.
     */
    final void updateIncidentsList() {
        pastIncidents = new ArrayList<>();
        todayIncidents = new ArrayList<>();
        Date d = new Date();
        for (MedicalRecordObject mro : medicalRecords) {
            MedicalRecord medicalRecord = mro.getMedicalRecord();
            Incident incident = medicalRecord.getIncident();
            if (incident != null) {
                incident.setMedicalRecordId(medicalRecord.getId());
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                String dateString = sdf.format(d);
                if (incident.getIncidentDate().split(" ")[0].equals(dateString))
                    todayIncidents.add(incident);
                else pastIncidents.add(incident);
            }
        }
        if (todayIncidents != null && todayIncidents.size() != 0) {
            MaxSizedRecyclerView recyclerView = (MaxSizedRecyclerView) currentIncidentsView.findViewById(R.id.recyclerView);
            recyclerView.setMaxHeight(240);
        }
        if (pastIncidents.size() == 0)
            currentIncidentsView.findViewById(R.id.btn_more).setEnabled(false);
        else
            currentIncidentsView.findViewById(R.id.btn_more).setEnabled(true);

        Collections.sort(pastIncidents, new IncidentDateComparator(this));
        currentIncidentsAdapter.setItems(todayIncidents);
        currentIncidentsAdapter.setLoading(false);
        currentIncidentsAdapter.notifyDataSetChanged();
    }

    /**
     * An active medication whose first schedule is marked for today's weekday is expanded into one
     * NeededMedication for each of its schedules. An inactive medication, one with a null status,
     * or one not marked for today goes to unscheduledMedications. For example, on a Monday an
     * active medication with monday set on its first schedule and three schedules adds three
     * needed items.
     */
    final void updateNeededMedications() throws ParseException {
        unscheduledMedications = new ArrayList<>();
        neededMedications = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance uses the device's default time zone and locale, so the weekday is
        // the local day.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        for (MedicalRecordObject mro : medicalRecords) {
            MedicalRecord medicalRecord = mro.getMedicalRecord();
            if (medicalRecord.getPrescription() != null) {
                for (Medication medication : medicalRecord.getPrescription().getMedications()) {
                    if (medication != null) {
                        medication.setMedicalRecordId(medicalRecord.getId());
                        // Only the first schedule's weekday flags decide whether the medication is
                        // due today, even though every schedule is expanded below.
                        MedicationSchedule medicationSchedule = medication.getMedicationSchedule().get(0);
                        // getStatus is a Boolean; a null status counts as inactive and sends the
                        // medication to the unscheduled list.
                        if (medication.getStatus() != null && medication.getStatus()) {
                            // Friday and Saturday are never treated as scheduled days
                            boolean scheduled = false;
                            switch (dayOfWeek) {
                                case Calendar.SUNDAY:
                                    scheduled = medicationSchedule.getSunday();
                                    break;

                                case Calendar.MONDAY:
                                    scheduled = medicationSchedule.getMonday();
                                    break;

                                case Calendar.TUESDAY:
                                    scheduled = medicationSchedule.getTuesday();
                                    break;

                                case Calendar.WEDNESDAY:
                                    scheduled = medicationSchedule.getWednesday();
                                    break;

                                case Calendar.THURSDAY:
                                    scheduled = medicationSchedule.getThursday();
                                    break;
                            }
                            if (scheduled) {
                                for (MedicationSchedule schedule : medication.getMedicationSchedule()) {
                                    NeededMedication neededMedication = new NeededMedication(medication, schedule,
                                            schedule.getMedicationNotification());
                                    neededMedications.add(neededMedication);
                                }
                            } else
                                unscheduledMedications.add(medication);
                        } else
                            unscheduledMedications.add(medication);
                    }
                }
            }
        }
        // The needed card is given a taller maximum height (270) than the incidents and checkups
        // cards (240).
        if (neededMedications != null && neededMedications.size() != 0) {
            MaxSizedRecyclerView recyclerView = (MaxSizedRecyclerView) neededMedicationsView.findViewById(R.id.recyclerView);
            recyclerView.setMaxHeight(270);
        }
        if (unscheduledMedications.size() == 0)
            neededMedicationsView.findViewById(R.id.btn_more).setEnabled(false);
        else
            neededMedicationsView.findViewById(R.id.btn_more).setEnabled(true);

        // Needed items are sorted by time and unscheduled medications by date, using separate
        // comparators.
        Collections.sort(neededMedications, new MedicationTimeComparator(this));
        Collections.sort(unscheduledMedications, new MedicationDateComparator(this));
        neededMedicationsAdapter.setItems(neededMedications);
        neededMedicationsAdapter.setLoading(false);
        neededMedicationsAdapter.notifyDataSetChanged();
    }

    private void setupViews() {
        // setTranslationZ exists only from API 21, so the header's raised elevation is skipped on
        // older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            photoHeader.setTranslationZ(6f);
            photoHeader.invalidate();
        }

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.primaryColor);
        // Pull-to-refresh starts disabled, and fetchMedicalRecords disables it again on each
        // fetch.
        swipeRefreshLayout.setEnabled(false);

        // One holder class binds each card's title and list in turn; the numbers 1, 2 and 3 passed
        // to setupRecyclerView choose which adapter field is filled.
        CardViewHolder viewHolder = new CardViewHolder(neededMedicationsView);
        viewHolder.title.setText(getResources().getString(R.string.needed_medications));
        setupRecyclerView(viewHolder.recyclerView, 1);
        ((ButtonFlat) neededMedicationsView.findViewById(R.id.btn_more)).setRippleSpeed(Utils.dpToPx(50, getResources()));
        neededMedicationsView.findViewById(R.id.btn_more).setOnClickListener(new MedicationsMoreClickListener(this));

        viewHolder = new CardViewHolder(currentIncidentsView);
        viewHolder.title.setText(getResources().getString(R.string.current_incidents));
        setupRecyclerView(viewHolder.recyclerView, 2);
        ((ButtonFlat) currentIncidentsView.findViewById(R.id.btn_more)).setRippleSpeed(Utils.dpToPx(50, getResources()));
        currentIncidentsView.findViewById(R.id.btn_more).setOnClickListener(new IncidentsMoreClickListener(this));

        viewHolder = new CardViewHolder(doctorCheckupsView);
        viewHolder.title.setText(getResources().getString(R.string.doctor_checkups));
        setupRecyclerView(viewHolder.recyclerView, 3);
        ((ButtonFlat) doctorCheckupsView.findViewById(R.id.btn_more)).setRippleSpeed(Utils.dpToPx(50, getResources()));
        doctorCheckupsView.findViewById(R.id.btn_more).setOnClickListener(new CheckupsMoreClickListener(this));

        CircleImageView profileImageView = (CircleImageView) photoHeader.findViewById(R.id.profileImage);
        // Picasso shows the default picture while loading and also when the profile image fails to
        // load.
        RequestCreator picassoRequest = Picasso.get().load(AppConfig.student.getProfileImg());
        picassoRequest.placeholder(R.drawable.default_profile_picture);
        picassoRequest.error(R.drawable.default_profile_picture);
        picassoRequest.into(profileImageView);

        floatingActionsMenu.setOnFloatingActionsMenuUpdateListener(new FabMenuShadowListener(this));
        ((FloatingActionButton) floatingActionsMenu.findViewById(R.id.btn_add_medication)).setOnClickListener(new MedicalCareAddMedicationListener(this));
        // The checkup request button is shown and wired when either the app config flag or the
        // account feature flag is set; otherwise it is left as the layout defines it.
        if (AppConfig.checkupRequestEnabled || AccountFeatures.getInstance().isCheckupRequestEnabled()) {
            FloatingActionButton addCheckupFab = (FloatingActionButton) floatingActionsMenu.findViewById(R.id.btn_request_checkup);
            addCheckupFab.setVisibility(View.VISIBLE);
            addCheckupFab.setOnClickListener(new MedicalCareAddCheckupListener(this));
        }
        shadowView.setOnClickListener(new MedicalCareShadowClickListener(this));
    }

    /**
     * The loading overlay and the content container are toggled together, so the content cannot be
     * used while loading is shown.
     */
    @Override
    public void hideLoading() {
        loadingFrameLayout.setVisibility(View.GONE);
        PreferenceUtils.enableViews(frameLayout);
    }

    @Override
    public void showLoading() {
        loadingFrameLayout.setVisibility(View.VISIBLE);
        PreferenceUtils.disableViews(frameLayout);
    }

    /**
     * A swipe gesture refetches with displayLoading set, unlike the fetches from onCreateView and
     * onResume.
     */
    @Override
    public void onRefresh() {
        try {
            fetchMedicalRecords(true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The loading overlay is shown before the call is enqueued; the call is stored in
     * medicinesCall so onDestroy can cancel it.
     */
    public void loadMedicines() {
        showLoading();
        medicinesCall = App.getApiService().getMedicines(AppConfig.accessToken);
        medicinesCall.enqueue(new MedicineListCallback(this));
    }

    /**
     * Sets a vertical linear layout and a divider that matches its orientation. fragmentID 1, 2 or
     * 3 creates the needed-medications, incidents or checkups adapter; any other value adds only
     * the divider and no adapter.
     */
    private void setupRecyclerView(MaxSizedRecyclerView recyclerView, int fragmentID) {
        Context context = recyclerView.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                recyclerView.getContext(),
                layoutManager.getOrientation());

        if (fragmentID == 1) {
            // Each adapter starts with the list instance held at this moment; later updates give
            // it new lists through setItems.
            neededMedicationsAdapter = new MedicalCareAdapter(getActivity(), this, 1, neededMedications);
            recyclerView.setAdapter(neededMedicationsAdapter);
        } else if (fragmentID == 2) {
            currentIncidentsAdapter = new MedicalCareAdapter(getActivity(), this, 2, todayIncidents);
            recyclerView.setAdapter(currentIncidentsAdapter);
        } else if (fragmentID == 3) {
            doctorCheckupsAdapter = new MedicalCareAdapter(getActivity(), this, 3, todayCheckups);
            recyclerView.setAdapter(doctorCheckupsAdapter);
        }

        recyclerView.addItemDecoration(mDividerItemDecoration);
    }

    /**
     * Disables pull-to-refresh and, when displayLoading is set, posts a runnable to the swipe
     * layout's message queue so it runs after the current pass. It then enqueues the records
     * request for the student's class, student id, branch and account id, with a retry listener
     * for the callback.
     */
    void fetchMedicalRecords(boolean displayLoading) throws ParseException {
        swipeRefreshLayout.setEnabled(false);

        if (displayLoading)
            swipeRefreshLayout.post(new MedicalCareRefreshRunnable(this));

        MedicalCareRefreshClickListener retryAction = new MedicalCareRefreshClickListener(this);
        medicalRecordsCall = App.getMedicalApiService().getMedicalRecords(AppConfig.accessToken,
                AppConfig.student.getClasses().getId(), AppConfig.student.getId(), AppConfig.student.getBranchId(),
                Integer.parseInt(getResources().getString(R.string.accountID)));
        medicalRecordsCall.enqueue(new MedicalRecordsCallback(this, retryAction, displayLoading));

        // enqueue does not wait, so this runs right away rather than when the response arrives.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Only "happy" and "sad" change anything; other values leave the header and backgrounds as
     * they are. The visible background's animation is started only after the other one is stopped
     * and hidden, so at most one scrolls.
     */
    public void setMood(String type) {
        if (type.equals("happy")) {
            ((ImageButton) photoHeader.findViewById(R.id.fab_app_bar)).setImageResource(R.drawable.happy_face);
            sadScrollingImageView.stop();
            sadScrollingImageView.setVisibility(View.GONE);
            happyScrollingImageView.setVisibility(View.VISIBLE);
            happyScrollingImageView.start();
        } else if (type.equals("sad")) {
            ((ImageButton) photoHeader.findViewById(R.id.fab_app_bar)).setImageResource(R.drawable.sad_face);
            happyScrollingImageView.stop();
            happyScrollingImageView.setVisibility(View.GONE);
            sadScrollingImageView.setVisibility(View.VISIBLE);
            sadScrollingImageView.start();
        }
    }

    /**
     * Holds one card's title and bounded list; its constructor binds both fields through the
     * CardViewHolder binding class.
     */
    static class CardViewHolder {
        TextView title;
        MaxSizedRecyclerView recyclerView;

        private CardViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}
