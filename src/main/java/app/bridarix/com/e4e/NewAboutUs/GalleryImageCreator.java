/*
 * Rebuilds GalleryImage objects from a Parcel through the protected Parcel constructor, and makes
 * arrays of the size asked for.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.os.Parcel;
import android.os.Parcelable;

final class GalleryImageCreator implements Parcelable.Creator<GalleryImage> {

    @Override
    public GalleryImage createFromParcel(Parcel source) {
        return new GalleryImage(source);
    }

    @Override
    public GalleryImage[] newArray(int size) {
        return new GalleryImage[size];
    }
}
