/*
 * Rebuilds AboutUs objects from a Parcel through AboutUs's protected Parcel constructor, and makes
 * AboutUs arrays of the size asked for.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.os.Parcel;
import android.os.Parcelable;

final class AboutUsCreator implements Parcelable.Creator<AboutUs> {

    @Override
    public AboutUs createFromParcel(Parcel source) {
        return new AboutUs(source);
    }

    @Override
    public AboutUs[] newArray(int size) {
        return new AboutUs[size];
    }
}
