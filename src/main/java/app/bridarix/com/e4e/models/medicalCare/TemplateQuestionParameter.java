/*
 * Gson-mapped key/value parameter that can also be passed inside an Android Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order: a presence byte, the id when present,
 * then key and value.
 */
package app.bridarix.com.e4e.models.medicalCare;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A parameter (unit or label) of a checkup/incident template question, e.g. "from", "to", "times".
 */
public class TemplateQuestionParameter implements Serializable, Parcelable {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }

    /**
     * Anything that shows this object through toString displays its value; a null value gives
     * null.
     */
    @Override
    public String toString() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong cannot take a null Long, so a flag byte marks it: 0 means no id follows, 1
        // means a long follows.
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(id);
        }
        dest.writeString(key);
        dest.writeString(value);
    }

    protected TemplateQuestionParameter(Parcel in) {
        // Mirrors writeToParcel exactly: flag 0 leaves id null, otherwise the next long is the id,
        // then key and value in that order.
        id = in.readByte() == 0 ? null : in.readLong();
        key = in.readString();
        value = in.readString();
    }

    public static final Creator<TemplateQuestionParameter> CREATOR = new Creator<TemplateQuestionParameter>() {
        @Override
        public TemplateQuestionParameter createFromParcel(Parcel source) {
            return new TemplateQuestionParameter(source);
        }

        @Override
        public TemplateQuestionParameter[] newArray(int size) {
            return new TemplateQuestionParameter[size];
        }
    };
}
