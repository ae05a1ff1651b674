/*
 * One social link with its title and id, filled by Gson and made parcelable. ContactUs writes a
 * list of these with writeList, which stores each element's class, and reads them back with this
 * class's loader.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SocialList implements Parcelable {

    @SerializedName("id")
    private Long id;
    @SerializedName("socialLink")
    private String socialLink;
    @SerializedName("socialTitle")
    private String socialTitle;

    public SocialList() { }

    public String getSocialLink() {
        return socialLink;
    }

    public String getSocialTitle() {
        return socialTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads id, link, then title in this order, so swapping the two
        // strings here would swap link and title on read.
        dest.writeValue(id);
        dest.writeString(socialLink);
        dest.writeString(socialTitle);
    }

    protected SocialList(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.socialLink = in.readString();
        this.socialTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SocialList> CREATOR = new SocialListCreator();
}
