/*
 * Holds another user's profile as the server sends it and serves as the item several recycler
 * lists show. Besides the Parcel round trip, it manages the chat kept under viewerRelated.
 * addMessage, addMatchMessage and addMessagesNodes all reach viewerRelated.getMessages(), so that
 * object and its messages must be set before any of them runs. New local messages go to index 0 to
 * keep the list newest first, while fetched pages go to the end. getStatus maps the raw online
 * string to a Status with a display color.
 */
package app.pair.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import app.pair.R;
import app.pair.adapters.base.recycler.Item;
import app.pair.constants.Constants;
import app.pair.constants.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Another user as the lists, cards and chats show them. Two copies of one user are equal, so a
 * copy that crossed a Bundle still finds the cached one.
 */
public class PeopleAroundProfile implements Serializable, Parcelable, Item {

    public enum Status {
        /**
         * Each status carries an ARGB color parsed once from its hex string when the enum loads.
         */
        ONLINE(Color.parseColor("#4CAF50")),
        RECENTLY_ONLINE(Color.parseColor("#FFB300")),
        OFFLINE(Color.parseColor("#9E9E9E"));

        private final int mColor;

        Status(int color) {
            mColor = color;
        }

        public int getColor() {
            return mColor;
        }
    }

    /**
     * The partner's wishes for a perfect match, as social info ids.
     */
    public static class Partner implements Serializable {
        public List<String> bodyType, drinks, education, eyeColor, hairColor, income, intent,
                kidsAtHome, language, occupation, relationshipStatus, religion, smokes, wantsKids;

        public boolean hasPerfectMatches() {
            // Returns true as soon as one wish list is non-null and non-empty; with every list
            // null or empty it returns false.
            for (List<String> l : new List[]{bodyType, drinks, education, eyeColor, hairColor, income, intent,
                    kidsAtHome, language, occupation, relationshipStatus, religion, smokes, wantsKids}) {
                if (l != null && !l.isEmpty()) return true;
            }
            return false;
        }
    }

    protected String id;
    protected String firstName;
    protected String sex;
    public Integer fullYears;
    protected String cityId;
    /**
     * Sent only for a single user (user_profile_single); in lists linked from the response's cities
     * by cityId.
     */
    protected City city;
    public SocialInfo socialInfo;
    public String ownWords;
    protected List<String> interests;
    protected Photos photos;
    protected ProfileViewerRelated viewerRelated;
    protected List<UserGift> gifts;
    protected String nominativeCase;
    protected String genitiveCase;
    protected String dativeCase;
    /**
     * One of the server's MGraphOnlineStatusEnum values.
     */
    protected String online;
    protected Partner partner;

    public PeopleAroundProfile() {
    }

    /**
     * Protected so a subclass can read these fields first. All seventeen fields must follow
     * writeToParcel's order exactly. partner goes through Java serialization because Partner is
     * only Serializable.
     */
    protected PeopleAroundProfile(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        sex = in.readString();
        fullYears = (Integer) in.readValue(Integer.class.getClassLoader());
        cityId = in.readString();
        city = in.readParcelable(City.class.getClassLoader());
        socialInfo = in.readParcelable(SocialInfo.class.getClassLoader());
        ownWords = in.readString();
        interests = in.createStringArrayList();
        photos = in.readParcelable(Photos.class.getClassLoader());
        viewerRelated = in.readParcelable(ProfileViewerRelated.class.getClassLoader());
        gifts = in.createTypedArrayList(UserGift.CREATOR);
        nominativeCase = in.readString();
        genitiveCase = in.readString();
        dativeCase = in.readString();
        online = in.readString();
        partner = (Partner) in.readSerializable();
    }

