/*
 * Gathers app-wide tuning numbers, the API base URL chosen once at class load, and enums that pair
 * typed values with string tokens. Most enums keep one string, exposed through getTypeValue,
 * getValue or toString. Several add a static lookup that scans values() in declaration order and
 * falls back to a default or null when nothing matches. MessageStatus differs: its strings come
 * from app resources while the enum initialises, so App.getContext() has to be usable before that
 * enum is first touched.
 */
package app.pair.constants;

import app.pair.App;
import app.pair.R;
import app.pair.adapters.base.recycler.Item;
import app.pair.utils.BuildTypeUtil;

public final class Constants {

    /**
     * Spacing counts for ads in the quick-match and people-around lists; they are plain ints and
     * are applied elsewhere.
     */
    public static final int ADS_QUICK_MATCHES_INTERVAL = 5;
    public static final int ADS_PEOPLE_AROUND_TILE_INTERVAL = 12;

    /**
     * Paging and request-size caps kept together, so changing one does not change how the others
     * are sent.
     */
    public static final int REQUEST_LIMIT = 20;
    public static final int REQUEST_EXCLUDE_IDS_LIMIT = 1000;
    public static final int REQUEST_MAX_PHOTOS = 200;

    public static final int MAX_PHOTO_COUNT = 6;

    public static final long COMPLETE_DURATION = 3000;
    public static final long ANIMATION_FADE_DURATION = 150;

    /**
     * A blank final, so it has to be assigned exactly once in the static block below, or the class
     * will not compile.
     */
    public static final String BASE_API_URL;
    public static final int CHEAPEST_HYBRID_PLAN_BY_DEFAULT = 28;
    public static final int SELECTED_HYBRID_PLAN_BY_DEFAULT = 28;
    public static final int SELECTED_PLAN_BY_DEFAULT = 6;
    public static final int POPULAR_PLAN_BY_DEFAULT = 6;
    public static final int REQUIRED_VIEWER_INTERESTS_COUNT = 5;
    public static final int MAX_CHARS_IN_DIALOG = 1000;

    public static final int FREE_TRIAL_DAYS = 3;

    static {
        // Chosen once at class initialisation: if either QA stage flag is true the stage host is
        // used, otherwise production. Flags that change after this class loads have no effect.
        BASE_API_URL = BuildTypeUtil.isQaStage() || BuildTypeUtil.isQaStageAnalytics()
                ? "https://api.stage.dating-service.example"
                : "https://api.dating-service.example";
    }

    /**
     * Plain String constants rather than an enum, so they can be compared directly with raw values
     * from the server.
     */
    public static class Sex {
        public static final String FEMALE = "female";
        public static final String MALE = "male";
    }

    /**
     * Each placement carries the token that names that ad slot as a string.
     */
    public enum AdsPlacement {

        QUICK_MATCH("quickMatch"),
        PEOPLE_NEARBY("peopleNearby"),
        INSIDE_PROFILE("insideProfile"),
        CHAT("chat"),
        SETTINGS("settings"),
        DELETE_ACCOUNT("deleteAccount");

        private final String mTypeValue;

        AdsPlacement(String type) {
            mTypeValue = type;
        }

        public String getTypeValue() {
            return mTypeValue;
        }
    }

    /**
     * MESSAGE and MESSAGE_V2 are separate tokens, so the two chat purchase flows stay apart and
     * must not be merged.
     */
    public enum CreditsFeature {

        PHOTOS("photo"),
        GIFT("gift"),
        MESSAGE("purchase_chat"),
        MESSAGE_V2("v2_purchase_chat"),
        REPLENISH_PHOTO_UPLOAD("replenish_photo_upload"),
        AUTO_REFILL_THRESHOLD("auto_refill_threshold"),
        REWIND("rewind"),
        LIKE("like"),
        WINK("wink"),
        NOTIFICATION("notification");

        private final String mTypeValue;

        CreditsFeature(String type) {
            mTypeValue = type;
        }

        public String getTypeValue() {
            return mTypeValue;
        }
    }

