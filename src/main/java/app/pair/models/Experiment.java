/*
 * Carries the name of one experiment, readable through getName, and passes it through a Parcel or
 * Java serialization.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Experiment implements Serializable, Parcelable {

    private String name;

    public Experiment() {
    }

    /**
     * Reads back the single string writeToParcel writes; a null name stays null.
     */
    private Experiment(Parcel in) {
        name = in.readString();
    }

    public static final Creator<Experiment> CREATOR = new Creator<Experiment>() {
        @Override
        public Experiment createFromParcel(Parcel in) {
            return new Experiment(in);
        }

        @Override
        public Experiment[] newArray(int size) {
            return new Experiment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public String getName() {
        return name;
    }
}
