/*
 * Rebuilds SocialList objects from a Parcel through the protected Parcel constructor, and makes
 * SocialList arrays of the size asked for.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.os.Parcel;
import android.os.Parcelable;

final class SocialListCreator implements Parcelable.Creator<SocialList> {

    @Override
    public SocialList createFromParcel(Parcel source) {
        return new SocialList(source);
    }

    @Override
    public SocialList[] newArray(int size) {
        return new SocialList[size];
    }
}
