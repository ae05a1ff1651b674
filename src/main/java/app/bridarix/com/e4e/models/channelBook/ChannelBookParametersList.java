package app.bridarix.com.e4e.models.channelBook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One parameter of a daily/custom report question (JSON key "parametersList"), e.g. the unit shown
 * next to an answer.
 */
public class ChannelBookParametersList {

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("value")
    @Expose
    private String value;

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
