package app.bridarix.com.e4e.models.bustracker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Credentials of the GPS-tracking web service that reports the positions of one owner's buses
 * (matched to {@link Bus#getBusOwner()} by group name). Not android.location.LocationListener. */
public class LocationListener implements Serializable {
    /**
     * The link to buses: it matches Bus.getBusOwner() exactly.
     */
    @SerializedName("groupName")
    @Expose
    private String groupName;
    @SerializedName("webServiceName")
    @Expose
    private String webServiceName;
    /**
     * The username and password are the tracking service's login, not the parent's app login. As a
     * Serializable they are written out with the object.
     */
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("password")
    @Expose
    private String password;

    public LocationListener(String groupName, String webServiceName, String username, String password) {
        this.groupName = groupName;
        this.webServiceName = webServiceName;
        this.username = username;
        this.password = password;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getWebServiceName() {
        return webServiceName;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
