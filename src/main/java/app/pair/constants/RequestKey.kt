/*
 * Holds string constants that name requests, so the code issuing a request and the code handling
 * its result match on one shared value rather than on retyped literals.
 */
package app.pair.constants

object RequestKey {
    const val FILTER = "filter"
    const val REPORT_REASON = "report_reason"
    const val SELECT_PHOTOS = "select_photos"
    const val SELECT_FROM_PHONE = "select_from_phone"
    const val TAKE_PHOTO = "take_photo"
    const val USER_PHOTOS_SLIDER = "user_photos_slider"
    const val USER_REPORT_CHOOSE_REASON = "user_report_choose_reason"
    const val USER_REPORT_WRITE_REASON = "user_report_write_reason"
    const val PAYMENT_METHOD_CHOOSE_METHOD = "payment_method_choose_method"
    /**
     * Unlike the rest, this value is uppercase, and matching is case-sensitive, so only this exact
     * string equals it.
     */
    const val BUY_VIP = "BUY_VIP"
    const val DELETE_CHAT = "delete_chat"
    const val USER = "user"
    const val SELECT_SOCIAL_INFO_TYPE = "select_social_info_type"
    const val SEND_GIFT = "send_gift"
    const val MATCH = "match"
    const val SEARCH_CITY = "search_city"
    const val RESET_PASSWORD = "reset_password"
}
