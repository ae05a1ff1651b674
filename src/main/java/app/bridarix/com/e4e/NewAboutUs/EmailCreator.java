/*
 * Rebuilds Email objects from a Parcel, and sizes Email arrays, for Android's Parcelable
 * mechanism.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.os.Parcel;
import android.os.Parcelable;

final class EmailCreator implements Parcelable.Creator<Email> {

    @Override
    public Email createFromParcel(Parcel source) {

        return new Email(source);
    }

    @Override
    public Email[] newArray(int size) {
        return new Email[size];
    }
}
