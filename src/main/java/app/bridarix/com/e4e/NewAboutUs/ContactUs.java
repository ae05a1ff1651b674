/*
 * Contact details (address, website, e-mail addresses, phone numbers and social links) that Gson
 * fills from the JSON keys and that travel between components as a Parcelable. writeToParcel and
 * the Parcel constructor must stay in step, because each field is read back by position only.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContactUs implements Parcelable {

    @SerializedName("address")
    private String address;
    @SerializedName("emails")
    private List<Email> emails;
    @SerializedName("id")
    private Long id;
    @SerializedName("phones")
    private List<Phone> phones;
    @SerializedName("socialList")
    private List<SocialList> socialList;
    @SerializedName("website")
    private String website;

    public ContactUs() { }

    public String getAddress() {
        return address;
    }

    public List<Email> getEmails() {
        return emails;
    }

    public List<Phone> getPhones() {
        return phones;
    }

    public List<SocialList> getSocialList() {
        return socialList;
    }

    public String getWebsite() {
        return website;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        // Emails and social links use writeList, which tags each element with its type, so they
        // are read with readList into a new ArrayList. Phones use writeTypedList and must be read
        // with Phone.CREATOR.
        dest.writeList(this.emails);
        dest.writeValue(this.id);
        dest.writeTypedList(this.phones);
        dest.writeList(this.socialList);
        dest.writeString(this.website);
    }

    protected ContactUs(Parcel in) {
        this.address = in.readString();
        this.emails = new ArrayList<Email>();
        in.readList(this.emails, Email.class.getClassLoader());
        // readValue keeps a null id as null instead of turning it into 0.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.phones = in.createTypedArrayList(Phone.CREATOR);
        this.socialList = new ArrayList<SocialList>();
        in.readList(this.socialList, SocialList.class.getClassLoader());
        this.website = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContactUs> CREATOR = new ContactUsCreator();
}
