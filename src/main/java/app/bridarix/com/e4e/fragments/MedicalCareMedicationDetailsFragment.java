/*
 * Shows one medication from a medical record, or the record's list of medications, and offers edit
 * and delete for records created on mobile. onCreate reads argument flags, and onCreateView uses
 * them to pick a path. A mobile record shows its first medication under a toolbar with an options
 * menu. A web medication passed directly gets the same layout. Otherwise the prescription size
 * picks an empty state, a list or a single-medication layout. The medication field set there is
 * shared by the menu handlers and replaced by onActivityResult after an edit, and onDestroy
 * cancels any request still pending.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.adapters.MedicalCareDetailsItemAdapter;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;
import app.bridarix.com.e4e.interfaces.LoadingView;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.medicalCare.DosageType;
import app.bridarix.com.e4e.models.medicalCare.Instruction;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecord;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.models.medicalCare.Medicine;
import app.bridarix.com.e4e.utils.DialogUtils;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

/**
 * Implements LoadingView through showLoading and hideLoading, which toggle the two containers that
 * ButterKnife binds.
 */
public class MedicalCareMedicationDetailsFragment extends Fragment implements LoadingView {

    /**
     * Kept from onCreate so onCreateView can read the serialized record or medication later.
     */
    private Bundle arguments;
    /**
     * True for mobile-created records; turns on the options menu and takes priority over
     * createdByWeb in onCreateView.
     */
    private boolean createdByMob = false;
    /**
     * Checked only when createdByMob is false, and together with a non-null "medication" argument
     * it selects the direct-medication path.
     */
    private boolean createdByWeb = false;
    /**
     * Medication shown in the detail views and read by the delete check and onPrepareOptionsMenu;
     * it stays null on the empty-state and list paths.
     */
    Medication medication;
    /**
     * Taken from medicalRecordObject in onCreateView; left unset on the direct web path.
     */
    MedicalRecord medicalRecord;
    boolean fromMedicalCareMoreFragment = false;
    private MedicalRecordObject medicalRecordObject;
    String tag = MedicalCareMedicationDetailsFragment.class.getSimpleName();
    final ArrayList<AutoCompleteSuggestion> medicineSuggestions = new ArrayList<>();
    final ArrayList<AutoCompleteSuggestion> dosageTypeSuggestions = new ArrayList<>();
    final ArrayList<AutoCompleteSuggestion> instructionSuggestions = new ArrayList<>();
    /**
     * Loading overlay, bound from container_loading; frameLayout below is bound from container.
     */
    FrameLayout loadingFrameLayout;
    FrameLayout frameLayout;


    /**
     * Host activity cast in onCreate; used to install the toolbar as action bar and to show
     * snackbars and dialogs.
     */
    AppCompatActivity activity;

    /**
     * Pending requests; onDestroy cancels each one that is non-null and drops the reference.
     */
    Call<Void> voidRequest;
    Call<List<Instruction>> instructionsCall;
    Call<List<DosageType>> dosageTypesCall;
    private Call<List<Medicine>> medicinesCall;


