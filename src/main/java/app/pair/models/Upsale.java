/*
 * A marker object whose only information is whether an instance exists; it has no fields, so its
 * Parcel form is empty and CREATOR just makes a new instance.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Only present or absent: the viewer's bought upsale offer.
 */
public class Upsale implements Serializable, Parcelable {

    public Upsale() {
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing.
     */
    private Upsale(Parcel in) {
    }

    public static final Creator<Upsale> CREATOR = new Creator<Upsale>() {
        @Override
        public Upsale createFromParcel(Parcel in) {
            return new Upsale(in);
        }

        @Override
        public Upsale[] newArray(int size) {
            return new Upsale[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A field added later must be written here and read in the constructor in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
