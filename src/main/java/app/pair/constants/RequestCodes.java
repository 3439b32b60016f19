/*
 * Integer codes that tell the app which request a result or permission callback answers. Every
 * value in this class is distinct, and a new code must avoid the existing ones, or a callback
 * could be handled as the wrong request.
 */
package app.pair.constants;

public final class RequestCodes {

    public static final int INTERESTS = 5;
    public static final int CHAT_PHOTO = 36;

    public static final int SELECT_PHOTOS = 4;
    public static final int PERMISSION_REQUEST = 25;
    public static final int CHAT = 14;
    public static final int USER = 15;
    public static final int BUY_VIP = 17;
    public static final int BUY_VIP_PROMOTION = 26;
    public static final int GIFTS_LIMIT_SUBSCRIPTION = 18;
    public static final int LIKES_LIMIT_SUBSCRIPTION = 20;
    public static final int QM_UNDO = 21;
    public static final int MATCH = 33;
    public static final int STRIPE = 35;
    public static final int ADD_CARD = 38;

    public static final int PARTNER_PHOTOS_SLIDER = 8;
    public static final int GIPHY = 23;
    public static final int PHOTO_CAPTURE = 3;

    public static final int PERMISSION_REQUEST_SELECT_FROM_PHONE = 42;
    public static final int PERMISSION_REQUEST_TAKE_PHOTO = 43;
}
