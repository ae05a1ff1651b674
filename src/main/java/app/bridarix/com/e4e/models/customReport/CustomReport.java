/*
 * Holds one custom report record that Gson fills from JSON using the key in each @SerializedName,
 * and that Android can pass between components through a Parcel. writeToParcel and the Parcel
 * constructor must visit the eleven fields in the same order, with matching write and read calls,
 * because a Parcel carries no field names. CREATOR is what the platform calls to rebuild one
 * instance or an array of them. Every field is a boxed or String type, so any may be null, both
 * after JSON with a missing key and after a round trip through a Parcel.
 */
package app.bridarix.com.e4e.models.customReport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CustomReport implements Parcelable
{

    @SerializedName("accountId")
    private Long mAccountId;
    @SerializedName("activationDate")
    private String mActivationDate;
    @SerializedName("creationDate")
    private String mCreationDate;
    @SerializedName("deleted")
    private Boolean mDeleted;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("id")
    private Long mId;
    @SerializedName("index")
    private Long mIndex;
    @SerializedName("name")
    private String mName;
    @SerializedName("period")
    private Long mPeriod;
    @SerializedName("periodActive")
    private Boolean mPeriodActive;
    /**
     * Bound to the JSON key comentsActive exactly as spelled there; the field and accessor names
     * have no effect on what Gson reads.
     */
    @SerializedName("comentsActive")
    private Boolean mCommentsActive;
    /**
     * Must stay public, static and named CREATOR, or Android cannot find it when it rebuilds a
     * CustomReport from a Parcel.
     */
    public final static Parcelable.Creator<CustomReport> CREATOR = new Creator<CustomReport>()
    {


        @Override
        @SuppressWarnings( {
                "unchecked"
        } )
        public CustomReport createFromParcel(Parcel in)
        {
            // Delegates to the Parcel constructor, which reads the fields in the order
            // writeToParcel wrote them.
            return new CustomReport(in);
        }

        @Override
        public CustomReport[] newArray(int size)
        {
            // Only allocates the slots; every element starts as null.
            return (new CustomReport[size]);
        }

    }
            ;

    /**
     * Each read mirrors the write at the same position in writeToParcel. readValue pairs with
     * writeValue, which records a type tag so that null survives, and readString pairs with
     * writeString. Swapping two lines, or adding a field on one side only, shifts every later read
     * onto the wrong data, for example reading a string where a Long is expected.
     */
    protected CustomReport(Parcel in)
    {
        this.mAccountId = ( (Long) in.readValue((Long.class.getClassLoader())));
        this.mActivationDate = in.readString();
        this.mCreationDate = in.readString();
        this.mDeleted = ( (Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.mDescription = in.readString();
        this.mId = ( (Long) in.readValue((Long.class.getClassLoader())));
        this.mIndex = ( (Long) in.readValue((Long.class.getClassLoader())));
        this.mName = in.readString();
        this.mPeriod = ( (Long) in.readValue((Long.class.getClassLoader())));
        this.mPeriodActive = ( (Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.mCommentsActive = ( (Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    /**
     * Gson uses this no-argument constructor, and all fields stay null until JSON or the setters
     * fill them.
     */
    public CustomReport()
    {
    }

    public Long getAccountId()
    {
        return mAccountId;
    }

    /**
     * @param accountId The accountId
     */
    public void setAccountId(Long accountId)
    {
        this.mAccountId = accountId;
    }

    public String getActivationDate()
    {
        return mActivationDate;
    }

    /**
     * @param activationDate The activationDate
     */
    public void setActivationDate(String activationDate)
    {
        this.mActivationDate = activationDate;
    }

    public String getCreationDate()
    {
        return mCreationDate;
    }

    /**
     * @param creationDate The creationDate
     */
    public void setCreationDate(String creationDate)
    {
        this.mCreationDate = creationDate;
    }

    public Boolean getDeleted()
    {
        return mDeleted;
    }

    /**
     * @param deleted The deleted
     */
    public void setDeleted(Boolean deleted)
    {
        this.mDeleted = deleted;
    }

    public String getDescription()
    {
        return mDescription;
    }

    /**
     * @param description The description
     */
    public void setDescription(String description)
    {
        this.mDescription = description;
    }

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

    public Long getIndex()
    {
        return mIndex;
    }

    /**
     * @param index_ The index
     */
    public void setIndex(Long index_)
    {
        this.mIndex = index_;
    }

    public String getName()
    {
        return mName;
    }

    /**
     * @param name The name
     */
    public void setName(String name)
    {
        this.mName = name;
    }

    public Long getPeriod()
    {
        return mPeriod;
    }

    /**
     * @param period The period
     */
    public void setPeriod(Long period)
    {
        this.mPeriod = period;
    }

    public Boolean getPeriodActive()
    {
        return mPeriodActive;
    }

    /**
     * @param periodActive The periodActive
     */
    public void setPeriodActive(Boolean periodActive)
    {
        this.mPeriodActive = periodActive;
    }

    public Boolean getCommentsActive()
    {
        return mCommentsActive;
    }

    /**
     * @param mCommentsActive The commentsActive
     */
    public void setCommentsActive(Boolean mCommentsActive)
    {
        this.mCommentsActive = mCommentsActive;
    }

    @Override
    public int describeContents()
    {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This order is a contract with the Parcel constructor, so a new field must be added at
        // the same position on both sides.
        dest.writeValue(mAccountId);
        dest.writeString(mActivationDate);
        dest.writeString(mCreationDate);
        dest.writeValue(mDeleted);
        dest.writeString(mDescription);
        dest.writeValue(mId);
        dest.writeValue(mIndex);
        dest.writeString(mName);
        dest.writeValue(mPeriod);
        dest.writeValue(mPeriodActive);
        dest.writeValue(mCommentsActive);
    }

}
