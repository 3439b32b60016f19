/*
 * Builds and caches the header map sent with GraphQL calls: a debug flag, a CLIENT header holding
 * a JSON description of the device, locale and app, a User-Agent and, when a session exists, the
 * access token. get() fills the map lazily on first use. After that it only refreshes the language
 * fields when the default locale changes, so the other device values stay as they were at first
 * use. setAccessToken edits the same shared map, so later calls pick up login and logout.
 */
package app.pair.graphql;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import app.pair.App;
import app.pair.R;
import app.pair.constants.Data;
import app.pair.utils.BuildTypeUtil;
import app.pair.utils.NetworkUtils;
import app.pair.utils.SystemUtils;

import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class Headers {

    private static final String PRETTY_ERRORS = BuildTypeUtil.isDev() ? "1" : "0";
    private static final Map<String, String> DEFAULT = new HashMap<>();

    private static final JsonObject CLIENT = new JsonObject();

    private static Locale sLocale;

    private static void init() {
        sLocale = Locale.getDefault();
        // Separators come from the US locale, so both the decimal and the monetary separator are
        // "." whatever the device locale is.
        DecimalFormatSymbols symbols = ((DecimalFormat) NumberFormat.getInstance(Locale.US)).getDecimalFormatSymbols();
        String isPushEnabled = NotificationManagerCompat.from(App.getContext()).areNotificationsEnabled() ? "1" : "0";
        String timeZoneId = TimeZone.getDefault().getID();
        String deviceScreen = getScreenWidth() + "x" + getScreenHeight();
        String connectionType = NetworkUtils.getConnectionTypeName();
        String currencyDelimiter = String.valueOf(symbols.getMonetaryDecimalSeparator());
        String decimalSeparator = String.valueOf(symbols.getDecimalSeparator());
        String deviceBrand = getDeviceBrand();
        String deviceName = getDeviceName();
        String deviceId = Data.GOOGLE_ADVERTISING_ID;
        String androidVersion = Build.VERSION.RELEASE;
        String currencyCode;
        // Currency.getInstance throws IllegalArgumentException when the locale has no supported
        // country, such as a language-only locale; ccode is then left out of CLIENT.
        try {
            currencyCode = Currency.getInstance(sLocale).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            currencyCode = null;
        }
        // The metric setting is sent as its enum position; for example, the first constant becomes
        // "0".
        String metric = String.valueOf(SystemUtils.getMetric().ordinal());

        CLIENT.addProperty("id", "android.pair");
        CLIENT.addProperty("dtype", "phone");
        CLIENT.addProperty("lang", getStringLocalForServer());
        CLIENT.addProperty("metric", metric);
        if (currencyCode != null) {
            CLIENT.addProperty("ccode", currencyCode);
        }
        CLIENT.addProperty("locale", getStringLocalForServer());
        CLIENT.addProperty("os", "android");
        CLIENT.addProperty("osv", androidVersion);
        CLIENT.addProperty("did", deviceId);
        CLIENT.addProperty("dbrand", deviceBrand);
        CLIENT.addProperty("dname", deviceName);
        CLIENT.addProperty("decsep", decimalSeparator);
        CLIENT.addProperty("csymbol", currencyDelimiter);
        CLIENT.addProperty("net", connectionType);
        CLIENT.addProperty("screen", deviceScreen);
        CLIENT.addProperty("timezone", timeZoneId);
        CLIENT.addProperty("push", isPushEnabled);
        CLIENT.addProperty("buildv", "1.9.0");

        DEFAULT.put("PRETTYERRORS", PRETTY_ERRORS);
        DEFAULT.put("CLIENT", CLIENT.toString());
        DEFAULT.put("User-Agent", App.getContext().getString(R.string.app_name) + "/1.9.0 (Android)");
        // The saved token is attached only when non-empty, so a logged-out start sends no
        // ACCESSTOKEN header.
        String accessToken = App.getAppComponent().getDefaultPreferences().getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            DEFAULT.put("ACCESSTOKEN", accessToken);
        }
    }

    public static Map<String, String> get() {
        // An empty map means init has not run yet; init also sets sLocale, which
        // getStringLocalForServer needs.
        if (DEFAULT.isEmpty()) {
            init();
        } else {
            // Only lang and locale are refreshed, and CLIENT must be re-serialized because the
            // header holds the JSON as a string.
            if (!Locale.getDefault().equals(sLocale)) {
                sLocale = Locale.getDefault();
                CLIENT.addProperty("lang", getStringLocalForServer());
                CLIENT.addProperty("locale", getStringLocalForServer());
                DEFAULT.put("CLIENT", CLIENT.toString());
            }
        }
        return DEFAULT;
    }

    private static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private static String getDeviceBrand() {
        return capitalize(Build.MANUFACTURER);
    }

    private static String getDeviceName() {
        return capitalize(Build.MODEL);
    }

    /**
     * Uppercases only the first character, so "samsung" becomes "Samsung", and null or empty gives
     * "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * A null token removes the header, as after logout.
     */
    public static void setAccessToken(String accessToken) {
        if (accessToken != null) {
            DEFAULT.put("ACCESSTOKEN", accessToken);
        } else {
            DEFAULT.remove("ACCESSTOKEN");
        }
    }

    /**
     * Java can report Indonesian with the legacy code "in", so "in_ID" is sent as "id_ID". The
     * first match anywhere is replaced, and a bare "in" with no country passes unchanged.
     */
    public static String getStringLocalForServer() {
        return sLocale.toString().replaceFirst("in_", "id_");
    }

}
