/*
 * A gift id and how many times the viewer sent it, passed between screens as a Parcelable. The
 * count starts at 0 and grows through setCount or incrementCount.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A gift the viewer sent to a user, and how many times.
 */
public class UserGift implements Serializable, Parcelable {

    private String id;
    /**
     * Primitive, so a new instance counts 0 sends.
     */
    private int count;

    public UserGift() {
    }

    private UserGift(Parcel in) {
        id = in.readString();
        // Reads id and then count, the same order writeToParcel uses.
        count = in.readInt();
    }

    public static final Creator<UserGift> CREATOR = new Creator<UserGift>() {
        @Override
        public UserGift createFromParcel(Parcel in) {
            return new UserGift(in);
        }

        @Override
        public UserGift[] newArray(int size) {
            return new UserGift[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(count);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Adds one with no upper bound: from 0, two calls give 2, and past Integer.MAX_VALUE the value
     * wraps to a negative number.
     */
    public void incrementCount() {
        count++;
    }
}
