/*
 * Holds the file path of a photo picked from the device and carries it between Android components
 * as a Parcelable. writeToParcel writes the path as one string, and CREATOR hands the Parcel to
 * the private constructor, which reads it back.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo picked from the device.
 */
public class Photo implements Parcelable {

    private String path;

    public Photo(String path) {
        this.path = path;
    }

    private Photo(Parcel in) {
        // Reads the single string that writeToParcel writes, so a null path comes back as null.
        path = in.readString();
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public String getPath() {
        return path;
    }
}