    public enum PurchaseTypeEnum {

        SUBSCRIPTION("subscription"),
        PAYMENT("payment");

        private final String mTypeValue;

        PurchaseTypeEnum(String type) {
            mTypeValue = type;
        }

        public String getTypeValue() {
            return mTypeValue;
        }
    }

    public enum PurchaseItemTypeEnum {

        DEFAULT("default"),
        TRIAL("trial"),
        COINS("coins"),
        UPSALE("upsale");

        private final String mTypeValue;

        PurchaseItemTypeEnum(String type) {
            mTypeValue = type;
        }

        public String getTypeValue() {
            return mTypeValue;
        }
    }

    /**
     * toString is overridden to return the wire token, so value() matches on tokens and not on
     * constant names.
     */
    public enum MessageTypeEnum {

        DEFAULT("default"),
        WINK("wink"),
        QM("qm"),
        WANTS_CHAT("wants_chat"),
        GIFT("gift"),
        GIPHY("giphy"),
        FLIRT_BOMB("flirt_bomb"),
        AUTOREPLY("autoreply"),
        PHOTO("photo"),

        ASHLEY_OFFER_DEFAULT("ashley_offer_default"),
        ASHLEY_OFFER_VIP("ashley_offer_vip");

        private final String mTypeValue;

        MessageTypeEnum(String type) {
            mTypeValue = type;
        }

        /**
         * Linear scan over values(). For example, value("flirt_bomb") returns FLIRT_BOMB, but
         * value("FLIRT_BOMB") returns DEFAULT because no token is upper case. A null argument
         * fails every equals check and also returns DEFAULT.
         */
        public static MessageTypeEnum value(String type) {
            for (MessageTypeEnum messageType : MessageTypeEnum.values()) {
                if (messageType.toString().equals(type)) {
                    return messageType;
                }
            }
            return DEFAULT;
        }

        /**
         * Overriding toString also changes what string concatenation and logging show for these
         * constants.
         */
        @Override
        public String toString() {
            return mTypeValue;
        }
    }

    /**
     * Implements Item so a status can sit in a recycler list as its own row next to messages.
     */
    public enum MessageStatus implements Item {
        /**
         * UNDEFINED has no text, so its toString returns null; callers that show the status must
         * allow for that.
         */
        UNDEFINED(null),
        /**
         * The text is read once, when the enum class initialises, and kept in a final field, so a
         * later locale change is not reflected.
         */
        DELIVERED(App.getContext().getString(R.string.chat_message_delivered)),
        NOT_DELIVERED(App.getContext().getString(R.string.chat_message_not_delivered)),
        READ(App.getContext().getString(R.string.chat_message_read));

        private final String mTypeValue;

        MessageStatus(String type) {
            this.mTypeValue = type;
        }

        @Override
        public String toString() {
            return mTypeValue;
        }

        /**
         * Ignores position, so every status row uses the same layout and view type.
         */
        @Override
        public int getItemViewType(int position) {
            return R.layout.item_chat_status;
        }
    }

    /**
     * getTypeValue and toString return the same token, so either one can be passed to value().
     */
    public enum VipFeature {

        WANTED_2_CHAT("wanted2chat"),
        PEOPLE_INTERESTED_IN_YOU("peopleInterestedInYou"),
        UNLIMITED_PROFILES("unlimitedProfiles"),
        VIEW_ALL_PHOTOS("viewAllPhotos"),
        FILTER("filter"),
        UNLIMITED_LIKES("unlimitedLikes"),
        UNLIMITED_WINKS("unlimitedWinks"),
        QM_UNDO("qmUndo"),
        GIFT("gift"),
        PRIVATE_PHOTO("privatePhoto"),
        PREMIUM_SUPPORT("premiumSupport"),
        MY_GUESTS("myGuests"),
        LIKES_ME_OR_ADDED("likesmeOrAdded"),
        GET_ALL_THE_FEATURES("getAllTheFeatures"),
        USER_PHOTOS("userPhotos");

        private final String mTypeValue;

