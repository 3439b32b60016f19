/*
 * Holds process-wide mutable state in public static fields that any code can read or overwrite
 * without synchronisation. Each field is null until it is assigned.
 */
package app.pair.constants;

import app.pair.models.AppConfig;
import app.pair.models.AshleyProfile;
import app.pair.models.City;
import app.pair.models.Profile;
import app.pair.models.PurchaseDetails;

import java.util.List;

public final class Data {

    public static Profile PROFILE;
    public static City CITY;
    public static List<PurchaseDetails> PURCHASE_DETAILS_SUBS;
    public static List<PurchaseDetails> PURCHASE_DETAILS_IN_APP;
    public static AppConfig APP_CONFIG;
    public static AshleyProfile ASHLEY_PROFILE;
    public static String GOOGLE_ADVERTISING_ID;

    public static String AF_AGENCY;
    public static String AF_CAMPAIGN;
    public static String AF_MEDIA_SOURCE;
    public static String APPS_FLYER_JSON;
    public static String GOOGLE_INSTALL_REFERER;

    /**
     * The viewer counts as logged in only when a profile is set and its counters are loaded. A
     * profile without counters counts as not logged in.
     */
    public static boolean isViewerLoggedIn() {
        return PROFILE != null && PROFILE.getCounters() != null;
    }

}
