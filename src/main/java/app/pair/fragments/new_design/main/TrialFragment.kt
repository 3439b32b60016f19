/*
 * Shows a trial-subscription offer with a countdown and a continue button, and completes the
 * purchase that button starts. Pressing continue first asks the billing manager for an existing
 * purchase: if one is found it is restored through the BuyVip mutation; if not, either a checkout
 * screen replaces this one or a Play billing flow starts and its purchase goes through the same
 * mutation. The mutation's success, or a "BUY_VIP" fragment result, reaches successBuyVip. That
 * method copies VIP fields into Data.PROFILE and ends in completePurchasing, either after a
 * congratulations overlay or from a dialog. The countdown reads firstStartTime from the companion,
 * so every instance in the process shares it.
 */
package app.pair.fragments.new_design.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener

import app.pair.R
import app.pair.alarms.cancelBuyVipNotificationsAlarm
import app.pair.constants.Constants.CurrencyType
import app.pair.constants.Constants.PaymentMethodPropertyValue
import app.pair.constants.Constants.PurchaseItemTypeEnum
import app.pair.constants.Constants.PurchaseTypeEnum
import app.pair.constants.Constants.SubPurchasePropertyValue
import app.pair.constants.Constants.UpsalePurchasePropertyValue
import app.pair.constants.Data
import app.pair.databinding.FragmentTrialBinding
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.BuyVipMutation
import app.pair.managers.InAppBillingManager
import app.pair.models.Profile
import app.pair.ui.dialog.showErrorPurchasingDialog
import app.pair.ui.dialog.showSuccessPurchasingDialog
import app.pair.utils.AnalyticsUtils
import app.pair.utils.PurchaseUtils
import app.pair.utils.SystemUtils

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase

class TrialFragment : FrBase() {

    private companion object {

        @Deprecated("Setup the remaining time, e.g. first time if first start 3 days, second time 2 days, " +
                "third time 1 day (24 hours) in case if this purchased mentioned event will be available" +
                "more than one time")
        /**
         * 259200000 ms is 72 hours, the full length of one countdown period.
         */
        private const val TIMER_TIME = 259200000

        @Deprecated("If purchase still available, then after 3 days this time will end and if you return back to" +
                "this date, then after purchasing by google, it will redirect you to the" +
                "main screen, not to peopleNearbyFragment")
        /**
         * Held only in memory, so it starts at 0 in each process and the first instance resets it
         * in init.
         */
        private var firstStartTime: Long = 0
    }

    private var _binding: FragmentTrialBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding
        get() = _binding!!
    private var countDownTimer: CountDownTimer? = null
    /**
     * Resolved once at construction from the TRIAL, SUBSCRIPTION, level 4 lookup, taking element
     * 0, so an empty result throws before any view exists.
     */
    private val inAppPurchase = Data.APP_CONFIG.getInAppPurchasesByTypesAndLevel(getHelper(),
        PurchaseItemTypeEnum.TRIAL,
        PurchaseTypeEnum.SUBSCRIPTION, 4
    )[0]

