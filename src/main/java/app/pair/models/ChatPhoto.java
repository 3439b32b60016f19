/*
 * Models a chat message photo that can be parsed from JSON with Gson, passed between screens as a
 * Parcelable and stored by serialization. Its flags for moderation, approval and privacy, and its
 * size, are nullable, and the parcel keeps their nulls.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The photo of a chat message. localPath marks a photo still on the device, whose url is then a
 * local uri.
 */
public class ChatPhoto implements Serializable, Parcelable {

    private String url;
    private boolean localPath;
    private Boolean moderated;
    private Boolean approved;

    /**
     * Java forbids private as a field name, so Gson maps the JSON key onto _private.
     */
    @SerializedName("private")
    private Boolean _private;
    private Integer width;
    private Integer height;

    public ChatPhoto() {
    }

    private ChatPhoto(Parcel in) {
        url = in.readString();
        // A byte carries the primitive flag, 1 for true, matching writeToParcel.
        localPath = in.readByte() == 1;
        // writeValue and readValue keep a null Boolean or Integer null, which a plain byte or int
        // could not do.
        moderated = (Boolean) in.readValue(Boolean.class.getClassLoader());
        approved = (Boolean) in.readValue(Boolean.class.getClassLoader());
        _private = (Boolean) in.readValue(Boolean.class.getClassLoader());
        width = (Integer) in.readValue(Integer.class.getClassLoader());
        height = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<ChatPhoto> CREATOR = new Creator<ChatPhoto>() {
        @Override
        public ChatPhoto createFromParcel(Parcel in) {
            return new ChatPhoto(in);
        }

        @Override
        public ChatPhoto[] newArray(int size) {
            return new ChatPhoto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // The writing order must stay the same as the reading order in the Parcel constructor.
        dest.writeByte((byte) (localPath ? 1 : 0));
        dest.writeValue(moderated);
        dest.writeValue(approved);
        dest.writeValue(_private);
        dest.writeValue(width);
        dest.writeValue(height);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getLocalPath() {
        return localPath;
    }

    public void setLocalPath(boolean localPath) {
        this.localPath = localPath;
    }

    public Boolean getModerated() {
        return moderated;
    }

    public void setModerated(Boolean moderated) {
        this.moderated = moderated;
    }

    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    // A missing flag counts as not private.
    public Boolean getPrivate() {
        // For example, a null flag returns false, so callers may unbox the result without a null
        // check.
        return Boolean.TRUE.equals(_private);
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }
}
