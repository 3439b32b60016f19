/*
 * Sets up process-wide services when the application starts. It stores the instance for a static
 * context getter, builds the Dagger component and registers a ScreenLogger for activity lifecycle
 * callbacks. It then configures Crashlytics, AppsFlyer, Amplitude and the Google Play install
 * referrer. The AppsFlyer listener copies campaign, media source and agency from attribution data
 * into Data fields, and on a first launch with attribution it serialises that data and sends a
 * TrackInstallationMutation through GraphqlSingleton. Outside production, the attribution values
 * are also shown in a Toast.
 */
package app.pair

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.pair.constants.Data
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.TrackInstallationMutation
import app.pair.utils.AnalyticsUtils
import app.pair.utils.BuildTypeUtil
import com.amplitude.api.Amplitude
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

class App : Application() {
    companion object {
        @JvmStatic
        lateinit var appComponent: AppComponent
            private set

        private lateinit var instance: App

        /**
         * Reads instance, so it works only after onCreate has run and throws if used earlier.
         */
        @JvmStatic
        val context: Context
            get() = instance.applicationContext
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so that context is usable by the later init steps and by listener callbacks
        // such as the debug Toast.
        instance = this
        // Must come before initGoogleInstallReferrer, which reads defaultPreferences from this
        // component.
        appComponent = DaggerAppComponent.create()
        registerActivityLifecycleCallbacks(ScreenLogger())
        initCrashlytics()
        initAppsFlyer()
        initAmplitude()
        initGoogleInstallReferrer()
    }

    private fun initCrashlytics() {
        // Crash reporting stays on unless BuildTypeUtil.isDev() returns true.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(BuildTypeUtil.isDev().not())
    }

    private fun initAppsFlyer() {
        AppsFlyerLib.getInstance().apply {
            setDebugLog(BuildTypeUtil.isProduction().not());

            // IMEI and Android ID collection are both switched off before init runs.
            setCollectIMEI(false)
            setCollectAndroidID(false)

            val appsFlyerKey = getString(R.string.apps_flyer_api_key)

            val conversionDataListener = object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
                    AnalyticsUtils.sendAppsFlyerConversion(conversionData)
                    Data.AF_CAMPAIGN = conversionData["campaign"]?.toString()
                    Data.AF_MEDIA_SOURCE = conversionData["media_source"]?.toString()
                    Data.AF_AGENCY = conversionData["agency"]?.toString()
                    val firstLaunch = conversionData["is_first_launch"]
                    // A missing is_first_launch counts as a first launch. Otherwise its text must
                    // equal "true", ignoring case, so "false" or any other text gives false.
                    val afIsFirstLaunch = firstLaunch == null || firstLaunch.toString().toBoolean()
                    // Tracking needs at least one of campaign or media source. The JSON is stored
                    // before mutationTrackInstallation, which reads it from Data.
                    if (Data.AF_CAMPAIGN != null || Data.AF_MEDIA_SOURCE != null) {
                        Data.APPS_FLYER_JSON = Gson().toJson(conversionData)
                        if (afIsFirstLaunch) {
                            mutationTrackInstallation()
                        }
                    }
                    // On a non-production first launch with a campaign, the values are shown one
                    // per line. For example, campaign c1 and media source m2 with no agency give
                    // "CAMPAIGN: c1" then "MEDIA_SOURCE: m2".
                    if (Data.AF_CAMPAIGN != null && afIsFirstLaunch && !BuildTypeUtil.isProduction()) {
                        val stringBuilder = StringBuilder()
                        Data.AF_CAMPAIGN?.let { campaign ->
                            stringBuilder.append("CAMPAIGN: ").append(campaign)
                        }
                        Data.AF_MEDIA_SOURCE?.let { mediaSource ->
                            if (stringBuilder.isNotEmpty())
                                stringBuilder.append("\n")
                            stringBuilder.append("MEDIA_SOURCE: ").append(mediaSource)
                        }
                        Data.AF_AGENCY?.let { agency ->
                            if (stringBuilder.isNotEmpty())
                                stringBuilder.append("\n")
                            stringBuilder.append("AGENCY: ").append(agency)
                        }
                        val debugMessage = stringBuilder.toString()
                        if (debugMessage.isNotEmpty()) {
                            // Posting to the main looper shows the Toast on the main thread,
                            // whichever thread delivers the callback.
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(context, debugMessage, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }

                override fun onConversionDataFail(errorMessage: String) {}

                override fun onAppOpenAttribution(conversionData: Map<String, String>) {
                    if (!BuildTypeUtil.isProduction()) {
                        // In non-production builds, app-open attribution goes through the same
                        // handling, so it can also overwrite the Data fields and trigger tracking.
                        onConversionDataSuccess(conversionData)
                    }
                }

                override fun onAttributionFailure(errorMessage: String) {}
            }
            // The listener is registered at init, before start begins the SDK session.
            init(appsFlyerKey, conversionDataListener, this@App)
            start(this@App)
        }
    }

    private fun initAmplitude() {
        Amplitude.getInstance().initialize(
            this,
            getString(if (BuildTypeUtil.isProduction()) R.string.amplitude_api_key else R.string.amplitude_sandbox_api_key)
        )
            .enableForegroundTracking(this)
            .trackSessionEvents(false)
    }

    private fun initGoogleInstallReferrer() {
        if (appComponent.defaultPreferences.isReceiveGoogleAttribution) {
            // The flag is cleared before connecting, so the referrer is requested once per set
            // flag, even when the connection or lookup fails.
            appComponent.defaultPreferences.isReceiveGoogleAttribution = false

            val referrerClient = InstallReferrerClient.newBuilder(this).build()
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            // Only an OK response stores the referrer string and ends the
                            // connection.
                            Data.GOOGLE_INSTALL_REFERER = referrerClient.installReferrer.installReferrer
                            referrerClient.endConnection()
                        }
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {}
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {}
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {

                }
            })
        }
    }

    private fun mutationTrackInstallation() {
        // The mutation carries the stored AppsFlyer JSON and this device's AppsFlyer UID.
        GraphqlSingleton.mutation(ObserverStub(null, TrackInstallationMutation(Data.APPS_FLYER_JSON, AppsFlyerLib.getInstance().getAppsFlyerUID(this))))
    }
}
