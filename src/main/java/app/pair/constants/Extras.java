/*
 * String keys shared by code that stores values under a key and code that reads them back. Both
 * sides must use the same constant, and each value here is unique, so renaming a value breaks any
 * reader still using the old string. E ("e") and EVENT ("event") are separate keys and do not
 * alias each other.
 */
package app.pair.constants;

public final class Extras {

    public static final String OWNER = "owner";
    public static final String PROFILE_ID = "profile_id";
    public static final String PHOTO_POSITION = "photo_position";
    public static final String IMAGES_URL = "images_url";
    public static final String SELECT_PHOTOS_DONE = "select_photos_done";
    public static final String SELECT_PHOTOS_CANCEL = "select_photos_cancel";
    public static final String SELECTED_PHOTOS = "selected_photos";
    public static final String VIP_FEATURE = "vip_feature";
    public static final String MESSAGE_FOR_SEND = "message_for_send";
    public static final String PEOPLE_AROUND_PROFILE = "people_around_profile";
    public static final String PEOPLE_AROUND_PROFILE_ID = "people_around_profile_id";

    public static final String TOKEN = "token";

    public static final String IS_PUSH = "is_push";
    public static final String NOTIFICATION = "notification";
    public static final String INTENT_ID = "intent_id";
    public static final String START_STEPS = "start_steps";
    public static final String QM_LIKE = "qm_like";
    public static final String E = "e";
    public static final String EVENT = "event";

    public static final String BACK_STACK = "back_stack";
    public static final String IS_POSSIBLY_GO_FROM_MAIL = "is_possibly_go_from_mail";
    public static final String IS_LOGOUT_IN_PROCESS = "is_logout_in_process";
}
