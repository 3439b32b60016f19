/*
 * Describes one gift by id, image URL, free flag, type and message, read through getters and
 * passed through a Parcel or Java serialization.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A virtual gift. type "sendToMale" is a gift for men; any other type is for women.
 */
public class Gift implements Serializable, Parcelable {

    private String id;
    private String imgUrl;
    /**
     * Boxed, so null means no free flag was given; callers must handle null before unboxing.
     */
    private Boolean free;
    private String type;
    private String message;

    public Gift() {
    }

    private Gift(Parcel in) {
        id = in.readString();
        imgUrl = in.readString();
        // readValue paired with writeValue keeps null apart from false. The five fields must be
        // read in the order writeToParcel writes them.
        free = (Boolean) in.readValue(Boolean.class.getClassLoader());
        type = in.readString();
        message = in.readString();
    }

    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel in) {
            return new Gift(in);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imgUrl);
        dest.writeValue(free);
        dest.writeString(type);
        dest.writeString(message);
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Boolean getFree() {
        return free;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
