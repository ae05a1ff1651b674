/*
 * Holds one notification record for a medication; Gson fills it from JSON through the annotated
 * keys, and Android passes it between components as a Parcelable. writeToParcel and the protected
 * Parcel constructor must handle the fields in the same order: id, sent, taken, creationDate. The
 * nullable wrapper fields are encoded with marker bytes so that null survives a parcel round trip.
 */
package app.bridarix.com.e4e.models.medicalCare;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MedicationNotification implements Serializable, Parcelable
{

    /**
     * Gson reads and writes each field under the key named in SerializedName, and Expose keeps the
     * field when Gson is set to serialize only exposed fields.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("sent")
    private String sent;
    @Expose
    @SerializedName("taken")
    private Boolean taken;
    @Expose
    @SerializedName("creationDate")
    private String creationDate;
    /**
     * Android calls CREATOR to rebuild instances from a Parcel, and createFromParcel hands
     * straight to the protected constructor at the end of the class.
     */
    public static final Creator<MedicationNotification> CREATOR = new Creator<MedicationNotification>()
    {
        @Override
        public MedicationNotification createFromParcel(Parcel source)
        {

            return new MedicationNotification(source);
        }

        @Override
        public MedicationNotification[] newArray(int size)
        {

            return new MedicationNotification[size];
        }
    };

    public MedicationNotification(Integer id, String sent, Boolean taken, String creationDate)
    {
        this.id = id;
        this.sent = sent;
        this.taken = taken;
        this.creationDate = creationDate;
    }

    /**
     * @return The creationDate
     */
    public String getCreationDate()
    {
        return creationDate;
    }

    /**
     * @return The id
     */
    public Integer getId()
    {
        return id;
    }

    /**
     * @return The sent
     */
    public String getSent()
    {
        return sent;
    }

    /**
     * @return The taken
     */
    public Boolean getTaken()
    {
        return taken;
    }

    /**
     * @param creationDate The creationDate
     */
    public void setCreationDate(String creationDate)
    {
        this.creationDate = creationDate;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id)
    {
        this.id = id;
    }

    /**
     * @param sent The sent
     */
    public void setSent(String sent)
    {
        this.sent = sent;
    }

    /**
     * @param taken The taken
     */
    public void setTaken(Boolean taken)
    {
        this.taken = taken;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeInt cannot take a null Integer, so a 0 byte marks null and a 1 byte is followed by
        // the value; for id 42 the parcel gets byte 1 and then int 42.
        if (id == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeInt(this.id);
        }
        dest.writeString(this.sent);
        // Three states fit in one byte: 0 for null, 1 for true and 2 for false.
        dest.writeByte((byte) (taken == null ? 0 : taken ? 1 : 2));
        dest.writeString(this.creationDate);
    }

    protected MedicationNotification(Parcel in)
    {
        // Reads must mirror the write order exactly, because a Parcel carries no field names.
        if (in.readByte() == 0)
        {
            this.id = null;
        }
        else
        {
            this.id = in.readInt();
        }
        this.sent = in.readString();
        byte tmpTaken = in.readByte();
        // Only 0 maps back to null, only 1 to true, and any other byte, including the 2 that
        // writeToParcel uses, decodes as false.
        this.taken = tmpTaken == 0 ? null : tmpTaken == 1;
        this.creationDate = in.readString();
    }
}
