/*
 * A dosage type offered as an auto-complete suggestion: getValue and toString both return the type
 * text, so a list adapter that calls toString shows the same word the field receives. Parceling
 * writes a presence byte before the nullable id, then the type string, and the Parcel constructor
 * reads them back in that order.
 */
package app.bridarix.com.e4e.models.medicalCare;

import android.os.Parcel;
import android.os.Parcelable;

import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DosageType implements Serializable, AutoCompleteSuggestion, Parcelable
{

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Android finds a Parcelable's factory through this public static field, which must be named
     * CREATOR.
     */
    public static final Creator<DosageType> CREATOR = new Creator<DosageType>()
    {
        @Override
        public DosageType createFromParcel(Parcel source)
        {

            return new DosageType(source);
        }

        @Override
        public DosageType[] newArray(int size)
        {

            return new DosageType[size];
        }
    };

    public DosageType(Integer id, String type)
    {
        this.id = id;
        this.type = type;
    }

    /**
     * @return The id
     */
    public Integer getId()
    {
        return id;
    }

    /**
     * @return The type (ml, tablet, ...)
     */
    public String getType()
    {
        return type;
    }

    @Override
    public String getValue()
    {
        return getType();
    }

    @Override
    public String toString()
    {
        return getType();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A 0 byte alone marks a null id; id 4 writes byte 1 and then int 4.
        if (id == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeInt(this.id);
        }
        dest.writeString(this.type);
    }

    protected DosageType(Parcel in)
    {
        // The flag byte is read first to decide whether an int follows.
        if (in.readByte() == 0)
        {
            this.id = null;
        }
        else
        {
            this.id = in.readInt();
        }
        this.type = in.readString();
    }
}
