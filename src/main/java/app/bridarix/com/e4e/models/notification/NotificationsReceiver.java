/*
 * Gson model for the receiver record nested in a notification, where each field is read from the
 * JSON key in its @SerializedName. Most fields are typed Object, so they hold whatever Gson builds
 * for untyped JSON: Double for numbers, String, nested maps or lists, or null. The parent and the
 * student each have a matching group of fields: a seen flag, a seen time, a device type, a MAC
 * address and an open-where value. No code here links the fields in a group, so setting a flag
 * never touches its time.
 */
package app.bridarix.com.e4e.models.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain holder with independent accessors; a key missing from the JSON leaves its field null.
 */
public class NotificationsReceiver {

    /**
     * Untyped, so callers must check the runtime type before casting, since a JSON array arrives
     * as a List and an object as a Map.
     */
    @SerializedName("classes")
    @Expose
    private Object classes;
    /**
     * A seen time sent as a string arrives as a String, and one sent as a number arrives as a
     * Double.
     */
    @SerializedName("dateTimeSeenByParent")
    @Expose
    private Object dateTimeSeenByParent;
    @SerializedName("dateTimeSeenByStudent")
    @Expose
    private Object dateTimeSeenByStudent;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Boxed Boolean, null when the key is absent.
     */
    @SerializedName("mainReceiver")
    @Expose
    private Boolean mainReceiver;
    @SerializedName("parent")
    @Expose
    private Object parent;
    @SerializedName("parentDeviceType")
    @Expose
    private Object parentDeviceType;
    @SerializedName("parentMacAddress")
    @Expose
    private Object parentMacAddress;
    @SerializedName("parentOpenWhere")
    @Expose
    private Object parentOpenWhere;
    /**
     * Kept separately from dateTimeSeenByParent; a true flag with a null time is possible.
     */
    @SerializedName("seenByParent")
    @Expose
    private Boolean seenByParent;
    @SerializedName("seenByStudent")
    @Expose
    private Boolean seenByStudent;
    @SerializedName("student")
    @Expose
    private Object student;
    @SerializedName("studentDeviceType")
    @Expose
    private Object studentDeviceType;
    @SerializedName("studentMacAddress")
    @Expose
    private Object studentMacAddress;
    @SerializedName("studentOpenWhere")
    @Expose
    private Object studentOpenWhere;

    public Object getClasses() {
        return classes;
    }

    public Object getDateTimeSeenByParent() {
        return dateTimeSeenByParent;
    }

    public Object getDateTimeSeenByStudent() {
        return dateTimeSeenByStudent;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getMainReceiver() {
        return mainReceiver;
    }

    public Object getParent() {
        return parent;
    }

    public Object getParentDeviceType() {
        return parentDeviceType;
    }

    public Object getParentMacAddress() {
        return parentMacAddress;
    }

    public Object getParentOpenWhere() {
        return parentOpenWhere;
    }

    /**
     * Returns null when the key was absent, so if (r.getSeenByParent()) throws
     * NullPointerException in that case.
     */
    public Boolean getSeenByParent() {
        return seenByParent;
    }

    public Boolean getSeenByStudent() {
        return seenByStudent;
    }

    public Object getStudent() {
        return student;
    }

    public Object getStudentDeviceType() {
        return studentDeviceType;
    }

    public Object getStudentMacAddress() {
        return studentMacAddress;
    }

    public Object getStudentOpenWhere() {
        return studentOpenWhere;
    }

    public void setClasses(Object classes) {
        this.classes = classes;
    }

    public void setDateTimeSeenByParent(Object dateTimeSeenByParent) {
        this.dateTimeSeenByParent = dateTimeSeenByParent;
    }

    public void setDateTimeSeenByStudent(Object dateTimeSeenByStudent) {
        this.dateTimeSeenByStudent = dateTimeSeenByStudent;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMainReceiver(Boolean mainReceiver) {
        this.mainReceiver = mainReceiver;
    }

    public void setParent(Object parent) {
        this.parent = parent;
    }

    public void setParentDeviceType(Object parentDeviceType) {
        this.parentDeviceType = parentDeviceType;
    }

    public void setParentMacAddress(Object parentMacAddress) {
        this.parentMacAddress = parentMacAddress;
    }

    public void setParentOpenWhere(Object parentOpenWhere) {
        this.parentOpenWhere = parentOpenWhere;
    }

    /**
     * Changes only the flag; dateTimeSeenByParent keeps its old value.
     */
    public void setSeenByParent(Boolean seenByParent) {
        this.seenByParent = seenByParent;
    }

    /**
     * Changes only the flag; dateTimeSeenByStudent keeps its old value.
     */
    public void setSeenByStudent(Boolean seenByStudent) {
        this.seenByStudent = seenByStudent;
    }

    public void setStudent(Object student) {
        this.student = student;
    }

    public void setStudentDeviceType(Object studentDeviceType) {
        this.studentDeviceType = studentDeviceType;
    }

    public void setStudentMacAddress(Object studentMacAddress) {
        this.studentMacAddress = studentMacAddress;
    }

    public void setStudentOpenWhere(Object studentOpenWhere) {
        this.studentOpenWhere = studentOpenWhere;
    }

}
