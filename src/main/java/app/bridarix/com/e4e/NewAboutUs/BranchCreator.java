/*
 * Rebuilds Branch objects from a Parcel through Branch's protected Parcel constructor, and makes
 * Branch arrays of the size asked for.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.os.Parcel;
import android.os.Parcelable;

final class BranchCreator implements Parcelable.Creator<Branch> {

    @Override
    public Branch createFromParcel(Parcel source) {
        return new Branch(source);
    }

    @Override
    public Branch[] newArray(int size) {
        return new Branch[size];
    }
}
