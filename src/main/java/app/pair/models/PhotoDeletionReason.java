/*
 * A marker object whose only information is whether an instance exists at all. It has no fields,
 * so its Parcel form is empty, and CREATOR still rebuilds a fresh instance on the receiving side.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Only present or absent: why a photo of the viewer was removed.
 */
public class PhotoDeletionReason implements Serializable, Parcelable {

    public PhotoDeletionReason() {
    }

    /**
     * Reads nothing, which matches writeToParcel writing nothing; a field added later must be read
     * and written here in the same order.
     */
    private PhotoDeletionReason(Parcel in) {
    }

    public static final Creator<PhotoDeletionReason> CREATOR = new Creator<PhotoDeletionReason>() {
        @Override
        public PhotoDeletionReason createFromParcel(Parcel in) {
            return new PhotoDeletionReason(in);
        }

        @Override
        public PhotoDeletionReason[] newArray(int size) {
            return new PhotoDeletionReason[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes no bytes, so an instance in a Parcel costs nothing beyond what the enclosing writer
     * records for it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
