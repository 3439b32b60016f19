/*
 * Holds the data of one chat message and passes it through a Parcel or Java serialization. Its
 * fields are package-private so Messages and PeopleAroundProfile, in the same package, fill new
 * nodes directly. Other code reads them through getters, and only viewed has a setter.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One chat message. type holds a Constants.MessageTypeEnum value; dt is in epoch seconds. Local
 * messages not yet sent have no id.
 */
public class MessagesNode implements Serializable, Parcelable {

    String id;
    String senderId;
    String type;
    String text;
    String giftId;
    String giphyId;
    ChatPhoto photo;
    Long dt;
    /**
     * Boxed, so null can stand for an unknown read state; new local and socket messages set it to
     * false.
     */
    private Boolean viewed;

    public MessagesNode() {
    }

    private MessagesNode(Parcel in) {
        id = in.readString();
        senderId = in.readString();
        type = in.readString();
        text = in.readString();
        giftId = in.readString();
        giphyId = in.readString();
        photo = in.readParcelable(ChatPhoto.class.getClassLoader());
        // dt and viewed go through readValue so nulls survive, and all nine fields must follow
        // writeToParcel's order.
        dt = (Long) in.readValue(Long.class.getClassLoader());
        viewed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<MessagesNode> CREATOR = new Creator<MessagesNode>() {
        @Override
        public MessagesNode createFromParcel(Parcel in) {
            return new MessagesNode(in);
        }

        @Override
        public MessagesNode[] newArray(int size) {
            return new MessagesNode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(senderId);
        dest.writeString(type);
        dest.writeString(text);
        dest.writeString(giftId);
        dest.writeString(giphyId);
        dest.writeParcelable(photo, flags);
        dest.writeValue(dt);
        dest.writeValue(viewed);
    }

    public String getId() {
        return id;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiphyId() {
        return giphyId;
    }

    public ChatPhoto getPhoto() {
        return photo;
    }

    /**
     * The send time in epoch milliseconds.
     */
    public Long getDtTimeStamp() {
        // Multiplies as a long, so no int overflow occurs. For example dt 90 becomes 90000, and a
        // null dt stays null.
        return dt == null ? null : dt * 1000;
    }

    public Boolean getViewed() {
        return viewed;
    }

    public void setViewed(Boolean viewed) {
        this.viewed = viewed;
    }
}
