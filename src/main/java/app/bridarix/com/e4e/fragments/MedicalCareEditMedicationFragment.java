/*
 * Edits one medication entry of a medical-care form. onCreateView binds the views, may fetch the
 * health policy file, and reads the medication and suggestion lists from the fragment arguments.
 * initViews then either fills every field from an existing Medication or starts a blank one.
 * Through FormDataProvider, isValid checks the fields and also writes the parsed times into the
 * medication. getData copies the name, instructions and weekday flags into that same Medication
 * object, and isEmpty compares it with a copy taken at load time to tell whether anything changed.
 */
package app.bridarix.com.e4e.fragments;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.adapters.AutoCompleteAdapter;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;
import app.bridarix.com.e4e.interfaces.FormDataProvider;
import app.bridarix.com.e4e.models.medicalCare.DosageType;
import app.bridarix.com.e4e.models.medicalCare.HealthPolicy;
import app.bridarix.com.e4e.models.medicalCare.Instruction;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.models.medicalCare.MedicationSchedule;
import app.bridarix.com.e4e.models.medicalCare.Medicine;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.ButtonFlat;
import com.google.gson.Gson;
import com.koushikdutta.ion.builder.Builders;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;
import com.nex3z.togglebuttongroup.button.CircularToggle;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.MaterialMultiAutoCompleteTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Set;
import java.util.regex.Pattern;

public class MedicalCareEditMedicationFragment extends Fragment implements FormDataProvider {

    /**
     * Both adapters are built in initViews over the empty lists below, then refilled in
     * onCreateView with the lists taken from the arguments.
     */
    AutoCompleteAdapter medicineAdapter;
    AutoCompleteAdapter instructionsAdapter;

    /**
     * Replaced in onCreateView by the argument lists; getData matches typed instruction names
     * against instructionSuggestions by value.
     */
    ArrayList<AutoCompleteSuggestion> medicineSuggestions = new ArrayList<>();
    ArrayList<AutoCompleteSuggestion> instructionSuggestions = new ArrayList<>();
    ArrayList<DosageType> dosageTypes = new ArrayList<>();

    /**
     * Set to true in initViews when the edited medication has no end date, which means it runs
     * with no end.
     */
    boolean continuous = false;
    /**
     * Holds every day of the edited date range, start and end included; initViews rebuilds it and
     * uses it to enable the weekday toggles.
     */
    final ArrayList<CalendarDay> selectedDays = new ArrayList<>();
    /**
     * These initial values are captured in initViews and stay at their defaults when creating a
     * new medication.
     */
    int initialDosageNumber = -1;
    String initialInstructionsText;
    String initialDosageType = null;
    String initialTimesText;
    /**
     * True only after initViews received a medication from the arguments; isEmpty switches between
     * its two checks on this flag.
     */
    private boolean isEditing = false;
    Medication medication;
    /**
     * A deep copy of the loaded medication, except that it shares the medicine and schedule
     * objects with it.
     */
    private Medication originalMedication;
    Integer selectedDosageNumber;
    String selectedDosageType;

    /**
     * Set only when an active medication is loaded; otherwise it stays null.
     */
    CalendarDay activeStartDay = null;

    /**
     * The view fields below are assigned by MedicalCareEditMedicationFragment_ViewBinding when
     * ButterKnife.bind runs in onCreateView, and are nulled on unbind.
     */
    MaterialAutoCompleteTextView medicine_name;

    MaterialEditText dosage;

    MaterialEditText dateRange;

    TextView week_days_error;

    MultiSelectToggleGroup week_days;

    CircularToggle toggle_sunday;

    CircularToggle toggle_monday;

    CircularToggle toggle_tuesday;

    CircularToggle toggle_wednesday;

    CircularToggle toggle_thursday;

    MaterialMultiAutoCompleteTextView instructionsAutoComplete;

    MaterialMultiAutoCompleteTextView timesAutoComplete;

    ArrayAdapter timesAdapter;

    ButtonFlat btn_read_health_policy;

