/*
 * Routes incoming real-time events, from the open socket or from push messages, into the cached
 * people profiles, the viewer's counters, the UI and system notifications, and opens screens for a
 * notification's back-stack target. preHandleEvent looks up the sender in the People cache. On a
 * miss it sends a GraphQL profile query whose callback finishes the work. On a hit it updates the
 * profile, its messages and its flags in place, then either refreshes the UI on the main thread or
 * shows a notification. The constructor used fixes the event type. Both paths adjust the global
 * Data.PROFILE counters, both directly and from query callbacks.
 */
package app.pair.notifications;

import app.pair.R;
import app.pair.activities.AcMain;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.fragments.FrBase;
import app.pair.fragments.main.FrChat;
import app.pair.graphql.GraphqlData;
import app.pair.graphql.GraphqlSingleton;
import app.pair.graphql.ObserverBase;
import app.pair.graphql.SharedFieldsUtils;
import app.pair.graphql.request.GraphqlQuery;
import app.pair.graphql.request.UserMessagesVariables;
import app.pair.helpers.HelperBase;
import app.pair.managers.pageable_lists.People;
import app.pair.models.Counters;
import app.pair.models.Messages;
import app.pair.models.MessagesEdge;
import app.pair.models.MessagesNode;
import app.pair.models.NotificationItem;
import app.pair.models.PeopleAroundProfile;
import app.pair.models.ProfileViewerRelated;
import app.pair.socket.SocketMessage;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventHandler {

    /**
     * One Gson instance is shared by every query callback; each reply node is turned into a JSON
     * tree and then read back as a PeopleAroundProfile.
     */
    private Gson gson = new Gson();

    /**
     * Stays null when the helper-only constructor is used, which is why the activity checks below
     * test it, and isActivityStopped treats null as stopped.
     */
    private AcMain mAcMain;
    private HelperBase mHelper;
    private Notificator mNotificator = new Notificator();

    /**
     * Only the activity constructor creates this and mScreenStackManager; in push mode both stay
     * null.
     */
    private UiUpdater mUiUpdater;
    private ScreenStackManager mScreenStackManager;

    /**
     * Events that add an entry to the sender's chat thread; they trigger the unread-count
     * bookkeeping or a message download.
     */
    private static final Set<Constants.SocketEvents> CHAT_MESSAGE = new HashSet<>();

    static {
        CHAT_MESSAGE.add(Constants.SocketEvents.EVENT_GIFT);
        CHAT_MESSAGE.add(Constants.SocketEvents.EVENT_WINK);
        CHAT_MESSAGE.add(Constants.SocketEvents.EVENT_QM_PAIR);
        CHAT_MESSAGE.add(Constants.SocketEvents.EVENT_WANTS_CHAT);
        CHAT_MESSAGE.add(Constants.SocketEvents.EVENT_CHAT_MESSAGE);
    }

    /**
     * Events whose payload may carry canWriteMessages, read as 1 for true and any other value for
     * false.
     */
    private static final Set<Constants.SocketEvents> CAN_WRITE_MESSAGES = new HashSet<>();

    static {
        CAN_WRITE_MESSAGES.add(Constants.SocketEvents.EVENT_GIFT);
        CAN_WRITE_MESSAGES.add(Constants.SocketEvents.EVENT_CHAT_MESSAGE);
    }

    /**
     * Events whose payload may carry freeMessage, decoded the same way as canWriteMessages.
     */
    private static final Set<Constants.SocketEvents> FREE_MESSAGE = new HashSet<>();

    static {
        FREE_MESSAGE.add(Constants.SocketEvents.EVENT_GIFT);
        FREE_MESSAGE.add(Constants.SocketEvents.EVENT_WINK);
        FREE_MESSAGE.add(Constants.SocketEvents.EVENT_CHAT_MESSAGE);
    }

    /**
     * Events that raise a per-profile unread badge through incrementViewerRelatedCounters.
     */
    private static final Set<Constants.SocketEvents> INCREMENT_COUNTERS = new HashSet<>();

    static {
        INCREMENT_COUNTERS.add(Constants.SocketEvents.EVENT_PROFILE_VIEW);
        INCREMENT_COUNTERS.add(Constants.SocketEvents.EVENT_LIKED_PHOTO);
        INCREMENT_COUNTERS.add(Constants.SocketEvents.EVENT_ADDED_TO_FAVORITES);
    }

    private enum EventType {
        SOCKET_EVENT, PUSH_EVENT
    }

    /**
     * Decides, in every branch below, whether the UI can be touched or only a notification can be
     * shown.
     */
    private EventType mEventType;

    /**
     * Socket mode: events arrive while the activity exists, so the UI can be updated directly.
     */
    public EventHandler(AcMain acMain) {
        mAcMain = acMain;
        mHelper = acMain.getHelper();
        mUiUpdater = new UiUpdater(acMain);
        mEventType = EventType.SOCKET_EVENT;
        mScreenStackManager = new ScreenStackManager(acMain);
    }

    /**
     * Push mode: no activity, so mAcMain, mUiUpdater and mScreenStackManager stay null and results
     * reach the user only as notifications.
     */
    EventHandler(HelperBase helper) {
        mHelper = helper;
        mEventType = EventType.PUSH_EVENT;
    }

    /**
     * Gives the screen stack manager the viewer's counters before any navigation; nothing is
     * assigned when no profile is loaded.
     */
    private void initCounters() {
        if (Data.PROFILE != null) {
            mScreenStackManager.counters = Data.PROFILE.getCounters();
        }
    }

    /**
     * Entry point for both modes. Events with a sender update that person's cached profile; events
     * without a sender are global and end in a UI refresh and/or a notification.
     */
    public void preHandleEvent(SocketMessage socketMessage) {
        Constants.SocketEvents event = Constants.SocketEvents.value(socketMessage.e.toString());
        if (socketMessage.fromGlobalId != null) { //event related to anoter user
            // The list manager is picked by event type; it can be null, and then the profile is
            // neither downloaded nor reordered.
            People people = People.getManager(event);

            PeopleAroundProfile peopleAroundProfile = People.get(socketMessage.fromGlobalId);
            // Unknown sender: the rest of the work happens in a query callback, or a notification
            // is shown at once, and this call returns. A socket event with no loaded profile or no
            // list manager is dropped here.
            if (peopleAroundProfile == null) { // there is no people with such id downloaded yet
                if (Data.PROFILE != null && people != null) {
                    downloadProfile(people, socketMessage.fromGlobalId, socketMessage);
                } else if (mEventType == EventType.PUSH_EVENT) {
                    // Only chat messages, gifts and QM pairs fetch the sender for a richer
                    // notification; the free-coins reminder also sets the viewer's flag before
                    // notifying.
                    Constants.SocketEvents pushEvent = Constants.SocketEvents.value(String.valueOf(socketMessage.e));
                    if (pushEvent == Constants.SocketEvents.EVENT_CHAT_MESSAGE
                            || pushEvent == Constants.SocketEvents.EVENT_GIFT
                            || pushEvent == Constants.SocketEvents.EVENT_QM_PAIR) {
                        downloadProfileWhenAppNotLaunched(socketMessage.fromGlobalId, socketMessage);
                    } else if (pushEvent == Constants.SocketEvents.FREE_COINS_REMINDER && Data.PROFILE != null) {
                        Data.PROFILE.freeCoinsIsAvailable = true;
                        mNotificator.showNotification(null, socketMessage);
                    } else {
                        mNotificator.showNotification(null, socketMessage);
                    }
                }
                return;
            }
            if (mEventType == EventType.SOCKET_EVENT) {
                // Only live socket payloads refresh the global counters here; push events reach
                // the counters through downloadMessages instead.
                Data.PROFILE.getCounters().setFromSocketResponse(socketMessage);
            }

            // Read receipts, photo moderation and deletions are not new activity, so they neither
            // move the sender nor mark them online.
            if (people != null && event != Constants.SocketEvents.EVENT_LAST_MESSAGE_WAS_READ &&
                    event != Constants.SocketEvents.EVENT_CHAT_PHOTO_MODERATED &&
                    event != Constants.SocketEvents.EVENT_CHAT_MESSAGE_DELETED) {
                // Removing before inserting at index 0 moves the profile to the top without
                // leaving a duplicate entry.
                people.remove(peopleAroundProfile);
                people.add(0, peopleAroundProfile);
                peopleAroundProfile.setOnline("MGraphOnlineStatusEnumOnline");
            }

            boolean isFromChatsScreen = false;
            // event messages
            if (CHAT_MESSAGE.contains(event)) {
                switch (mEventType) {
                    case SOCKET_EVENT:
                        // The message is appended to the cache first, so the unread count read
                        // below already includes it.
                        peopleAroundProfile.getViewerRelated().getMessages().addMessage(socketMessage);
                        FrBase frBase = mAcMain.getCurrentFragment();
                        if (frBase instanceof FrChat) {
                            FrChat frChat = (FrChat) frBase;
                            if (frChat.getProfile() != null && frChat.getProfile().equals(peopleAroundProfile)) {

                                // The chat counts as read only when it is visible to the user,
                                // which means the activity is running and the open chat belongs to
                                // this sender.
                                if (!mAcMain.isActivityStopped()) {
                                    Messages messages = peopleAroundProfile.getViewerRelated().getMessages();
                                    Counters counters = Data.PROFILE.getCounters();
                                    // Subtracts this thread's unread count from both global
                                    // counters before zeroing it; zeroing first would subtract
                                    // nothing. Example: newMessagesCount 5 and 2 unread here gives
                                    // 3.
                                    counters.newMessagesCount = counters.newMessagesCount - messages.getUnreadCount();
                                    counters = Data.PROFILE.getCounters();
                                    counters.newNotificationsCount = counters.newNotificationsCount - messages.getUnreadCount();


                                    messages.setUnreadCount(0);
                                    frChat.markChatsAsViewed(peopleAroundProfile);
                                }
                            }
                        }
                        break;
                    case PUSH_EVENT:
                        if (Data.PROFILE != null) {
                            // In push mode the thread is refetched instead, and that callback
                            // shows the notification. The flag stops a second notification below;
                            // with no loaded profile the flag stays false and the notification is
                            // shown directly.
                            downloadMessages(peopleAroundProfile, socketMessage);
                            isFromChatsScreen = true;
                        }
                        break;
                }
            }

            // capability flags
            if (CAN_WRITE_MESSAGES.contains(event) && socketMessage.canWriteMessages != null) {
                // Applied only when the field is present, so a payload without it leaves the
                // current permission unchanged.
                peopleAroundProfile.getViewerRelated().setCanSendMessage(socketMessage.canWriteMessages == 1);
            }
            if (FREE_MESSAGE.contains(event) && socketMessage.freeMessage != null) {
                peopleAroundProfile.getViewerRelated().setFreeMessage(socketMessage.freeMessage == 1);
            }
            // "Likes me", "Favoured me", "Viewed me" counters
            if (INCREMENT_COUNTERS.contains(event)) {
                incrementViewerRelatedCounters(peopleAroundProfile, event);
            }
            // Another changes
            switch (event) {
                case EVENT_WINK:
                    peopleAroundProfile.getViewerRelated().setUserWinkedViewer(true);
                    break;
                case EVENT_ADDED_TO_FAVORITES:
                    peopleAroundProfile.getViewerRelated().setUserFavedViewer(true);

                    break;
                case EVENT_LIKED_PHOTO:
                    peopleAroundProfile.getViewerRelated().setUserLikedViewer(true);
                    break;
                case EVENT_LAST_MESSAGE_WAS_READ:
                    // Edge 0 is taken as the latest message; it is marked read only when the
                    // viewer sent it, since the receipt reports the other side reading the
                    // viewer's message.
                    if (!peopleAroundProfile.getViewerRelated().getMessages().getEdges().isEmpty()) {
                        MessagesNode lastMessage = peopleAroundProfile.getViewerRelated().getMessages().getEdges().get(0).getNode();
                        if (lastMessage.getSenderId().equals(Data.PROFILE.getId())) {
                            lastMessage.setViewed(true);
                        }
                    }
                    break;
                case EVENT_CHAT_PHOTO_MODERATED:
                    if (!peopleAroundProfile.getViewerRelated().getMessages().getEdges().isEmpty()) {
                        for (MessagesEdge edge : peopleAroundProfile.getViewerRelated().getMessages().getEdges()) {
                            // Matches the moderated photo message by id, records the approval
                            // result and stops at the first match.
                            if (edge.getNode().getId() != null && edge.getNode().getId().equals(socketMessage.chatMessageId)) {
                                edge.getNode().getPhoto().setModerated(true);
                                edge.getNode().getPhoto().setApproved(socketMessage.approved);
                                break;
                            }
                        }
                    }
                    break;
                case EVENT_CHAT_MESSAGE_DELETED:
                    if (!peopleAroundProfile.getViewerRelated().getMessages().getEdges().isEmpty()) {
                        List<MessagesEdge> messageEdges = peopleAroundProfile.getViewerRelated().getMessages().getEdges();
                        for (MessagesEdge edge : messageEdges) {
                            if (edge.getNode().getId() != null && edge.getNode().getId().equals(socketMessage.chatMessageId)) {
                                // The loop breaks right after removing, so it never advances over
                                // the list it has just changed.
                                messageEdges.remove(edge);
                                break;
                            }
                        }
                    }
                    break;
            }
            switch (mEventType) {
                case SOCKET_EVENT:
                    // The badge and screen updates run on the main thread; a notification follows
                    // only when isNeedNotification says the screen did not absorb the event.
                    mAcMain.runOnUiThread(() -> {
                        mAcMain.getNavigation().updateAllBadges();
                        boolean isUpdated = mUiUpdater.updateUi(event, peopleAroundProfile, socketMessage);
                        boolean isNeedNotification = isNeedNotification(isUpdated, event);
                        if (isNeedNotification) {
                            mNotificator.showNotification(peopleAroundProfile, socketMessage);
                        }
                    });
                    break;
                case PUSH_EVENT:
                    if (!isFromChatsScreen) {
                        mNotificator.showNotification(peopleAroundProfile, socketMessage);
                    }
                    break;
            }
        } else {
            // && binds tighter than ||, so every push event passes, while a socket event passes
            // only when it is not a data update and isNeedNotification(false, event) holds.
            if ((mEventType == EventType.SOCKET_EVENT) && event != Constants.SocketEvents.EVENT_DATA_UPDATED && isNeedNotification(false, event)
                    || mEventType == EventType.PUSH_EVENT) {

                if (event == Constants.SocketEvents.EVENT_NEW_DAILY_MATCHES) {
                    // When daily matches need refreshing, the notification is deferred until the
                    // update callback runs, so it appears after the new data.
                    if (mAcMain != null && AcMain.isDailyMatchesNeedUpdate()) {
                        mAcMain.updateDailyMatches(() -> mNotificator.showNotification(null, socketMessage));
                    } else {
                        mNotificator.showNotification(null, socketMessage);
                    }
                } else {
                    // The reminder sets the free-coins flag, then refreshes the profile badge and
                    // screen on the main thread if an activity exists, and still falls through to
                    // the notification.
                    if (event == Constants.SocketEvents.FREE_COINS_REMINDER) {
                        if (Data.PROFILE != null) {
                            Data.PROFILE.freeCoinsIsAvailable = true;
                        }
                        if (mAcMain != null) {
                            mAcMain.runOnUiThread(() -> {
                                mAcMain.getNavigation().updateMyProfileBadge();
                                mUiUpdater.updateUi(event, null, null);
                            });
                        }
                    }
                    mNotificator.showNotification(null, socketMessage);
                }
            }
        }
    }

    /**
     * Refetches the whole message thread for a cached profile, replaces the cached edges with the
     * result, adds the server's unread count to the global counters and then notifies. The caller
     * checks only that Data.PROFILE is set.
     */
    private void downloadMessages(PeopleAroundProfile peopleAroundProfile, SocketMessage socketMessage) {
        UserMessagesVariables variables = new UserMessagesVariables(peopleAroundProfile.getId(), "");
        GraphqlQuery query = new GraphqlQuery(R.string.get_user_messages, variables);
        GraphqlSingleton.query(new ObserverBase(mHelper, query) {
            @Override
            public void onSuccess(GraphqlData data) {
                JsonElement json = gson.toJsonTree(data.node);
                PeopleAroundProfile remotePeopleProfile = gson.fromJson(json, PeopleAroundProfile.class);
                ProfileViewerRelated profileViewerRelated = remotePeopleProfile.getViewerRelated();
                // The old edges are cleared before the fetched ones are added, so messages already
                // in the cache are not listed twice.
                peopleAroundProfile.getViewerRelated().getMessages().getEdges().clear();
                final Messages newMessages = profileViewerRelated.getMessages();
                // The counters grow only when the reply has an unread count. Example: 3 unread
                // with newMessagesCount 4 gives 7, and newNotificationsCount grows by 3 too.
                if (newMessages.getUnreadCount() != null) {

                    Counters counters = Data.PROFILE.getCounters();
                    counters.newMessagesCount = counters.newMessagesCount + newMessages.getUnreadCount();
                    counters.newNotificationsCount = counters.newNotificationsCount + newMessages.getUnreadCount();

                }
                peopleAroundProfile.addMessagesNodes(newMessages);
                if (mAcMain != null) {
                    mAcMain.getNavigation().updateAllBadges();
                }
                mNotificator.showNotification(peopleAroundProfile, socketMessage);
            }

            // A failed request ends here with no counter change, and the cached profile is notified.
            @Override
            public void onError(Exception exception) {
                mNotificator.showNotification(peopleAroundProfile, socketMessage);
            }
        });
    }

    // Downloading user profile, that was not available in People lists when came socket event for it
    private void downloadProfile(People people, String globalId, SocketMessage socketMessage) {
        GraphqlQuery query = new GraphqlQuery(R.string.user_profile_single, new GraphqlQuery.Variables(globalId));
        GraphqlSingleton.query(new ObserverBase(mHelper, query) {
            @Override
            public void onSuccess(GraphqlData data) {
                // Counters come from the original socket payload only if the viewer is still
                // logged in when the reply arrives.
                if (Data.isViewerLoggedIn()) {
                    Data.PROFILE.getCounters().setFromSocketResponse(socketMessage);
                    if (mAcMain != null) {
                        mAcMain.getNavigation().updateAllBadges();
                    }
                }
                JsonElement json = gson.toJsonTree(data.node);
                PeopleAroundProfile peopleAroundProfile = gson.fromJson(json, PeopleAroundProfile.class);
                // Empty fields are filled before the profile enters the shared list, since later
                // events read its viewer-related data without null checks.
                SharedFieldsUtils.initEmptyFields(peopleAroundProfile);
                people.add(0, peopleAroundProfile);

                Constants.SocketEvents newEvent = Constants.SocketEvents.value(socketMessage.e.toString());
                // A profile that is new to the cache still gets its badge raised for view, like
                // and favourite events.
                incrementViewerRelatedCounters(peopleAroundProfile, newEvent);

                if (mEventType == EventType.SOCKET_EVENT) {
                    boolean isUpdated = mUiUpdater.updateUi(newEvent, peopleAroundProfile, socketMessage);
                    boolean isNeedNotification = isNeedNotification(isUpdated, newEvent);
                    if (isNeedNotification) {
                        mNotificator.showNotification(peopleAroundProfile, socketMessage);
                    }
                } else if (mEventType == EventType.PUSH_EVENT) {
                    mNotificator.showNotification(peopleAroundProfile, socketMessage);
                }
            }

            // A failed request ends here with no counter change. A push still notifies, without
            // the sender's profile.
            @Override
            public void onError(Exception exception) {
                if (mEventType == EventType.PUSH_EVENT) {
                    mNotificator.showNotification(null, socketMessage);
                }
            }
        });
    }

    /**
     * For a push whose sender is not cached; the fetched profile only enriches the notification
     * and is not added to any list.
     */
    private void downloadProfileWhenAppNotLaunched(String fromGlobalId, SocketMessage socketMessage) {
        // Downloading user profile, that was not available in People lists when came socket event for it
        GraphqlQuery query = new GraphqlQuery(R.string.user_profile_single, new GraphqlQuery.Variables(fromGlobalId));
        GraphqlSingleton.query(new ObserverBase(mHelper, query) {
            @Override
            public void onSuccess(GraphqlData data) {
                JsonElement json = gson.toJsonTree(data.node);
                PeopleAroundProfile peopleAroundProfile = gson.fromJson(json, PeopleAroundProfile.class);
                SharedFieldsUtils.initEmptyFields(peopleAroundProfile);
                mNotificator.showNotification(peopleAroundProfile, socketMessage);
            }

            // A failed request still notifies, without the sender's profile.
            @Override
            public void onError(Exception exception) {
                mNotificator.showNotification(null, socketMessage);
            }
        });
    }

    /**
     * Profile views and favourites are capped at one unread, so the badge acts as a flag: 0
     * becomes 1 and later events leave it at 1. Photo likes count each event, so 2 becomes 3.
     */
    private void incrementViewerRelatedCounters(PeopleAroundProfile peopleAroundProfile, Constants.SocketEvents event) {
        switch (event) {
            case EVENT_PROFILE_VIEW: // NOTIFICATION ICON
                if (peopleAroundProfile.getViewerRelated().getNotifications().profileVisit.unreadCount < 1) {
                    NotificationItem profileVisit = peopleAroundProfile.getViewerRelated().getNotifications().profileVisit;
                    profileVisit.unreadCount++;
                }

                break;
            case EVENT_LIKED_PHOTO: { // NOTIFICATION ICON
                NotificationItem photoLike = peopleAroundProfile.getViewerRelated().getNotifications().photoLike;
                photoLike.unreadCount++;
                break;
            }
            case EVENT_ADDED_TO_FAVORITES: // NOTIFICATION ICON
                if (peopleAroundProfile.getViewerRelated().getNotifications().favorite.unreadCount < 1) {
                    NotificationItem favorite = peopleAroundProfile.getViewerRelated().getNotifications().favorite;
                    favorite.unreadCount++;
                }
                break;
        }
    }

    /**
     * Opens the screens a notification points at. A non-VIP user on a VIP-only target is sent to
     * the purchase screen instead; both switches run, so profile targets and general targets share
     * one call.
     */
    public void handleEvent(Constants.BackStack backStack, String vipFeatureName, String id) {
        // Run before any navigation, so the screen stack manager has the current counters.
        initCounters();

        if (!Data.PROFILE.getIsVip() && vipFeatureName != null) {
            Constants.VipFeature vipFromScreen = Constants.VipFeature.value(vipFeatureName);
            // Feature names that are not listed below keep this default.
            Constants.VipFeature vipForPushScreen = Constants.VipFeature.WANTED_2_CHAT;
            switch (vipFromScreen) {
                case FILTER:
                    vipForPushScreen = Constants.VipFeature.FILTER;
                    break;
                case GIFT:
                    vipForPushScreen = Constants.VipFeature.GIFT;
                    break;
                case MY_GUESTS:
                // Guests and likes-or-favourites share the same purchase screen.
                case LIKES_ME_OR_ADDED:
                    vipForPushScreen = Constants.VipFeature.PEOPLE_INTERESTED_IN_YOU;
                    break;
                case PRIVATE_PHOTO:
                    vipForPushScreen = Constants.VipFeature.PRIVATE_PHOTO;
                    break;
                case UNLIMITED_LIKES:
                    vipForPushScreen = Constants.VipFeature.UNLIMITED_LIKES;
                    break;
            }
            mScreenStackManager.buyVip(vipForPushScreen, backStack, id);
            return;
        }
        People people = People.getManager(backStack);
        if (people != null) {
            // The profile must already be cached; if it is not, none of the profile screens open
            // and the call moves on to the general screens.
            PeopleAroundProfile peopleAroundProfile = people.getById(id);
            if (peopleAroundProfile != null) {
                switch (backStack) {
                    case USER_CHAT_USER_PROFILE_PEOPLE_AROUND:
                        mScreenStackManager.userChat_UserProfile_PeopleAround(peopleAroundProfile);
                        break;
                    case USER_CHAT_USER_PROFILE_FAVED_ME:
                        mScreenStackManager.userChat_UserProfile_FavedMe(peopleAroundProfile);
                        break;
                    case USER_CHAT_USER_PROFILE_LIKED_ME:
                        mScreenStackManager.userChat_UserProfile_LikedMe(peopleAroundProfile);
                        break;
                    case USER_CHAT_USER_PROFILE_VIEWED_ME:
                        mScreenStackManager.userChat_UserProfile_ViewedMe(peopleAroundProfile);
                        break;
                    case USER_CHAT_CHATS:
                        mScreenStackManager.userChat_Chats(peopleAroundProfile);
                        break;
                    case USER_PROFILE_PEOPLE_AROUND:
                        mScreenStackManager.userProfile_PeopleAround(peopleAroundProfile);
                        break;
                    case USER_PROFILE_FAVED_ME:
                        mScreenStackManager.userProfile_FavedMe(peopleAroundProfile);
                        break;
                    case USER_PROFILE_LIKED_ME:
                        mScreenStackManager.userProfile_LikedMe(peopleAroundProfile);
                        break;
                    case USER_PROFILE_VIEWED_ME:
                        mScreenStackManager.userProfile_ViewedMe(peopleAroundProfile);
                        break;
                    case USER_PROFILE_USER_CHAT_CHATS:
                        mScreenStackManager.userProfile_UserChat_Chats(peopleAroundProfile);
                        break;
                    case VIEWER_PROFILE:
                        mScreenStackManager.viewerProfile(peopleAroundProfile);
                        break;

                }
            }
        }
        switch (backStack) {
            case USER_CHATS:
                mScreenStackManager.userChats();
                break;
            case PEOPLE_AROUND:
                mScreenStackManager.peopleAround();
                break;
            case DAILY_MATCHES:
                mScreenStackManager.dailyMatches();
                break;
            case TERMS:
                mScreenStackManager.terms();
                break;
            case PRIVACY:
                mScreenStackManager.privacy();
                break;
            case NOTIFICATION_SETTINGS:
                mScreenStackManager.notificationSettings();
                break;
            case SECURITY:
                mScreenStackManager.security();
                break;
            case BUY_VIP:
                // Purchase and trial screens are skipped for users who are already VIP.
                if (!Data.PROFILE.getIsVip()) {
                    mScreenStackManager.buyVip(Constants.VipFeature.WANTED_2_CHAT, backStack, id);
                }
                break;
            case TRIAL:
                if (!Data.PROFILE.getIsVip()) {
                    mScreenStackManager.trial(backStack, id);
                }
                break;
            case UPLOAD_PHOTO:
                mScreenStackManager.uploadPhoto();
                break;
        }
    }

    /**
     * True when the activity is running but the UI did not absorb the event, or when it is stopped
     * and the event is one SocketMessage.isHandledBySocket accepts. Example: running with isUpdate
     * true gives false.
     */
    private boolean isNeedNotification(boolean isUpdate, Constants.SocketEvents event) {
        // If activity is stopped or uiUpdate not success we should handle this event
        return ((!isActivityStopped() && !isUpdate)
                || (isActivityStopped() && SocketMessage.isHandledBySocket(event)));

    }

    /**
     * Push mode has no activity, so it always counts as stopped.
     */
    private boolean isActivityStopped() {
        return mAcMain == null || mAcMain.isActivityStopped();
    }
}
