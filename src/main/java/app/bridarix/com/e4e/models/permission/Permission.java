/*
 * Holds one permission record that Gson maps from a JSON object: each @Expose field binds to the
 * key named in its @SerializedName, and a nested object under permissionNoteReceiver becomes a
 * PermissionNoteReceiver. Callers read and change the record only through the getters and setters,
 * which store and return values without checks or copies. The one unannotated field,
 * descriptionExtended, carries no @Expose, so it is left out whenever Gson is built to honour
 * @Expose only.
 */
package app.bridarix.com.e4e.models.permission;

import app.bridarix.com.e4e.interfaces.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Permission implements Entity {

    @Expose
    @SerializedName("accountId")
    private Integer accountId;


    @Expose
    @SerializedName("attachment")
    private String attachment;

    @Expose
    @SerializedName("body")
    private String body;

    @Expose
    @SerializedName("branchId")
    private Integer branchId;

    /**
     * Unlike the three Long date fields, this one keeps the raw JSON string, and nothing in this
     * class parses it.
     */
    @Expose
    @SerializedName("dateTime")
    private String dateTime;

    /**
     * Primitive boolean, so it starts false and can never be null; with Gson set to exclude
     * unexposed fields it is neither read from nor written to JSON, and only
     * setDescriptionExtended changes it.
     */
    private boolean descriptionExtended;

    /**
     * Boxed Long, like startDate and lastReservationDate: a missing or null key leaves it null, so
     * unboxing it to long without a check throws NullPointerException.
     */
    @Expose
    @SerializedName("endDate")
    private Long endDate;

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("lastReservationDate")
    private Long lastReservationDate;

    @Expose
    @SerializedName("location")
    private String location;
    /**
     * Null when the JSON has no permissionNoteReceiver object, so reading either status through it
     * needs a null check first.
     */
    @Expose
    @SerializedName("permissionNoteReceiver")
    private PermissionNoteReceiver permissionNoteReceiver;

    /**
     * Kept as text exactly as received; no number parsing happens in this class.
     */
    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("startDate")
    private Long startDate;

    @Expose
    @SerializedName("title")
    private String title;

    public Integer getAccountId() {
        return this.accountId;
    }

    public String getAttachment() {
        return this.attachment;
    }

    public String getBody() {
        return this.body;
    }

    public Integer getBranchId() {
        return this.branchId;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public boolean getDescriptionExtended() {
        return this.descriptionExtended;
    }

    public Long getEndDate() {
        return this.endDate;
    }

    public Integer getId() {
        return this.id;
    }

    public Long getLastReservationDate() {
        return this.lastReservationDate;
    }

    public String getLocation() {
        return this.location;
    }

    public PermissionNoteReceiver getPermissionNoteReceiver() {
        return this.permissionNoteReceiver;
    }

    public String getPrice() {
        return this.price;
    }

    public Long getStartDate() {
        return this.startDate;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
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

    public void setDescriptionExtended(boolean descriptionExtended) {
        this.descriptionExtended = descriptionExtended;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLastReservationDate(Long lastReservationDate) {
        this.lastReservationDate = lastReservationDate;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPermissionNoteReceiver(PermissionNoteReceiver permissionNoteReceiver) {
        this.permissionNoteReceiver = permissionNoteReceiver;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
