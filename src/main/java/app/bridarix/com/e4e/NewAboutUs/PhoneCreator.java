/*
 * Rebuilds Phone objects from a Parcel through Phone's protected constructor. ContactUs reads its
 * phone list through this creator.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.os.Parcel;
import android.os.Parcelable;

final class PhoneCreator implements Parcelable.Creator<Phone> {

    @Override
    public Phone createFromParcel(Parcel source) {

        return new Phone(source);
    }

    @Override
    public Phone[] newArray(int size) {
        return new Phone[size];
    }
}
