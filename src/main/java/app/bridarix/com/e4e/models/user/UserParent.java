/*
 * Models a parent account as Gson reads it from JSON, parsing the parent's children as a typed
 * list of StudentsList objects and a Classes object under classes. Each @Expose field maps to its
 * @SerializedName key, while numberOfMissedMessages has no annotation and is kept only in memory
 * through its setter. Getters and setters pass values and list references straight through, so
 * callers share the stored objects. Data flows from the parent JSON to UserParent, then to each
 * StudentsList, then to that student's Classes and Grade.
 */
package app.bridarix.com.e4e.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserParent {

    @Expose
    @SerializedName("accessCode")
    private String accessCode;

    @Expose
    @SerializedName("accessCodeAuthenticated")
    private Boolean accessCodeAuthenticated;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("birthdate")
    private Object birthdate;

    @Expose
    @SerializedName("branchId")
    private Integer branchId;

    @Expose
    @SerializedName("classes")
    private Classes classes;

    @Expose
    @SerializedName("creationDate")
    private String creationDate;

    /**
     * Boxed Boolean, like accessCodeAuthenticated and enabled: null when absent, so check it with
     * Boolean.TRUE.equals rather than unboxing it.
     */
    @Expose
    @SerializedName("deleted")
    private Boolean deleted;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("enabled")
    private Boolean enabled;

    /**
     * Gender and lastLogin are Strings here, while StudentsList keeps both as Object; Gson accepts
     * a JSON string, number or boolean for a String field, but a JSON object or array under either
     * key makes parsing fail.
     */
    @Expose
    @SerializedName("gender")
    private String gender;

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("job")
    private String job;

    @Expose
    @SerializedName("lastLogin")
    private String lastLogin;

    @Expose
    @SerializedName("name")
    private String name;

    private int numberOfMissedMessages;

    /**
     * Untyped, so Gson fills it with an ArrayList of LinkedTreeMap when the JSON holds an array of
     * objects, and entries must be cast before use.
     */
    @Expose
    @SerializedName("notificationRecieversList")
    private Object notificationRecieversList;

    /**
     * Exposed, so it is included whenever this object is written back to JSON with Gson.
     */
    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("profileImg")
    private String profileImg;

    @Expose
    @SerializedName("relation")
    private String relation;

    /**
     * Typed list, so Gson builds a StudentsList for each array element; it starts as an empty
     * ArrayList, which stays in place when the key is missing, and getStudentsList returns this
     * same list rather than a copy.
     */
    @Expose
    @SerializedName("studentsList")
    private List<StudentsList> studentsList = new ArrayList<>();

    /**
     * Taken as sent in the JSON and never derived from studentsList, so a count of 2 can sit
     * beside a list of 3; use getStudentsList().size() when the number of parsed children matters.
     */
    @Expose
    @SerializedName("studentsNumber")
    private Integer studentsNumber;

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

    public String getAddress() {
        return this.address;
    }

    public Object getBirthdate() {
        return this.birthdate;
    }

    public Integer getBranchId() {
        return this.branchId;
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

    public String getGender() {
        return this.gender;
    }

    public Integer getId() {
        return this.id;
    }

    public String getJob() {
        return this.job;
    }

    public String getLastLogin() {
        return this.lastLogin;
    }

    public String getName() {
        return this.name;
    }

    public Object getNotificationRecieversList() {
        return this.notificationRecieversList;
    }

    public int getNumberOfMissedMessages() {
        return this.numberOfMissedMessages;
    }

    public String getPassword() {
        return this.password;
    }

    public String getProfileImg() {
        return this.profileImg;
    }

    public String getRelation() {
        return this.relation;
    }

    public List<StudentsList> getStudentsList() {
        return this.studentsList;
    }

    public Integer getStudentsNumber() {
        return this.studentsNumber;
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

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthdate(Object birthdate) {
        this.birthdate = birthdate;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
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

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotificationRecieversList(Object notificationRecieversList) {
        this.notificationRecieversList = notificationRecieversList;
    }

    public void setNumberOfMissedMessages(int numberOfMissedMessages) {
        this.numberOfMissedMessages = numberOfMissedMessages;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * Replaces the list reference outright; passing null makes getStudentsList return null and
     * drops the empty-list default.
     */
    public void setStudentsList(List<StudentsList> studentsList) {
        this.studentsList = studentsList;
    }

    public void setStudentsNumber(Integer studentsNumber) {
        this.studentsNumber = studentsNumber;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
