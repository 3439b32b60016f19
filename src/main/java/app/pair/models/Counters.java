/*
 * Keeps the viewer's seven badge counts and moves them through a Parcel, Java serialization,
 * whole-object copies and partial socket updates. copy overwrites every field from another
 * instance. setFromSocketResponse overwrites only the counts the event carries. Either way one
 * long-lived instance is refreshed in place, and anyone holding it sees the new values.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.pair.socket.SocketMessage;

import java.io.Serializable;

/**
 * The viewer's badge counts. Holders keep one object, so new values are copied into it.
 */
public class Counters implements Serializable, Parcelable {

    public int newMessagesCount;
    public int newNotificationsCount;
    public int newGuestsCount;
    public int newPhotoLikesCount;
    public int newFavAddCount;
    public int newDailyMatchesCount;
    public int blockedUsersCount;

    public Counters() {
    }

    /**
     * The field order must match writeToParcel exactly, seven ints in both.
     */
    private Counters(Parcel in) {
        newMessagesCount = in.readInt();
        newNotificationsCount = in.readInt();
        newGuestsCount = in.readInt();
        newPhotoLikesCount = in.readInt();
        newFavAddCount = in.readInt();
        newDailyMatchesCount = in.readInt();
        blockedUsersCount = in.readInt();
    }

    public static final Creator<Counters> CREATOR = new Creator<Counters>() {
        @Override
        public Counters createFromParcel(Parcel in) {
            return new Counters(in);
        }

        @Override
        public Counters[] newArray(int size) {
            return new Counters[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(newMessagesCount);
        dest.writeInt(newNotificationsCount);
        dest.writeInt(newGuestsCount);
        dest.writeInt(newPhotoLikesCount);
        dest.writeInt(newFavAddCount);
        dest.writeInt(newDailyMatchesCount);
        dest.writeInt(blockedUsersCount);
    }

    /**
     * Requires a non-null other. Unlike setFromSocketResponse, it also takes blockedUsersCount,
     * and it treats zeros as real values.
     */
    public void copy(Counters other) {
        newMessagesCount = other.newMessagesCount;
        newNotificationsCount = other.newNotificationsCount;
        newGuestsCount = other.newGuestsCount;
        newPhotoLikesCount = other.newPhotoLikesCount;
        newFavAddCount = other.newFavAddCount;
        newDailyMatchesCount = other.newDailyMatchesCount;
        blockedUsersCount = other.blockedUsersCount;
    }

    /**
     * The event carries the server's current totals; a count it leaves out stays as it is.
     */
    public void setFromSocketResponse(SocketMessage message) {
        // blockedUsersCount is not among the checks, so setFromSocketResponse never changes it.
        // Example: an event with newMessagesCount 3 and every other count null sets only
        // newMessagesCount to 3. Each boxed value is unboxed only after its null check.
        if (message.newMessagesCount != null) newMessagesCount = message.newMessagesCount;
        if (message.newNotificationsCount != null) newNotificationsCount = message.newNotificationsCount;
        if (message.newGuestsCount != null) newGuestsCount = message.newGuestsCount;
        if (message.newPhotoLikesCount != null) newPhotoLikesCount = message.newPhotoLikesCount;
        if (message.newFavAddCount != null) newFavAddCount = message.newFavAddCount;
        if (message.newDailyMatchesCount != null) newDailyMatchesCount = message.newDailyMatchesCount;
    }
}
