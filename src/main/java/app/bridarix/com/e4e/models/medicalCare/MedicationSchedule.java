/*
 * Describes when a medication is due: the account, branch, class and student ids it belongs to, a
 * flag for each day from Saturday to Friday, a time string, and one nested MedicationNotification.
 * Gson maps it from JSON through the annotated keys, and Android carries it as a Parcelable.
 * writeToParcel and the protected Parcel constructor walk the fields in one fixed order. The
 * nested notification is written with its own writeToParcel and rebuilt through its CREATOR.
 * Nullable Integer and Boolean fields each get a marker byte so that null is kept.
 */
package app.bridarix.com.e4e.models.medicalCare;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MedicationSchedule implements Serializable, Parcelable
{

    /**
     * Each field is bound to the JSON key in its SerializedName annotation, so renaming a Java
     * field does not change the key Gson reads or writes.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("deleted")
    private Boolean deleted;
    @Expose
    @SerializedName("accountId")
    private Integer accountId;
    @Expose
    @SerializedName("branchId")
    private Integer branchId;
    @Expose
    @SerializedName("classId")
    private Integer classId;
    @Expose
    @SerializedName("studentId")
    private Integer studentId;
    /**
     * The seven day flags are nullable Booleans, so a day can be true, false or absent in the
     * JSON; the parcel code keeps all three states apart.
     */
    @Expose
    @SerializedName("saturday")
    private Boolean saturday;
    @Expose
    @SerializedName("sunday")
    private Boolean sunday;
    @Expose
    @SerializedName("monday")
    private Boolean monday;
    @Expose
    @SerializedName("tuesday")
    private Boolean tuesday;
    @Expose
    @SerializedName("wednesday")
    private Boolean wednesday;
    @Expose
    @SerializedName("thursday")
    private Boolean thursday;
    @Expose
    @SerializedName("friday")
    private Boolean friday;
    /**
     * The time arrives as a plain string, and this class neither parses nor checks its format.
     */
    @Expose
    @SerializedName("time")
    private String time;
    /**
     * The JSON key here is "medicationsNotifications" while the field is medicationNotification,
     * so the payload must use that exact plural key for Gson to fill the field.
     */
    @Expose
    @SerializedName("medicationsNotifications")
    private MedicationNotification medicationNotification;
    /**
     * Android rebuilds schedules through this CREATOR, which hands each Parcel to the protected
     * constructor and sizes arrays for typed array reads.
     */
    public static final Creator<MedicationSchedule> CREATOR = new Creator<MedicationSchedule>()
    {
        @Override
        public MedicationSchedule createFromParcel(Parcel source)
        {

            return new MedicationSchedule(source);
        }

        @Override
        public MedicationSchedule[] newArray(int size)
        {

            return new MedicationSchedule[size];
        }
    };

    /**
     * Takes all fifteen values in field order and stores them as given, with no null checks, so
     * any of them may be null.
     */
    public MedicationSchedule(Integer id, Boolean deleted, Integer accountId, Integer branchId, Integer classId, Integer studentId, Boolean saturday, Boolean sunday, Boolean monday, Boolean tuesday, Boolean wednesday, Boolean thursday, Boolean friday, String time, MedicationNotification medicationNotification)
    {
        this.id = id;
        this.deleted = deleted;
        this.accountId = accountId;
        this.branchId = branchId;
        this.classId = classId;
        this.studentId = studentId;
        this.saturday = saturday;
        this.sunday = sunday;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.time = time;
        this.medicationNotification = medicationNotification;
    }

    /**
     * @return The accountId
     */
    public Integer getAccountId()
    {
        return accountId;
    }

    /**
     * @return The branchId
     */
    public Integer getBranchId()
    {
        return branchId;
    }

    /**
     * @return The classId
     */
    public Integer getClassId()
    {
        return classId;
    }

    /**
     * @return The deleted
     */
    public Boolean getDeleted()
    {
        return deleted;
    }

    /**
     * @return The friday
     */
    public Boolean getFriday()
    {
        return friday;
    }

    /**
     * @return The id
     */
    public Integer getId()
    {
        return id;
    }

    /**
     * @return The medicationNotification
     */
    public MedicationNotification getMedicationNotification()
    {
        return medicationNotification;
    }

    /**
     * @return The monday
     */
    public Boolean getMonday()
    {
        return monday;
    }

    /**
     * @return The saturday
     */
    public Boolean getSaturday()
    {
        return saturday;
    }

    /**
     * @return The studentId
     */
    public Integer getStudentId()
    {
        return studentId;
    }

    /**
     * @return The sunday
     */
    public Boolean getSunday()
    {
        return sunday;
    }

    /**
     * @return The thursday
     */
    public Boolean getThursday()
    {
        return thursday;
    }

    /**
     * @return The time
     */
    public String getTime()
    {
        return time;
    }

    /**
     * @return The tuesday
     */
    public Boolean getTuesday()
    {
        return tuesday;
    }

    /**
     * @return The wednesday
     */
    public Boolean getWednesday()
    {
        return wednesday;
    }

    /**
     * @param accountId The accountId
     */
    public void setAccountId(Integer accountId)
    {
        this.accountId = accountId;
    }

    /**
     * @param branchId The branchId
     */
    public void setBranchId(Integer branchId)
    {
        this.branchId = branchId;
    }

    /**
     * @param classId The classId
     */
    public void setClassId(Integer classId)
    {
        this.classId = classId;
    }

    /**
     * @param deleted The deleted
     */
    public void setDeleted(Boolean deleted)
    {
        this.deleted = deleted;
    }

    /**
     * @param friday The friday
     */
    public void setFriday(Boolean friday)
    {
        this.friday = friday;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id)
    {
        this.id = id;
    }

    /**
     * @param medicationNotification The medicationNotification
     */
    public void setMedicationNotification(MedicationNotification medicationNotification)
    {
        this.medicationNotification = medicationNotification;
    }

    /**
     * @param monday The monday
     */
    public void setMonday(Boolean monday)
    {
        this.monday = monday;
    }

    /**
     * @param saturday The saturday
     */
    public void setSaturday(Boolean saturday)
    {
        this.saturday = saturday;
    }

    /**
     * @param studentId The studentId
     */
    public void setStudentId(Integer studentId)
    {
        this.studentId = studentId;
    }

    /**
     * @param sunday The sunday
     */
    public void setSunday(Boolean sunday)
    {
        this.sunday = sunday;
    }

    /**
     * @param thursday The thursday
     */
    public void setThursday(Boolean thursday)
    {
        this.thursday = thursday;
    }

    /**
     * @param time The time
     */
    public void setTime(String time)
    {
        this.time = time;
    }

    /**
     * @param tuesday The tuesday
     */
    public void setTuesday(Boolean tuesday)
    {
        this.tuesday = tuesday;
    }

    /**
     * @param wednesday The wednesday
     */
    public void setWednesday(Boolean wednesday)
    {
        this.wednesday = wednesday;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes in this order: id, deleted, accountId, branchId, classId, studentId, the seven days
     * from Saturday to Friday, time, and the notification. Adding or reordering a field means
     * changing the Parcel constructor the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Each nullable Integer gets a 0 byte when null, or a 1 byte and then the int; a studentId
        // of 7 takes a byte 1 and an int 7.
        if (id == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeInt(this.id);
        }
        // Booleans take a single byte: 0 for null, 1 for true, 2 for false.
        dest.writeByte((byte) (deleted == null ? 0 : deleted ? 1 : 2));
        if (accountId == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeInt(this.accountId);
        }
        if (branchId == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeInt(this.branchId);
        }
        if (classId == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeInt(this.classId);
        }
        if (studentId == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeInt(this.studentId);
        }
        // The day bytes follow the field order, Saturday first and Friday last, and the reader
        // depends on this sequence.
        dest.writeByte((byte) (saturday == null ? 0 : saturday ? 1 : 2));
        dest.writeByte((byte) (sunday == null ? 0 : sunday ? 1 : 2));
        dest.writeByte((byte) (monday == null ? 0 : monday ? 1 : 2));
        dest.writeByte((byte) (tuesday == null ? 0 : tuesday ? 1 : 2));
        dest.writeByte((byte) (wednesday == null ? 0 : wednesday ? 1 : 2));
        dest.writeByte((byte) (thursday == null ? 0 : thursday ? 1 : 2));
        dest.writeByte((byte) (friday == null ? 0 : friday ? 1 : 2));
        // writeString handles a null time, and the reader gets null back from readString.
        dest.writeString(this.time);
        // writeParcelable records the class name and the object, or a null marker, so a missing
        // notification comes back as null; flags are passed on to the nested write.
        dest.writeParcelable(this.medicationNotification, flags);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; one read out of step
     * shifts every later field.
     */
    protected MedicationSchedule(Parcel in)
    {
        if (in.readByte() == 0)
        {
            this.id = null;
        }
        else
        {
            this.id = in.readInt();
        }
        byte tmpDeleted = in.readByte();
        // A 0 byte gives null and a 1 byte gives true; any other value, such as the 2 written for
        // false, gives false.
        this.deleted = tmpDeleted == 0 ? null : tmpDeleted == 1;
        if (in.readByte() == 0)
        {
            this.accountId = null;
        }
        else
        {
            this.accountId = in.readInt();
        }
        if (in.readByte() == 0)
        {
            this.branchId = null;
        }
        else
        {
            this.branchId = in.readInt();
        }
        if (in.readByte() == 0)
        {
            this.classId = null;
        }
        else
        {
            this.classId = in.readInt();
        }
        if (in.readByte() == 0)
        {
            this.studentId = null;
        }
        else
        {
            this.studentId = in.readInt();
        }
        // For a schedule written with saturday true, sunday null and monday false, the bytes 1, 0,
        // 2 come back as true, null and false.
        byte tmpSaturday = in.readByte();
        this.saturday = tmpSaturday == 0 ? null : tmpSaturday == 1;
        byte tmpSunday = in.readByte();
        this.sunday = tmpSunday == 0 ? null : tmpSunday == 1;
        byte tmpMonday = in.readByte();
        this.monday = tmpMonday == 0 ? null : tmpMonday == 1;
        byte tmpTuesday = in.readByte();
        this.tuesday = tmpTuesday == 0 ? null : tmpTuesday == 1;
        byte tmpWednesday = in.readByte();
        this.wednesday = tmpWednesday == 0 ? null : tmpWednesday == 1;
        byte tmpThursday = in.readByte();
        this.thursday = tmpThursday == 0 ? null : tmpThursday == 1;
        byte tmpFriday = in.readByte();
        this.friday = tmpFriday == 0 ? null : tmpFriday == 1;
        this.time = in.readString();
        // The class loader of MedicationNotification is passed so that readParcelable can find the
        // nested class's CREATOR by name.
        this.medicationNotification = in.readParcelable(MedicationNotification.class.getClassLoader());
    }
}
