/*
 * Holds one incident record as received through Gson, and moves it between Android components
 * either as a Parcelable or through Java serialization. writeToParcel and the Parcel constructor
 * share one fixed field order and encoding, so a change to one must be matched in the other. The
 * class is also its own Comparator, ordering incidents by the calendar day parsed from their date
 * text, so any instance can be passed to a sort.
 */
package app.bridarix.com.e4e.models.medicalCare;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * All fields are reference types and may be null; only compare requires a non-null, well-formed
 * date.
 */
public class Incident implements Serializable, Parcelable, Comparator<Incident> {
    @SerializedName("accountId")
    @Expose
    private Integer accountId;

    @SerializedName("branchId")
    @Expose
    private Integer branchId;

    @SerializedName("classId")
    @Expose
    private Integer classId;

    @SerializedName("deleted")
    @Expose
    private Boolean deleted;

    /**
     * Not set by the constructor; filled by Gson or the setter, and carried in the parcel as a
     * nullable string.
     */
    @SerializedName("followUpPhone")
    @Expose
    private String followUpPhone;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("incidentDate")
    @Expose
    private String incidentDate;

    /**
     * Stays null until Gson or the setter fills it; a null list is parcelled as null and read back
     * as null.
     */
    @SerializedName("incidentQuestionAnswerList")
    @Expose
    private ArrayList<MedicalTemplateAnswer> incidentQuestionAnswerList;

    /**
     * The JSON key is "incidentTemplate" while the field stores just the integer id.
     */
    @SerializedName("incidentTemplate")
    @Expose
    private Integer incidentTemplateId;

    @SerializedName("medicalRecordId")
    @Expose
    private Integer medicalRecordId;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Sets every field except followUpPhone and incidentQuestionAnswerList, which stay null.
     */
    public Incident(Integer id, Integer accountId, Integer branchId, Integer classId,
                    Integer incidentTemplateId, Integer medicalRecordId, String title, String incidentDate,
                    Boolean deleted) {
        this.id = id;
        this.accountId = accountId;
        this.branchId = branchId;
        this.classId = classId;
        this.incidentTemplateId = incidentTemplateId;
        this.medicalRecordId = medicalRecordId;
        this.title = title;
        this.incidentDate = incidentDate;
        this.deleted = deleted;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public Integer getClassId() {
        return classId;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public String getFollowUpPhone() {
        return followUpPhone;
    }

    public Integer getId() {
        return id;
    }

    public String getIncidentDate() {
        return incidentDate;
    }

    public ArrayList<MedicalTemplateAnswer> getIncidentQuestionAnswerList() {
        return incidentQuestionAnswerList;
    }

    public Integer getIncidentTemplateId() {
        return incidentTemplateId;
    }

    public Integer getMedicalRecordId() {
        return medicalRecordId;
    }

    public String getTitle() {
        return title;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setFollowUpPhone(String followUpPhone) {
        this.followUpPhone = followUpPhone;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIncidentDate(String incidentDate) {
        this.incidentDate = incidentDate;
    }

    public void setIncidentQuestionAnswerList(ArrayList<MedicalTemplateAnswer> incidentQuestionAnswerList) {
        this.incidentQuestionAnswerList = incidentQuestionAnswerList;
    }

    public void setIncidentTemplateId(Integer incidentTemplateId) {
        this.incidentTemplateId = incidentTemplateId;
    }

    public void setMedicalRecordId(Integer medicalRecordId) {
        this.medicalRecordId = medicalRecordId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable Integer becomes a presence byte, 0 for null or 1 for a value, then the int
        // only when present: classId 7 writes 1 and 7, a null classId writes just 0. The Parcel
        // constructor reads in this same order, so any reordering here breaks every later field.
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(id);
        }

        if (accountId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(accountId);
        }
        if (branchId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(branchId);
        }
        if (classId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(classId);
        }
        if (incidentTemplateId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(incidentTemplateId);
        }
        if (medicalRecordId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(medicalRecordId);
        }
        // The three strings go in the order title, followUpPhone, incidentDate; writeString
        // accepts null, so they need no presence byte.
        dest.writeString(title);
        dest.writeString(followUpPhone);
        dest.writeString(incidentDate);
        // One byte holds three states: 0 null, 1 true, 2 false.
        if (deleted == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (deleted ? 0x01 : 0x02));
        }
        // The answer list is the last item; nothing follows it in the parcel.
        dest.writeTypedList(incidentQuestionAnswerList);
    }

    @Override
    public int compare(Incident o1, Incident o2) {

        String date1 = o1.getIncidentDate().split(" ")[0];

        // The third dash part is the year and the first the day: "12-11-2020 08:00" becomes
        // "12-11-2020", then "12", "11", "2020", and CalendarDay.from(2020, 11, 12).
        CalendarDay calendarDay1 = CalendarDay.from(Integer.valueOf(date1.split("-")[2]),
                Integer.valueOf(date1.split("-")[1]), Integer.valueOf(date1.split("-")[0]));

        String date2 = o2.getIncidentDate().split(" ")[0];

        CalendarDay calendarDay2 = CalendarDay.from(Integer.valueOf(date2.split("-")[2]),
                Integer.valueOf(date2.split("-")[1]), Integer.valueOf(date2.split("-")[0]));

            // An earlier day yields -1 and a later one 1, so sorting with this comparator lists
            // incidents oldest first.
            if (calendarDay1.isBefore(calendarDay2)) {
                return -1;
            } else if (calendarDay1.isAfter(calendarDay2)) {
                return 1;
            }
        return 0;
    }

    /**
     * Android finds this field by name to recreate incidents from a parcel; newArray allocates an
     * empty array of the given size.
     */
    public static final Creator<Incident> CREATOR = new Creator<Incident>() {
        @Override
        public Incident createFromParcel(Parcel source) {
            return new Incident(source);
        }

        @Override
        public Incident[] newArray(int size) {
            return new Incident[size];
        }
    };

    /**
     * Reads every field in the order writeToParcel wrote it; each Integer first checks its
     * presence byte and reads an int only if that byte is non-zero.
     */
    protected Incident(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            accountId = null;
        } else {
            accountId = in.readInt();
        }
        if (in.readByte() == 0) {
            branchId = null;
        } else {
            branchId = in.readInt();
        }
        if (in.readByte() == 0) {
            classId = null;
        } else {
            classId = in.readInt();
        }

        if (in.readByte() == 0) {
            incidentTemplateId = null;
        } else {
            incidentTemplateId = in.readInt();
        }
        if (in.readByte() == 0) {
            medicalRecordId = null;
        } else {
            medicalRecordId = in.readInt();
        }
        title = in.readString();
        followUpPhone = in.readString();
        incidentDate = in.readString();
        byte deletedVal = in.readByte();
        // 0 maps to null, 1 to true and any other byte to false, matching the 0, 1, 2 written for
        // null, true, false.
        deleted = (deletedVal == 0) ? null : deletedVal == 1;
        incidentQuestionAnswerList = in.createTypedArrayList(MedicalTemplateAnswer.CREATOR);
    }

    // No reversed comparator is provided.
    @Override
    public Comparator<Incident> reversed() {
        return null;
    }
}
