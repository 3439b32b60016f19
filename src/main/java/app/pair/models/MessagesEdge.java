/*
 * Wraps one chat message node as a recycler item and passes it through a Parcel or Java
 * serialization. Messages and PeopleAroundProfile create it around new nodes and read the node
 * back through getNode.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.pair.R;
import app.pair.adapters.base.recycler.Item;
import app.pair.constants.Constants;
import app.pair.constants.Data;

import java.io.Serializable;

public class MessagesEdge implements Serializable, Parcelable, Item {

    private MessagesNode node;

    public MessagesEdge() {
    }

    public MessagesEdge(MessagesNode node) {
        this.node = node;
    }

    private MessagesEdge(Parcel in) {
        // The node is the only state; a null node is written and read back as null.
        node = in.readParcelable(MessagesNode.class.getClassLoader());
    }

    public static final Creator<MessagesEdge> CREATOR = new Creator<MessagesEdge>() {
        @Override
        public MessagesEdge createFromParcel(Parcel in) {
            return new MessagesEdge(in);
        }

        @Override
        public MessagesEdge[] newArray(int size) {
            return new MessagesEdge[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(node, flags);
    }

    public MessagesNode getNode() {
        return node;
    }

    /**
     * The chat layout for this message, by its type and by who sent it.
     */
    @Override
    public int getItemViewType(int viewType) {
        // Compares the viewer's id with the sender, so a node with no senderId counts as the
        // partner's.
        boolean my = Data.PROFILE.getId().equals(node.senderId);
        switch (Constants.MessageTypeEnum.value(node.type)) {
            // Offer messages get one layout whoever sent them. Gift, GIF and photo messages split
            // by sender. Every other type, including wink, quick-match and wants-chat, falls
            // through to the plain text bubble.
            case ASHLEY_OFFER_DEFAULT:
                return R.layout.item_chat_message_ashley_default;
            case ASHLEY_OFFER_VIP:
                return R.layout.item_chat_message_ashley_vip;
            case GIFT:
                return my ? R.layout.item_chat_message_my_gift : R.layout.item_chat_message_partner_gift;
            case GIPHY:
                return my ? R.layout.item_chat_message_my_gif : R.layout.item_chat_message_partner_gif;
            case PHOTO:
                return my ? R.layout.item_chat_message_my_photo : R.layout.item_chat_message_partner_photo;
            default:
                return my ? R.layout.item_chat_message_my : R.layout.item_chat_message_partner;
        }
    }
}
