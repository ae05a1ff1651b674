/*
 * Holds one checkup report as received through Gson, and moves it between Android components
 * either as a Parcelable or through Java serialization. writeToParcel and the Parcel constructor
 * share one fixed field order and the same encodings, so a change to one must be made in the
 * other. The linked CheckupRequest travels inside the parcel through Java serialization rather
 * than a Parcel layout of its own. The class is also its own Comparator, ordering reports by the
 * calendar day parsed from the date text, so any instance can be handed to a sort.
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
 * Every field is a reference type and may be null; compare is the only code here that needs a
 * non-null, well-formed date.
 */
public class CheckupReport implements Serializable, Parcelable, Comparator<CheckupReport> {

    @SerializedName("accountId")
    @Expose
    private Integer accountId;
    @SerializedName("branchId")
    @Expose
    private Integer branchId;
    /**
     * Kept as received; compare reads it as day, month and year separated by dashes, optionally
     * followed by a space and further text such as a time.
     */
    @SerializedName("checkupDate")
    @Expose
    private String checkupDate;

    /**
     * Not set by the constructor, so it stays null until Gson fills it or the setter is called; a
     * null list goes into the parcel as null and comes back as null.
     */
    @SerializedName("checkupQuestionAnswerList")
    @Expose
    private ArrayList<MedicalTemplateAnswer> checkupQuestionAnswerList;

    /**
     * The JSON key is "checkupTemplate" although the field holds only an integer id.
     */
    @SerializedName("checkupTemplate")
    @Expose
    private Integer checkupTemplateId;

    @SerializedName("classId")
    @Expose
    private Integer classId;

    @SerializedName("deleted")
    @Expose
    private Boolean deleted;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("medicalRecordId")
    @Expose
    private Integer medicalRecordId;

    @SerializedName("requestCheckup")
    @Expose
    private CheckupRequest requestCheckup;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Sets every field except checkupQuestionAnswerList, which stays null.
     */
    public CheckupReport(Integer id, Integer accountId, Integer branchId, Integer classId,
                         Integer checkupTemplateId, Integer medicalRecordId, String title, String checkupDate,
                          CheckupRequest requestCheckup, Boolean deleted) {
        this.id = id;
        this.accountId = accountId;
        this.branchId = branchId;
        this.classId = classId;
        this.checkupTemplateId = checkupTemplateId;
        this.medicalRecordId = medicalRecordId;
        this.title = title;
        this.checkupDate = checkupDate;
        this.requestCheckup = requestCheckup;
        this.deleted = deleted;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public String getCheckupDate() {
        return checkupDate;
    }

    public ArrayList<MedicalTemplateAnswer> getCheckupQuestionAnswerList() {
        return checkupQuestionAnswerList;
    }

    public Integer getCheckupTemplateId() {
        return checkupTemplateId;
    }

    public Integer getClassId() {
        return classId;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMedicalRecordId() {
        return medicalRecordId;
    }

    public CheckupRequest getRequestCheckup() {
        return requestCheckup;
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

    public void setCheckupDate(String checkupDate) {
        this.checkupDate = checkupDate;
    }

    public void setCheckupQuestionAnswerList(ArrayList<MedicalTemplateAnswer> checkupQuestionAnswerList) {
        this.checkupQuestionAnswerList = checkupQuestionAnswerList;
    }

    public void setCheckupTemplateId(Integer checkupTemplateId) {
        this.checkupTemplateId = checkupTemplateId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMedicalRecordId(Integer medicalRecordId) {
        this.medicalRecordId = medicalRecordId;
    }

    public void setRequestCheckup(CheckupRequest requestCheckup) {
        this.requestCheckup = requestCheckup;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable Integer is written as a presence byte, 0 for null and 1 for a value,
        // followed by the int only when present: id 42 writes 1 then 42, a null id writes only 0.
        // The Parcel constructor reads the fields back in this exact order, so adding or
        // reordering a write shifts every later read.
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
        if (checkupTemplateId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(checkupTemplateId);
        }
        if (medicalRecordId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(medicalRecordId);
        }
        // writeString handles null itself, so the two strings need no presence byte.
        dest.writeString(title);
        dest.writeString(checkupDate);
        // Three states fit in one byte: 0 for null, 1 for true, 2 for false.
        if (deleted == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (deleted ? 0x01 : 0x02));
        }
        dest.writeTypedList(checkupQuestionAnswerList);
        // Written with Java serialization, so the request passes through CheckupRequest's own
        // writeObject, and a report it links back to is serialized the same way rather than
        // through writeToParcel.
        dest.writeSerializable(requestCheckup);
    }

    /**
     * Compares only the day part of each date, ignoring this instance and any text after the first
     * space, so two reports on the same day return 0. A null date, fewer than three dash-separated
     * parts or a non-numeric part throws instead of returning.
     */
    @Override
    public int compare(CheckupReport o1, CheckupReport o2) {


        String date1 = o1.getCheckupDate().split(" ")[0];

        // The first part is the day and the third the year; for "05-03-2021 10:30" the day text
        // "05-03-2021" splits into "05", "03", "2021", giving CalendarDay.from(2021, 3, 5) in its
        // year, month, day order.
        CalendarDay calendarDay1 = CalendarDay.from(Integer.valueOf(date1.split("-")[2]),
                Integer.valueOf(date1.split("-")[1]), Integer.valueOf(date1.split("-")[0]));
        String date2 = o2.getCheckupDate().split(" ")[0];

        CalendarDay calendarDay2 = CalendarDay.from(Integer.valueOf(date2.split("-")[2]),
                Integer.valueOf(date2.split("-")[1]), Integer.valueOf(date2.split("-")[0]));

        // Earlier days get -1, so a sort with this comparator puts the oldest report first.
        if (calendarDay1.isBefore(calendarDay2)) {
            return -1;
        } else if (calendarDay1.isAfter(calendarDay2)) {
            return 1;
        }
        return 0;
    }

    /**
     * Android looks this field up by its name to rebuild reports from a parcel; newArray only
     * allocates an empty array of the asked size.
     */
    public static final Parcelable.Creator<CheckupReport> CREATOR = new Parcelable.Creator<CheckupReport>() {
        @Override
        public CheckupReport createFromParcel(Parcel source) {
            return new CheckupReport(source);
        }

        @Override
        public CheckupReport[] newArray(int size) {
            return new CheckupReport[size];
        }
    };

    /**
     * Mirrors writeToParcel step by step: each Integer reads its presence byte and then an int
     * only when that byte is non-zero.
     */
    protected CheckupReport(Parcel in) {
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
            checkupTemplateId = null;
        } else {
            checkupTemplateId = in.readInt();
        }
        if (in.readByte() == 0) {
            medicalRecordId = null;
        } else {
            medicalRecordId = in.readInt();
        }

        title = in.readString();
        checkupDate = in.readString();

        byte deletedVal = in.readByte();
        // Byte 0 gives null, 1 gives true and any other value gives false, matching the 0, 1, 2
        // written for null, true, false.
        deleted = (deletedVal == 0) ? null : deletedVal == 1;

        checkupQuestionAnswerList = in.createTypedArrayList(MedicalTemplateAnswer.CREATOR);
        // The cast matches what writeSerializable stored; reading goes through CheckupRequest's
        // readObject, which rebuilds the student object.
        requestCheckup = (CheckupRequest) in.readSerializable();
        
    }

    // No reversed comparator is provided.
    @Override
    public Comparator<CheckupReport> reversed() {
        return null;
    }
}
