/*
 * Models a class record read from JSON, nested inside StudentsList and UserParent under their
 * classes key, holding a Grade under grade and a typed list of FeaturesList entries. Most nested
 * collections are typed as plain Object, so Gson fills them with whatever generic structure the
 * JSON holds and callers must cast before use. Accessors store and return values as given, with no
 * validation.
 */
package app.bridarix.com.e4e.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Classes {

    @Expose
    @SerializedName("branchId")
    private Integer branchId;

    /**
     * Declared as Object, so Gson builds a generic value here: a JSON array becomes an ArrayList,
     * an object a LinkedTreeMap and a number a Double, so [{"id":3}] arrives as a list holding one
     * map with id 3.0. The other Object fields in this class behave the same way.
     */
    @Expose
    @SerializedName("camerasList")
    private Object camerasList;

    @Expose
    @SerializedName("coursesList")
    private Object coursesList;

    @Expose
    @SerializedName("dailyReportTemplateList")
    private Object dailyReportTemplateList;

    /**
     * Boxed Boolean that is null when the key is missing, so if (getDeleted()) throws
     * NullPointerException in that case; Boolean.TRUE.equals(getDeleted()) treats null as false.
     */
    @Expose
    @SerializedName("deleted")
    private Boolean deleted;

    /**
     * Starts as an empty ArrayList, so it is non-null when the JSON omits the key; the getter
     * hands back this same list, so changes made through it alter the stored one.
     */
    @Expose
    @SerializedName("featuresList")
    private List<FeaturesList> featuresList = new ArrayList<>();

    @Expose
    @SerializedName("grade")
    private Grade grade;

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
     * A JSON number here comes back as a Double rather than an Integer because the field type is
     * Object, so 12 is read as 12.0.
     */
    @Expose
    @SerializedName("schoolId")
    private Object schoolId;

    @Expose
    @SerializedName("studentsList")
    private Object studentsList;

    @Expose
    @SerializedName("usersList")
    private Object usersList;

    public Integer getBranchId() {
        return this.branchId;
    }

    public Object getCamerasList() {
        return this.camerasList;
    }

    public Object getCoursesList() {
        return this.coursesList;
    }

    public Object getDailyReportTemplateList() {
        return this.dailyReportTemplateList;
    }

    public Boolean getDeleted() {
        return this.deleted;
    }

    public List<FeaturesList> getFeaturesList() {
        return this.featuresList;
    }

    public Grade getGrade() {
        return this.grade;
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

    public Object getSchoolId() {
        return this.schoolId;
    }

    public Object getStudentsList() {
        return this.studentsList;
    }

    public Object getUsersList() {
        return this.usersList;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public void setCamerasList(Object camerasList) {
        this.camerasList = camerasList;
    }

    public void setCoursesList(Object coursesList) {
        this.coursesList = coursesList;
    }

    public void setDailyReportTemplateList(Object dailyReportTemplateList) {
        this.dailyReportTemplateList = dailyReportTemplateList;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setFeaturesList(List<FeaturesList> featuresList) {
        this.featuresList = featuresList;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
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

    public void setSchoolId(Object schoolId) {
        this.schoolId = schoolId;
    }

    public void setStudentsList(Object studentsList) {
        this.studentsList = studentsList;
    }

    public void setUsersList(Object usersList) {
        this.usersList = usersList;
    }
}
