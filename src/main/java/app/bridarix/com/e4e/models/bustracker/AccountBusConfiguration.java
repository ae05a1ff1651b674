/*
 * An immutable value object: every field is private, set once by the constructor or by Gson from
 * the JSON keys, and read through getters only. It is Serializable, so the whole configuration can
 * travel in an Intent or Bundle. The times stay as text and are neither parsed nor checked here,
 * so nothing guarantees that a start time precedes its end time.
 */
package app.bridarix.com.e4e.models.bustracker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The school account's bus settings. Times are "HH:mm": the pickup tour (start/end pickup), the drop-off
 * tour (start/end drop-off) and the daily windows in which parents may change a pickup or a drop-off
 * ride (only when changePickupTimes / changeDropoffTimes); the period flags say which ride-change
 * periods (today, tomorrow, the rest of the week, the rest of the month) are offered. */
public class AccountBusConfiguration implements Serializable {
    @SerializedName("startPickupTime")
    @Expose
    private String startPickupTime;
    @SerializedName("endPickupTime")
    @Expose
    private String endPickupTime;
    @SerializedName("startDropoffTime")
    @Expose
    private String startDropoffTime;
    @SerializedName("endDropoffTime")
    @Expose
    private String endDropoffTime;
    /**
     * A boxed Boolean that is null when the key is missing from the JSON, so callers must check
     * for null before unboxing, or a NullPointerException is thrown.
     */
    @SerializedName("changePickupTimes")
    @Expose
    private Boolean changePickupTimes;
    @SerializedName("changeDropoffTimes")
    @Expose
    private Boolean changeDropoffTimes;
    @SerializedName("pickupBusChangeStartTime")
    @Expose
    private String pickupBusChangeStartTime;
    @SerializedName("pickupBusChangeEndTime")
    @Expose
    private String pickupBusChangeEndTime;
    @SerializedName("dropoffBusChangeStartTime")
    @Expose
    private String dropoffBusChangeStartTime;
    @SerializedName("dropoffBusChangeEndTime")
    @Expose
    private String dropoffBusChangeEndTime;
    /**
     * The four period flags are independent: any combination, including none, can be set, and each
     * may be null like the two change flags.
     */
    @SerializedName("periodDay")
    @Expose
    private Boolean periodDay;
    @SerializedName("periodTomorrow")
    @Expose
    private Boolean periodTomorrow;
    @SerializedName("periodWeek")
    @Expose
    private Boolean periodWeek;
    @SerializedName("periodMonth")
    @Expose
    private Boolean periodMonth;

    /**
     * Arguments come in field order: the pickup and drop-off tour times, the two change flags, the
     * pickup change window, the drop-off change window, then the four period flags. Neighbouring
     * arguments share a type, so the compiler will not catch two swapped times or flags.
     */
    public AccountBusConfiguration(String startPickupTime, String endPickupTime, String startDropoffTime, String endDropoffTime, Boolean changePickupTimes, Boolean changeDropoffTimes, String pickupBusChangeStartTime, String pickupBusChangeEndTime, String dropoffBusChangeStartTime, String dropoffBusChangeEndTime, Boolean periodDay, Boolean periodTomorrow, Boolean periodWeek, Boolean periodMonth) {
        this.startPickupTime = startPickupTime;
        this.endPickupTime = endPickupTime;
        this.startDropoffTime = startDropoffTime;
        this.endDropoffTime = endDropoffTime;
        this.changePickupTimes = changePickupTimes;
        this.changeDropoffTimes = changeDropoffTimes;
        this.pickupBusChangeStartTime = pickupBusChangeStartTime;
        this.pickupBusChangeEndTime = pickupBusChangeEndTime;
        this.dropoffBusChangeStartTime = dropoffBusChangeStartTime;
        this.dropoffBusChangeEndTime = dropoffBusChangeEndTime;
        this.periodDay = periodDay;
        this.periodTomorrow = periodTomorrow;
        this.periodWeek = periodWeek;
        this.periodMonth = periodMonth;
    }

    public String getStartPickupTime() {
        return startPickupTime;
    }

    public String getEndPickupTime() {
        return endPickupTime;
    }

    public String getStartDropoffTime() {
        return startDropoffTime;
    }

    public String getEndDropoffTime() {
        return endDropoffTime;
    }

    /**
     * Returns the boxed value unchanged, null included; using it directly in an if test unboxes it
     * and throws on null.
     */
    public Boolean getChangePickupTimes() {
        return changePickupTimes;
    }

    public Boolean getChangeDropoffTimes() {
        return changeDropoffTimes;
    }

    public String getPickupBusChangeStartTime() {
        return pickupBusChangeStartTime;
    }

    public String getPickupBusChangeEndTime() {
        return pickupBusChangeEndTime;
    }

    public String getDropoffBusChangeStartTime() {
        return dropoffBusChangeStartTime;
    }

    public String getDropoffBusChangeEndTime() {
        return dropoffBusChangeEndTime;
    }

    public Boolean getPeriodDay() {
        return periodDay;
    }

    public Boolean getPeriodTomorrow() {
        return periodTomorrow;
    }

    public Boolean getPeriodWeek() {
        return periodWeek;
    }

    public Boolean getPeriodMonth() {
        return periodMonth;
    }
}
