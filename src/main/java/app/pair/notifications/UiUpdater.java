/*
 * Applies a socket event to whichever fragment AcMain is currently showing, such as the open chat,
 * the chats list, the notifications pages or my profile. It returns true for a chat message, wink
 * or gift that the open chat with that profile has shown. It also always returns true for read
 * receipts, chat photo moderation and deleted messages, even when no chat is open. Every other
 * path returns false, even after refreshing a list.
 */
package app.pair.notifications;

import app.pair.activities.AcMain;
import app.pair.constants.Constants;
import app.pair.fragments.FrBase;
import app.pair.fragments.main.FrChat;
import app.pair.fragments.new_design.main.ChatsFragment;
import app.pair.fragments.new_design.main.MyProfileFragment;
import app.pair.fragments.new_design.main.NotificationsFragment;
import app.pair.fragments.new_design.main.pages.notifications.NotificationPageBaseFragment;
import app.pair.models.PeopleAroundProfile;
import app.pair.socket.SocketMessage;

class UiUpdater {
    private final AcMain mAcMain;

    UiUpdater(AcMain acMain) {
        mAcMain = acMain;
    }

    /**
     * profile is dereferenced in the chat branch, so it must be non-null for chat-type events
     * whenever an FrChat is current.
     */
    boolean updateUi(Constants.SocketEvents event, PeopleAroundProfile profile, SocketMessage socketMessage) {
        FrBase fragment = mAcMain.getCurrentFragment();
        switch (event) {
            case EVENT_WINK:
            case EVENT_QM_PAIR:
            case EVENT_CHAT_MESSAGE:
            case EVENT_WANTS_CHAT:
            case EVENT_GIFT:
                if (fragment instanceof FrChat) {
                    FrChat frChat = (FrChat) fragment;
                    // All three must hold: the chat must be open with this same profile, the
                    // profile must have at least one displayed message, and the event must not be
                    // a quick-match pair or a wants-chat. Only then is the message shown in place.
                    // So a wink, chat message or gift can return true, but QM_PAIR and WANTS_CHAT
                    // never do.
                    if (profile.equals(frChat.getArguments().getParcelable("people_around_profile")) && profile.getViewerRelated().getMessages().getDisplayedEdges().size() > 0 && event != Constants.SocketEvents.EVENT_QM_PAIR && event != Constants.SocketEvents.EVENT_WANTS_CHAT) {
                        frChat.notifyMessageFromUserAdded();
                        frChat.initFreeMessagesLayout();
                        return true;
                    }
                    // A chat open with a different user leaves the event unhandled.
                    return false;
                } else if (fragment instanceof ChatsFragment) {
                    ((ChatsFragment) fragment).notifyUsersChanged(profile);
                }
                // The chats list is refreshed, yet the method still returns false.
                return false;
            case EVENT_PROFILE_VIEW:
                if (fragment instanceof NotificationsFragment) {
                    ((NotificationsFragment) fragment).notifyUsersChanged(NotificationPageBaseFragment.Page.VIEWED_ME, profile);
                }
                return false;
            case EVENT_LIKED_PHOTO:
                if (fragment instanceof NotificationsFragment) {
                    ((NotificationsFragment) fragment).notifyUsersChanged(NotificationPageBaseFragment.Page.LIKED_ME, profile);
                }
                return false;
            case EVENT_ADDED_TO_FAVORITES:
                if (fragment instanceof NotificationsFragment) {
                    ((NotificationsFragment) fragment).notifyUsersChanged(NotificationPageBaseFragment.Page.FAVED_ME, profile);
                }
                return false;
            // The open chat marks its last message as read. true is returned even when no chat is
            // visible.
            case EVENT_LAST_MESSAGE_WAS_READ:
                if (fragment instanceof FrChat) {
                    ((FrChat) fragment).updateStatus(true, null);
                }
                return true;
            case EVENT_CHAT_PHOTO_MODERATED:
                if (fragment instanceof FrChat) {
                    FrChat frChat = (FrChat) fragment;
                    frChat.updateListMessages();
                    // The moderation result from the message's approved flag is passed to the chat
                    // status after the list reloads.
                    frChat.updateStatus(socketMessage.approved, null);
                }
                return true;
            case EVENT_CHAT_MESSAGE_DELETED:
                if (fragment instanceof FrChat) {
                    ((FrChat) fragment).updateListMessages();
                }
                return true;
            // Only my-profile refreshes its coin count. The event always returns false.
            case FREE_COINS_REMINDER:
                if (fragment instanceof MyProfileFragment) {
                    ((MyProfileFragment) fragment).updateCoins();
                }
                return false;
            default:
                return false;
        }
    }
}
