/*
 * Bundles a student's bus setup as received in JSON: an account configuration, two default buses,
 * the two buses currently assigned, and a list of location listeners. Gson fills each field from
 * its @SerializedName key. For the object to serialize as a whole, AccountBusConfiguration, Bus
 * and LocationListener must be serializable as well.
 */
package app.bridarix.com.e4e.models.bustracker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StudentBusInformation implements Serializable {
    @SerializedName("accountBusConfiguration")
    @Expose
    private AccountBusConfiguration accountBusConfiguration;
    /**
     * The default buses and pickupBus and dropOffBus are independent fields; setting one never
     * changes another.
     */
    @SerializedName("defaultPickup")
    @Expose
    private Bus defaultPickup;
    @SerializedName("defaultDropoff")
    @Expose
    private Bus defaultDropoff;
    @SerializedName("pickupBus")
    @Expose
    private Bus pickupBus;
    @SerializedName("dropOffBus")
    @Expose
    private Bus dropOffBus;
    /**
     * The JSON key matches the field name, underscore included, so renaming the annotation value
     * breaks parsing while renaming the field alone does not.
     */
    @SerializedName("location_listenerList")
    @Expose
    private ArrayList<LocationListener> location_listenerList;

    /**
     * Stores references as given, without copying or null checks.
     */
    public StudentBusInformation(AccountBusConfiguration accountBusConfiguration, Bus defaultPickup, Bus defaultDropoff, Bus pickupBus, Bus dropOffBus, ArrayList<LocationListener> location_listenerList) {
        this.accountBusConfiguration = accountBusConfiguration;
        this.defaultPickup = defaultPickup;
        this.defaultDropoff = defaultDropoff;
        this.pickupBus = pickupBus;
        this.dropOffBus = dropOffBus;
        this.location_listenerList = location_listenerList;
    }

    public AccountBusConfiguration getAccountBusConfiguration() {
        return accountBusConfiguration;
    }

    public Bus getDefaultDropoff() {
        return defaultDropoff;
    }

    public Bus getDefaultPickup() {
        return defaultPickup;
    }

    public Bus getDropOffBus() {
        return dropOffBus;
    }

    /**
     * Returns the live list, so callers who modify it change this object.
     */
    public ArrayList<LocationListener> getLocation_listenerList() {
        return location_listenerList;
    }

    public Bus getPickupBus() {
        return pickupBus;
    }

    public void setAccountBusConfiguration(AccountBusConfiguration accountBusConfiguration) {
        this.accountBusConfiguration = accountBusConfiguration;
    }

    public void setDefaultDropoff(Bus defaultDropoff) {
        this.defaultDropoff = defaultDropoff;
    }

    public void setDefaultPickup(Bus defaultPickup) {
        this.defaultPickup = defaultPickup;
    }

    public void setDropOffBus(Bus dropOffBus) {
        this.dropOffBus = dropOffBus;
    }

    public void setLocation_listenerList(ArrayList<LocationListener> location_listenerList) {
        this.location_listenerList = location_listenerList;
    }

    public void setPickupBus(Bus pickupBus) {
        this.pickupBus = pickupBus;
    }
}
