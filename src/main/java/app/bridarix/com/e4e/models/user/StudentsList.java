/*
 * Models one student as Gson reads it from each element of a parent's studentsList array, nesting
 * the student's Classes object, which in turn holds its Grade. Two groups of state share the
 * object: fields tagged @Expose map to JSON keys, while the four missed-item counters and the two
 * new-report strings carry no annotation and change only through their setters. The class is
 * Serializable, so an instance can also go through Java object serialization. Getters return the
 * stored references directly.
 */
package app.bridarix.com.e4e.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentsList implements Serializable {

    /**
     * The four missed counters are primitive ints that start at 0; when Gson is built with
     * excludeFieldsWithoutExposeAnnotation they are skipped on both read and write, so a freshly
     * parsed student shows 0 until a setter changes them.
     */
    private int numberOfMissedMedicalCareNotification;

    private int numberOfMissedMessages;

    private int numberOfMissedNotification;

    private int numberOfMissedPermissionNote;

    @Expose
    @SerializedName("accessCode")
    private String accessCode;

    /**
     * Boxed Boolean, as are active, deleted and enabled: each is null when its key is absent, so
     * unboxing one in a condition throws NullPointerException; Boolean.TRUE.equals treats null as
     * false.
     */
    @Expose
    @SerializedName("accessCodeAuthenticated")
    private Boolean accessCodeAuthenticated;

    @Expose
    @SerializedName("active")
    private Boolean active;

    @Expose
    @SerializedName("address")
    private String address;

    /**
     * Object-typed fields such as birthdate, gender, lastLogin and the lists receive Gson's
     * generic values: a JSON string stays a String, a number becomes a Double, an array an
     * ArrayList and an object a LinkedTreeMap.
     */
    @Expose
    @SerializedName("birthdate")
    private Object birthdate;

    @Expose
    @SerializedName("branchId")
    private Integer branchId;

    @Expose
    @SerializedName("chatThreadList")
    private Object chatThreadList;

    /**
     * Holds the nested class object, or null when the JSON has no classes key; its grade and
     * featuresList sit one level further down.
     */
    @Expose
    @SerializedName("classes")
    private Classes classes;

    @Expose
    @SerializedName("creationDate")
    private String creationDate;

    @Expose
    @SerializedName("deleted")
    private Boolean deleted;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("enabled")
    private Boolean enabled;

    @Expose
    @SerializedName("foodMenuList")
    private Object foodMenuList;

    @Expose
    @SerializedName("gender")
    private Object gender;

    //HomeLocations
    @Expose
    @SerializedName("home_latitude")
    private Double home_latitude;

    /**
     * Boxed Double paired with home_latitude; either can be null when its key is missing, so code
     * using the pair should check both before unboxing.
     */
    @Expose
    @SerializedName("home_longitude")
    private Double home_longitude;

    @Expose
    @SerializedName("homeworksList")
    private Object homeworksList;

    /**
     * Boxed Integer that is null when the key is absent; comparing two ids with == compares
     * Integer references, which match reliably only for cached values from -128 to 127, so use
     * equals.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("lastLogin")
    private Object lastLogin;

    @Expose
    @SerializedName("name")
    private String name;

    private String newDailyReport = "";
    private String newCustomReport = "";

    @Expose
    @SerializedName("notificationsList")
    private Object notificationsList;

    @Expose
    @SerializedName("parentsList")
    private Object parentsList;

    /**
     * Exposed like the other mapped fields, so a Gson instance that writes this object includes
     * the password value in its JSON output.
     */
    @Expose
    @SerializedName("password")
    private String password;

    /**
     * Stored exactly as received; nothing here checks or builds the image path.
     */
    @Expose
    @SerializedName("profileImg")
    private String profileImg;

    @Expose
    @SerializedName("telephone")
    private String telephone;

    @Expose
    @SerializedName("username")
    private String username;

    public String getAccessCode() {
        return this.accessCode;
    }

    public Boolean getAccessCodeAuthenticated() {
        return this.accessCodeAuthenticated;
    }

    public Boolean getActive() {
        return this.active;
    }

    public String getAddress() {
        return this.address;
    }

    public Object getBirthdate() {
        return this.birthdate;
    }

    public Integer getBranchId() {
        return this.branchId;
    }

    public Object getChatThreadList() {
        return this.chatThreadList;
    }

    public Classes getClasses() {
        return this.classes;
    }

    public String getCreationDate() {
        return this.creationDate;
    }

    public Boolean getDeleted() {
        return this.deleted;
    }

    public String getEmail() {
        return this.email;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public Object getFoodMenuList() {
        return this.foodMenuList;
    }

    public Object getGender() {
        return this.gender;
    }

    public Double getHome_latitude() {
        return this.home_latitude;
    }

    public Double getHome_longitude() {
        return this.home_longitude;
    }

    public Object getHomeworksList() {
        return this.homeworksList;
    }

    public Integer getId() {
        return this.id;
    }

    public Object getLastLogin() {
        return this.lastLogin;
    }

    public String getName() {
        return this.name;
    }

    public String getNewCustomReport() {
        return this.newCustomReport;
    }

    public String getNewDailyReport() {
        return this.newDailyReport;
    }

    public Object getNotificationsList() {
        return this.notificationsList;
    }

    /**
     * Returns the in-memory counter, which is 0 unless setNumberOfMissedMedicalCareNotification
     * was called; the three other missed-count getters work the same way.
     */
    public int getNumberOfMissedMedicalCareNotification() {
        return this.numberOfMissedMedicalCareNotification;
    }

    public int getNumberOfMissedMessages() {
        return this.numberOfMissedMessages;
    }

    public int getNumberOfMissedNotification() {
        return this.numberOfMissedNotification;
    }

    public int getNumberOfMissedPermissionNote() {
        return this.numberOfMissedPermissionNote;
    }

    public Object getParentsList() {
        return this.parentsList;
    }

    public String getPassword() {
        return this.password;
    }

    public String getProfileImg() {
        return this.profileImg;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public String getUsername() {
        return this.username;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setAccessCodeAuthenticated(Boolean accessCodeAuthenticated) {
        this.accessCodeAuthenticated = accessCodeAuthenticated;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthdate(Object birthdate) {
        this.birthdate = birthdate;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public void setChatThreadList(Object chatThreadList) {
        this.chatThreadList = chatThreadList;
    }

    public void setClasses(Classes classes) {
        this.classes = classes;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setFoodMenuList(Object foodMenuList) {
        this.foodMenuList = foodMenuList;
    }

    public void setGender(Object gender) {
        this.gender = gender;
    }

    public void setHome_latitude(Double home_latitude) {
        this.home_latitude = home_latitude;
    }

    public void setHome_longitude(Double home_longitude) {
        this.home_longitude = home_longitude;
    }

    public void setHomeworksList(Object homeworksList) {
        this.homeworksList = homeworksList;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLastLogin(Object lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewCustomReport(String newCustomReport) {
        this.newCustomReport = newCustomReport;
    }

    /**
     * Accepts any string, including null, which would replace the non-null default set at the
     * field.
     */
    public void setNewDailyReport(String newDailyReport) {
        this.newDailyReport = newDailyReport;
    }

    public void setNotificationsList(Object notificationsList) {
        this.notificationsList = notificationsList;
    }

    public void setNumberOfMissedMedicalCareNotification(int numberOfMissedMedicalCareNotification) {
        this.numberOfMissedMedicalCareNotification = numberOfMissedMedicalCareNotification;
    }

    public void setNumberOfMissedMessages(int numberOfMissedMessages) {
        this.numberOfMissedMessages = numberOfMissedMessages;
    }

    public void setNumberOfMissedNotification(int numberOfMissedNotification) {
        this.numberOfMissedNotification = numberOfMissedNotification;
    }

    public void setNumberOfMissedPermissionNote(int numberOfMissedPermissionNote) {
        this.numberOfMissedPermissionNote = numberOfMissedPermissionNote;
    }

    public void setParentsList(Object parentsList) {
        this.parentsList = parentsList;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
