/*
 * Holds one notification entry's unread count and view permission and passes it through a Parcel
 * or Java serialization.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class NotificationItem implements Serializable, Parcelable {

    public int unreadCount;
    public boolean canView;
    /**
     * Local only: a placeholder made where the server sent no item.
     */
    public transient boolean isDefaultValues;

    public NotificationItem() {
    }

    private NotificationItem(Parcel in) {
        unreadCount = in.readInt();
        // Booleans travel as one byte each, 1 for true. isDefaultValues is written to the Parcel
        // even though transient keeps it out of Java serialization. A placeholder therefore stays
        // marked across a Bundle but not across a Serializable copy.
        canView = in.readByte() == 1;
        isDefaultValues = in.readByte() == 1;
    }

    public static final Creator<NotificationItem> CREATOR = new Creator<NotificationItem>() {
        @Override
        public NotificationItem createFromParcel(Parcel in) {
            return new NotificationItem(in);
        }

        @Override
        public NotificationItem[] newArray(int size) {
            return new NotificationItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(unreadCount);
        dest.writeByte((byte) (canView ? 1 : 0));
        dest.writeByte((byte) (isDefaultValues ? 1 : 0));
    }
}
