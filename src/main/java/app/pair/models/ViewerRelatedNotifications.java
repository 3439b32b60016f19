/*
 * Groups three notification items and carries them through Java serialization or through an
 * Android Parcel.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Unread notifications another user caused: added the viewer to favorites, liked a photo, visited.
 */
public class ViewerRelatedNotifications implements Serializable, Parcelable {

    public NotificationItem favorite;
    public NotificationItem photoLike;
    public NotificationItem profileVisit;

    public ViewerRelatedNotifications() {
    }

    private ViewerRelatedNotifications(Parcel in) {
        // Fields are read in the order writeToParcel writes them: favorite, photoLike, then
        // profileVisit. Changing one order without the other mixes up the fields.
        favorite = in.readParcelable(NotificationItem.class.getClassLoader());
        photoLike = in.readParcelable(NotificationItem.class.getClassLoader());
        profileVisit = in.readParcelable(NotificationItem.class.getClassLoader());
    }

    public static final Creator<ViewerRelatedNotifications> CREATOR = new Creator<ViewerRelatedNotifications>() {
        @Override
        public ViewerRelatedNotifications createFromParcel(Parcel in) {
            return new ViewerRelatedNotifications(in);
        }

        @Override
        public ViewerRelatedNotifications[] newArray(int size) {
            return new ViewerRelatedNotifications[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts a null item and readParcelable then returns null, so a missing
        // notification survives the round trip as null.
        dest.writeParcelable(favorite, flags);
        dest.writeParcelable(photoLike, flags);
        dest.writeParcelable(profileVisit, flags);
    }
}
