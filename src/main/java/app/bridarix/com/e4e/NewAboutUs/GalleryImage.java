/*
 * One gallery picture with its id, image number and URL. Gson fills it, and it is parcelable so
 * image lists can go into Intent extras, fragment arguments and Branch.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GalleryImage implements Parcelable {

    @SerializedName("id")
    private Long id;
    @SerializedName("image_num")
    private Long imageNum;
    @SerializedName("imgUrl")
    private String imgUrl;

    public GalleryImage() { }

    /**
     * The URL that Glide and Picasso load.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public String toString() {
        return "GalleryImage{" +
                "mId=" + id +
                ", mImageNum=" + imageNum +
                ", mImgUrl='" + imgUrl + '\'' +
                '}';
    }

    protected GalleryImage(Parcel in) {
        // Reads id, image number, then URL, mirroring writeToParcel. The Longs use readValue so
        // nulls survive.
        id = (Long) in.readValue(Long.class.getClassLoader());
        imageNum = (Long) in.readValue(Long.class.getClassLoader());
        imgUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(imageNum);
        dest.writeString(imgUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GalleryImage> CREATOR = new GalleryImageCreator();
}
