/*
 * A medication as the form builds it and the server sends it, mutable through setters. Gson reads
 * and writes the @Expose fields and skips the two transient ones, while parceling writes every
 * field, the transient form input too, so a Medication passed between screens as a Parcelable
 * keeps the chosen times and week days. writeToParcel and the Parcel constructor must walk the
 * fields in one order: five nullable ids, medicine, dosage number, dosage type, the two dates,
 * status, creation date, instructions, schedule, times, week days.
 */
package app.bridarix.com.e4e.models.medicalCare;

import android.os.Parcel;
import android.os.Parcelable;

import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One medication of a prescription. Dates are "dd-MM-yyyy HH:mm"; a null end date means the medication is
 * continuous. {@code times} and {@code selected_week_days} only carry the form's input to SaveClickListener,
 * which turns them into the medication schedule; they are never sent to the server.
 */
public class Medication implements Serializable, Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("accountId")
    @Expose
    private Integer accountId;

    @SerializedName("branchId")
    @Expose
    private Integer branchId;

    @SerializedName("classId")
    @Expose
    private Integer classId;

    @SerializedName("medicalRecordId")
    @Expose
    private Integer medicalRecordId;

    @SerializedName("medicine")
    @Expose
    private Medicine medicine;

    @SerializedName("dosageNumber")
    @Expose
    private Integer dosageNumber;

    @SerializedName("dosageType")
    @Expose
    private DosageType dosageType;

    @SerializedName("startDate")
    @Expose
    private String startDate;

    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("creationDate")
    @Expose
    private String creationDate;

    @SerializedName("instructions")
    @Expose
    private ArrayList<Instruction> instructions;

    @SerializedName("medicationSchedule")
    @Expose
    private ArrayList<MedicationSchedule> medicationSchedule;

    /**
     * Being transient, it is also dropped by Java serialization, so a Medication sent as a
     * Serializable extra loses it while the Parcel path keeps it; the same holds for
     * selected_week_days.
     */
    private transient ArrayList<String> times;

    private transient boolean[] selected_week_days;

    public Medication() {
    }

    public Integer getId() {
        return id;
    }

    public Medicine getMedicine() {
        return medicine;
    }

    /**
     * Turns a missing dosage into 0, so a medication whose dosageNumber was never set, or was set
     * to null, reports 0 instead of throwing on unboxing.
     */
    public int getDosageNumber() {
        return dosageNumber == null ? 0 : dosageNumber;
    }

    public DosageType getDosageType() {
        return dosageType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public Integer getMedicalRecordId() {
        return medicalRecordId;
    }

    public ArrayList<Instruction> getInstructions() {
        return instructions;
    }

    public ArrayList<MedicationSchedule> getMedicationSchedule() {
        return medicationSchedule;
    }

    public ArrayList<String> getTimes() {
        return times;
    }

    public boolean[] getSelected_week_days() {
        return selected_week_days;
    }

    /**
     * Takes a primitive int that is boxed on assignment, so unlike the other id setters it cannot
     * clear the field to null.
     */
    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public void setMedicalRecordId(Integer medicalRecordId) {
        this.medicalRecordId = medicalRecordId;
    }

    public void setMedicine(Medicine medicine) {
        this.medicine = medicine;
    }

    public void setDosageNumber(Integer dosageNumber) {
        this.dosageNumber = dosageNumber;
    }

    public void setDosageType(DosageType dosageType) {
        this.dosageType = dosageType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setInstructions(ArrayList<Instruction> instructions) {
        this.instructions = instructions;
    }

    public void setMedicationSchedule(ArrayList<MedicationSchedule> medicationSchedule) {
        this.medicationSchedule = medicationSchedule;
    }

    public void setTimes(ArrayList<String> times) {
        this.times = times;
    }

    public void setSelected_week_days(boolean[] selected_week_days) {
        this.selected_week_days = selected_week_days;
    }

    /**
     * Adds an instruction picked from the suggestion list.
     */
    public void addInstruction(AutoCompleteSuggestion instruction) {
        // Creates the list on first use, because Gson or the no-argument constructor can leave it
        // null.
        if (instructions == null) {
            instructions = new ArrayList<>();
        }
        // The cast throws ClassCastException for any other suggestion type, such as a DosageType;
        // duplicates are not filtered.
        instructions.add((Instruction) instruction);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeInteger(dest, id);
        writeInteger(dest, accountId);
        writeInteger(dest, branchId);
        writeInteger(dest, classId);
        writeInteger(dest, medicalRecordId);
        // writeParcelable records the class name before the object, so a null medicine is allowed,
        // and readParcelable needs a class loader to rebuild it.
        dest.writeParcelable(medicine, flags);
        writeInteger(dest, dosageNumber);
        dest.writeParcelable(dosageType, flags);
        dest.writeString(startDate);
        dest.writeString(endDate);
        // Three-state byte: null as 0, true as 1, false as 2; the Parcel constructor maps 0 back
        // to null, 1 to true and anything else to false.
        dest.writeByte((byte) (status == null ? 0 : status ? 1 : 2));
        dest.writeString(creationDate);
        dest.writeTypedList(instructions);
        dest.writeTypedList(medicationSchedule);
        // Both null values survive: writeStringList and writeBooleanArray write -1 for null, which
        // createStringArrayList and createBooleanArray turn back into null.
        dest.writeStringList(times);
        dest.writeBooleanArray(selected_week_days);
    }

    /**
     * Presence byte, then the value: null gives 0x00 alone, 7 gives 0x01 then 7; readInteger
     * reverses this.
     */
    private static void writeInteger(Parcel dest, Integer value) {
        if (value == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(value);
        }
    }

    private static Integer readInteger(Parcel in) {
        return in.readByte() == 0 ? null : in.readInt();
    }

    protected Medication(Parcel in) {
        id = readInteger(in);
        accountId = readInteger(in);
        branchId = readInteger(in);
        classId = readInteger(in);
        medicalRecordId = readInteger(in);
        medicine = in.readParcelable(Medicine.class.getClassLoader());
        dosageNumber = readInteger(in);
        dosageType = in.readParcelable(DosageType.class.getClassLoader());
        startDate = in.readString();
        endDate = in.readString();
        byte statusVal = in.readByte();
        status = (statusVal == 0) ? null : statusVal == 1;
        creationDate = in.readString();
        instructions = in.createTypedArrayList(Instruction.CREATOR);
        medicationSchedule = in.createTypedArrayList(MedicationSchedule.CREATOR);
        times = in.createStringArrayList();
        selected_week_days = in.createBooleanArray();
    }

    /**
     * The public static CREATOR field through which Android rebuilds a Medication from a Parcel.
     */
    public static final Creator<Medication> CREATOR = new Creator<Medication>() {
        @Override
        public Medication createFromParcel(Parcel source) {
            return new Medication(source);
        }

        @Override
        public Medication[] newArray(int size) {
            return new Medication[size];
        }
    };
}