    @Override
    public Object getData() {
        Boolean isSelected = false;
        // The Medicine is replaced, with no id, only when the typed name differs from the current
        // one. A name kept unchanged keeps the original object, which isEmpty relies on.
        if (medication.getMedicine() == null || !medication.getMedicine().getName().equals(medicine_name.getText().toString()))
            medication.setMedicine(new Medicine(null, medicine_name.getText().toString(), null, isSelected));

        // While the medication has no instruction list, every typed token becomes a new
        // Instruction with a null id. Otherwise, in the branch below, tokens that match a
        // suggestion reuse that Instruction.
        if ((medication.getInstructions() == null && (instructionsAutoComplete.getText() != null || instructionsAutoComplete.getText().toString().length() > 0))) {
            medication.setInstructions(new ArrayList<>());
            for (String i : instructionsAutoComplete.getText().toString().split(",")) {
                // CommaTokenizer text ends in ", ", so a split leaves a lone " " token. For
                // example, "Before food, After food, " gives ["Before food", " After food", " "];
                // the last is skipped and the others are trimmed.
                if (!i.equals(" ")) {
                    String s = i.trim();
                    if (s.length() > 0)
                        medication.getInstructions().add(new Instruction(null, s, null, isSelected));
                }
            }
        } else {
            // The list is rebuilt from the text on each call, so instructions removed from the
            // field drop out of the medication.
            medication.setInstructions(new ArrayList<>());
            ArrayList<String> selectedInstructions = new ArrayList<>();
            selectedInstructions.addAll(Arrays.asList(instructionsAutoComplete.getText().toString().split(",")));
            for (String s : selectedInstructions) {
                if (!s.equals(" ")) {
                    s = s.trim();
                    //The instruction is in available list. Just add the id.
                    boolean added = false;
                    // Matching is exact and case-sensitive on the suggestion value; the first
                    // match wins.
                    for (AutoCompleteSuggestion instruction : instructionSuggestions) {
                        if (instruction.getValue().equals(s)) {
                            medication.getInstructions().add((Instruction) instruction);
                            added = true;
                            break;
                        }
                    }
                    //Create a new Instruction
                    if (!added)
                        medication.getInstructions().add(new Instruction(null, s, null, isSelected));
                }
            }

        }

        Set<Integer> checkedIds = week_days.getCheckedIds();
        // The array has five entries in Sunday-to-Thursday order, index 0 being Sunday, matching
        // the five toggles in the layout.
        boolean[] days = {checkedIds.contains(R.id.sun), checkedIds.contains(R.id.mon), checkedIds.contains(R.id.tues), checkedIds.contains(R.id.wed), checkedIds.contains(R.id.thurs)};
        medication.setSelected_week_days(days);

        return medication;
    }

    @Override
    public Boolean isEmpty() {
        // In edit mode, "empty" means unchanged from the copy taken in initViews. A null end date
        // passes the end-date check whatever the original held.
        if (isEditing) {
            if (medication.getMedicine() == originalMedication.getMedicine()
                    && medication.getDosageType().getType().equals(originalMedication.getDosageType().getType())
                    && medication.getDosageNumber() == originalMedication.getDosageNumber()
                    && medication.getStartDate().equals(originalMedication.getStartDate())
                    && (medication.getEndDate() == null || medication.getEndDate().equals(originalMedication.getEndDate()))
                    && medication.getInstructions().equals(originalMedication.getInstructions())
                    && medication.getMedicationSchedule().equals(originalMedication.getMedicationSchedule()))
                return true;
            else
                return false;
        } else {
            // In create mode, the form counts as empty only while every field of the fresh
            // Medication is still unset, with a dosage number of 0 counting as unset.
            if (medication.getMedicine() != null || medication.getDosageType() != null ||
                    medication.getDosageNumber() != 0 || medication.getStartDate() != null || medication.getEndDate() != null
                    || medication.getInstructions() != null || medication.getMedicationSchedule() != null)
                return false;
            else
                return true;
        }
    }

