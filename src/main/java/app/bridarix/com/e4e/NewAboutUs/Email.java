/*
 * One e-mail address with its id, which Gson maps from the email and id keys, made parcelable so
 * it can travel inside ContactUs.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Email implements Parcelable {

    @SerializedName("email")
    private String email;
    @SerializedName("id")
    private Long id;

    public Email() { }

    public String getEmail() {
        return email;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
        // The id goes through writeValue so null stays null, and the constructor reads email, then
        // id, in this same order.
        dest.writeValue(this.id);
    }

    protected Email(Parcel in) {
        this.email = in.readString();
        this.id = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Email> CREATOR = new EmailCreator();
}
