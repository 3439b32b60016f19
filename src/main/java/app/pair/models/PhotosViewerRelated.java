/*
 * Records whether the viewer liked one photo, kept as a three-state Boolean so an unknown answer
 * stays distinct from false. The value is parcelled as one nullable value and can be changed
 * through setLiked.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Whether the viewer liked this photo.
 */
public class PhotosViewerRelated implements Serializable, Parcelable {

    private Boolean liked;

    public PhotosViewerRelated() {
    }

    private PhotosViewerRelated(Parcel in) {
        // readValue restores true, false or null exactly as writeValue stored them.
        liked = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<PhotosViewerRelated> CREATOR = new Creator<PhotosViewerRelated>() {
        @Override
        public PhotosViewerRelated createFromParcel(Parcel in) {
            return new PhotosViewerRelated(in);
        }

        @Override
        public PhotosViewerRelated[] newArray(int size) {
            return new PhotosViewerRelated[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay the only value written, since the Parcel constructor reads exactly one.
        dest.writeValue(liked);
    }

    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }
}
