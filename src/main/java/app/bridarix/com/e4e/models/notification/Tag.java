package app.bridarix.com.e4e.models.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a tag. Only id and name have concrete types. The two list fields stay as Gson's
 * generic value or null, so check their type before casting.
 */
public class Tag {

    @SerializedName("branchesList")
    @Expose
    private Object branchesList;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("notificationsList")
    @Expose
    private Object notificationsList;

    /**
     * @return The branchesList
     */
    public Object getBranchesList() {
        return branchesList;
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
     * @param branchesList The branchesList
     */
    public void setBranchesList(Object branchesList) {
        this.branchesList = branchesList;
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

}