    public static final Creator<PeopleAroundProfile> CREATOR = new Creator<PeopleAroundProfile>() {
        @Override
        public PeopleAroundProfile createFromParcel(Parcel in) {
            return new PeopleAroundProfile(in);
        }

        @Override
        public PeopleAroundProfile[] newArray(int size) {
            return new PeopleAroundProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(sex);
        dest.writeValue(fullYears);
        dest.writeString(cityId);
        dest.writeParcelable(city, flags);
        dest.writeParcelable(socialInfo, flags);
        dest.writeString(ownWords);
        dest.writeStringList(interests);
        dest.writeParcelable(photos, flags);
        dest.writeParcelable(viewerRelated, flags);
        dest.writeTypedList(gifts);
        dest.writeString(nominativeCase);
        dest.writeString(genitiveCase);
        dest.writeString(dativeCase);
        dest.writeString(online);
        dest.writeSerializable(partner);
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getSex() {
        return sex;
    }

    public String getCityId() {
        return cityId;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public List<String> getInterests() {
        return interests;
    }

    public Photos getPhotos() {
        return photos;
    }

    public void setPhotos(Photos photos) {
        this.photos = photos;
    }

    public ProfileViewerRelated getViewerRelated() {
        return viewerRelated;
    }

    public List<UserGift> getGifts() {
        return gifts;
    }

    public String getNominativeCase() {
        return nominativeCase;
    }

    public String getGenitiveCase() {
        return genitiveCase;
    }

    public String getDativeCase() {
        return dativeCase;
    }

    public Partner getPartner() {
        return partner;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    /**
     * Null while the server sent no status; any value it does not name as (recently) online is
     * offline.
     */
    public Status getStatus() {
        // The null check comes first because switching on a null String throws
        // NullPointerException.
        if (online == null) return null;
        switch (online) {
            case "MGraphOnlineStatusEnumOnline":
                return Status.ONLINE;
            case "MGraphOnlineStatusEnumRecentlyOnline":
                return Status.RECENTLY_ONLINE;
            default:
                return Status.OFFLINE;
        }
    }

    /**
     * Adds the viewer's outgoing message as the newest one; its type follows whichever of the gift
     * and GIF ids is set.
     */
    public MessagesEdge addMessage(String text, String giftId, String giphyId) {
        // The gift id takes priority: with both giftId and giphyId set, the message is a GIFT that
        // still stores both ids. The new edge is returned so the caller can find it again. The
        // unread count is left alone, since the viewer wrote the message.
        MessagesNode node = newOwnMessage(giftId != null ? Constants.MessageTypeEnum.GIFT
                : giphyId != null ? Constants.MessageTypeEnum.GIPHY : Constants.MessageTypeEnum.DEFAULT);
        node.text = text;
        node.giftId = giftId;
        node.giphyId = giphyId;
        return addEdge(node);
    }

    public MessagesEdge addMessage(ChatPhoto photo) {
        // Adds the viewer's photo message as the newest one and returns its edge.
        MessagesNode node = newOwnMessage(Constants.MessageTypeEnum.PHOTO);
        node.photo = photo;
        return addEdge(node);
    }

    /**
     * Records the quick-match pair, which the empty chat shows as its reason.
     */
    public void addMatchMessage() {
        // Like other own messages it has the viewer as sender, so Messages.getQmMessage finds it
        // and getDisplayedEdges hides it.
        addEdge(newOwnMessage(Constants.MessageTypeEnum.QM));
    }

    /**
     * Appends a page of older messages from the server and takes its paging and unread count.
     */
    public void addMessagesNodes(Messages messages) {
        // Requires viewerRelated and its messages to exist. Appending at the end keeps
        // newest-first order only if the fetched page holds messages older than those already
        // present. pageInfo is replaced even when null, while a null unread count leaves the
        // current one.
        Messages own = viewerRelated.getMessages();
        own.getEdges().addAll(messages.getEdges());
        own.pageInfo = messages.pageInfo;
        if (messages.getUnreadCount() != null) own.setUnreadCount(messages.getUnreadCount());
    }

    private MessagesNode newOwnMessage(Constants.MessageTypeEnum type) {
        MessagesNode node = new MessagesNode();
        // Fills what every outgoing message shares: the viewer as sender, the current time in
        // epoch seconds and an unread flag. It sets no id, which marks the message as not yet
        // sent.
        node.senderId = Data.PROFILE.getId();
        node.type = type.toString();
        node.dt = System.currentTimeMillis() / 1000;
        node.setViewed(false);
        return node;
    }

    private MessagesEdge addEdge(MessagesNode node) {
        MessagesEdge edge = new MessagesEdge(node);
        // Index 0 keeps the list newest first, matching how Messages reads it.
        viewerRelated.getMessages().getEdges().add(0, edge);
        return edge;
    }

    @Override
    public int getItemViewType(int viewType) {
        // Maps the caller's list kind to a row layout: 1 gives item_chats, 2 item_my_faves_old, 3
        // to 5 item_notification_old and 8 item_daily_matches. Any other value, 6 and 7 included,
        // returns 0.
        switch (viewType) {
            case 1:
                return R.layout.item_chats;
            case 2:
                return R.layout.item_my_faves_old;
            case 3:
            case 4:
            case 5:
                return R.layout.item_notification_old;
            case 8:
                return R.layout.item_daily_matches;
            default:
                return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests on id alone, and subclass instances count too since instanceof accepts
        // them. A profile whose id is null equals no object.
        return o instanceof PeopleAroundProfile && id != null && id.equals(((PeopleAroundProfile) o).id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal ids give equal hashes, and a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }
}
