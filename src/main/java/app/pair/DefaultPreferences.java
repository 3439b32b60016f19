/*
 * Wraps the app's default SharedPreferences as typed getters and setters over a fixed set of keys.
 * Every setter writes through apply(), which updates the in-memory values at once and saves them
 * to disk in the background. Most getters return a fixed default when a key is absent. The
 * installation id is created on its first read. The report timestamps take a key suffix from the
 * caller, and the incognito and secure flags take a suffix from Data.PROFILE's id, so those values
 * are stored apart for each caller key or profile.
 */
package app.pair;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.pair.constants.Data;

import java.util.UUID;

public class DefaultPreferences {

    private static final String FIRST_LAUNCH = "first_launch";
    private static final String RECEIVE_GOOGLE_ATTRIBUTION = "receive_google_attribution";
    private static final String HINT_SMART_REPLY_COUNTER = "hint_smart_reply_counter";

    private static final String ACCESS_TOKEN = "access_token";
    private static final String FIREBASE_TOKEN = "firebase_token";
    private static final String INSTALLATION_ID = "installation_id";
    private static final String LOCALE = "locale";
    private static final String FIREBASE_TOKEN_REGISTERED = "firebase_token_registered";
    private static final String LAST_REPORT_TIMESTAMP = "last_report_timestamp";

    private static final String VERSION_CODE = "version_code";

    private static final String IS_NOTIFICATIONS_TURNED = "is_notifications_turned";

    private static final String INCOGNITO_MODE = "incognito_mode";
    private static final String SECURE_MODE = "secure_mode";

    private static final String SHOW_TIP_USER_FAVE = "show_tip_user_fave";
    private static final String SHOW_TIP_SWIPE_TEACHING = "show_tip_swipe_teaching";
    private static final String SHOW_TIP_SMART_REPLY = "show_tip_smart_reply";
    private static final String SHOW_TIP_MATCHES_ITEM_TITLE = "show_tip_matches_item_title";

    private static final String PLAN_SIGN_UP_NOTIFICATIONS = "plan_sign_up_notifications";
    private static final String PLAN_COMPLETE_REGISTRATION_NOTIFICATIONS = "plan_complete_registration_notifications";
    private static final String PLAN_BUY_VIP_NOTIFICATIONS = "plan_buy_vip_notifications";

    /**
     * One SharedPreferences instance shared by every accessor; all keys live in this single file.
     */
    private final SharedPreferences mPrefs;

    /**
     * App.getContext() must already return a usable context when this is constructed, or the
     * preferences cannot be opened.
     */
    public DefaultPreferences() {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }

