/*
 * The viewer's people-around filter, passed between screens as a Parcelable. It covers sex, age
 * range, distance, city, optional height bounds and a set of multi-choice string lists, one per
 * profile attribute. Fields are public and also have getters, and writeToParcel and the Parcel
 * constructor handle them in one fixed order that both must keep.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * The viewer's people-around filter.
 */
public class SearchSettings implements Serializable, Parcelable {

    public String sex;
    /**
     * Lets this flag stand apart from sex, so sex can be filled while the filter still takes every
     * sex.
     */
    public boolean sexAll;
    /**
     * Ages and distance are primitive ints: a filter built with the no-argument constructor has
     * them at 0, not unset.
     */
    public int ageFrom;
    public int ageTo;
    public int distance;
    public City city;
    /**
     * Each of these lists may be null; writeStringList writes a null list and
     * createStringArrayList restores it as null, so null and empty stay distinct.
     */
    public List<String> intent;
    public List<String> relationshipStatus;
    public List<String> ethnicity;
    public List<String> education;
    public List<String> bodyType;
    public List<String> kidsAtHome;
    public List<String> wantsKids;
    public List<String> eyeColor;
    public List<String> hairColor;
    public List<String> religion;
    public List<String> smokes;
    public List<String> politicalViews;
    public List<String> drinks;
    /**
     * Nullable, unlike the age bounds, so an absent height bound survives a Parcel round trip as
     * null.
     */
    public Integer heightFrom;
    public Integer heightTo;

    public SearchSettings() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: sex, sexAll, the three ints,
     * city, the thirteen lists, then the two heights.
     */
    private SearchSettings(Parcel in) {
        sex = in.readString();
        // Only a byte of 1 reads as true; writeToParcel writes 1 or 0.
        sexAll = in.readByte() == 1;
        ageFrom = in.readInt();
        ageTo = in.readInt();
        distance = in.readInt();
        // City is itself a Parcelable, so a null city comes back as null.
        city = in.readParcelable(City.class.getClassLoader());
        intent = in.createStringArrayList();
        relationshipStatus = in.createStringArrayList();
        ethnicity = in.createStringArrayList();
        education = in.createStringArrayList();
        bodyType = in.createStringArrayList();
        kidsAtHome = in.createStringArrayList();
        wantsKids = in.createStringArrayList();
        eyeColor = in.createStringArrayList();
        hairColor = in.createStringArrayList();
        religion = in.createStringArrayList();
        smokes = in.createStringArrayList();
        politicalViews = in.createStringArrayList();
        drinks = in.createStringArrayList();
        // readValue returns null where writeValue stored null, which plain readInt could not do.
        heightFrom = (Integer) in.readValue(Integer.class.getClassLoader());
        heightTo = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<SearchSettings> CREATOR = new Creator<SearchSettings>() {
        @Override
        public SearchSettings createFromParcel(Parcel in) {
            return new SearchSettings(in);
        }

        @Override
        public SearchSettings[] newArray(int size) {
            return new SearchSettings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sex);
        // A boolean has no direct Parcel write here, so it goes out as one byte.
        dest.writeByte((byte) (sexAll ? 1 : 0));
        dest.writeInt(ageFrom);
        dest.writeInt(ageTo);
        dest.writeInt(distance);
        dest.writeParcelable(city, flags);
        // The thirteen lists are written in a fixed order; adding one means inserting it in the
        // same place in the Parcel constructor.
        dest.writeStringList(intent);
        dest.writeStringList(relationshipStatus);
        dest.writeStringList(ethnicity);
        dest.writeStringList(education);
        dest.writeStringList(bodyType);
        dest.writeStringList(kidsAtHome);
        dest.writeStringList(wantsKids);
        dest.writeStringList(eyeColor);
        dest.writeStringList(hairColor);
        dest.writeStringList(religion);
        dest.writeStringList(smokes);
        dest.writeStringList(politicalViews);
        dest.writeStringList(drinks);
        dest.writeValue(heightFrom);
        dest.writeValue(heightTo);
    }

    public String getSex() {
        return sex;
    }

    public boolean getSexAll() {
        return sexAll;
    }

    public int getAgeFrom() {
        return ageFrom;
    }

    public int getAgeTo() {
        return ageTo;
    }

    public int getDistance() {
        return distance;
    }

    public City getCity() {
        return city;
    }

    public List<String> getIntent() {
        return intent;
    }

    public List<String> getRelationshipStatus() {
        return relationshipStatus;
    }

    public List<String> getEthnicity() {
        return ethnicity;
    }

    public List<String> getEducation() {
        return education;
    }

    public List<String> getBodyType() {
        return bodyType;
    }

    public List<String> getKidsAtHome() {
        return kidsAtHome;
    }

    public List<String> getWantsKids() {
        return wantsKids;
    }

    public List<String> getEyeColor() {
        return eyeColor;
    }

    public List<String> getHairColor() {
        return hairColor;
    }

    public List<String> getReligion() {
        return religion;
    }

    public List<String> getSmokes() {
        return smokes;
    }

    public List<String> getPoliticalViews() {
        return politicalViews;
    }

    public List<String> getDrinks() {
        return drinks;
    }

    public Integer getHeightFrom() {
        return heightFrom;
    }

    public Integer getHeightTo() {
        return heightTo;
    }
}
