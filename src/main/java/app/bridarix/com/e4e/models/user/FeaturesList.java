package app.bridarix.com.e4e.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A feature enabled for a class or an account (ids: see helper.AccountFeatures). */
public class FeaturesList {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Filled only by Gson; either field is null when the server omits it.
     */
    public Integer getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
