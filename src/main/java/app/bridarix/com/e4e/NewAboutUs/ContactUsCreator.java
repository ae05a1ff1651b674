/*
 * Rebuilds ContactUs objects from a Parcel by calling its protected Parcel constructor, and makes
 * ContactUs arrays of the size asked for.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactUsCreator implements Parcelable.Creator<ContactUs> {

    @Override
    public ContactUs createFromParcel(Parcel source) {
        return new ContactUs(source);
    }

    @Override
    public ContactUs[] newArray(int size) {
        return new ContactUs[size];
    }
}
