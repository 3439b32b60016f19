/*
 * Holds the URL of a large photo and parcels it as one string through writeToParcel and CREATOR.
 * The public no-argument constructor leaves url null, and nothing in the class sets it except
 * reading a Parcel.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PhotoBig implements Serializable, Parcelable {

    private String url;

    public PhotoBig() {
    }

    private PhotoBig(Parcel in) {
        url = in.readString();
    }

    public static final Creator<PhotoBig> CREATOR = new Creator<PhotoBig>() {
        @Override
        public PhotoBig createFromParcel(Parcel in) {
            return new PhotoBig(in);
        }

        @Override
        public PhotoBig[] newArray(int size) {
            return new PhotoBig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added later must be written here and read in the Parcel constructor in the
        // same order.
        dest.writeString(url);
    }

    public String getUrl() {
        return url;
    }
}
