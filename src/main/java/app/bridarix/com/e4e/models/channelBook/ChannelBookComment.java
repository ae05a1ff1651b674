/*
 * Holds one comment posted against a daily report, with integer ids for the class, student and
 * sender, a sender type string, approval and deleted flags, and dates, all filled by Gson from the
 * annotated JSON keys.
 */
package app.bridarix.com.e4e.models.channelBook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelBookComment {
    /**
     * Boolean wrapper, so an absent key gives null, which differs from false; unboxing it throws
     * NullPointerException.
     */
    @SerializedName("approved")
    @Expose
    private Boolean approved;
    @SerializedName("classId")
    @Expose
    private Integer classId;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * The report date stays a string while postDate is a Long, and nothing in this class converts
     * between the two forms.
     */
    @SerializedName("dailyReportDate")
    @Expose
    private String dailyReportDate;
    @SerializedName("deleted")
    @Expose
    private Boolean deleted;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Long wrapper, so an absent key leaves null and unboxing it to long throws
     * NullPointerException.
     */
    @SerializedName("postDate")
    @Expose
    private Long postDate;
    @SerializedName("senderId")
    @Expose
    private Integer senderId;
    /**
     * A free string with no restriction on its values here; together with senderId it names the
     * sender only as far as callers interpret it.
     */
    @SerializedName("senderType")
    @Expose
    private String senderType;
    @SerializedName("studentId")
    @Expose
    private Integer studentId;

    public Boolean getApproved() {
        return approved;
    }

    public Integer getClassId() {
        return classId;
    }

    public String getComment() {
        return comment;
    }

    public String getDailyReportDate() {
        return dailyReportDate;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public Integer getId() {
        return id;
    }

    public Long getPostDate() {
        return postDate;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public String getSenderType() {
        return senderType;
    }

    public Integer getStudentId() {
        return studentId;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDailyReportDate(String dailyReportDate) {
        this.dailyReportDate = dailyReportDate;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPostDate(Long postDate) {
        this.postDate = postDate;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }
}