        VipFeature(String type) {
            mTypeValue = type;
        }

        /**
         * Unlike MessageTypeEnum, an unknown or null token gives null rather than a default, so
         * callers must check for null.
         */
        public static VipFeature value(String type) {
            for (VipFeature vipFeature : VipFeature.values()) {
                if (vipFeature.toString().equals(type)) {
                    return vipFeature;
                }
            }
            return null;
        }

        public String getTypeValue() {
            return mTypeValue;
        }

        @Override
        public String toString() {
            return mTypeValue;
        }
    }

    /**
     * Tags identifying back-stack entries; the value() lookup falls back to DEFAULT, whose tag is
     * "0".
     */
    public enum BackStack {

        DEFAULT("0"),
        PEOPLE_AROUND("13.10.17/peopleAround"),
        PRIVACY("13.10.17/privacy"),
        TERMS("13.10.17/terms"),
        SECURITY("13.10.17/security"),
        NOTIFICATION_SETTINGS("13.10.17/notificationSettings"),
        UPLOAD_PHOTO("13.10.17/uploadPhoto"),
        VIEWER_PROFILE("13.10.17/viewerProfile"),
        USER_PROFILE_PEOPLE_AROUND("13.10.17/userProfile/peopleAround"),
        USER_PROFILE_VIEWED_ME("13.10.17/userProfile/viewedMe"),
        USER_PROFILE_LIKED_ME("13.10.17/userProfile/likedMe"),
        USER_PROFILE_FAVED_ME("13.10.17/userProfile/favedMe"),
        USER_CHAT_USER_PROFILE_PEOPLE_AROUND("13.10.17/userChat/userProfile/peopleAround"),
        USER_CHAT_USER_PROFILE_VIEWED_ME("13.10.17/userChat/userProfile/viewedMe"),
        USER_CHAT_USER_PROFILE_LIKED_ME("13.10.17/userChat/userProfile/likedMe"),
        USER_CHAT_USER_PROFILE_FAVED_ME("13.10.17/userChat/userProfile/favedMe"),
        USER_CHAT_CHATS("13.10.17/userChat/chats"),
        USER_CHATS("13.10.17/chats"),
        USER_PROFILE_USER_CHAT_CHATS("13.10.17/userProfile/userChat/chats"),
        DAILY_MATCHES("13.10.17/dailyMatches"),
        BUY_VIP("13.10.17/buyVip"),
        TRIAL("13.10.17/trial/peopleAround"),
        BUY_BOOSTS("13.10.17/buyBoosts");


        private final String mTypeValue;

        BackStack(String type) {
            mTypeValue = type;
        }

        /**
         * Compares the whole tag string, so a tag with a different path segment, such as an
         * unknown screen suffix, resolves to DEFAULT and not to a partial match.
         */
        public static BackStack value(String backStackTag) {
            for (BackStack backStack : BackStack.values()) {
                if (backStack.toString().equals(backStackTag)) {
                    return backStack;
                }
            }
            return DEFAULT;
        }

        @Override
        public String toString() {
            return mTypeValue;
        }
    }

    /**
     * Event codes are kept as strings and matched exactly, so the lookup has no numeric parsing.
     */
    public enum SocketEvents {

        EVENT_PROFILE_VIEW("1"),
        EVENT_WINK("2"),
        EVENT_CHAT_MESSAGE("4"),
        EVENT_ADDED_TO_FAVORITES("5"),
        EVENT_LIKED_PHOTO("7"),
        EVENT_WANTS_CHAT("11"),
        EVENT_GIFT("15"),
        EVENT_GROUP_LIKE_WINK_FAVORITE("16"),
        EVENT_GROUP_LIKE_WINK("17"),
        EVENT_GROUP_LIKE_FAVORITE("18"),
        EVENT_GROUP_WINK_FAVORITE("19"),
        EVENT_GROUP_LIKE("20"),
        EVENT_GROUP_WINK("21"),
        EVENT_GROUP_FAVORITE("22"),
        EVENT_GROUP_PROFILE_WANTSCHAT("23"),
        EVENT_GROUP_PROFILE("24"),
        EVENT_GROUP_WANTSCHAT("25"),
        EVENT_NEW_DAILY_MATCHES("26"),
        EVENT_LAST_MESSAGE_WAS_READ("27"),
        EVENT_QM_PAIR("60"),
        EVENT_VIP_PROMO("61"),
        EVENT_BOOST_PROMO("62"),
        EVENT_NEW_USERS("63"),
        EVENT_CHAT_PHOTO_MODERATED("71"),
        EVENT_CHAT_MESSAGE_DELETED("72"),
        FREE_COINS_REMINDER("80"),

