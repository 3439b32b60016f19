/*
 * Holds string keys as compile-time constants, so each use site inlines the literal and the code
 * that stores a value and the code that reads it must use the same constant. Lookups match by
 * exact string, so every value here must stay distinct. Two constants sharing a value would read
 * and overwrite each other's entries.
 */
package app.pair.constants

/**
 * Changing a value means readers using the new string no longer find entries written under the old
 * one.
 */
object BundleKey {
    const val IS_NEW_DESIGN = "is_new_design"
    const val OPEN_KEYBOARD = "open_keyboardr"
    const val IN_APP_PURCHASE = "in_app_purchase"
    /**
     * The value does not spell out the constant's name, so code must refer to the constant rather
     * than retype the string.
     */
    const val SHOW_VIEW_NEXT_MATCHES_LAYOUT = "show_view_matches_layout"
    const val PEOPLE_AROUND_PROFILE = "people_around_profile"
    const val SELECTED_TAB = "selected_tab"
    const val TOOLBAR_TITLE_RES_ID = "toolbar_title_res_id"
    const val BACK_STACK = "back_stack"
    const val CARD_BRAND = "card_brand"
    const val PRODUCT_ID = "product_id"
    const val AMOUNT_RECEIVED = "amount_received"
    const val PROFILE = "profile"
    const val PROFILE_ID = "profile_id"
    const val FOLDER_NAME = "folder_name"
    const val REASON_ID = "reason_id"
    const val SUBSCRIPTION_MOVED = "subscription_moved"
    const val FROM_CREDITS = "from_credits"
    const val FROM_MATCHES = "from_matches"
    const val FROM_DISCOUNT = "from_discount"
    const val LIMIT_TYPE = "limit_type"
    const val VIP_FEATURE = "vip_feature"
    const val SUBSCRIBE_SLIDE = "subscribe_slide"
    const val TAB_POSITION = "tab_position"
    const val OPEN_AFTER_SUBSCRIBE = "open_after_subscribe"
    const val IS_FREE_TRIAL = "is_free_trial"
    const val FROM_MODE = "from_mode"
    /**
     * SELECTED_PHOTOS and PHOTOS_SELECTED are separate keys: writing under one and reading under
     * the other finds nothing.
     */
    const val SELECTED_PHOTOS = "selected_photos"
    const val REMAINING_PHOTOS = "remaining_photos"
    const val IS_DM_MODE = "is_dm_mode"
    const val IS_QM_MODE = "is_qm_mode"
    const val FIRST_START_SEARCH_MODE_QM = "first_start_search_mode_qm"
    const val PENDING_MSG = "pending_msg"
    const val IS_LAST_DAILY_MATCH_USER = "is_last_daily_match_user"
    const val IS_TRACK_DAILY_MATCHES_PROPERTY_VALUE = "is_track_daily_matches_property_value"
    const val UPSALE_PURCHASE_PROPERTY_VALUE = "upsale_purchase_property_value"
    const val RATE_REASON = "rate_reason"
    const val WEB_LINK = "web_link"
    const val EMAIL = "email"
    const val PHOTOS_SELECTED = "photos_selected"
    const val PHOTO_POSITION = "photo_position"
    const val IS_CHAT_MODE = "is_chat_mode"
    const val TITLE = "title"
    const val GIFT = "gift"
    const val CITY = "city"
    const val GIPHY_ID = "giphy_id"
    const val SOCIAL_INFO_SIGN = "social_info_sign"
    const val OPEN_DAILY_MATCHES = "open_daily_matches"
    const val POPUP_MODE = "popup_mode"
    const val PAYMENT_METHOD_PROPERTY_VALUE = "payment_method_property_value"
    const val SUB_PURCHASE_PROPERTY_VALUE = "sub_purchase_property_value"
}
