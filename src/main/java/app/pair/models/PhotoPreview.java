/*
 * Holds the URL of a photo preview and parcels it as one string through writeToParcel and CREATOR.
 * The public no-argument constructor leaves url null, and only reading a Parcel fills it.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PhotoPreview implements Serializable, Parcelable {

    private String url;

    public PhotoPreview() {
    }

    private PhotoPreview(Parcel in) {
        url = in.readString();
    }

    public static final Creator<PhotoPreview> CREATOR = new Creator<PhotoPreview>() {
        @Override
        public PhotoPreview createFromParcel(Parcel in) {
            return new PhotoPreview(in);
        }

        @Override
        public PhotoPreview[] newArray(int size) {
            return new PhotoPreview[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null url is written as a null string and read back as null; a new field must be added
        // here and in the Parcel constructor in the same order.
        dest.writeString(url);
    }

    public String getUrl() {
        return url;
    }
}
