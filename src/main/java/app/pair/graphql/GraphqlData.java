/*
 * Holds the data object of a GraphQL response as plain public fields, which Gson fills by matching
 * JSON keys to field names when the response is converted. A mutation's result lands in the field
 * named after that mutation, while queries fill viewer, node or nodes. Any key the server did not
 * send leaves its field null, so callers read only the field for the operation they sent.
 */
package app.pair.graphql;

import app.pair.graphql.response.Mutation;
import app.pair.models.Nodes;
import app.pair.models.Viewer;

public class GraphqlData {

    /**
     * One field per server mutation name; renaming a field breaks the key match and leaves that
     * result null.
     */
    public Mutation addChatMessage;
    public Mutation makePhotoMain;
    public Mutation wink;
    public Mutation sendGift;
    public Mutation dmLike;
    public Mutation blockUser;
    public Mutation unblockUser;
    public Mutation hideUser;
    public Mutation unhideUser;
    public Mutation removeUser;
    public Mutation viewProfile;
    public Mutation reportUser;
    public Mutation reportPhoto;
    public Mutation markChatsAsViewed;
    public Mutation hideChats;
    public Mutation qmLike;
    public Mutation qmUndoLike;
    public Mutation remindPassword;
    public Mutation changeEmail;
    public Mutation changePassword;
    public Mutation photoPrivate;
    public Mutation updateProfile;
    public Mutation addFavorite;
    public Mutation removeFavorite;
    public Mutation removePhoto;
    public Mutation getFreeCoins;
    public Mutation buyCoins;
    public Mutation createStripePaymentMethod;
    public Mutation markNotificationAsViewed;
    public Mutation removeNotification;
    public Mutation buyNotificationForCoins;
    public Mutation buyVip;
    public Mutation buyBoosts;
    public Mutation buyBoostsForCoins;
    public Mutation addStripeCard;
    public Mutation deleteStripeCard;
    public Mutation buyUpsale;
    public Mutation buyRewindForCoins;
    public Mutation buyUserPhotosPerCoins;
    public Mutation useBoost;
    public Mutation photoLike;
    public Mutation removePhotoLike;
    public Mutation userRegistration;
    public Mutation generateAccessToken;
    public Mutation updateUserPreferences;
    public Mutation delayedChat;
    public Mutation disableAutoReply;
    public Mutation addFeedback;
    public Mutation addInstallationInfo;
    public Mutation acceptAgreements;
    public Mutation addInstallation;
    public Mutation removeInstallation;
    public Mutation finishRegistration;
    public Mutation addInterests;
    public Mutation removeInterests;

    public Viewer viewer;

    /**
     * Typed as Object, so Gson turns a JSON object here into a generic map rather than a model
     * class.
     */
    public Object node;

    public Nodes nodes;

}
