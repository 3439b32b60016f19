/*
 * Holds one image link in the public mobile field, set directly by callers or a deserializer, and
 * passes it through a Parcel or Java serialization.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImageLinksType implements Serializable, Parcelable {

    public String mobile;

    public ImageLinksType() {
    }

    /**
     * Reads the one string writeToParcel writes; a null link comes back null.
     */
    private ImageLinksType(Parcel in) {
        mobile = in.readString();
    }

    public static final Creator<ImageLinksType> CREATOR = new Creator<ImageLinksType>() {
        @Override
        public ImageLinksType createFromParcel(Parcel in) {
            return new ImageLinksType(in);
        }

        @Override
        public ImageLinksType[] newArray(int size) {
            return new ImageLinksType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobile);
    }
}