    init {
        // Restart the countdown once the previous period has fully elapsed
        if (SystemUtils.getCurrentTimeMillis() - firstStartTime >= TIMER_TIME) {
            firstStartTime = SystemUtils.getCurrentTimeMillis()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsUtils.sendTrialView(SubPurchasePropertyValue.DELETION)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): CoordinatorLayout {
        _binding = FragmentTrialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returning CONSUMED stops insets from reaching the image layout's children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.imageLayout) { _, _ -> WindowInsetsCompat.CONSUMED }
        initClose()
        initTitle()
        initDescription()
        initTimer()
        initContinueBtn()
    }

    /**
     * The "profile" entry must be present because of the non-null assertion, and the payment
     * method is cast without a null check; wasPurchasedEarlier stays false, so this path always
     * ends on the congratulations overlay.
     */
    override fun onFragmentResult() {
        setFragmentResultListener("BUY_VIP") { _, bundle ->
            successBuyVip(
                bundle.getParcelable<Profile>("profile")!!,
                bundle.getSerializable("subscription_moved") as Boolean?,
                bundle.getSerializable("payment_method_property_value") as PaymentMethodPropertyValue,
                bundle.getString("card_brand")
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled before the binding is cleared, so onTick no longer writes to a view that is
        // gone.
        countDownTimer?.cancel()
        _binding = null
    }

    override fun isBackAvailable(): Boolean {
        // Back is blocked while a purchase request shows progress or while the congratulations
        // overlay is visible.
        return !binding.continueBtn.isProgressing() && !binding.wall.root.isVisible
    }

    private fun initClose() {
        binding.close.setOnClickListener { close() }
    }

    @SuppressLint("SetTextI18n")
    private fun initTitle() {
        binding.title.text =
            getString(R.string.client_text_s_days_free_trial_ucfirst, "3")
    }

    @SuppressLint("SetTextI18n")
    private fun initDescription() {
        binding.description.text =
            "${getString(R.string.client_text_unlimited_access_for_s_days_then, "3")} ${
                if (getHelper().currencyType != CurrencyType.DEFAULT && Data.PURCHASE_DETAILS_SUBS != null) {
                    PurchaseUtils.getTotalPriceForPurchase(inAppPurchase)
                } else {
                    PurchaseUtils.getFormattedPrice(inAppPurchase.totalPrice)
                }
            }/${getString(R.string.client_text_month)}"
    }

    private fun initTimer() {
        // The duration is whatever remains of the shared 72-hour period, with one tick per second.
        countDownTimer = object : CountDownTimer(TIMER_TIME - (SystemUtils.getCurrentTimeMillis() - firstStartTime), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: millisUntilFinished 3,723,000 gives hours 1, minutes 62 − 60 = 2 and
                // seconds 3723 − 3600 − 120 = 3, shown as "01:02:03"; hours are not split into
                // days, so the display can start near 72.
                val hours = millisUntilFinished / (1000 * 60 * 60)
                val minutes = millisUntilFinished / (1000 * 60) - hours * 60
                val seconds = millisUntilFinished / 1000 - hours * 60 * 60 - minutes * 60
                binding.timer.text = "${format(hours)}:${format(minutes)}:${format(seconds)}"
            }

            private fun format(l: Long): String {
                return String.format("%02d", l)
            }

            // Nothing runs at the end, so the last tick's text stays on screen.
            override fun onFinish() {}
        }.start()
    }

    private fun initContinueBtn() {
        binding.continueBtn.setOnClickListener {
            startPurchasing()
        }
    }

    private fun startPurchasing() {
        // Progress stays on until one of the branches below hides it, and isBackAvailable blocks
        // back while it shows.
        binding.continueBtn.showProgress()
        getHelper().billingManager.checkProducts(this,
            object : InAppBillingManager.OnBillingQueryListener {
                override fun onBillingQueryFinished(purchase: Purchase?, responseCode: Int) {
                    // A purchase returned here is one made earlier, so it is sent as a
                    // restoration.
                    if (purchase != null) {
                        mutationBuyVip(purchase, true)
                    } else {
                        if (getHelper().showCheckout()) {
                            // Progress is hidden before leaving, since CheckoutFragment takes over
                            // the purchase.
                            binding.continueBtn.hideProgress()
                            replaceFragment(CheckoutFragment.newInstance(inAppPurchase, SubPurchasePropertyValue.DELETION))
                        } else {
                            this@TrialFragment.purchaseProduct()
                        }
                    }
                }
            })
    }

    private fun purchaseProduct() {
        val billingManager = getHelper().billingManager
        billingManager.purchaseProduct(this, inAppPurchase,
            object : InAppBillingManager.OnBillingQueryListener {
                override fun onBillingQueryFinished(purchase: Purchase?, responseCode: Int) {
                    if (purchase != null) {
                        mutationBuyVip(purchase, false)
                    } else {
                        binding.continueBtn.hideProgress()
                        // A user cancellation only clears progress; any other failure also shows
                        // the error dialog.
                        if (responseCode != BillingResponseCode.USER_CANCELED) {
                            showErrorPurchasingDialog(this@TrialFragment)
                        }
                    }
                }
            })
    }

    /**
     * @param wasPurchasedEarlier whether it's purchase by play market
     * (true - just a restoration of a purchase already made earlier).
     * The process of restoring and purchasing a subscription occurs through the same request.
     */
    private fun mutationBuyVip(purchase: Purchase, wasPurchasedEarlier: Boolean) {
        GraphqlSingleton.mutation(object : ObserverBase(getHelper(), BuyVipMutation(purchase)) {
            override fun onResult(isQuerySuccess: Boolean) {
                // Hides progress regardless of the success flag it receives.
                binding.continueBtn.hideProgress()
            }

            override fun onSuccess(data: GraphqlData) {
                // The profile returned by the server must be non-null because of the assertion.
                successBuyVip(data.buyVip.viewer.getProfile()!!, data.buyVip.subscriptionMoved,
                    PaymentMethodPropertyValue.GOOGLE_PLAY, wasPurchasedEarlier = wasPurchasedEarlier)
            }

            override fun onError(e: java.lang.Exception) {
                // A failed mutation closes the screen without showing a dialog.
                close()
            }
        })
    }

    private fun successBuyVip(profile: Profile, subscriptionMoved: Boolean?,
                              paymentMethodPropertyValue: PaymentMethodPropertyValue,
                              cardBrand: String? = null, wasPurchasedEarlier: Boolean = false) {
        // Only these five fields of the shared profile are overwritten; the others keep their
        // values.
        val myProfile = Data.PROFILE
        myProfile.isVip = profile.isVip
        myProfile.usedTrial = profile.usedTrial
        myProfile.coins = profile.coins
        myProfile.upsale = profile.upsale
        myProfile.stripeCards = profile.stripeCards

        // A null subscriptionMoved counts as not moved, so the trial-start event is sent unless
        // the value is exactly true.
        if (subscriptionMoved != true) {
            AnalyticsUtils.sendTrialStart(SubPurchasePropertyValue.DELETION,
                paymentMethodPropertyValue, cardBrand)
        }
        // A new purchase cancels the buy-VIP reminder alarm and shows the overlay. A restoration
        // instead shows a dialog whose message depends on whether the subscription moved.
        if (!wasPurchasedEarlier) {
            cancelBuyVipNotificationsAlarm()
            showVipCongratsWall()
        } else {
            val message = if (subscriptionMoved == true) {
                R.string.dialog_message_restore_purchase_subscription_moved
            } else {
                R.string.dialog_message_restore_purchase_success
            }
            showSuccessPurchasingDialog(this@TrialFragment, message) { _, _ ->
                completePurchasing()
            }
        }
    }

    private fun showVipCongratsWall() {
        binding.wall.apply {
            title.apply {
                setText(R.string.client_text_congratulations_point)
                visibility = View.VISIBLE
            }

            subtitle1.apply {
                setText(R.string.client_text_full_access_is_available)
                visibility = View.VISIBLE
            }
            root.apply {
                visibility = View.VISIBLE
                // After 3000 ms the overlay hides itself and navigation continues, with no user
                // action needed.
                postDelayed({
                    root.isVisible = false
                    completePurchasing()
                }, 3000L)
            }
        }
    }

    internal fun completePurchasing() {
        // Earlier fragments are closed before People Nearby opens. The upsale screen follows only
        // when the profile, just updated in successBuyVip, has no upsale.
        getMainActivity().closeFragmentsBefore()
        getNavigation().openPeopleNearby()
        if (Data.PROFILE.upsale == null) {
            replaceFragment(UpsaleFragment.newInstance(UpsalePurchasePropertyValue.AFTER_SUBSCRIPTION))
        }
    }
}
