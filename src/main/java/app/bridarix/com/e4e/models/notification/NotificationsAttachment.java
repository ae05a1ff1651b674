package app.bridarix.com.e4e.models.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the single "attachment" object of a notification. It has the same keys as
 * NotificationsAttachmentsList, but it is not Serializable and derives no real name, so the two
 * are not interchangeable.
 */
public class NotificationsAttachment {

    @SerializedName("accountId")
    @Expose
    private Integer accountId;
    /**
     * Null when the key is absent. Read it with a null check rather than unboxing it directly.
     */
    @SerializedName("deleted")
    @Expose
    private Boolean deleted;
    /**
     * Object-typed. It holds whatever Gson builds for the JSON value, so check its runtime type
     * before casting.
     */
    @SerializedName("homeworksList")
    @Expose
    private Object homeworksList;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("notificationsList")
    @Expose
    private Object notificationsList;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Left as the server's string. Nothing here parses it as a date.
     */
    @SerializedName("uploadDate")
    @Expose
    private String uploadDate;
    /**
     * Stored as received. Nothing here checks or resolves it.
     */
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("user")
    @Expose
    private Object user;

    /**
     * @return The accountId
     */
    public Integer getAccountId() {
        return accountId;
    }

    /**
     * @return The deleted
     */
    public Boolean getDeleted() {
        return deleted;
    }

    /**
     * @return The homeworksList
     */
    public Object getHomeworksList() {
        return homeworksList;
    }

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The notificationsList
     */
    public Object getNotificationsList() {
        return notificationsList;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @return The uploadDate
     */
    public String getUploadDate() {
        return uploadDate;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return The user
     */
    public Object getUser() {
        return user;
    }

    /**
     * @param accountId The accountId
     */
    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    /**
     * @param deleted The deleted
     */
    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * @param homeworksList The homeworksList
     */
    public void setHomeworksList(Object homeworksList) {
        this.homeworksList = homeworksList;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param notificationsList The notificationsList
     */
    public void setNotificationsList(Object notificationsList) {
        this.notificationsList = notificationsList;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param uploadDate The uploadDate
     */
    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    /**
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @param user The user
     */
    public void setUser(Object user) {
        this.user = user;
    }

}
