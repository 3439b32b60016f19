/*
 * Holds one boolean setting and carries it through Java serialization or through an Android Parcel
 * as a single byte.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserPreferences implements Serializable, Parcelable {

    public boolean addUserToFavAfterEvent;

    public UserPreferences() {
    }

    private UserPreferences(Parcel in) {
        // Reads the single byte that writeToParcel writes, where 1 means true and any other value
        // means false.
        addUserToFavAfterEvent = in.readByte() == 1;
    }

    public static final Creator<UserPreferences> CREATOR = new Creator<UserPreferences>() {
        @Override
        public UserPreferences createFromParcel(Parcel in) {
            return new UserPreferences(in);
        }

        @Override
        public UserPreferences[] newArray(int size) {
            return new UserPreferences[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (addUserToFavAfterEvent ? 1 : 0));
    }
}
