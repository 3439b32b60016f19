/*
 * Builds the variables for the registration GraphQL mutation. The caller's form fields go into
 * urmi, and a device and attribution snapshot goes into aimi. Both are handed to GraphqlMutation
 * with the registration string resource. The attribution values and the Info snapshot come from
 * default arguments, so they are read once, when the mutation object is constructed, not when it
 * is sent.
 */
package app.pair.graphql.request

import android.content.Context
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import app.pair.App
import app.pair.R
import app.pair.constants.Data
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import java.util.TimeZone

/**
 * Only the seven form values come from the caller. emailNotifications defaults to false.
 */
data class RegistrationMutation(private val firstName: String,
                                private val email: String,
                                private val cityId: String,
                                private val sex: String,
                                private val lookingFor: String,
                                private val birthdate: String,
                                private val emailNotifications: Boolean = false) : GraphqlMutation(R.string.registration,
    MutationInput(urmi = UserRegistrationInput(firstName, email, cityId, sex,
        lookingFor, birthdate, emailNotifications), aimi = AddInstallationInfoInput())) {

    private data class MutationInput(private val urmi: Input, private val aimi: Input) : Variables()

    /**
     * utmSource takes Data.AF_MEDIA_SOURCE as it is at construction and may be null.
     */
    private data class UserRegistrationInput(private val firstName: String,
                                             private val email: String,
                                             private val cityId: String,
                                             private val sex: String,
                                             private val lookingFor: String,
                                             private val birthdate: String,
                                             private val emailNotifications: Boolean,
                                             private val utmSource: String? = Data.AF_MEDIA_SOURCE) : Input()

    /**
     * info carries Info as JSON text, so it is nested as a string rather than an object. The
     * affiliate, advertiser, fbAppId and iAd fields are always sent empty. The AppsFlyer and
     * referrer values may be null.
     */
    private data class AddInstallationInfoInput(private val info: String = Info().toString(),
                                                private val affiliateFb: String = "",
                                                private val advertiserId: String = "",
                                                private val fbAppId: String = "",
                                                private val iAd: String = "",
                                                private val appsflyerInfo: String? = Data.APPS_FLYER_JSON,
                                                private val appsflyerId: String? = AppsFlyerLib.getInstance().getAppsFlyerUID(
                                                    App.context),
                                                private val googleInstallReferrer: String? = Data.GOOGLE_INSTALL_REFERER) : Input()

    /**
     * Each new Info fills its carrier and Wi-Fi fields in init from the live system services.
     */
    private data class Info(private val advertisingId: String? = Data.GOOGLE_ADVERTISING_ID,
                            private val timeZone: String? = TimeZone.getDefault().id) {

        private val networkCountryIso: String?
        private val networkOperatorName: String?
        private val networkOperator: String?
        private val simCountryIso: String?
        private val simOperator: String?
        private val simOperatorName: String?
        private val ipAddress: String
        // Gson uses field names as JSON keys, so SSID and BSSID appear upper-case in the info
        // string.
        private val SSID: String?
        private val BSSID: String?

        init {
            // The cast throws if the telephony service is unavailable, which aborts building the
            // whole mutation.
            val telephonyManager = App.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            networkCountryIso = telephonyManager.networkCountryIso
            networkOperatorName = telephonyManager.networkOperatorName
            networkOperator = telephonyManager.networkOperator
            simCountryIso = telephonyManager.simCountryIso
            simOperator = telephonyManager.simOperator
            simOperatorName = telephonyManager.simOperatorName

            val wifiManager = App.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val connectionInfo = wifiManager.connectionInfo
            // The integer address is written as decimal text, not dotted notation.
            ipAddress = connectionInfo.ipAddress.toString()
            SSID = connectionInfo.ssid
            BSSID = connectionInfo.bssid
        }

        override fun toString(): String {
            // Gson serializes every field by reflection and omits null ones by default.
            return Gson().toJson(this)
        }
    }
}