    /**
     * Redraws the detail views from an edited medication; any request code other than 1 or any
     * result other than RESULT_OK leaves the screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                View rootView = getView();

                // getView is null once the view has been destroyed, and then the returned
                // medication is not stored either.
                if (rootView != null) {

                    // Replacing the shared field makes the later delete check and end-date menu
                    // check use the edited values.
                    medication = (Medication) data.getExtras().getSerializable("medication");

                    TextView titleTextView = (TextView) rootView.findViewById(R.id.title);
                    titleTextView.setText(medication.getMedicine().getName());

                    TextView dosageTextView = (TextView) rootView.findViewById(R.id.details_dosage);
                    // Number and type are joined with one space, so a dosage number of 2 with type
                    // "ml" is shown as "2 ml".
                    String dosage = String.valueOf(medication.getDosageNumber()) + " " + medication.getDosageType().getType();
                    dosageTextView.setText(dosage);


                    TextView startDateTextView = (TextView) rootView.findViewById(R.id.start_date);
                    // Keeps the text before the first space, the "dd-MM-yyyy" part of a
                    // "dd-MM-yyyy HH:mm" value.
                    startDateTextView.setText(medication.getStartDate().split(" ")[0]);


                    TextView endDateTextView = (TextView) rootView.findViewById(R.id.end_date);
                    // A null or empty end date means the course has no end and is shown with the
                    // continuous string.
                    if (medication.getEndDate() != null && medication.getEndDate().length() != 0) {
                        endDateTextView.setText(medication.getEndDate().split(" ")[0]);

                    }//end if
                    else {
                        endDateTextView.setText(getString(R.string.continuous));

                    }//end else

                    TextView weekDaysTextView = (TextView) rootView.findViewById(R.id.week_days);
                    // Week days and times read the same schedule list with the same ", " separator
                    // and differ only in the last formatList argument.
                    weekDaysTextView.setText(PreferenceUtils.formatList(medication.getMedicationSchedule(), ", ", 1));


                    TextView timesTextView = (TextView) rootView.findViewById(R.id.times);
                    timesTextView.setText(PreferenceUtils.formatList(medication.getMedicationSchedule(), ", ", 2));


                    TextView instructionsTextView = (TextView) rootView.findViewById(R.id.details_instructions);

                    // Instructions are joined one per line, and a null or empty list falls back to
                    // the no-instructions string.
                    if (medication.getInstructions() != null && medication.getInstructions().size() != 0) {
                        instructionsTextView.setText(PreferenceUtils.formatList(medication.getInstructions(), "\n", 3));

                    } else {
                        instructionsTextView.setText(getString(R.string.no_instructions));

                    }

                }//end if

            }//end if
        }//end if

    }

    /**
     * Arguments must be present, since the flags are read from them without a null check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException.
        activity = (AppCompatActivity) getActivity();

        arguments = getArguments();

        fromMedicalCareMoreFragment = arguments.getBoolean("fromMedicalCareMoreFragment");

        createdByMob = arguments.getBoolean("created_by_mob");

        // Only mobile-created records get the edit and delete menu; no other path creates one.
        if (createdByMob)
            setHasOptionsMenu(true);


        createdByWeb = arguments.getBoolean("created_by_web");


    }//end on create

    /**
     * Called only after setHasOptionsMenu(true), so only for mobile-created records.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.medical_care_details, menu);

    }

    /**
     * Builds the view from one of four layouts, depending on the flags from onCreate and the
     * record's prescription.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = null;

        if (createdByMob) {


            // The "medical_record_object" argument is required here, and its record is used
            // without a null check.
            medicalRecordObject = (MedicalRecordObject) arguments.getSerializable("medical_record_object");
            medicalRecord = medicalRecordObject.getMedicalRecord();

            rootView = inflater.inflate(R.layout.fragment_medical_care_details_medication_only, container, false);

            Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
            // Installing the layout's toolbar as the action bar is what puts the options menu and
            // the up arrow on it.
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // The back arrow drawable is chosen by language; any language other than "ar" or "en"
            // keeps the default indicator.
            if (LocaleUtils.getLanguage(activity).equals("ar"))
                activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_arabic);
            else if (LocaleUtils.getLanguage(activity).equals("en"))
                activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_english);


            // Only the first medication of the prescription is shown, and the record id is stamped
            // onto it because the medication object alone does not carry it.
            medication = medicalRecord.getPrescription().getMedications().get(0);
            medication.setMedicalRecordId(medicalRecord.getId());

            TextView titleTextView = (TextView) toolbar.findViewById(R.id.title);
            titleTextView.setText(medication.getMedicine().getName());

            TextView dosageTextView = (TextView) rootView.findViewById(R.id.details_dosage);
            String dosage = String.valueOf(medication.getDosageNumber()) + " " + medication.getDosageType().getType();
            dosageTextView.setText(dosage);


            TextView startDateTextView = (TextView) rootView.findViewById(R.id.start_date);
            startDateTextView.setText(medication.getStartDate().split(" ")[0]);


            TextView endDateTextView = (TextView) rootView.findViewById(R.id.end_date);
            if (medication.getEndDate() != null && medication.getEndDate().length() != 0) {
                endDateTextView.setText(medication.getEndDate().split(" ")[0]);

            }//end if
            else {
                endDateTextView.setText(getString(R.string.continuous));

            }//end else

            TextView weekDaysTextView = (TextView) rootView.findViewById(R.id.week_days);
            weekDaysTextView.setText(PreferenceUtils.formatList(medication.getMedicationSchedule(), ", ", 1));


            TextView timesTextView = (TextView) rootView.findViewById(R.id.times);
            timesTextView.setText(PreferenceUtils.formatList(medication.getMedicationSchedule(), ", ", 2));


            TextView instructionsTextView = (TextView) rootView.findViewById(R.id.details_instructions);

            if (medication.getInstructions() != null && medication.getInstructions().size() != 0) {
                instructionsTextView.setText(PreferenceUtils.formatList(medication.getInstructions(), "\n", 3));

            } else {
                instructionsTextView.setText(getString(R.string.no_instructions));

            }

            // The loading containers are bound only in this branch, which is also the only one
            // with a menu, so edit's showLoading finds them bound.
            ButterKnife.bind(this, rootView);


        }//if
        else {


            // A web-created fragment without a "medication" argument falls through to the
            // record-based layouts below.
            if (createdByWeb && arguments.getSerializable("medication") != null) {


                medication = (Medication) arguments.getSerializable("medication");

                rootView = inflater.inflate(R.layout.fragment_medical_care_details_medication_only, container, false);

                Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
                activity.setSupportActionBar(toolbar);
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                if (LocaleUtils.getLanguage(activity).equals("ar"))
                    activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_arabic);
                else if (LocaleUtils.getLanguage(activity).equals("en"))
                    activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_english);


                TextView titleTextView = (TextView) toolbar.findViewById(R.id.title);
                titleTextView.setText(medication.getMedicine().getName());

                TextView dosageTextView = (TextView) rootView.findViewById(R.id.details_dosage);
                String dosage = String.valueOf(medication.getDosageNumber()) + " " + medication.getDosageType().getType();
                dosageTextView.setText(dosage);


                TextView startDateTextView = (TextView) rootView.findViewById(R.id.start_date);
                startDateTextView.setText(medication.getStartDate().split(" ")[0]);


                TextView endDateTextView = (TextView) rootView.findViewById(R.id.end_date);
                if (medication.getEndDate() != null && medication.getEndDate().length() != 0) {
                    endDateTextView.setText(medication.getEndDate().split(" ")[0]);

                }//end if
                else {
                    endDateTextView.setText(getString(R.string.continuous));

                }//end else

                TextView weekDaysTextView = (TextView) rootView.findViewById(R.id.week_days);
                weekDaysTextView.setText(PreferenceUtils.formatList(medication.getMedicationSchedule(), ", ", 1));


                TextView timesTextView = (TextView) rootView.findViewById(R.id.times);
                timesTextView.setText(PreferenceUtils.formatList(medication.getMedicationSchedule(), ", ", 2));


                TextView instructionsTextView = (TextView) rootView.findViewById(R.id.details_instructions);

                if (medication.getInstructions() != null && medication.getInstructions().size() != 0) {
                    instructionsTextView.setText(PreferenceUtils.formatList(medication.getInstructions(), "\n", 3));

                } else {
                    instructionsTextView.setText(getString(R.string.no_instructions));

                }


            }//end if
            else {


                medicalRecordObject = (MedicalRecordObject) arguments.getSerializable("medical_record_object");
                medicalRecord = medicalRecordObject.getMedicalRecord();

                int medicationSize = 0;


                // Selects a case code: 9 for a missing prescription or no medications, 10 for more
                // than one, 11 for exactly one. For example, three medications give 10.
                if (medicalRecord != null && (medicalRecord.getPrescription() == null || medicalRecord.getPrescription().getMedications().isEmpty())) {
                    medicationSize = 9;
                }
                //Multiple medications
                else if (medicalRecord.getPrescription().getMedications().size() > 1) {
                    medicationSize = 10;
                }
                //Single medication
                else {
                    medicationSize = 11;
                }


                switch (medicationSize) {
                    case 9:
                        rootView = inflater.inflate(R.layout.fragment_medical_care_details_empty_state, container, false);

                        TextView emptyTextView = (TextView) rootView.findViewById(R.id.textView);

                        emptyTextView.setText(R.string.empty_state_nothing_here);
                        break;

                    case 10:
                        rootView = inflater.inflate(R.layout.medical_care_medication_list, container, false);

                        // addAll into a Parcelable list compiles only because Medication is a
                        // Parcelable type; the adapter receives this copy.
                        ArrayList<Parcelable> medications = new ArrayList<>();
                        medications.addAll(medicalRecord.getPrescription().getMedications());


                        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.medication_list);
                        MedicalCareDetailsItemAdapter medicalCareDetailsItemAdapter = new MedicalCareDetailsItemAdapter(activity, medications);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(medicalCareDetailsItemAdapter);
                        // Dividers follow the layout manager's orientation, vertical by default.
                        recyclerView.addItemDecoration(
                                new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation()));
                        // scheduleLayoutAnimation makes the fall-down animation run on the next
                        // layout pass of the items.
                        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down));
                        recyclerView.scheduleLayoutAnimation();
                        break;

                    case 11:
                        rootView = inflater.inflate(R.layout.fragment_medical_care_details_medication, container, false);

                        // Unlike the mobile branch, no toolbar is installed and no record id is
                        // set, and the title is looked up in the root view.
                        medication = medicalRecord.getPrescription().getMedications().get(0);

                        TextView titleTextView = (TextView) rootView.findViewById(R.id.title);
                        titleTextView.setText(medication.getMedicine().getName());

                        TextView dosageTextView = (TextView) rootView.findViewById(R.id.details_dosage);
                        String dosage = String.valueOf(medication.getDosageNumber()) + " " + medication.getDosageType().getType();
                        dosageTextView.setText(dosage);


                        TextView startDateTextView = (TextView) rootView.findViewById(R.id.start_date);
                        startDateTextView.setText(medication.getStartDate().split(" ")[0]);


                        TextView endDateTextView = (TextView) rootView.findViewById(R.id.end_date);
                        if (medication.getEndDate() != null && medication.getEndDate().length() != 0) {
                            endDateTextView.setText(medication.getEndDate().split(" ")[0]);

                        }//end if
                        else {
                            endDateTextView.setText(getString(R.string.continuous));

                        }//end else

                        TextView weekDaysTextView = (TextView) rootView.findViewById(R.id.week_days);
                        weekDaysTextView.setText(PreferenceUtils.formatList(medication.getMedicationSchedule(), ", ", 1));


                        TextView timesTextView = (TextView) rootView.findViewById(R.id.times);
                        timesTextView.setText(PreferenceUtils.formatList(medication.getMedicationSchedule(), ", ", 2));


                        TextView instructionsTextView = (TextView) rootView.findViewById(R.id.details_instructions);

                        if (medication.getInstructions() != null && medication.getInstructions().size() != 0) {
                            instructionsTextView.setText(PreferenceUtils.formatList(medication.getInstructions(), "\n", 3));

                        } else {
                            instructionsTextView.setText(getString(R.string.no_instructions));

                        }

                        break;
                }//end switch


            }//end else


        }//end else


        // Every branch assigns rootView, since the switch covers all three case codes.
        return rootView;
    }


    /**
     * Teardown runs before super: dismiss any snackbar, reset the visibility flag, then cancel and
     * clear each request still held.
     */
    @Override
    public void onDestroy() {

        SnackbarUtil.dismissSnackbar();

        // Static flag in AppConfig, reset whenever this fragment is destroyed.
        AppConfig.medicalCareScreenVisible = false;
        if (voidRequest != null) {
            voidRequest.cancel();
            voidRequest = null;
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


    /**
     * Edit and delete both check connectivity first and show a snackbar with OK when offline; the
     * result always comes from super.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {


            case R.id.action_edit:

                // Edit begins by fetching the medicines list, and its result goes to
                // MedicinesCallback.
                if (NetworkUtils.isNetworkAvailable(getContext()))
                    loadMedicines();
                else
                    SnackbarUtil.showSnackbarWithOk(getString(R.string.error_network), activity);

                break;

            case R.id.action_delete:

                if (NetworkUtils.isNetworkAvailable(getContext())) {

                    // Expected in the "dd-MM-yyyy HH:mm" pattern used by both formats below.
                    String startDate = medication.getStartDate();

                    /**
                     * A medication can only be deleted while its start date has not been reached yet
                     */
                    SimpleDateFormat medicationDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                    // Formatting the current time and parsing it back drops seconds and
                    // milliseconds, so both dates compare at minute precision.
                    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                    String dateTimeForCalendar = dateTimeFormat.format(new Date());

                    try {

                        Date medicationDate = medicationDateFormat.parse(startDate);
                        Date dateForCalendar = dateTimeFormat.parse(dateTimeForCalendar);

                        // The same minute counts as started: a 09:00 start with the clock at
                        // 09:00:40 gives equal times and the error dialog. At 08:59:59 it gives
                        // the confirmation dialog.
                        if (dateForCalendar.after(medicationDate) || dateForCalendar.equals(medicationDate))
                            DialogUtils.createOkDialog(getContext(), getString(R.string.error_title), getString(R.string.error_cant_delete_medication), new MedicalCareMedicationDialogListener(this)).show();
                        else
                            DialogUtils.createDeleteDialog(activity, getString(R.string.are_you_sure), getString(R.string.are_you_sure_delete_dialog_mssg), new MedicationDismissListener(this), new MedicationDeleteClickListener(this)).show();
                    } catch (ParseException e) {
                        // An unparseable start date shows the generic error through
                        // createDeleteDialog, with no second listener.
                        DialogUtils.createDeleteDialog(getContext(), getString(R.string.error_title),
                                getString(R.string.error_something_wrong),
                                new MedicationCancelListener(this),
                                null).show();
                    }


                }//end if
                else
                    SnackbarUtil.showSnackbarWithOk(getString(R.string.error_network), activity);

                break;

            // The up arrow in the toolbar acts as a back press.
            case android.R.id.home:

                activity.onBackPressed();

                break;

        }//end switch

