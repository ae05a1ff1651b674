/*
 * Represents one medicine with an id, name, details and an autoComplete flag. Gson fills it from
 * JSON, it can appear in autocomplete lists through AutoCompleteSuggestion, and Android carries it
 * as a Parcelable. writeToParcel and the protected Parcel constructor use the same field order:
 * id, name, details, autoComplete.
 */
package app.bridarix.com.e4e.models.medicalCare;

import android.os.Parcel;
import android.os.Parcelable;

import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Medicine implements Serializable, AutoCompleteSuggestion, Parcelable
{

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("details")
    private String details;
    /**
     * autoComplete is a nullable Boolean, and the parcel code keeps its null, true and false
     * states apart.
     */
    @Expose
    @SerializedName("autoComplete")
    private Boolean autoComplete;
    /**
     * Android rebuilds medicines through this CREATOR, which passes each Parcel to the protected
     * constructor.
     */
    public static final Creator<Medicine> CREATOR = new Creator<Medicine>()
    {
        @Override
        public Medicine createFromParcel(Parcel source)
        {

            return new Medicine(source);
        }

        @Override
        public Medicine[] newArray(int size)
        {

            return new Medicine[size];
        }
    };

    public Medicine(Integer id, String name, String details, Boolean autoComplete)
    {
        this.id = id;
        this.name = name;
        this.details = details;
        this.autoComplete = autoComplete;
    }

    /**
     * @return The autoComplete
     */
    public Boolean getAutoComplete()
    {
        return autoComplete;
    }

    /**
     * @return The details
     */
    public String getDetails()
    {
        return details;
    }

    /**
     * @return The id
     */
    public Integer getId()
    {
        return id;
    }

    /**
     * @return The name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param autoComplete The autoComplete
     */
    public void setAutoComplete(Boolean autoComplete)
    {
        this.autoComplete = autoComplete;
    }

    /**
     * @param details The details
     */
    public void setDetails(String details)
    {
        this.details = details;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id)
    {
        this.id = id;
    }

    /**
     * @param name The name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Gives the name as the text for the AutoCompleteSuggestion interface, so the suggestion
     * follows any later setName and is null when the name is null.
     */
    @Override
    public String getValue()
    {
        return getName();
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A 0 byte marks a null id; otherwise a 1 byte comes first and then the int.
        if (id == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeInt(this.id);
        }
        dest.writeString(this.name);
        dest.writeString(this.details);
        // One byte holds three states: 0 for null, 1 for true, 2 for false.
        dest.writeByte((byte) (autoComplete == null ? 0 : autoComplete ? 1 : 2));
    }

    /**
     * Reads back in the same order writeToParcel wrote, since a Parcel is read by position alone.
     */
    protected Medicine(Parcel in)
    {
        if (in.readByte() == 0)
        {
            this.id = null;
        }
        else
        {
            this.id = in.readInt();
        }
        this.name = in.readString();
        this.details = in.readString();
        byte tmpAutoComplete = in.readByte();
        // Only 0 gives null and only 1 gives true; any other byte becomes false.
        this.autoComplete = tmpAutoComplete == 0 ? null : tmpAutoComplete == 1;
    }
}
