/*
 * Builds the assistant's profile locally with fixed values, and shows it in chats with its own
 * layout.
 */
package app.pair.models;

import android.os.Parcel;

import app.pair.R;

/**
 * Ashley, the app's own assistant. She lives only on the device and is always online.
 */
public class AshleyProfile extends PeopleAroundProfile {

    /**
     * The empty photos, messages and notifications give the UI non-null objects, as a server
     * profile would.
     */
    public AshleyProfile() {
        id = "ashley";
        firstName = "Ashley";
        nominativeCase = firstName;
        sex = "female";
        online = "MGraphOnlineStatusEnumOnline";
        photos = new Photos();
        viewerRelated = new ProfileViewerRelated();
        viewerRelated.messages = new Messages();
        viewerRelated.notifications = new ViewerRelatedNotifications();
    }

    private AshleyProfile(Parcel in) {
        // Has no fields of its own, so the parent reads everything.
        super(in);
    }

    /**
     * Its own creator makes unparcelling return this class, keeping its layout.
     */
    public static final Creator<AshleyProfile> CREATOR = new Creator<AshleyProfile>() {
        @Override
        public AshleyProfile createFromParcel(Parcel in) {
            return new AshleyProfile(in);
        }

        @Override
        public AshleyProfile[] newArray(int size) {
            return new AshleyProfile[size];
        }
    };

    @Override
    public int getItemViewType(int viewType) {
        return R.layout.item_ashley_in_chats;
    }
}
