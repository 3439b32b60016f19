/*
 * Gathers app-wide helpers: the app name from resources, a unit system picked from the default
 * locale's country, current time readings, opening an ad link in another app, and building the VIP
 * purchase screen. The getPurchaseFragment overloads all funnel into getVipFragment. It translates
 * the requested feature through getVipFeature, passes every argument to VipFragment.newInstance
 * and then attaches the subscribe listener. No state is kept between calls.
 */
package app.pair.utils

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import app.pair.App
import app.pair.R
import app.pair.adapters.new_design.main.features.VipFeaturesAdapter.VipFeature
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.fragments.FrBase
import app.pair.fragments.main.purchases.FrInAppPurchaseBase
import app.pair.fragments.new_design.main.VipFragment
import app.pair.models.Ads

import java.util.Locale

object SystemUtils {

    /**
     * Read from App.context on every access rather than cached, so it follows the current resource
     * configuration.
     */
    @JvmStatic
    val appName: String
        get() = App.context.getString(R.string.app_name)

    // Countries using imperial units; everything else is metric
    @JvmStatic
    val metric: Constants.MeasuresSystem
        get() = when (Locale.getDefault().country.uppercase(Locale.getDefault())) {
            "US", "LR", "MM", "GB", "SH-HL", "WS", "AS", "LC", "DM", "GD", "MP", "GU", "BS", "BZ", "VC", "FK", "KN", "VG", "VI", "KY", "TC" -> Constants.MeasuresSystem.IMPERIAL
            else -> Constants.MeasuresSystem.METRIC
        }

    /**
     * Truncates milliseconds toward zero before narrowing to Int, e.g. 1700000000999 ms gives
     * 1700000000.
     */
    fun getCurrentTimeSecs(): Int {
        return (getCurrentTimeMillis() / 1000).toInt()
    }

    /**
     * Wall-clock time, so it can jump when the device clock is changed; getCurrentTimeSecs derives
     * its value from here.
     */
    fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Hands the parsed ads.link to whichever installed app handles ACTION_VIEW for that URI,
     * started from the fragment.
     */
    fun openAdsUrl(fragment: Fragment, ads: Ads) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ads.link)))
    }

    /**
     * Maps the caller's feature constant to the adapter's VipFeature used as the screen's anchor;
     * a null argument or any constant without a case yields null.
     */
    private fun getVipFeature(vipFeature: Constants.VipFeature?): VipFeature? {
        return when (vipFeature) {
            Constants.VipFeature.FILTER -> VipFeature.FILTERS
            Constants.VipFeature.WANTED_2_CHAT -> {
                // The same request lands on CHATS or MESSAGES depending on whether the current
                // profile is in the hybrid model, so the result can differ between calls.
                if (Data.PROFILE.isUserInHybridModel()) {
                    VipFeature.CHATS
                } else {
                    VipFeature.MESSAGES
                }
            }
            Constants.VipFeature.PEOPLE_INTERESTED_IN_YOU -> VipFeature.NOTIFICATIONS
            Constants.VipFeature.UNLIMITED_LIKES -> VipFeature.LIKES
            Constants.VipFeature.UNLIMITED_WINKS -> VipFeature.WINKS
            Constants.VipFeature.GIFT -> VipFeature.GIFTS
            Constants.VipFeature.PREMIUM_SUPPORT -> VipFeature.PREMIUM_SUPPORT
            else -> null
        }
    }

    /**
     * Defaults let each overload supply only what it needs: openAfterSubscribe 0, and null
     * profile, back stack and listener.
     */
    private fun getVipFragment(vipFeature: Constants.VipFeature? = null, subPurchasePropertyValue: Constants.SubPurchasePropertyValue, openAfterSubscribe: Int = 0, profileId: String? = null, backStack: Constants.BackStack? = null, listener: FrInAppPurchaseBase.OnFinishSubscribeListener? = null): FrBase {
        return VipFragment.newInstance(getVipFeature(vipFeature), subPurchasePropertyValue, openAfterSubscribe, profileId, backStack).apply {
            // Called even when listener is null, so fragments from overloads without a listener
            // get null passed through.
            setOnFinishSubscribeListener(listener)
        }
    }

    /**
     * Only overload that accepts a null anchor; it leaves openAfterSubscribe at 0 and every other
     * option null.
     */
    @JvmStatic
    fun getPurchaseFragment(vipFeatureAnchor: Constants.VipFeature? = null, subPurchasePropertyValue: Constants.SubPurchasePropertyValue) = getVipFragment(vipFeatureAnchor, subPurchasePropertyValue)

    @JvmStatic
    fun getPurchaseFragment(vipFeatureAnchor: Constants.VipFeature, subPurchasePropertyValue: Constants.SubPurchasePropertyValue, listener: FrInAppPurchaseBase.OnFinishSubscribeListener) = getVipFragment(vipFeatureAnchor, subPurchasePropertyValue, 0, null, null, listener)

    @JvmStatic
    fun getPurchaseFragment(vipFeatureAnchor: Constants.VipFeature, openAfterSubscribe: Int, subPurchasePropertyValue: Constants.SubPurchasePropertyValue) = getVipFragment(vipFeatureAnchor, subPurchasePropertyValue, openAfterSubscribe)

    @JvmStatic
    fun getPurchaseFragment(vipFeatureAnchor: Constants.VipFeature, openAfterSubscribe: Int, profileId: String?, subPurchasePropertyValue: Constants.SubPurchasePropertyValue) = getVipFragment(vipFeatureAnchor, subPurchasePropertyValue, openAfterSubscribe, profileId)

    /**
     * Unlike the Int overloads, this one sets the back stack and keeps openAfterSubscribe at 0;
     * Kotlin tells it apart from the profile overload by the second parameter's type.
     */
    @JvmStatic
    fun getPurchaseFragment(vipFeatureAnchor: Constants.VipFeature, backStack: Constants.BackStack?, profileId: String?, subPurchasePropertyValue: Constants.SubPurchasePropertyValue) = getVipFragment(vipFeatureAnchor, subPurchasePropertyValue, 0, profileId, backStack)
}
