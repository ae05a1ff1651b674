/*
 * One phone number with its id, which Gson maps from the phone and id keys, made parcelable so
 * ContactUs can write its phones as a typed list.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Phone implements Parcelable {

    @SerializedName("id")
    private Long id;
    @SerializedName("phone")
    private String phone;

    public Phone() { }

    public String getPhone() {
        return phone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, then phone, the order the Parcel constructor reads them in. writeValue lets a
        // null id come back as null.
        dest.writeValue(id);
        dest.writeString(phone);
    }

    protected Phone(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.phone = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Phone> CREATOR = new PhoneCreator();
}