    @Override
    public Boolean isValid() {
        // Every check runs even after an earlier one fails, so all failing fields show their
        // errors at once. Only the times check takes focus.
        Boolean isValid = true;

        if (timesAutoComplete.getText() == null || timesAutoComplete.getText().length() == 0) {
            timesAutoComplete.requestFocus();
            timesAutoComplete.setError(getString(R.string.error_blank));
            isValid = false;
        } else if (timesAutoComplete.getText() != null && timesAutoComplete.getText().length() > 0) {
            // The times list is rebuilt here, so isValid must run before the medication's times
            // are read. Tokens are added one by one, and the first bad token stops the loop,
            // leaving earlier ones stored: "8:00, 9:15" stores ["8:00"] and sets the error.
            medication.setTimes(new ArrayList<>());
            ArrayList<String> selectedTimes = new ArrayList<>();
            selectedTimes.addAll(Arrays.asList(timesAutoComplete.getText().toString().split(",")));
            boolean valid = true;
            // Accepts an hour from 0 to 23, with or without a leading zero, then minutes 00 or 30.
            // For example, "8:30", "08:00" and "23:30" match, while "24:00" and "8:15" do not.
            Pattern pattern = Pattern.compile("^([0-9]|0[0-9]|1[0-9]|2[0-3]):[0|3]0$");
            for (String s : selectedTimes) {
                if (!s.equals(" ")) {
                    s = s.trim();
                    if (pattern.matcher(s).matches()) {
                        medication.getTimes().add(s);
                    } else {
                        valid = false;
                        break;
                    }
                }
            }
            if (!valid) {
                timesAutoComplete.setError(getString(R.string.error_blank_time));
                isValid = false;
            }

        } else if (timesAutoComplete.getError() != null || timesAutoComplete.getError().length() > 0) {
            timesAutoComplete.setError("");
        }

        // The weekday error is written to a separate TextView rather than set on the toggle group.
        if (week_days.getCheckedIds() == null || week_days.getCheckedIds().size() == 0) {
            week_days_error.setText(getString(R.string.error_week_days));
            isValid = false;
        } else if (week_days_error.getText() != null || week_days_error.getText() != "") {
            week_days_error.setText("");
        }

        // The start date is read from the medication, not from the dateRange text, so it reflects
        // whatever was stored on the Medication.
        if (medication.getStartDate() == null) {
            dateRange.setError(getString(R.string.error_blank));
            isValid = false;
        } else if (dateRange.getError() != null) {
            dateRange.setError(null);
        }

        if (dosage.getText() == null || dosage.getText().length() == 0) {
            dosage.setError(getString(R.string.error_blank));
            isValid = false;
        } else if (dosage.getError() != null) {
            dosage.setError(null);
        }

        // The name field's error is set here but has no branch that clears it.
        if (medicine_name.getText() == null || medicine_name.getText().length() == 0) {
            medicine_name.setError(getString(R.string.error_blank));
            isValid = false;
        }

        return isValid;
    }

    public MedicalCareEditMedicationFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medical_edit_medication, container, false);
        // This must run before any view field is used below, since it assigns them.
        ButterKnife.bind(this, view);

        btn_read_health_policy.setOnClickListener(new HealthPolicyFileClickListener(MedicalCareEditMedicationFragment.this));
        // Without braces, the first else belongs to the SDK check and the second to the preference
        // check. With has_health_policy false, the button is hidden. On API 23 and later, the
        // download waits for WRITE_EXTERNAL_STORAGE, asking through Nammu when it is not granted.
        // Below API 23, it downloads directly.
        if(PreferenceUtils.getPreferences(getContext()).getBoolean("has_health_policy", false))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)
                downloadHealthPolicy();
            else {
                pl.tajchert.nammu.Nammu.askForPermission(getActivity(),
                permission.WRITE_EXTERNAL_STORAGE, new DownloadPermissionCallback(
                        MedicalCareEditMedicationFragment.this));

            }
        }
        else
        downloadHealthPolicy();
        else
            btn_read_health_policy.setVisibility(View.GONE);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.get("view_id") != null) {
                int viewId = arguments.getInt("view_id");
                // A view_id of 5 supplies a medication to edit. A view_id of 4, or any other
                // value, leaves medication null, so initViews starts a new one.
                switch (viewId) {
                    case 4:
                        break;
                    case 5:
                        medication = (Medication) arguments.getSerializable("medication");
                        break;
                }
            }
        }
        // Must follow the argument read, because initViews decides between edit and create from
        // whether medication is set.
        initViews();
        medicineSuggestions = arguments.getParcelableArrayList("medicines");
        instructionSuggestions = arguments.getParcelableArrayList("instructions");

        dosageTypes = arguments.getParcelableArrayList("dosage_types");

        // replaceAll swaps in the argument lists after initViews built the adapters over the
        // earlier empty ones.
        medicineAdapter.replaceAll(medicineSuggestions);
        medicineAdapter.notifyDataSetChanged();

        instructionsAdapter.replaceAll(instructionSuggestions);
        instructionsAdapter.notifyDataSetChanged();

        return view;
    }

    @Override
    public void onDestroy() {
        // The shared snackbar is dismissed before the fragment tears down.
        SnackbarUtil.dismissSnackbar();
        super.onDestroy();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        //Setup medicine names in AutoCompleteTextView
        medicineAdapter = new AutoCompleteAdapter(
                getContext(), android.R.layout.simple_dropdown_item_1line, medicineSuggestions);
        medicine_name.setAdapter(medicineAdapter);
        // An active medication (status true) locks the name field. The error text is used to tell
        // the user why.
        if(medication!=null && medication.getStatus()!= null && medication.getStatus()){
            medicine_name.setClickable(false);
            medicine_name.setEnabled(false);
            medicine_name.setFocusable(false);
            medicine_name.setError(getString(R.string.error_date_range_active_med_name));
        }else{
            medicine_name.setClickable(true);
        }

        medicine_name.setOnItemClickListener(new MedicineItemClickListener(MedicalCareEditMedicationFragment.this));

        instructionsAdapter = new AutoCompleteAdapter(
                getContext(), android.R.layout.simple_dropdown_item_1line, instructionSuggestions);

        instructionsAutoComplete.setAdapter(instructionsAdapter);
        instructionsAutoComplete.setThreshold(1);
        instructionsAutoComplete.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        // Captured before the edit-mode text is written further down, so it holds the field's text
        // as inflated.
        initialInstructionsText = instructionsAutoComplete.getText().toString();
        instructionsAutoComplete.setOnClickListener(new InstructionsSaveClickListener(MedicalCareEditMedicationFragment.this));
        instructionsAutoComplete.setOnItemClickListener(new InstructionItemClickListener(MedicalCareEditMedicationFragment.this));

        // Time choices come from the R.array.times resource; a threshold of 1 shows suggestions
        // after one typed character.
        timesAdapter = new ArrayAdapter(getContext(),
                android.R.layout.simple_dropdown_item_1line, Arrays.asList(getResources().getStringArray(R.array.times)));
        timesAutoComplete.setThreshold(1);
        timesAutoComplete.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        timesAutoComplete.setAdapter(timesAdapter);
        initialTimesText = timesAutoComplete.getText().toString();
        timesAutoComplete.setOnFocusChangeListener(new MedicationTimesFocusListener(MedicalCareEditMedicationFragment.this));
        timesAutoComplete.setOnItemClickListener(new MedicationTimesItemClickListener(MedicalCareEditMedicationFragment.this));
        dosage.setOnTouchListener(new DosagePickerTouchListener(MedicalCareEditMedicationFragment.this));
        dateRange.setOnTouchListener(new DatePickerTouchListener(MedicalCareEditMedicationFragment.this));

        /* Editing an existing medication */
        if (medication != null) {
            // Editing mode is fixed for the life of this view; isEmpty reads it.
            isEditing = true;
            // a copy to tell the edits from; isEmpty compares the medicine and the schedule by reference
            originalMedication = new Gson().fromJson(new Gson().toJson(medication), Medication.class);
            originalMedication.setMedicine(medication.getMedicine());
            originalMedication.setMedicationSchedule(medication.getMedicationSchedule());
            /*Set the medicine name*/
            medicine_name.setText(medication.getMedicine().getName());

            /*Set the medicine dosage*/
            String dosageNumberAndType = medication.getDosageNumber() + " " + medication.getDosageType().getType();
            initialDosageNumber = medication.getDosageNumber();
            initialDosageType = medication.getDosageType().getType();
            dosage.setText(dosageNumberAndType);

            /*Set the date range*/

            selectedDays.clear();
            // Dates are stored as a date part, a space and more text. The date part is split on
            // "-" into day (index 0), month (index 1) and year (index 2), and the month is reduced
            // by one for CalendarDay.
            String datetext = "";
            if (medication.getEndDate() != null) {

                /*Set a one-day range*/

                if (medication.getStartDate().equals(medication.getEndDate())) {
                    datetext = "On " + medication.getStartDate();

                    int startYear = Integer.valueOf(medication.getStartDate().split(" ")[0].split("-")[2]);
                    int startMonth = Integer.valueOf(medication.getStartDate().split(" ")[0].split("-")[1]);
                    int startDay = Integer.valueOf(medication.getStartDate().split(" ")[0].split("-")[0]);

                    /*Add the selected one date*/

                    selectedDays.add(CalendarDay.from(startYear, startMonth - 1/*Months are zero-indexed*/, startDay));
                }
                /*Set a multi date range*/
                else {
                    CalendarDay startDate = CalendarDay.from(Integer.valueOf(medication.getStartDate().split(" ")[0].split("-")[2]), Integer.valueOf(medication.getStartDate().split(" ")[0].split("-")[1]) - 1, Integer.valueOf(medication.getStartDate().split(" ")[0].split("-")[0]));
                    CalendarDay endDate = CalendarDay.from(Integer.valueOf(medication.getEndDate().split(" ")[0].split("-")[2]), Integer.valueOf(medication.getEndDate().split(" ")[0].split("-")[1]) - 1, Integer.valueOf(medication.getEndDate().split(" ")[0].split("-")[0]));
                    Calendar firstDate = Calendar.getInstance();
                    firstDate.setTime(startDate.getDate());
                    Calendar secondDate = Calendar.getInstance();
                    secondDate.setTime(endDate.getDate());

                    // Adds each day from the start up to but excluding the end, then the end
                    // itself, so a three-day range yields three entries.
                    while (firstDate.before(secondDate)) {
                        selectedDays.add(CalendarDay.from(firstDate));
                        firstDate.add(Calendar.DATE, 1);
                    }
                    selectedDays.add(CalendarDay.from(secondDate));

                    datetext = medication.getStartDate().split(" ")[0] + " to " + medication.getEndDate().split(" ")[0];
                }
                // For a bounded range, a toggle stays usable only if its weekday falls inside
                // selectedDays. A range covering just a Monday and Tuesday leaves only those two
                // enabled. Friday and Saturday match no case.
                if (!continuous) {
                    /*By default all week-days are disabled*/
                    toggle_sunday.setEnabled(false);
                    toggle_monday.setEnabled(false);
                    toggle_tuesday.setEnabled(false);
                    toggle_wednesday.setEnabled(false);
                    toggle_thursday.setEnabled(false);
                    /*Enable all required days which are active*/
                    for (CalendarDay day : selectedDays) {
                        int dayNumber = day.getCalendar().get(Calendar.DAY_OF_WEEK);
                        switch (dayNumber) {
                            case Calendar.SUNDAY:
                                toggle_sunday.setEnabled(true);
                                break;
                            case Calendar.MONDAY:
                                toggle_monday.setEnabled(true);
                                break;
                            case Calendar.TUESDAY:
                                toggle_tuesday.setEnabled(true);
                                break;
                            case Calendar.WEDNESDAY:
                                toggle_wednesday.setEnabled(true);
                                break;
                            case Calendar.THURSDAY:
                                toggle_thursday.setEnabled(true);
                                break;
                        }
                    }
                } else {
                    /*Enable all week-days*/
                    toggle_sunday.setEnabled(true);
                    toggle_monday.setEnabled(true);
                    toggle_tuesday.setEnabled(true);
                    toggle_wednesday.setEnabled(true);
                    toggle_thursday.setEnabled(true);
                }
            }
            /*Set a continuous date range*/
            else {
                // With no end date, only the start day goes into selectedDays, and the toggles
                // keep their current enabled state.
                datetext = medication.getStartDate().split(" ")[0] + " and is continuous";
                int startYear = Integer.valueOf(medication.getStartDate().split(" ")[0].split("-")[2]);
                int startMonth = Integer.valueOf(medication.getStartDate().split(" ")[0].split("-")[1]);
                int startDay = Integer.valueOf(medication.getStartDate().split(" ")[0].split("-")[0]);
                selectedDays.add(CalendarDay.from(startYear, startMonth - 1/*Months are zero-indexed*/, startDay));
                continuous = true;
            }
            dateRange.setText(datetext);

            // The checked days come from the first schedule entry, so the schedule must hold at
            // least one entry here.
            week_days.check(R.id.sun, medication.getMedicationSchedule().get(0).getSunday());
            week_days.check(R.id.mon, medication.getMedicationSchedule().get(0).getMonday());
            week_days.check(R.id.tues, medication.getMedicationSchedule().get(0).getTuesday());
            week_days.check(R.id.wed, medication.getMedicationSchedule().get(0).getWednesday());
            week_days.check(R.id.thurs, medication.getMedicationSchedule().get(0).getThursday());

            String selectedTimeValues = "";

            // Each schedule entry adds one time, taking its first five characters, e.g. "08:30:00"
            // gives "08:30". The trailing ", " matches CommaTokenizer output and the lone-space
            // skip in getData and isValid.
            for (MedicationSchedule schedule : medication.getMedicationSchedule()) {
                selectedTimeValues = selectedTimeValues.concat(schedule.getTime().substring(0, 5) + ", ");
            }
            timesAutoComplete.setText(selectedTimeValues);

            String selectedInstructionValues = "";
            if (medication.getInstructions() != null && medication.getInstructions().size() > 0) {

                for (Instruction ins : medication.getInstructions()) {
                    selectedInstructionValues = selectedInstructionValues.concat(ins.getName() + ", ");
                }
            }
            instructionsAutoComplete.setText(selectedInstructionValues);

            // getStatus is unboxed here. An active medication also marks the date range with an
            // explanatory error.
            if (medication.getStatus()) {
                activeStartDay = CalendarDay.from(Integer.valueOf(medication.getStartDate().split(" ")[0].split("-")[2]), Integer.valueOf(medication.getStartDate().split(" ")[0].split("-")[1]) - 1, Integer.valueOf(medication.getStartDate().split(" ")[0].split("-")[0]));
                dateRange.setError(getString(R.string.error_date_range_active_med_start_date));
            }

        /* Creating a new medication */
        } else {
            // A fresh Medication with unset fields is what the create-mode check in isEmpty
            // expects.
            medication = new Medication();
        }

    }

    public void downloadHealthPolicy(){
        // The existence check uses the policy name with no extension appended.
        File file = new File(AppConfig.downloadsDirectory + "/" + getResources().getString(R.string.health_policy));

        if(file.exists()){
            btn_read_health_policy.setVisibility(View.VISIBLE);
        }else {
            // The stored policy is JSON parsed with Gson; a null URL ends the method with the
            // button left as it is.
            String temp = AppConfig.preferences.getString("health_policy", null);

            if(temp!=null) {
                Gson gSon = new Gson();
                HealthPolicy healthPolicy = gSon.fromJson(temp, HealthPolicy.class);
                if(healthPolicy.getHealthPolicyURL()==null){
                    return;
                }
                // The file name is the last path segment with any query removed, e.g. a URL ending
                // in /docs/policy.pdf?v=2 gives policy.pdf and the extension pdf.
                String[] fileNameParts = healthPolicy.getHealthPolicyURL().split("/");
                String fileName = fileNameParts[fileNameParts.length - 1].split("\\?")[0];
                String[] extensions = fileName.split("\\.");
                String fileExtension = "";
                // Exactly one dot is required; a name like policy.v2.pdf splits into three parts,
                // so it is logged and nothing is downloaded.
                if(extensions.length == 2){
                    fileExtension = extensions[1];

                    File dir = new File(AppConfig.downloadsDirectory);
                    // A newly created directory is passed to the media scanner so it shows up for
                    // other apps.
                    if (!dir.exists()) {
                        dir.mkdirs();
                        MediaScannerConnection.scanFile(getActivity(), new String[]{dir.toString()}, null, new DownloadsDirScanListener(MedicalCareEditMedicationFragment.this));
                    }
                    if(!dir.exists())
                        dir.mkdirs();

                    // Ion downloads the URL into the downloads directory as the policy name plus
                    // the extension, and DownloadPolicyCallback receives the result along with
                    // that extension.
                    com.koushikdutta.ion.builder.LoadBuilder builder = com.koushikdutta.ion.Ion.with(getContext());
                    builder.load(healthPolicy.getHealthPolicyURL());
                    ((Builders.Any.B) builder).write(new File(AppConfig.downloadsDirectory+"/"+getResources().getString(R.string.health_policy)+"."+fileExtension))
                            .setCallback(new DownloadPolicyCallback(MedicalCareEditMedicationFragment.this, fileExtension));

                }else{
                    timber.log.Timber.e("Health policy file extension error!");
                }

            }
            else{
                // With no stored policy, there is nothing to open, so the button is hidden.
                btn_read_health_policy.setVisibility(View.GONE);
            }
        }

    }
}
