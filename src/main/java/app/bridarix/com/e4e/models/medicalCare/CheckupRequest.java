/*
 * Holds a checkup request as exchanged through Gson and doubles as a data-binding observable for
 * form fields. Seven setters tell bound views of a change with notifyPropertyChanged and a fixed
 * property id; the others only store the value. The object can be Java-serialized, which is how
 * CheckupReport puts it into a parcel, and the custom writeObject and readObject swap the student
 * JsonObject for its JSON text and back in matching order. Its checkup field links to a
 * CheckupReport that is serialized along with it.
 */
package app.bridarix.com.e4e.models.medicalCare;

import androidx.databinding.BaseObservable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The boolean and double fields are primitives, so a JSON body that omits them leaves false or 0.0
 * rather than null.
 */
public class CheckupRequest extends BaseObservable implements Serializable {

    @SerializedName("accountId")
    @Expose
    private Integer accountId;

    @SerializedName("administeredMedications")
    @Expose
    private String administeredMedications;

    @SerializedName("approved")
    @Expose
    private boolean approved;

    @SerializedName("branchId")
    @Expose
    private Integer branchId;

    @SerializedName("checkup")
    @Expose
    private CheckupReport checkup;

    @SerializedName("classId")
    @Expose
    private Integer classId;

    @SerializedName("comments")
    @Expose
    private String comments;

    @SerializedName("complaint")
    @Expose
    private String complaint;

    @SerializedName("complaintStartDate")
    @Expose
    private String complaintStartDate;

    @SerializedName("creationDate")
    @Expose
    private String creationDate;

    @SerializedName("deleted")
    @Expose
    private boolean deleted;

    @SerializedName("doctorComments")
    @Expose
    private String doctorComments;

    @SerializedName("feverEndDate")
    @Expose
    private String feverEndDate;

    @SerializedName("feverStartDate")
    @Expose
    private String feverStartDate;

    @SerializedName("hasFever")
    @Expose
    private boolean hasFever;

    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * Kept as a raw Gson tree rather than a typed model; it is set only through setStudentObject
     * or the full constructor.
     */
    @SerializedName("student")
    @Expose
    private JsonObject student;

    @SerializedName("temperature")
    @Expose
    private double temperature;

    /**
     * Leaves reference fields null and primitives at false or 0.0.
     */
    public CheckupRequest() {
    }

    public Integer getAccountId() {
        return accountId;
    }

    public String getAdministeredMedications() {
        return administeredMedications;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public CheckupReport getCheckup() {
        return checkup;
    }

    public Integer getClassId() {
        return classId;
    }

    public String getComments() {
        return comments;
    }

    public String getComplaint() {
        return complaint;
    }

    public String getComplaintStartDate() {
        return complaintStartDate;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getDoctorComments() {
        return doctorComments;
    }

    public String getFeverEndDate() {
        return feverEndDate;
    }

    public String getFeverStartDate() {
        return feverStartDate;
    }

    public Integer getId() {
        return id;
    }

    public double getTemperature() {
        return temperature;
    }

    public boolean isApproved() {
        return approved;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isHasFever() {
        return hasFever;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setAdministeredMedications(String administeredMedications) {
        this.administeredMedications = administeredMedications;
        // Tells data-binding observers that property id 7 changed, so views bound to it re-read
        // the value; the other notifying setters work the same way with their own ids.
        notifyPropertyChanged(7);
    }

    /**
     * Stores the value without a notification, so bound views are not told of the change.
     */
    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public void setCheckup(CheckupReport checkup) {
        this.checkup = checkup;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public void setComments(String comments) {
        this.comments = comments;
        notifyPropertyChanged(3);
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
        notifyPropertyChanged(5);
    }

    public void setComplaintStartDate(String complaintStartDate) {
        this.complaintStartDate = complaintStartDate;
        notifyPropertyChanged(10);
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDoctorComments(String doctorComments) {
        this.doctorComments = doctorComments;
        notifyPropertyChanged(8);
    }

    public void setFeverEndDate(String feverEndDate) {
        this.feverEndDate = feverEndDate;
    }

    public void setFeverStartDate(String feverStartDate) {
        this.feverStartDate = feverStartDate;
    }

    public void setHasFever(boolean hasFever) {
        this.hasFever = hasFever;
        notifyPropertyChanged(4);
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setStudentObject(JsonObject student) {
        this.student = student;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
        notifyPropertyChanged(6);
    }

    /**
     * Assigns fields directly instead of through the setters, so no change notifications fire
     * during construction.
     */
    public CheckupRequest(Integer id, String complaint, boolean hasFever,
                          JsonObject student, String creationDate, String complaintStartDate,
                          String feverStartDate, String feverEndDate, double temperature,
                          String administeredMedications, String doctorComments, String comments,
                          Integer accountId, Integer branchId, Integer classId, boolean approved,
                          boolean deleted, CheckupReport checkup) {
        this.id = id;
        this.complaint = complaint;
        this.hasFever = hasFever;
        this.student = student;
        this.creationDate = creationDate;
        this.complaintStartDate = complaintStartDate;
        this.feverStartDate = feverStartDate;
        this.feverEndDate = feverEndDate;
        this.temperature = temperature;
        this.administeredMedications = administeredMedications;
        this.doctorComments = doctorComments;
        this.comments = comments;
        this.accountId = accountId;
        this.branchId = branchId;
        this.classId = classId;
        this.approved = approved;
        this.deleted = deleted;
        this.checkup = checkup;
    }

    // A JsonObject is not Serializable: the student is written as its JSON text
    private void writeObject(ObjectOutputStream out) throws IOException {
        // The JsonObject is copied aside and the field cleared because defaultWriteObject would
        // otherwise try to write it and fail with NotSerializableException.
        JsonObject student = this.student;
        this.student = null;
        try {
            out.defaultWriteObject();
        } finally {
            this.student = student;
        }
        // Written after the default fields, so readObject must read it at the same point; a null
        // student is written as null and read back as null.
        out.writeObject(student == null ? null : student.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Read straight after defaultReadObject to mirror the write order; getAsJsonObject throws
        // if the stored text is valid JSON but not an object.
        String student = (String) in.readObject();
        this.student = student == null ? null : JsonParser.parseString(student).getAsJsonObject();
    }
}