    public boolean isFirstLaunch() {
        return mPrefs.getBoolean(FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        mPrefs.edit().putBoolean(FIRST_LAUNCH, firstLaunch).apply();
    }

    public boolean isReceiveGoogleAttribution() {
        return mPrefs.getBoolean(RECEIVE_GOOGLE_ATTRIBUTION, true);
    }

    public void setReceiveGoogleAttribution(boolean receiveGoogleAttribution) {
        mPrefs.edit().putBoolean(RECEIVE_GOOGLE_ATTRIBUTION, receiveGoogleAttribution).apply();
    }

    /**
     * The hint shows while the counter is 0 through 8. After nine calls to
     * incrementHintSmartReplyCounter() the counter reaches 9, and the hint stays hidden until the
     * counter is reset.
     */
    public boolean isShowHintSmartReply() {
        return mPrefs.getInt(HINT_SMART_REPLY_COUNTER, 0) < 9;
    }

    public void resetHintSmartReplyCounter() {
        mPrefs.edit().putInt(HINT_SMART_REPLY_COUNTER, 0).apply();
    }

    /**
     * Reads the stored count, adds one and writes it back. If the key is absent, the first call
     * stores 1.
     */
    public void incrementHintSmartReplyCounter() {
        int counter = mPrefs.getInt(HINT_SMART_REPLY_COUNTER, 0);
        counter++;

        mPrefs.edit().putInt(HINT_SMART_REPLY_COUNTER, counter).apply();
    }

    /**
     * Returns null until a token has been stored.
     */
    public String getAccessToken() {
        return mPrefs.getString(ACCESS_TOKEN, null);
    }

    public void setAccessToken(String accessToken) {
        mPrefs.edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    public String getFirebaseToken() {
        return mPrefs.getString(FIREBASE_TOKEN, null);
    }

    public void setFirebaseToken(String firebaseToken) {
        mPrefs.edit().putString(FIREBASE_TOKEN, firebaseToken).apply();
    }

    /**
     * Generates a random UUID on the first call and stores it, so later calls return the same id.
     * Because apply() updates memory at once, a call made right after sees the stored value.
     */
    public String getInstallationId() {
        String installationId = mPrefs.getString(INSTALLATION_ID, null);

        if (installationId == null) {
            installationId = UUID.randomUUID().toString();

            mPrefs.edit().putString(INSTALLATION_ID, installationId).apply();
        }

        return installationId;
    }

    public String getLocale() {
        return mPrefs.getString(LOCALE, null);
    }

    public void setLocale(String locale) {
        mPrefs.edit().putString(LOCALE, locale).apply();
    }

    public boolean isFirebaseTokenRegistered() {
        return mPrefs.getBoolean(FIREBASE_TOKEN_REGISTERED, false);
    }

    public void setFirebaseTokenRegistered(boolean firebaseTokenRegistered) {
        mPrefs.edit().putBoolean(FIREBASE_TOKEN_REGISTERED, firebaseTokenRegistered).apply();
    }

    /**
     * Each caller key gets its own entry. For example, key "crash" reads
     * "last_report_timestamp_crash", and 0 is returned when nothing was recorded.
     */
    public long getLastReportTimestamp(String key) {
        return mPrefs.getLong(LAST_REPORT_TIMESTAMP + "_" + key, 0);
    }

    public void setLastReportTimestamp(String key, long timestamp) {
        mPrefs.edit().putLong(LAST_REPORT_TIMESTAMP + "_" + key, timestamp).apply();
    }

    /**
     * Returns 0 when no version code has ever been saved.
     */
    public int getVersionCode() {
        return mPrefs.getInt(VERSION_CODE, 0);
    }

    public void setVersionCode(int versionCode) {
        mPrefs.edit().putInt(VERSION_CODE, versionCode).apply();
    }


    /**
     * Tells a stored false apart from a key that was never written; getNotificationsTurned() alone
     * returns false in both cases.
     */
    public Boolean hasNotificationsTurned() {
        return mPrefs.contains(IS_NOTIFICATIONS_TURNED);
    }

    public boolean getNotificationsTurned() {
        return mPrefs.getBoolean(IS_NOTIFICATIONS_TURNED, false);
    }

    public void setNotificationsTurned(boolean isNotificationsTurned) {
        mPrefs.edit().putBoolean(IS_NOTIFICATIONS_TURNED, isNotificationsTurned).apply();
    }


    /**
     * The key carries the current profile's id, so with id 42 it is "incognito_mode_42". When
     * unset, the default is true only if the profile has a non-null upsale. Data.PROFILE must be
     * set before this is called.
     */
    public boolean getIncognitoMode() {
        return mPrefs.getBoolean(INCOGNITO_MODE + "_" + Data.PROFILE.getId(),
                Data.PROFILE.getUpsale() != null);
    }

    /**
     * Writes only the current profile's entry; other profiles keep their own values.
     */
    public void setIncognitoMode(boolean incognitoMode) {
        mPrefs.edit().putBoolean(INCOGNITO_MODE + "_" + Data.PROFILE.getId(), incognitoMode).apply();
    }


    /**
     * Uses the same per-profile key scheme and upsale-based default as the incognito flag, under a
     * separate key prefix.
     */
    public boolean getSecureMode() {
        return mPrefs.getBoolean(SECURE_MODE + "_" + Data.PROFILE.getId(),
                Data.PROFILE.getUpsale() != null);
    }

    public void setSecureMode(boolean secureMode) {
        mPrefs.edit().putBoolean(SECURE_MODE + "_" + Data.PROFILE.getId(), secureMode).apply();
    }


    /**
     * Each tip flag defaults to true, so a tip counts as shown until its setter stores false.
     */
    public boolean isShowTipUserFave() {
        return mPrefs.getBoolean(SHOW_TIP_USER_FAVE, true);
    }

    public void setShowTipUserFave(boolean showTipUserFave) {
        mPrefs.edit().putBoolean(SHOW_TIP_USER_FAVE, showTipUserFave).apply();
    }


    public boolean isShowTipSwipeTeaching() {
        return mPrefs.getBoolean(SHOW_TIP_SWIPE_TEACHING, true);
    }

    public void setShowTipSwipeTeaching(boolean showTipSwipeTeaching) {
        mPrefs.edit().putBoolean(SHOW_TIP_SWIPE_TEACHING, showTipSwipeTeaching).apply();
    }


    public boolean isShowTipSmartReply() {
        return mPrefs.getBoolean(SHOW_TIP_SMART_REPLY, true);
    }

    public void setShowTipSmartReply(boolean showTipSmartReply) {
        mPrefs.edit().putBoolean(SHOW_TIP_SMART_REPLY, showTipSmartReply).apply();
    }


    public boolean isShowTipMatchesItemTitle() {
        return mPrefs.getBoolean(SHOW_TIP_MATCHES_ITEM_TITLE, true);
    }

    public void setShowTipMatchesItemTitle(boolean showTipMatchesItemTitle) {
        mPrefs.edit().putBoolean(SHOW_TIP_MATCHES_ITEM_TITLE, showTipMatchesItemTitle).apply();
    }


    /**
     * The plan notification flags also default to true when they have never been written.
     */
    public boolean isPlanSignUpNotifications() {
        return mPrefs.getBoolean(PLAN_SIGN_UP_NOTIFICATIONS, true);
    }

    public void setPlanSignUpNotifications(boolean planSignUpNotifications) {
        mPrefs.edit().putBoolean(PLAN_SIGN_UP_NOTIFICATIONS, planSignUpNotifications).apply();
    }


    public boolean isPlanCompleteRegistrationNotifications() {
        return mPrefs.getBoolean(PLAN_COMPLETE_REGISTRATION_NOTIFICATIONS, true);
    }

    public void setPlanCompleteRegistrationNotifications(boolean planCompleteRegistrationNotifications) {
        mPrefs.edit().putBoolean(PLAN_COMPLETE_REGISTRATION_NOTIFICATIONS, planCompleteRegistrationNotifications).apply();
    }


    public boolean isPlanBuyVipNotifications() {
        return mPrefs.getBoolean(PLAN_BUY_VIP_NOTIFICATIONS, true);
    }

    public void setPlanBuyVipNotifications(boolean planBuyVipNotifications) {
        mPrefs.edit().putBoolean(PLAN_BUY_VIP_NOTIFICATIONS, planBuyVipNotifications).apply();
    }

}