        return super.onOptionsItemSelected(item);
    }


    /**
     * Hides edit once the end date's day has passed; a null or empty end date keeps it. Needs
     * medication set, which holds on the mobile path that owns the menu.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        if (medication.getEndDate() != null && medication.getEndDate().length() != 0) {


            // The date part before the space is split on "-" into day at index 0, month at 1 and
            // year at 2.
            String endDate = medication.getEndDate().split(" ")[0]; //split date from date and time

            int year = Integer.valueOf(endDate.split("-")[2]);
            // The month field is reduced by one before it is passed to CalendarDay.from, so "03"
            // becomes 2.
            int month = Integer.valueOf(endDate.split("-")[1]) - 1;
            int day = Integer.valueOf(endDate.split("-")[0]);


            CalendarDay calendarDay = CalendarDay.from(year, month, day);
            CalendarDay today = CalendarDay.today();
            // isBefore compares whole days, so an end date equal to today keeps edit visible.
            if (calendarDay.isBefore(today)) {
                menu.findItem(R.id.action_edit).setEnabled(false);
                menu.findItem(R.id.action_edit).setVisible(false);
            }


        }

    }


    /**
     * Both containers must already be bound; only the mobile branch of onCreateView binds them.
     */
    @Override
    public void showLoading() {

        loadingFrameLayout.setVisibility(View.VISIBLE);
        PreferenceUtils.showView(frameLayout);

    }


    /**
     * Shows loading first, then stores the request in medicinesCall so onDestroy can cancel it
     * while pending.
     */
    public void loadMedicines() {


        showLoading();

        // The access token is read from AppConfig at the moment of the call.
        medicinesCall = App.getApiService().getMedicines(AppConfig.accessToken);
        medicinesCall.enqueue(new MedicinesCallback(MedicalCareMedicationDetailsFragment.this));


    }

    /**
     * Reverses showLoading: hides the overlay and passes the content container to
     * PreferenceUtils.hideView.
     */
    @Override
    public void hideLoading() {

        loadingFrameLayout.setVisibility(View.GONE);
        PreferenceUtils.hideView(frameLayout);
    }
}//end class
