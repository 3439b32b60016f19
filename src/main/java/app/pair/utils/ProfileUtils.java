package app.pair.utils;

import app.pair.constants.Data;

/**
 * Checks on the signed-in user's profile.
 */
public final class ProfileUtils {

    private ProfileUtils() {
    }

    /**
     * True when the profile has a photo, uploaded or still uploading (a local edge counts).
     */
    public static boolean hasOrLoadingPhotos() {
        return Data.PROFILE != null && Data.PROFILE.hasPhotos();
    }
}
