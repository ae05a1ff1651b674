package app.bridarix.com.e4e.models.customReport;

import com.google.gson.annotations.SerializedName;

/**
 * Despite the plural name, one instance is a single key/value pair, and a question's parameters
 * arrive as a List of these. Both key and value are plain strings.
 */
public class ParametersList
{

    @SerializedName("id")
    private Long mId;
    @SerializedName("key")
    private String mKey;
    @SerializedName("value")
    private String mValue;

    /**
     * @return The id
     */
    public Long getId()
    {
        return mId;
    }

    /**
     * @param id The id
     */
    public void setId(Long id)
    {
        this.mId = id;
    }

    /**
     * @return The key
     */
    public String getKey()
    {
        return mKey;
    }

    /**
     * @param key The key
     */
    public void setKey(String key)
    {
        this.mKey = key;
    }

    /**
     * @return The value
     */
    public String getValue()
    {
        return mValue;
    }

    /**
     * @param value The value
     */
    public void setValue(String value)
    {
        this.mValue = value;
    }


}
