package app.pair.managers.pageable_lists;

import app.pair.constants.Constants;
import app.pair.models.Edge;
import app.pair.models.PageInfoEdges;
import app.pair.models.PeopleAroundProfile;
import app.pair.models.PhotosEdge;
import app.pair.models.ProfileViewerRelated;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of profiles loaded page by page, and the app's shared lists of them. A list holds at
 * most REQUEST_EXCLUDE_IDS_LIMIT profiles; past that its oldest page is dropped.
 */
public class People extends ArrayList<PeopleAroundProfile> {

    private static final People sPeopleAround = new People();
    private static final People sQuickMatches = new People();
    private static final People sDailyMatches = new People();
    private static final People sChatUsers = new People();
    private static final People sMyFaves = new People();
    private static final People sLikedUsers = new People();
    private static final People sFavedMe = new People();
    private static final People sLikedMe = new People();
    private static final People sViewedMe = new People();
    private static final People sBlocked = new People();
    private static final People[] ALL = {sChatUsers, sPeopleAround, sQuickMatches, sDailyMatches, sMyFaves,
            sLikedUsers, sFavedMe, sLikedMe, sViewedMe, sBlocked};

    /**
     * True until the server says the last page was loaded, so an empty list asks for its first.
     */
    public boolean hasNextPage = true;
    private boolean mWasRemoval;
    private Integer mNextGenerationTime;

    public static People getPeopleAroundProfiles() {
        return sPeopleAround;
    }

    public static People getQuickMatches() {
        return sQuickMatches;
    }

    public static People getDailyMatches() {
        return sDailyMatches;
    }

    public static People getChatUsers() {
        return sChatUsers;
    }

    public static People getMyFaves() {
        return sMyFaves;
    }

    public static People getLikedUsers() {
        return sLikedUsers;
    }

    public static People getFavedMe() {
        return sFavedMe;
    }

    public static People getLikedMe() {
        return sLikedMe;
    }

    public static People getViewedMe() {
        return sViewedMe;
    }

    public static People getBlocked() {
        return sBlocked;
    }

    /**
     * The profile with this id from whichever list holds it first, or null. Chat users come first,
     * so a chat event reaches the copy that the chats list and its open chat show.
     */
    public static PeopleAroundProfile get(String profileId) {
        for (People people : ALL) {
            PeopleAroundProfile profile = people.getById(profileId);
            if (profile != null) return profile;
        }
        return null;
    }

    /**
     * The list the user of a socket event belongs to, or null for events about no list.
     */
    public static People getManager(Constants.SocketEvents event) {
        if (event == null) return null;
        switch (event) {
            case EVENT_PROFILE_VIEW:
                return sViewedMe;
            case EVENT_ADDED_TO_FAVORITES:
                return sFavedMe;
            case EVENT_LIKED_PHOTO:
                return sLikedMe;
            case EVENT_WINK:
            case EVENT_CHAT_MESSAGE:
            case EVENT_GIFT:
            case EVENT_QM_PAIR:
            case EVENT_WANTS_CHAT:
            case EVENT_LAST_MESSAGE_WAS_READ:
            case EVENT_CHAT_PHOTO_MODERATED:
            case EVENT_CHAT_MESSAGE_DELETED:
                return sChatUsers;
            default:
                return null;
        }
    }

    /**
     * The list whose user a back stack opens, or null for stacks that open no user.
     */
    public static People getManager(Constants.BackStack backStack) {
        switch (backStack) {
            case USER_PROFILE_PEOPLE_AROUND:
            case USER_CHAT_USER_PROFILE_PEOPLE_AROUND:
                return sPeopleAround;
            case USER_PROFILE_VIEWED_ME:
            case USER_CHAT_USER_PROFILE_VIEWED_ME:
                return sViewedMe;
            case USER_PROFILE_LIKED_ME:
            case USER_CHAT_USER_PROFILE_LIKED_ME:
            case VIEWER_PROFILE:
                return sLikedMe;
            case USER_PROFILE_FAVED_ME:
            case USER_CHAT_USER_PROFILE_FAVED_ME:
                return sFavedMe;
            case USER_CHAT_CHATS:
            case USER_PROFILE_USER_CHAT_CHATS:
                return sChatUsers;
            default:
                return null;
        }
    }

    public static void clearAll() {
        for (People people : ALL) {
            people.clear();
            people.hasNextPage = true;
            people.mWasRemoval = false;
            people.mNextGenerationTime = null;
        }
    }

    /**
     * Ids of the loaded users who have a private photo.
     */
    public static List<String> getPeoplePrivatePhotosIds() {
        List<String> ids = new ArrayList<>();
        for (People people : ALL) {
            for (PeopleAroundProfile profile : people) {
                if (!ids.contains(profile.getId()) && hasPrivatePhoto(profile)) ids.add(profile.getId());
            }
        }
        return ids;
    }

    /**
     * Gives every loaded copy of these users the photos they came with, now that the viewer may
     * see the private ones.
     */
    public static void updatePeoplePrivatePhotos(List<PeopleAroundProfile> profiles) {
        if (profiles == null) return;
        for (PeopleAroundProfile updated : profiles) {
            for (People people : ALL) {
                for (PeopleAroundProfile profile : people) {
                    if (profile.equals(updated)) profile.setPhotos(updated.getPhotos());
                }
            }
        }
    }

    /**
     * The free messages are spent: chats that were open only for a free message close.
     */
    public static void updatePeopleCanSendMessage() {
        for (People people : ALL) {
            for (PeopleAroundProfile profile : people) {
                ProfileViewerRelated viewerRelated = profile.getViewerRelated();
                if (viewerRelated != null && Boolean.TRUE.equals(viewerRelated.getFreeMessage())) {
                    viewerRelated.setCanSendMessage(false);
                }
            }
        }
    }

    private static boolean hasPrivatePhoto(PeopleAroundProfile profile) {
        if (profile.getPhotos() == null) return false;
        for (PhotosEdge edge : profile.getPhotos().getEdges()) {
            if (edge.getNode() != null && edge.getNode().getPrivate()) return true;
        }
        return false;
    }

    /**
     * Appends a page; when that passes the size limit, the oldest REQUEST_LIMIT profiles go.
     */
    public void addProfiles(PageInfoEdges pageInfoEdges) {
        for (Edge edge : pageInfoEdges.edges) {
            add(edge.node);
        }
        if (pageInfoEdges.pageInfo != null && pageInfoEdges.pageInfo.hasNextPage != null) {
            hasNextPage = pageInfoEdges.pageInfo.hasNextPage;
        }
        mWasRemoval = size() > Constants.REQUEST_EXCLUDE_IDS_LIMIT;
        if (mWasRemoval) removeRange(0, Constants.REQUEST_LIMIT);
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    public boolean wasRemoval() {
        return mWasRemoval;
    }

    /**
     * Ids of the profiles held, which the next page must leave out.
     */
    public List<String> getExcludeIds() {
        List<String> ids = new ArrayList<>(size());
        for (PeopleAroundProfile profile : this) {
            ids.add(profile.getId());
        }
        return ids;
    }

    public PeopleAroundProfile getById(String id) {
        if (id == null) return null;
        for (PeopleAroundProfile profile : this) {
            if (id.equals(profile.getId())) return profile;
        }
        return null;
    }

    /**
     * When the next daily matches are made, in epoch seconds.
     */
    public Integer getNextGenerationTime() {
        return mNextGenerationTime;
    }

    public void setNextGenerationTime(Integer nextGenerationTime) {
        mNextGenerationTime = nextGenerationTime;
    }
}
