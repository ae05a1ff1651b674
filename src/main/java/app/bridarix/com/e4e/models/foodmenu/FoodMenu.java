package app.bridarix.com.e4e.models.foodmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FoodMenu {

    @SerializedName("branchId")
    @Expose
    private Integer branchId;
    /**
     * classesList, gradesList, studentsList and user are typed Object, so Gson leaves them as
     * generic maps, lists or primitives rather than model classes.
     */
    @SerializedName("classesList")
    @Expose
    private Object classesList;
    @SerializedName("dateTime")
    @Expose
    private String dateTime;
    @SerializedName("deleted")
    @Expose
    private Boolean deleted;
    /**
     * This starts as an empty list, so getFoodMenuDaysList never returns null for an instance
     * built here or one built by Gson from JSON that lacks the key. An explicit JSON null, or a
     * null passed to the setter, still replaces it with null.
     */
    @SerializedName("foodMenuDaysList")
    @Expose
    private List<FoodMenuDaysList> foodMenuDaysList = new ArrayList<FoodMenuDaysList>();
    @SerializedName("gradesList")
    @Expose
    private Object gradesList;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * periodFrom and periodTo are kept as raw strings, and nothing here parses them or checks
     * their order.
     */
    @SerializedName("periodFrom")
    @Expose
    private String periodFrom;
    @SerializedName("periodTo")
    @Expose
    private String periodTo;
    @SerializedName("studentsList")
    @Expose
    private Object studentsList;
    @SerializedName("user")
    @Expose
    private Object user;

    /**
     *
     * @return
     * The branchId
     */
    public Integer getBranchId() {
        return branchId;
    }

    /**
     *
     * @param branchId
     * The branchId
     */
    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    /**
     *
     * @return
     * The classesList
     */
    public Object getClassesList() {
        return classesList;
    }

    /**
     *
     * @param classesList
     * The classesList
     */
    public void setClassesList(Object classesList) {
        this.classesList = classesList;
    }

    /**
     *
     * @return
     * The dateTime
     */
    public String getDateTime() {
        return dateTime;
    }

    /**
     *
     * @param dateTime
     * The dateTime
     */
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     *
     * @return
     * The deleted
     */
    public Boolean getDeleted() {
        return deleted;
    }

    /**
     *
     * @param deleted
     * The deleted
     */
    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    /**
     *
     * @return
     * The foodMenuDaysList
     */
    public List<FoodMenuDaysList> getFoodMenuDaysList() {
        return foodMenuDaysList;
    }

    /**
     *
     * @param foodMenuDaysList
     * The foodMenuDaysList
     */
    public void setFoodMenuDaysList(List<FoodMenuDaysList> foodMenuDaysList) {
        this.foodMenuDaysList = foodMenuDaysList;
    }

    /**
     *
     * @return
     * The gradesList
     */
    public Object getGradesList() {
        return gradesList;
    }

    /**
     *
     * @param gradesList
     * The gradesList
     */
    public void setGradesList(Object gradesList) {
        this.gradesList = gradesList;
    }

    /**
     *
     * @return
     * The id
     */
    public Integer getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The periodFrom
     */
    public String getPeriodFrom() {
        return periodFrom;
    }

    /**
     *
     * @param periodFrom
     * The periodFrom
     */
    public void setPeriodFrom(String periodFrom) {
        this.periodFrom = periodFrom;
    }

    /**
     *
     * @return
     * The periodTo
     */
    public String getPeriodTo() {
        return periodTo;
    }

    /**
     *
     * @param periodTo
     * The periodTo
     */
    public void setPeriodTo(String periodTo) {
        this.periodTo = periodTo;
    }

    /**
     *
     * @return
     * The studentsList
     */
    public Object getStudentsList() {
        return studentsList;
    }

    /**
     *
     * @param studentsList
     * The studentsList
     */
    public void setStudentsList(Object studentsList) {
        this.studentsList = studentsList;
    }

    /**
     *
     * @return
     * The user
     */
    public Object getUser() {
        return user;
    }

    /**
     *
     * @param user
     * The user
     */
    public void setUser(Object user) {
        this.user = user;
    }

}
