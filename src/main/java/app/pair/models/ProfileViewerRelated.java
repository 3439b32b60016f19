/*
 * The relation between another user and the viewer, as sent by the server and passed between
 * screens as a Parcelable. Eleven flags are nullable Booleans, so a missing flag stays distinct
 * from false, while the profileViewed and chatDelayed flags are primitives that default to false.
 * Messages and notifications ride along as nested Parcelables. writeToParcel and the Parcel
 * constructor walk every field in one fixed order, which is what lets each value land back in the
 * right field.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * How another user and the viewer relate. A null flag was not sent; liked is null for a profile
 * the viewer never rated.
 */
public class ProfileViewerRelated implements Serializable, Parcelable {

    /**
     * Every Boolean from here to userFavedViewer is three-state: true, false, or null when not
     * sent.
     */
    private Boolean blocked;
    private Boolean userBlockedViewer;
    private Boolean canSendMessage;
    private Boolean freeMessage;
    private Boolean canViewPhotos;
    private Boolean liked;
    private Boolean faved;
    private Boolean winked;
    private Boolean userLikedViewer;
    private Boolean userWinkedViewer;
    private Boolean userFavedViewer;
    /**
     * Primitive flags: an instance built without these values reads as false.
     */
    private boolean profileViewed;
    private boolean chatDelayed;
    /**
     * Package-private, not private, so other classes in this package can reach these objects
     * without a getter.
     */
    Messages messages;
    ViewerRelatedNotifications notifications;

    public ProfileViewerRelated() {
    }

    private ProfileViewerRelated(Parcel in) {
        // One loader serves all eleven reads, because every one of them is a Boolean.
        ClassLoader loader = Boolean.class.getClassLoader();
        blocked = (Boolean) in.readValue(loader);
        userBlockedViewer = (Boolean) in.readValue(loader);
        canSendMessage = (Boolean) in.readValue(loader);
        freeMessage = (Boolean) in.readValue(loader);
        canViewPhotos = (Boolean) in.readValue(loader);
        liked = (Boolean) in.readValue(loader);
        faved = (Boolean) in.readValue(loader);
        winked = (Boolean) in.readValue(loader);
        userLikedViewer = (Boolean) in.readValue(loader);
        userWinkedViewer = (Boolean) in.readValue(loader);
        userFavedViewer = (Boolean) in.readValue(loader);
        // Any byte other than 1 reads as false; writeToParcel only ever writes 0 or 1.
        profileViewed = in.readByte() == 1;
        chatDelayed = in.readByte() == 1;
        // readParcelable returns null when writeParcelable was given null, so absent nested
        // objects survive the round trip.
        messages = in.readParcelable(Messages.class.getClassLoader());
        notifications = in.readParcelable(ViewerRelatedNotifications.class.getClassLoader());
    }

    public static final Creator<ProfileViewerRelated> CREATOR = new Creator<ProfileViewerRelated>() {
        @Override
        public ProfileViewerRelated createFromParcel(Parcel in) {
            return new ProfileViewerRelated(in);
        }

        @Override
        public ProfileViewerRelated[] newArray(int size) {
            return new ProfileViewerRelated[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The eleven Boolean values go out in the same order the constructor reads them; inserting
        // or reordering one shifts every later field.
        dest.writeValue(blocked);
        dest.writeValue(userBlockedViewer);
        dest.writeValue(canSendMessage);
        dest.writeValue(freeMessage);
        dest.writeValue(canViewPhotos);
        dest.writeValue(liked);
        dest.writeValue(faved);
        dest.writeValue(winked);
        dest.writeValue(userLikedViewer);
        dest.writeValue(userWinkedViewer);
        dest.writeValue(userFavedViewer);
        dest.writeByte((byte) (profileViewed ? 1 : 0));
        dest.writeByte((byte) (chatDelayed ? 1 : 0));
        // The caller's flags are passed on so the nested objects are written under the same
        // conditions as this one.
        dest.writeParcelable(messages, flags);
        dest.writeParcelable(notifications, flags);
    }

    public Boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * userBlockedViewer has no setter, so once read or parcelled it can only be read back.
     */
    public Boolean getUserBlockedViewer() {
        return userBlockedViewer;
    }

    public Boolean getCanSendMessage() {
        return canSendMessage;
    }

    public void setCanSendMessage(Boolean canSendMessage) {
        this.canSendMessage = canSendMessage;
    }

    public Boolean getFreeMessage() {
        return freeMessage;
    }

    public void setFreeMessage(Boolean freeMessage) {
        this.freeMessage = freeMessage;
    }

    public Boolean getCanViewPhotos() {
        return canViewPhotos;
    }

    public void setCanViewPhotos(Boolean canViewPhotos) {
        this.canViewPhotos = canViewPhotos;
    }

    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public Boolean getFaved() {
        return faved;
    }

    public void setFaved(Boolean faved) {
        this.faved = faved;
    }

    public Boolean getWinked() {
        return winked;
    }

    public void setWinked(Boolean winked) {
        this.winked = winked;
    }

    public Boolean getUserLikedViewer() {
        return userLikedViewer;
    }

    public void setUserLikedViewer(Boolean userLikedViewer) {
        this.userLikedViewer = userLikedViewer;
    }

    public Boolean getUserWinkedViewer() {
        return userWinkedViewer;
    }

    public void setUserWinkedViewer(Boolean userWinkedViewer) {
        this.userWinkedViewer = userWinkedViewer;
    }

    public Boolean getUserFavedViewer() {
        return userFavedViewer;
    }

    public void setUserFavedViewer(Boolean userFavedViewer) {
        this.userFavedViewer = userFavedViewer;
    }

    public boolean isProfileViewed() {
        return profileViewed;
    }

    public void setProfileViewed(boolean profileViewed) {
        this.profileViewed = profileViewed;
    }

    public boolean isChatDelayed() {
        return chatDelayed;
    }

    public void setChatDelayed(boolean chatDelayed) {
        this.chatDelayed = chatDelayed;
    }

    public Messages getMessages() {
        return messages;
    }

    public ViewerRelatedNotifications getNotifications() {
        return notifications;
    }
}
