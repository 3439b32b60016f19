/*
 * The user's own answers about themselves, one string id per social info question, passed between
 * screens as a Parcelable. Every field is a public nullable String, read and written through the
 * Parcel in one fixed order. Seven of the fields also have getters, and the rest are reached
 * directly.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The user's answers about themselves, one social info id each (see AppConfig.SocialInfoMeta).
 */
public class SocialInfo implements Serializable, Parcelable {

    /**
     * Each field holds one answer id, or null when the user gave none.
     */
    public String intent;
    public String relationshipStatus;
    public String kidsAtHome;
    public String wantsKids;
    public String ethnicity;
    public String education;
    public String bodyType;
    public String religion;
    public String politicalViews;
    public String language;
    /**
     * Height is a String id here, unlike the Integer height bounds in the search filter.
     */
    public String height;
    public String eyeColor;
    public String hairColor;
    public String occupation;
    public String income;
    public String smokes;
    public String drinks;

    public SocialInfo() {
    }

    /**
     * The seventeen strings are read in the exact order writeToParcel writes them; one field out
     * of place would shift every later answer.
     */
    private SocialInfo(Parcel in) {
        intent = in.readString();
        relationshipStatus = in.readString();
        kidsAtHome = in.readString();
        wantsKids = in.readString();
        ethnicity = in.readString();
        education = in.readString();
        bodyType = in.readString();
        religion = in.readString();
        politicalViews = in.readString();
        language = in.readString();
        height = in.readString();
        eyeColor = in.readString();
        hairColor = in.readString();
        occupation = in.readString();
        income = in.readString();
        smokes = in.readString();
        drinks = in.readString();
    }

    public static final Creator<SocialInfo> CREATOR = new Creator<SocialInfo>() {
        @Override
        public SocialInfo createFromParcel(Parcel in) {
            return new SocialInfo(in);
        }

        @Override
        public SocialInfo[] newArray(int size) {
            return new SocialInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor, from intent through drinks; a null field is
        // written and read back as null.
        dest.writeString(intent);
        dest.writeString(relationshipStatus);
        dest.writeString(kidsAtHome);
        dest.writeString(wantsKids);
        dest.writeString(ethnicity);
        dest.writeString(education);
        dest.writeString(bodyType);
        dest.writeString(religion);
        dest.writeString(politicalViews);
        dest.writeString(language);
        dest.writeString(height);
        dest.writeString(eyeColor);
        dest.writeString(hairColor);
        dest.writeString(occupation);
        dest.writeString(income);
        dest.writeString(smokes);
        dest.writeString(drinks);
    }

    /**
     * Only the first seven answers have getters; the remaining fields are reached directly.
     */
    public String getIntent() {
        return intent;
    }

    public String getRelationshipStatus() {
        return relationshipStatus;
    }

    public String getKidsAtHome() {
        return kidsAtHome;
    }

    public String getWantsKids() {
        return wantsKids;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public String getEducation() {
        return education;
    }

    public String getBodyType() {
        return bodyType;
    }
}