        EVENT_DATA_UPDATED("10000");

        private final String mTypeValue;

        SocketEvents(String type) {
            mTypeValue = type;
        }

        /**
         * Returns null for an unknown code. Because matching is on strings, "04" does not resolve
         * to EVENT_CHAT_MESSAGE even though it parses to the same number as "4".
         */
        public static SocketEvents value(String eventName) {
            for (SocketEvents socketEvent : SocketEvents.values()) {
                if (socketEvent.toString().equals(eventName)) {
                    return socketEvent;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return mTypeValue;
        }
    }

    /**
     * get() calls value.equals, so a null argument throws NullPointerException.
     */
    public enum MainSearchMode {

        PEOPLE_NEARBY("PeopleNearby"),
        QM("QM");

        private final String mValue;

        MainSearchMode(String value) {
            this.mValue = value;
        }

        public static MainSearchMode get(String value) {
            // Only the exact, case-sensitive "PeopleNearby" selects PEOPLE_NEARBY. Any other
            // string, including "peoplenearby", falls through to QM.
            if (value.equals(PEOPLE_NEARBY.getValue())) {
                return PEOPLE_NEARBY;
            }
            return QM;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum ChatSuggest {

        MESSAGES("MESSAGES"),
        GIFT("GIFT");

        private final String mValue;

        ChatSuggest(String value) {
            this.mValue = value;
        }

        /**
         * Same shape as MainSearchMode.get: null throws, exactly "MESSAGES" gives MESSAGES, and
         * every other string gives GIFT.
         */
        public static ChatSuggest get(String value) {
            if (value.equals(MESSAGES.getValue())) {
                return MESSAGES;
            }
            return GIFT;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * This enum and the few after it carry no token; where a string is needed, name() is the only
     * one they give.
     */
    public enum PaymentTypePeriod {
        DAY, WEEK, MONTH, TOTAL
    }

    public enum CurrencyType {
        DEFAULT, LOCALIZED
    }

    public enum MeasuresSystem {
        IMPERIAL, METRIC
    }

    public enum Steps {
        DEFAULT, UPLOAD_PHOTOS, PORTRAY_YOURSELF, PICK_UP_INTERESTS,
        EXPRESS_YOURSELF, GET_FULL_ACCESS, QUICK_REPLY
    }

    /**
     * Constants are lower case, so name() already produces tokens such as "fav_add" without a
     * mapping field.
     */
    public enum NotificationType {
        fav_add, photo_like, profile_visitor
    }

    /**
     * Each reason pairs with a camelCase token through getValue().
     */
    public enum RateUsReason {

        PURCHASE_SUB("purchaseSub"),
        QM_LIKE("qmLike"),
        WINK_PEOPLE("winkPeople"),
        FAVE_ADD("faveAdd"),
        GIFT_SEND("giftSend"),
        MESSAGE_SEND("messageSend"),
        CHAT_EXIT("chatExit");

        private final String mValue;

        RateUsReason(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum InputMode {
        DEFAULT, SMART_REPLY
    }

    /**
     * Tokens passed as a property value for upsale purchases, read through getValue().
     */
    public enum UpsalePurchasePropertyValue {
        AFTER_SUBSCRIPTION("afterSubscription"), // upsale after subscription
        PEOPLE_NEARBY("peopleNearby"),
        MY_PROFILE("myProfile"),
        SECURE_MODE("secureMode"),
        INCOGNITO_MODE("incognitoMode"),
        READ_STATUS("readStatus");

        private final String mValue;

        UpsalePurchasePropertyValue(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum PaymentMethodPropertyValue {
        GOOGLE_PLAY("googlePlay"),
        CREDIT_CARD("creditCard");

        private final String mValue;

        PaymentMethodPropertyValue(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum MessagePropertyValue {
        MESSAGE("message"),
        PHOTO("photo"),
        INTERESTS("interests"),
        SMART_REPLY("smart_reply"),
        GIF("gif"),
        PROFILE_COMPLIMENT("profileCompliment"),
        PROFILE_INTERESTS("profileInterests");

        private final String mValue;

        MessagePropertyValue(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum GiftPropertyValue {
        CHAT("chat"),
        MATCH("match"),
        PROFILE("profile"),
        GALLERY("gallery");

        private final String mValue;

        GiftPropertyValue(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Some tokens differ from the constant names: QM_UNDO is "undo" and CHAT_QM_I_LIKE is
     * "chatILike". Search by token, not by name, when tracing a value back to its constant.
     */
    public enum SubPurchasePropertyValue {
        DELETION("deletion"),
        PUSH_PROMO("pushPromo"),
        TRIAL_LETTER("trialLetter"),
        EMPTY("empty"),
        FLIRT_BOMB("flirtBomb"),
        GIFT("gift"),
        QUICK_REPLY("quickReply"),
        WINK("wink"),
        MESSAGE("message"),
        PHOTO("photo"),
        WANTS_CHAT("wantsChat"),
        QM_LIKED_ME("qmLikedMe"),
        QM_MATCH_MESSAGE("qmMatchMessage"),
        QM_CHAT("qmChat"),
        CHAT_PEOPLE("chatPeople"),
        CHAT_PROFILE("chatProfile"),
        STEP("step"),
        MENU("menu"),
        MATCHES("matches"),
        UNLIM_GIFTS("unlimGifts"),
        UNLIM_LIKES("unlimLikes"),
        UNLIM_WINKS("unlimWinks"),
        BOOST("boost"),
        PRIVATE_PHOTO("privatePhoto"),
        PHOTO_COMMENT("photoComment"),
        DAILY_MATCHES("dailyMatches"),
        ADVANCED_SEARCH("advancedSearch"),
        MY_PROFILE("myProfile"),
        SETTINGS("settings"),
        MY_PROFILE_BALANCE("myProfileBalance"),
        NOTIFICATIONS("notifications"),
        LIKED_ME("likedMe"),
        FAVED_ME("favedMe"),
        VIEWED_ME("viewedMe"),
        CHAT_MY_FAVES("chatMyFaves"),
        CHAT_QM_I_LIKE("chatILike"),
        CHAT_MATCH("chatMatch"),
        QM_UNDO("undo"),
        SMART_REPLY("smartReply"),
        INTERESTS("interests"),
        PROFILE_INTERESTS("profileInterests"),
        CHATS_PROMO("chatsPromo"),
        PREMIUM_SUPPORT("premiumSupport"),
        LIMIT_PROFILES("limitProfiles"),
        USER_PROFILE_PROMO("userProfilePromo"),
        PROFILE_PHOTO("profilePhoto"),
        CHAT_OFFER("chatOffer");

        private final String mValue;

        SubPurchasePropertyValue(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Tokens here are single letters, so two scopes must never share one letter, or they could not
     * be told apart.
     */
    public enum SocialInfoTypeScopeValue {
        REGISTRATION("r"),
        PROFILE("p"),
        MY_PERFECT_MATCH("m"),
        FILTER("f");

        private final String mValue;

        SocialInfoTypeScopeValue(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum PhotoUploadPropertyValue {
        STEP("step"),
        WALL("wall"),
        PROFILE("profile");

        private final String mValue;

        PhotoUploadPropertyValue(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Only one gateway is defined; its token is "stripe".
     */
    public enum PaymentGateway {
        STRIPE("stripe");

        private final String mValue;

        PaymentGateway(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
