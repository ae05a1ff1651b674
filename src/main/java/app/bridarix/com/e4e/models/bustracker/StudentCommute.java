/*
 * Describes one dated commute entry: Boolean flags for a changed pickup and drop-off, the pickup
 * and drop-off buses, free-text notes, Boolean "permanant" flags for each bus, and a deleted flag.
 * Gson fills it from the JSON key in each @SerializedName. RideChangeRequest parcels a list of
 * these with writeSerializable, so this class must stay Serializable along with the Bus objects it
 * holds.
 */
package app.bridarix.com.e4e.models.bustracker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentCommute implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Kept as the raw string from JSON; no parsing or format check happens here.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * The flags are Boolean wrappers, so a key missing from the JSON leaves null rather than
     * false, and unboxing such a getter result to boolean throws NullPointerException.
     */
    @SerializedName("changedPickup")
    @Expose
    private Boolean changedPickup;
    @SerializedName("changedDropoff")
    @Expose
    private Boolean changedDropoff;
    @SerializedName("pickupBus")
    @Expose
    private Bus pickupBus;
    @SerializedName("dropOffBus")
    @Expose
    private Bus dropOffBus;
    @SerializedName("notes")
    @Expose
    private String notes;
    /**
     * Annotation keys must match the payload character for character, spelling and case included,
     * or the field stays null.
     */
    @SerializedName("permanant_PickupBus")
    @Expose
    private Boolean permanant_PickupBus;
    @SerializedName("permanant_dropoffBus")
    @Expose
    private Boolean permanant_dropoffBus;
    /**
     * Lower-case "deleted", unlike the "Deleted" key that RideChangeRequest reads.
     */
    @SerializedName("deleted")
    @Expose
    private Boolean deleted;


    /**
     * Assigns each argument as given and checks no relation between the flags and the buses.
     */
    public StudentCommute(Integer id, String date, Boolean changedPickup, Boolean changedDropoff, Bus pickupBus, Bus dropOffBus, String notes, Boolean permanant_PickupBus, Boolean permanant_dropoffBus, Boolean deleted) {
        this.id = id;
        this.date = date;
        this.changedPickup = changedPickup;
        this.changedDropoff = changedDropoff;
        this.pickupBus = pickupBus;
        this.dropOffBus = dropOffBus;
        this.notes = notes;
        this.permanant_PickupBus = permanant_PickupBus;
        this.permanant_dropoffBus = permanant_dropoffBus;
        this.deleted = deleted;
    }

    public Boolean getChangedDropoff() {
        return changedDropoff;
    }

    public Boolean getChangedPickup() {
        return changedPickup;
    }

    public String getDate() {
        return date;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public Bus getDropOffBus() {
        return dropOffBus;
    }

    public Integer getId() {
        return id;
    }

    public String getNotes() {
        return notes;
    }

    public Boolean getPermanant_PickupBus() {
        return permanant_PickupBus;
    }

    public Boolean getPermanant_dropoffBus() {
        return permanant_dropoffBus;
    }

    public Bus getPickupBus() {
        return pickupBus;
    }

    public void setChangedDropoff(Boolean changedDropoff) {
        this.changedDropoff = changedDropoff;
    }

    public void setChangedPickup(Boolean changedPickup) {
        this.changedPickup = changedPickup;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setDropOffBus(Bus dropOffBus) {
        this.dropOffBus = dropOffBus;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPermanant_PickupBus(Boolean permanant_PickupBus) {
        this.permanant_PickupBus = permanant_PickupBus;
    }

    public void setPermanant_dropoffBus(Boolean permanant_dropoffBus) {
        this.permanant_dropoffBus = permanant_dropoffBus;
    }

    public void setPickupBus(Bus pickupBus) {
        this.pickupBus = pickupBus;
    }
}
