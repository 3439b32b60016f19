/*
 * Holds one city with its region and country names and country code, and carries it between
 * Android components as a Parcel or through Java serialization. Nothing here sets the fields, so
 * they arrive filled by a deserializer or read back from a Parcel.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class City implements Serializable, Parcelable {

    private String id;
    private String name;
    private String regionName;
    private String countryName;
    private String countryCode;

    public City() {
    }

    /**
     * Reads the five strings in the exact order writeToParcel writes them, so adding or moving a
     * field means changing both methods together.
     */
    private City(Parcel in) {
        id = in.readString();
        name = in.readString();
        regionName = in.readString();
        countryName = in.readString();
        countryCode = in.readString();
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written and read back as null.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(regionName);
        dest.writeString(countryName);
        dest.writeString(countryCode);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
