/*
 * An instruction suggestion for the medication form, identified by its id when the server assigned
 * one and otherwise by its name. It parcels as an id presence byte and int, the name, the details
 * and a three-state byte for autoComplete, and the Parcel constructor reads them back in that same
 * order.
 */
package app.bridarix.com.e4e.models.medicalCare;

import android.os.Parcel;
import android.os.Parcelable;

import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Instruction implements Serializable, AutoCompleteSuggestion, Parcelable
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
     * Boxed so it can be absent; the parcel keeps null, true and false apart.
     */
    @Expose
    @SerializedName("autoComplete")
    private Boolean autoComplete;
    public static final Creator<Instruction> CREATOR = new Creator<Instruction>()
    {
        @Override
        public Instruction createFromParcel(Parcel source)
        {

            return new Instruction(source);
        }

        @Override
        public Instruction[] newArray(int size)
        {

            return new Instruction[size];
        }
    };

    public Instruction(Integer id, String name, String details, Boolean autoComplete)
    {
        this.id = id;
        this.name = name;
        this.details = details;
        this.autoComplete = autoComplete;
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

    @Override
    public String getValue()
    {
        return getName();
    }

    /**
     * Two instructions are the same when they have the same id, or, for instructions typed by the parent
     * (no id yet), the same name.
     */
    @Override
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        // instanceof is false for null, so equals(null) returns false here.
        if (!(other instanceof Instruction))
            return false;
        Instruction instruction = (Instruction) other;
        // Ids decide only when both sides have one: ids 3 and 3 match even with different names,
        // while id 3 against a null id falls through to comparing names.
        if (id != null && instruction.id != null)
            return id.equals(instruction.id);
        return name == null ? instruction.name == null : name.equals(instruction.name);
    }

    @Override
    public int hashCode()
    {
        // Built from the name alone; an instruction with a null name hashes to 0.
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString()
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
        // Encodes null as 0, true as 1 and false as 2, so a missing flag survives the trip.
        dest.writeByte((byte) (autoComplete == null ? 0 : autoComplete ? 1 : 2));
    }

    protected Instruction(Parcel in)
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
        // Decodes 0 as null and 1 as true; every other byte, including the written 2, becomes
        // false.
        this.autoComplete = tmpAutoComplete == 0 ? null : tmpAutoComplete == 1;
    }
}
