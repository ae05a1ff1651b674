package app.bridarix.com.e4e.models.bustracker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A school bus: its number (shown to the parent) and its owner, the group name of the GPS-tracking
 * account ({@link LocationListener}) that reports its position. */
public class Bus implements Serializable {
    @SerializedName("busNumber")
    @Expose
    private String busNumber;
    /**
     * Must equal a LocationListener's groupName, or the bus has no tracking account to report its
     * position.
     */
    @SerializedName("busOwner")
    @Expose
    private String busOwner;

    /**
     * busNumber is text, so "07" and "7" are different buses.
     */
    public Bus(String busNumber, String busOwner) {
        this.busNumber = busNumber;
        this.busOwner = busOwner;
    }

    public String getBusNumber() {
        return busNumber;
    }

    public String getBusOwner() {
        return busOwner;
    }
}
