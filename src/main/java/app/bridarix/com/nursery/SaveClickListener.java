/*
 * Save button handler for the medical-care edit screen. If the fragment's input is valid, it
 * disables the button and, by the view_id argument, turns the fragment data into a medication to
 * add, a medication to update, or a checkup request to save. Each path stamps account, class and
 * branch ids from the accountID string resource and the current AppConfig.student. The result then
 * goes to the activity, whose pending calls CancelEditListener can cancel.
 */
package app.bridarix.com.nursery;

import android.view.View;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.medicalCare.CheckupRequest;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.models.medicalCare.MedicationSchedule;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class SaveClickListener implements View.OnClickListener {

    final MedicalCareEditActivity activity;

    SaveClickListener(MedicalCareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {//check the validation of the data
        // Invalid input returns without disabling the button or sending anything.
        if (activity.fragment.isValid()) {
            // Disabled before the request starts; nothing in this class enables it again.
            activity.btn_save.setEnabled(false);
            switch (activity.arguments.getInt("view_id")) {
                case 4: {
                    Medication medication = (Medication) activity.fragment.getData();
                    // accountID is a string resource parsed as an int, so a non-numeric value
                    // throws NumberFormatException.
                    medication.setAccountId(Integer.parseInt(activity.getString(R.string.accountID)));
                    medication.setClassId(AppConfig.student.getClasses().getId());
                    medication.setBranchId(AppConfig.student.getBranchId());

                    // Only indexes 0 to 4 of the selected days are used; every schedule gets the
                    // same five flags, with constant false values placed before and after them.
                    boolean[] week_days = medication.getSelected_week_days();
                    ArrayList<MedicationSchedule> schedules = new ArrayList<>();
                    // One schedule per time string; for example, times 08:00 and 14:00 give two
                    // schedules with identical day flags.
                    for (String time : medication.getTimes())
                        schedules.add(new MedicationSchedule(
                                null,
                                false,
                                Integer.parseInt(activity.getString(R.string.accountID)),
                                AppConfig.student.getBranchId(),
                                AppConfig.student.getClasses().getId(),
                                AppConfig.student.getId(),
                                false,
                                week_days[0],
                                week_days[1],
                                week_days[2],
                                week_days[3],
                                week_days[4],
                                false,
                                time,
                                null
                        ));
                    medication.setMedicationSchedule(schedules);
                    // Times and selected days are cleared once folded into schedules, so
                    // afterwards only the schedule list carries them.
                    medication.setTimes(null);
                    medication.setSelected_week_days(null);
                    // Creation time is device local time formatted as day-month-year hours:minutes
                    // in the default locale.
                    medication.setCreationDate(new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()));

                    activity.addMedication(medication);
                    break;
                }
                case 5: {
                    // The update path repeats the add path's stamping and schedule building but
                    // sets no creation date.
                    Medication medication = (Medication) activity.fragment.getData();
                    medication.setAccountId(Integer.parseInt(activity.getString(R.string.accountID)));
                    medication.setClassId(AppConfig.student.getClasses().getId());
                    medication.setBranchId(AppConfig.student.getBranchId());

                    boolean[] week_days = medication.getSelected_week_days();
                    ArrayList<MedicationSchedule> schedules = new ArrayList<>();
                    for (String time : medication.getTimes())
                        schedules.add(new MedicationSchedule(
                                null,
                                false,
                                Integer.parseInt(activity.getString(R.string.accountID)),
                                AppConfig.student.getBranchId(),
                                AppConfig.student.getClasses().getId(),
                                AppConfig.student.getId(),
                                false,
                                week_days[0],
                                week_days[1],
                                week_days[2],
                                week_days[3],
                                week_days[4],
                                false,
                                time,
                                null));
                    medication.setMedicationSchedule(schedules);
                    medication.setTimes(null);
                    medication.setSelected_week_days(null);

                    // getMedicalRecordId must be non-null here because it unboxes to int; the id
                    // travels as a separate argument and is cleared from the body.
                    int medicationRecord = medication.getMedicalRecordId();
                    medication.setMedicalRecordId(null);

                    activity.updateMedication(medication, medicationRecord);
                    break;
                }
                case 6: {
                    CheckupRequest checkupRequest = (CheckupRequest) activity.fragment.getData();
                    checkupRequest.setAccountId(Integer.parseInt(activity.getString(R.string.accountID)));
                    checkupRequest.setClassId(AppConfig.student.getClasses().getId());
                    checkupRequest.setBranchId(AppConfig.student.getBranchId());

                    // The student goes in as a nested object holding only its id.
                    JsonObject stdRecord = new JsonObject();
                    stdRecord.addProperty("id", AppConfig.student.getId());
                    checkupRequest.setStudentObject(stdRecord);
                    checkupRequest.setCreationDate(new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()));
                    // Unlike the medication paths, this hands off through saveCheckup, the same
                    // entry point RetryClickListener reuses.
                    activity.saveCheckup(checkupRequest);
                    break;
                }
            }
        }
    }
}
