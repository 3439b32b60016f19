package app.pair.utils;

import app.pair.constants.Data;

/**
 * Checks on the signed-in user's profile.
 */
public final class ProfileUtils {

    private ProfileUtils() {
    }

    /**
     * True while the profile has no photo yet; callers then show the upload-a-photo stub instead of
     * the action.
     */
    public static boolean hasOrLoadingPhotos() {
        return Data.PROFILE == null || !Data.PROFILE.hasPhotos();
    }
}
