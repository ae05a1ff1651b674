/*
 * Gson data model for one notification record, where each field is bound to the JSON key named in
 * its @SerializedName. Scalar keys map to boxed or String fields, and nested objects map to
 * NotificationsAttachment, a list of NotificationsAttachmentsList and NotificationsReceiver.
 * Fields typed Object take whatever structure Gson builds for untyped JSON: maps, lists, strings,
 * booleans, Double for numbers, or null. The getters and setters read and write the fields
 * directly, with no validation and no derived state.
 */
package app.bridarix.com.e4e.models.notification;

import app.bridarix.com.e4e.interfaces.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Any key absent from the JSON leaves its field at the Java default, so every field except the
 * attachments list starts as null.
 */
public class Notifications implements Entity {

    @SerializedName("accountId")
    @Expose
    private Integer accountId;
    /**
     * Boxed Boolean, so unboxing it while the key is absent throws NullPointerException;
     * Boolean.TRUE.equals(getApproved()) avoids that.
     */
    @SerializedName("approved")
    @Expose
    private Boolean approved;
    @SerializedName("attachment")
    @Expose
    private NotificationsAttachment notificationsAttachment;
    @SerializedName("attachmentsList")
    @Expose
    private List<NotificationsAttachmentsList> notificationsAttachmentsList = new ArrayList<>();
    @SerializedName("body")
    @Expose
    private String body;
    @SerializedName("branchId")
    @Expose
    private Integer branchId;
    /**
     * Kept as the raw string from the JSON; nothing here parses or checks its format.
     */
    @SerializedName("dateTime")
    @Expose
    private String dateTime;
    @SerializedName("deleted")
    @Expose
    private Boolean deleted;
    /**
     * Object-typed, so a numeric id arrives as a Double, not an Integer or Long.
     */
    @SerializedName("fbPostId")
    @Expose
    private Object fbPostId;
    @SerializedName("fbPosted")
    @Expose
    private Boolean fbPosted;
    @SerializedName("gradesList")
    @Expose
    private Object gradesList;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The JSON key is spelled "notificationReciever" and must match the payload exactly; changing
     * the string stops the receiver from being read.
     */
    @SerializedName("notificationReciever")
    @Expose
    private NotificationsReceiver notificationsReceiver;
    /**
     * Stored apart from body; neither is computed from the other.
     */
    @SerializedName("styledBody")
    @Expose
    private String styledBody;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("user")
    @Expose
    private Object user;

    public Integer getAccountId() {
        return accountId;
    }

    public Boolean getApproved() {
        return approved;
    }

    public String getBody() {
        return body;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public Object getFbPostId() {
        return fbPostId;
    }

    public Boolean getFbPosted() {
        return fbPosted;
    }

    public Object getGradesList() {
        return gradesList;
    }

    public Integer getId() {
        return id;
    }

    public NotificationsAttachment getNotificationsAttachment() {
        return notificationsAttachment;
    }

    /**
     * Returns the stored list itself, so changes made through it change this notification.
     */
    public List<NotificationsAttachmentsList> getNotificationsAttachmentsList() {
        return notificationsAttachmentsList;
    }

    public NotificationsReceiver getNotificationsReceiver() {
        return notificationsReceiver;
    }

    public String getStyledBody() {
        return styledBody;
    }

    public String getTitle() {
        return title;
    }

    public Object getUser() {
        return user;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setFbPostId(Object fbPostId) {
        this.fbPostId = fbPostId;
    }

    public void setFbPosted(Boolean fbPosted) {
        this.fbPosted = fbPosted;
    }

    public void setGradesList(Object gradesList) {
        this.gradesList = gradesList;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNotificationsAttachment(NotificationsAttachment notificationsAttachment) {
        this.notificationsAttachment = notificationsAttachment;
    }

    /**
     * Keeps the caller's list reference as given, with no copy and no null check.
     */
    public void setNotificationsAttachmentsList(List<NotificationsAttachmentsList> notificationsAttachmentsList) {
        this.notificationsAttachmentsList = notificationsAttachmentsList;
    }

    public void setNotificationsReceiver(NotificationsReceiver notificationsReceiver) {
        this.notificationsReceiver = notificationsReceiver;
    }

    public void setStyledBody(String styledBody) {
        this.styledBody = styledBody;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(Object user) {
        this.user = user;
    }

}
