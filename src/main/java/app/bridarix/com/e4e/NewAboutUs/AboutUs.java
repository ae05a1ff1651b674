/*
 * Holds one about-us section that Gson fills from the aboutUsID, body, section_num and title keys,
 * and lets it travel between Android components as a Parcelable. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them. CREATOR hands rebuilding to
 * AboutUsCreator, which calls that constructor.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AboutUs implements Parcelable {

    @SerializedName("aboutUsID")
    private Long aboutUsId;
    @SerializedName("body")
    private String body;
    @SerializedName("section_num")
    private Long sectionNum;
    @SerializedName("title")
    private String title;

    public AboutUs() { }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "AboutUs{" +
                "mAboutUsID=" + aboutUsId +
                ", mBody='" + body + '\'' +
                ", mSectionNum=" + sectionNum +
                ", mTitle='" + title + '\'' +
                '}';
    }

    protected AboutUs(Parcel in) {
        // The Long fields go through readValue and writeValue so a null id or section number stays
        // null, and readString keeps a null body or title as null.
        aboutUsId = (Long) in.readValue(Long.class.getClassLoader());
        body = in.readString();
        sectionNum = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(aboutUsId);
        dest.writeString(body);
        dest.writeValue(sectionNum);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AboutUs> CREATOR = new AboutUsCreator();
}
