/*
 * Models a grade that Gson builds from the object under a class's grade key, with plain getters
 * and setters over each mapped field. Its list fields are typed Object, so they hold Gson's
 * generic maps and lists rather than typed models.
 */
package app.bridarix.com.e4e.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Grade {

    @Expose
    @SerializedName("branchId")
    private Integer branchId;

    /**
     * Generic Gson value rather than a list of Classes: a JSON array arrives as an ArrayList of
     * LinkedTreeMap, with each number inside read as a Double.
     */
    @Expose
    @SerializedName("classesList")
    private Object classesList;

    /**
     * Null, not false, when the key is missing.
     */
    @Expose
    @SerializedName("deleted")
    private Boolean deleted;

    @Expose
    @SerializedName("homeworksList")
    private Object homeworksList;

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("notificationsList")
    private Object notificationsList;

    /**
     * Boxed Integer that is null when the key is absent; sorting with
     * Comparator.comparing(Grade::getOrder) then throws NullPointerException, so a null-tolerant
     * comparator such as Comparator.nullsLast is needed.
     */
    @Expose
    @SerializedName("order")
    private Integer order;

    @Expose
    @SerializedName("schoolId")
    private Object schoolId;

    public Integer getBranchId() {
        return this.branchId;
    }

    public Object getClassesList() {
        return this.classesList;
    }

    public Boolean getDeleted() {
        return this.deleted;
    }

    public Object getHomeworksList() {
        return this.homeworksList;
    }

    public Integer getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Object getNotificationsList() {
        return this.notificationsList;
    }

    public Integer getOrder() {
        return this.order;
    }

    public Object getSchoolId() {
        return this.schoolId;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public void setClassesList(Object classesList) {
        this.classesList = classesList;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setHomeworksList(Object homeworksList) {
        this.homeworksList = homeworksList;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotificationsList(Object notificationsList) {
        this.notificationsList = notificationsList;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setSchoolId(Object schoolId) {
        this.schoolId = schoolId;
    }
}
