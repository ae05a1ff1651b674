/*
 * Holds one ride change request as a data object that Gson fills from the JSON keys named in each
 * @SerializedName, and that can move between Android components either through Java serialization
 * or as a Parcelable. writeToParcel and the protected Parcel constructor work as a pair: the
 * constructor reads back exactly the values the writer emits, in the same order. Any field added,
 * removed or reordered must therefore change in both places. Nullable Integer and Boolean fields
 * travel through the parcel behind a marker byte, and the list of StudentCommute entries travels
 * as one serialized object.
 */
package app.bridarix.com.e4e.models.bustracker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RideChangeRequest implements Serializable, Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("period")
    @Expose
    private String period;
    @SerializedName("creationDate")
    @Expose
    private String creationDate;
    @SerializedName("byParent")
    @Expose
    private Boolean byParent;
    @SerializedName("byUser")
    @Expose
    private Boolean byUser;
    /**
     * Declared as Object, so Gson fills it with generic structures such as maps, lists, strings,
     * numbers and booleans rather than a typed model, and writeToParcel hands it to writeValue,
     * which accepts only types a Parcel can marshal.
     */
    @SerializedName("user")
    @Expose
    private Object user;
    @SerializedName("active")
    @Expose
    private Boolean active;
    @SerializedName("cancelledOn")
    @Expose
    private String cancelledOn;
    @SerializedName("studentCommuteHistoryList")
    @Expose
    private ArrayList<StudentCommute> studentCommuteHistoryList = null;
    /**
     * The JSON key is capitalised "Deleted", so a payload with lower-case "deleted" leaves this
     * field null; StudentCommute uses the lower-case key.
     */
    @SerializedName("Deleted")
    @Expose
    private Boolean deleted;

    /**
     * Keeps every argument as given; the list reference is stored, not copied, so later changes
     * the caller makes to it show through getStudentCommuteHistoryList.
     */
    public RideChangeRequest(Integer id, String period, String creationDate, Boolean byParent, Boolean byUser, Object user, Boolean active, String cancelledOn, ArrayList<StudentCommute> studentCommuteHistoryList, Boolean deleted) {
        this.id = id;
        this.period = period;
        this.creationDate = creationDate;
        this.byParent = byParent;
        this.byUser = byUser;
        this.user = user;
        this.active = active;
        this.cancelledOn = cancelledOn;
        this.studentCommuteHistoryList = studentCommuteHistoryList;
        this.deleted = deleted;
    }

    public Boolean getActive() {
        return active;
    }

    public Boolean getByParent() {
        return byParent;
    }

    public Boolean getByUser() {
        return byUser;
    }

    public String getCancelledOn() {
        return cancelledOn;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public Integer getId() {
        return id;
    }

    public String getPeriod() {
        return period;
    }

    public ArrayList<StudentCommute> getStudentCommuteHistoryList() {
        return studentCommuteHistoryList;
    }

    public Object getUser() {
        return user;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setByParent(Boolean byParent) {
        this.byParent = byParent;
    }

    public void setByUser(Boolean byUser) {
        this.byUser = byUser;
    }

    public void setCancelledOn(String cancelledOn) {
        this.cancelledOn = cancelledOn;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setStudentCommuteHistoryList(ArrayList<StudentCommute> studentCommuteHistoryList) {
        this.studentCommuteHistoryList = studentCommuteHistoryList;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A marker byte tells a null id apart from any int value: 0x00 means absent and no int
        // follows, and 0x01 means an int follows.
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(id);
        }
        dest.writeString(period);
        dest.writeString(creationDate);
        // Each nullable Boolean is packed into one byte with three states: null writes 0x00, true
        // writes 0x01 and false writes 0x02. On reading, 0x00 gives null and any other byte gives
        // whether it equals 0x01, so a false written as 0x02 comes back as false.
        dest.writeByte((byte) (byParent == null ? 0x00 : byParent ? 0x01 : 0x02));
        dest.writeByte((byte) (byUser == null ? 0x00 : byUser ? 0x01 : 0x02));
        dest.writeByte((byte) (active == null ? 0x00 : active ? 0x01 : 0x02));
        dest.writeString(cancelledOn);
        dest.writeByte((byte) (deleted == null ? 0x00 : deleted ? 0x01 : 0x02));
        // writeValue stores a type tag in front of the value, so readValue can rebuild it without
        // knowing its concrete class in advance.
        dest.writeValue(user);
        // Java serialization of the whole list requires each element to be serializable, and
        // StudentCommute implements Serializable, which this step relies on.
        dest.writeSerializable(studentCommuteHistoryList);
    }

    /**
     * Android calls this creator to rebuild instances, and arrays of them, from a parcel;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<RideChangeRequest> CREATOR = new Parcelable.Creator<RideChangeRequest>() {
        @Override
        public RideChangeRequest createFromParcel(Parcel source) {
            return new RideChangeRequest(source);
        }

        @Override
        public RideChangeRequest[] newArray(int size) {
            return new RideChangeRequest[size];
        }
    };

    /**
     * Reads in the writer's order: the id marker and value, period, creationDate, the byParent,
     * byUser and active bytes, cancelledOn, the deleted byte, user, then the list. Any mismatch
     * misaligns every later read.
     */
    protected RideChangeRequest(Parcel in) {
        byte idVal = in.readByte();
        if (0x00 == idVal) {
            id = null;
        } else {
            id = in.readInt();
        }
        period = in.readString();
        creationDate = in.readString();
        byte byParentVal = in.readByte();
        byParent = byParentVal == 0x00 ? null : byParentVal == 0x01;
        byte byUserVal = in.readByte();
        byUser = byUserVal == 0x00 ? null : byUserVal == 0x01;
        byte activeVal = in.readByte();
        active = activeVal == 0x00 ? null : activeVal == 0x01;
        cancelledOn = in.readString();
        byte deletedVal = in.readByte();
        deleted = deletedVal == 0x00 ? null : deletedVal == 0x01;
        // Uses this class's loader to resolve any class named by the value's type tag.
        user = in.readValue(getClass().getClassLoader());
        // Unchecked cast that holds because this slot is written from a field typed
        // ArrayList<StudentCommute>, or is null.
        studentCommuteHistoryList = (ArrayList<StudentCommute>) in.readSerializable();
    }

}
