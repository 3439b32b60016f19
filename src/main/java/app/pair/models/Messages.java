/*
 * Keeps one chat's messages newest first, with paging state and an unread count, and answers the
 * chat screen's questions about them. getDisplayedEdges filters out the reason messages.
 * hasDisplayedMessages, hasMessagesForSmartReply and isFirstDisplayedMessages all build on it, so
 * each call walks the whole list afresh. addMessage turns a socket event into a new node at index
 * 0 and raises the unread count, while getWantsChatMessage and getQmMessage find the newest edge
 * of their type.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.socket.SocketMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A chat with one user, newest message first. The wants-chat and quick-match messages are the
 * chat's reason, which the empty chat shows, not bubbles.
 */
public class Messages implements Serializable, Parcelable {

    /**
     * Starts empty so a new chat can take messages at once; the Parcel constructor replaces it
     * with whatever list was written.
     */
    private List<MessagesEdge> edges = new ArrayList<>();
    public PageInfo pageInfo;
    /**
     * 0 until the server counts otherwise.
     */
    private Integer unreadCount = 0;

    public Messages() {
    }

    private Messages(Parcel in) {
        // Order must match writeToParcel: edges, then pageInfo, then unreadCount.
        edges = in.createTypedArrayList(MessagesEdge.CREATOR);
        pageInfo = in.readParcelable(PageInfo.class.getClassLoader());
        unreadCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<Messages> CREATOR = new Creator<Messages>() {
        @Override
        public Messages createFromParcel(Parcel in) {
            return new Messages(in);
        }

        @Override
        public Messages[] newArray(int size) {
            return new Messages[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(edges);
        dest.writeParcelable(pageInfo, flags);
        dest.writeValue(unreadCount);
    }

    public List<MessagesEdge> getEdges() {
        return edges;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Removes by equals, which MessagesEdge does not override, so only that same instance is
     * removed.
     */
    public void removeMessage(MessagesEdge edge) {
        edges.remove(edge);
    }

    public List<MessagesEdge> getDisplayedEdges() {
        List<MessagesEdge> displayed = new ArrayList<>();
        for (MessagesEdge edge : edges) {
            if (!isReason(edge)) displayed.add(edge);
        }
        return displayed;
    }

    public boolean hasDisplayedMessages() {
        return !getDisplayedEdges().isEmpty();
    }

    /**
     * Smart replies are offered until the viewer has written something in this chat.
     */
    public boolean hasMessagesForSmartReply() {
        for (MessagesEdge edge : getDisplayedEdges()) {
            // Returns true as soon as one displayed message has the viewer's id as its sender.
            if (Data.PROFILE.getId().equals(edge.getNode().senderId)) return true;
        }
        return false;
    }

    /**
     * Whether the edge is among the partner's messages that opened the chat, before the viewer's
     * first answer.
     */
    public boolean isFirstDisplayedMessages(MessagesEdge edge) {
        List<MessagesEdge> displayed = getDisplayedEdges();
        // Walks from the oldest message toward the newest and stops at the viewer's first message.
        // Example: with displayed edges [c by partner, b by viewer, a by partner], a returns true.
        // b and c return false because the loop reaches b first.
        for (int i = displayed.size() - 1; i >= 0; i--) {
            MessagesEdge oldest = displayed.get(i);
            if (Data.PROFILE.getId().equals(oldest.getNode().senderId)) return false;
            if (oldest == edge) return true;
        }
        return false;
    }

    public MessagesEdge getWantsChatMessage() {
        return getFirstOfType(Constants.MessageTypeEnum.WANTS_CHAT);
    }

    public MessagesEdge getQmMessage() {
        return getFirstOfType(Constants.MessageTypeEnum.QM);
    }

    /**
     * Adds a message another user sent by socket as the newest one, unread.
     */
    public void addMessage(SocketMessage message) {
        MessagesNode node = new MessagesNode();
        node.id = message.chatMessageId;
        node.senderId = message.fromGlobalId;
        node.text = message.messageText;
        node.giftId = message.giftGlobalId;
        node.giphyId = message.giphyId;
        node.photo = message.photo;
        // Falls back to the current time in epoch seconds when the event has no dt.
        node.dt = message.dt != null ? message.dt : System.currentTimeMillis() / 1000;
        node.setViewed(false);
        node.type = getType(message).toString();
        edges.add(0, new MessagesEdge(node));
        // A null count is treated as 0, so the first socket message after an unknown count sets it
        // to 1.
        unreadCount = (unreadCount == null ? 0 : unreadCount) + 1;
    }

    private static Constants.MessageTypeEnum getType(SocketMessage message) {
        switch (Constants.SocketEvents.value(String.valueOf(message.e))) {
            case EVENT_GIFT:
                return Constants.MessageTypeEnum.GIFT;
            case EVENT_WINK:
                return Constants.MessageTypeEnum.WINK;
            case EVENT_QM_PAIR:
                return Constants.MessageTypeEnum.QM;
            case EVENT_WANTS_CHAT:
                return Constants.MessageTypeEnum.WANTS_CHAT;
            default:
                // For any other event a GIF id wins over a photo, and a message with neither
                // becomes a plain text message.
                return message.giphyId != null ? Constants.MessageTypeEnum.GIPHY
                        : message.photo != null ? Constants.MessageTypeEnum.PHOTO : Constants.MessageTypeEnum.DEFAULT;
        }
    }

    private MessagesEdge getFirstOfType(Constants.MessageTypeEnum type) {
        // Edges are newest first, so this returns the newest edge of the type, or null when there
        // is none.
        for (MessagesEdge edge : edges) {
            if (type.toString().equals(edge.getNode().type)) return edge;
        }
        return null;
    }

    private static boolean isReason(MessagesEdge edge) {
        String type = edge.getNode().type;
        return Constants.MessageTypeEnum.WANTS_CHAT.toString().equals(type) || Constants.MessageTypeEnum.QM.toString().equals(type);
    }
}
