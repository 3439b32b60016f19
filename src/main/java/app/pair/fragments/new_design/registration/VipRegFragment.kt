/*
 * Shows a subscription offer during registration as three plan cards, built from the subscription
 * purchases in the app config, with a layout chosen by `Data.PROFILE.isUserInHybridModel`. Tapping
 * an unselected card moves the selection, and tapping the selected card or the continue button
 * starts purchasing. Purchasing first asks the billing manager for an existing purchase: one that
 * exists goes straight to the `BuyVipMutation`, otherwise the flow opens a checkout screen or
 * store billing. A successful mutation, or a `"BUY_VIP"` fragment result, copies VIP fields into
 * the shared profile and shows a timed wall before moving on. `selectedPlan` is the state all
 * cards share, and the hybrid flag must give the same answer in every `init` call.
 */
package app.pair.fragments.new_design.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible

import app.pair.R
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.FragmentVipRegBinding
import app.pair.fragments.FrBase
import app.pair.fragments.new_design.main.CheckoutFragment
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.BuyVipMutation
import app.pair.managers.InAppBillingManager
import app.pair.models.InAppPurchase
import app.pair.models.Profile
import app.pair.models.type_payment_pages.PaymentTypeMonth
import app.pair.models.type_payment_pages.PaymentTypeWeek
import app.pair.ui.dialog.showErrorPurchasingDialog
import app.pair.ui.dialog.showSuccessPurchasingDialog
import app.pair.ui.views.HybridPurchaseView
import app.pair.ui.views.PurchaseView
import app.pair.utils.AnalyticsUtils
import app.pair.utils.PurchaseUtils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

import kotlin.random.Random

class VipRegFragment : FrBase() {

    /**
     * Non-null only between `onCreateView` and `onDestroyView`; reading `binding` outside that
     * window throws.
     */
    private var _binding: FragmentVipRegBinding? = null
    private val binding get() = _binding!!

    /**
     * Holds the `durationValue` of the selected card. It is null until the first fill, and the
     * fill methods then set it to their default plan. It lives on the fragment, not the view, so a
     * recreated view preselects the card the user last picked.
     */
    private var selectedPlan: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent in `onCreate`, so it fires once per fragment instance, not on each view recreation.
        AnalyticsUtils.sendSubView(Constants.SubPurchasePropertyValue.STEP, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        _binding = FragmentVipRegBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Insets sent to `imageLayout` are reported as consumed without being applied, so neither
        // it nor its children pad for system bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.imageLayout) { _, _ ->
            WindowInsetsCompat.CONSUMED
        }

        initClose()
        // The hybrid layout shows the random count and city line; the other layout shows the
        // static title and body. `initPurchaseViews` and `initContinueBtn` branch on the same
        // flag, so they fill and read the matching set of cards.
        if (Data.PROFILE.isUserInHybridModel) {
            initCount()
            initCountDescription()
        } else {
            initTitle()
            initBody()
        }
        initPurchaseViews()
        initContinueBtn()
    }

    /**
     * The listener is tied to this fragment's lifecycle. `profile`, `product_id` and the payment
     * method are force-unwrapped, so a result missing them throws. A missing `amount_received`
     * reads as `0f`, and a missing `subscription_moved` gives null. `wasPurchasedEarlier` keeps
     * its false default, so this path ends on the congratulations wall.
     */
    override fun onFragmentResult() {
        parentFragmentManager.setFragmentResultListener("BUY_VIP", this) { _, result ->
            val profile = result.getParcelable<Profile>("profile")!!
            val isSubscriptionMoved = result.getSerializable("subscription_moved") as Boolean?
            val productId = result.getString("product_id")!!
            val paymentMethodPropertyValue = result.getSerializable("payment_method_property_value")!! as Constants.PaymentMethodPropertyValue
            val amountReceived = result.getFloat("amount_received")
            val cardBrand = result.getString("card_brand")

            successBuyVip(
                profile,
                isSubscriptionMoved,
                productId,
                paymentMethodPropertyValue,
                amountReceived,
                cardBrand
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    /**
     * Closing skips purchase entirely: the account-created wall shows, then the next step opens
     * after its delay.
     */
    private fun initClose() {
        binding.close.setOnClickListener {
            AnalyticsUtils.sendStepSubscribe("close")

            showAccountCreatedWall()
        }
    }

    private fun initCount() {
        binding.count.apply {
            // The upper bound is exclusive, so the shown count ranges from 300 to 499.
            text = Random.nextInt(300, 500).toString()

            isVisible = true
        }
    }

    private fun initCountDescription() {
        binding.countDescription.apply {
            // Only a `lookingFor` of exactly `"male"` picks the men string; any other value,
            // including null, picks women.
            text = getString(
                R.string.client_text_s_all_around_s_are_ready_to_chat_and_meet,
                getString(
                    when (Data.PROFILE.lookingFor) {
                        "male" -> R.string.client_text_single_men
                        else -> R.string.client_text_single_women
                    }
                ),
                Data.PROFILE.city.name
            )

            isVisible = true
        }
    }

    private fun initTitle() {
        binding.title.apply {
            isVisible = true
        }
    }

    private fun initBody() {
        binding.body.apply {
            isVisible = true
        }
    }

    private fun initPurchaseViews() {
        val inAppPurchases = Data.APP_CONFIG.getInAppPurchasesByTypes(
            helper,
            Constants.PurchaseItemTypeEnum.DEFAULT,
            Constants.PurchaseTypeEnum.SUBSCRIPTION
        )

        // A duration of 28 marks the one-month plan; the cards display it as "1" month.
        // `getInAppPurchaseByDuration` throws when a duration is absent, so the config must hold
        // all three plans.
        val inAppPurchase6month = getInAppPurchaseByDuration(inAppPurchases, 6)
        val inAppPurchase3month = getInAppPurchaseByDuration(inAppPurchases, 3)
        val inAppPurchase1month = getInAppPurchaseByDuration(inAppPurchases, 28)

        // Hybrid cards run 3, 1 and 6 months from left to right; regular cards run 6, 3 and 1.
        // Each regular card also gets the one-month plan as its saving baseline, so the last card
        // is compared with itself.
        if (Data.PROFILE.isUserInHybridModel) {
            binding.hybridPurchaseView1.apply {
                fillHybridPurchaseView(this, inAppPurchase3month)
            }
            binding.hybridPurchaseView2.apply {
                fillHybridPurchaseView(this, inAppPurchase1month)
            }
            binding.hybridPurchaseView3.apply {
                fillHybridPurchaseView(this, inAppPurchase6month)
            }
        } else {
            binding.purchaseView1.apply {
                fillPurchaseView(this, inAppPurchase6month, inAppPurchase1month)
            }
            binding.purchaseView2.apply {
                fillPurchaseView(this, inAppPurchase3month, inAppPurchase1month)
            }
            binding.purchaseView3.apply {
                fillPurchaseView(this, inAppPurchase1month, inAppPurchase1month)
            }
        }
    }

    private fun getInAppPurchaseByDuration(inAppPurchases: List<InAppPurchase>, duration: Int): InAppPurchase =
        inAppPurchases.firstOrNull { it.durationValue == duration }!!

    private fun initContinueBtn() {
        binding.continueBtn.setOnClickListener {
            // The `!!` relies on one card being selected. The fill methods guarantee this, because
            // the default duration (28 or 6) is always among the plans loaded above.
            val inAppPurchase: InAppPurchase = if (Data.PROFILE.isUserInHybridModel)
                getSelectedHybridPurchaseView().inAppPurchase!!
            else
                getSelectedPurchaseView().inAppPurchase!!

            startPurchasing(inAppPurchase)
        }
    }

    private fun fillHybridPurchaseView(hybridPurchaseView: HybridPurchaseView, inAppPurchase: InAppPurchase) {
        hybridPurchaseView.apply {
            isVisible = true
            this.inAppPurchase = inAppPurchase
            // The default is 28. On a first fill, with `selectedPlan` null, the 3-month card is
            // skipped, the 28-day card is selected and sets `selectedPlan` to 28, and the 6-month
            // card is skipped.
            if (inAppPurchase.durationValue == (selectedPlan ?: 28)) {
                selectedPlan = inAppPurchase.durationValue
                setViewSelected(true)
            }
            if (inAppPurchase.durationValue == 28) {
                setCheapest()
            }

            // For example, a 3-month plan shows count "3" with its `durationText`, while the
            // 28-day plan shows "1" with the month string.
            if (inAppPurchase.durationValue != 28) {
                setCount(inAppPurchase.durationValue.toString())
                setLabel(inAppPurchase.durationText)
            } else {
                setCount("1")
                setLabel(getString(R.string.client_text_month))
            }

            // Prices come from the store path only when the currency type isn't `DEFAULT` and
            // store subscription details are loaded; otherwise the config's `totalPrice` and
            // `periodPrice` are formatted. Either way, the 28-day plan shows no per-period price
            // when it would repeat the total.
            if (helper.getCurrencyType() != Constants.CurrencyType.DEFAULT && Data.PURCHASE_DETAILS_SUBS != null) {
                setTotalPrice(PurchaseUtils.getTotalPriceForPurchase(inAppPurchase))

                if (inAppPurchase.durationValue != 28 || PaymentTypeMonth.period != Constants.PaymentTypePeriod.MONTH) {
                    var periodPrice = PurchaseUtils.getPeriodPriceForPurchase(PaymentTypeMonth, inAppPurchase)
                    // Only the first two characters of the per-period string follow the slash on
                    // hybrid cards.
                    periodPrice += "/${getString(PurchaseUtils.getSubscribePerStringId(PaymentTypeMonth)).substring(0, 2)}"
                    setPeriodPrice(periodPrice)
                }
            } else {
                setTotalPrice(PurchaseUtils.getFormattedPrice(inAppPurchase.totalPrice))

                if (inAppPurchase.durationValue != 28 || inAppPurchase.periodPrice != inAppPurchase.totalPrice) {
                    var periodPrice = PurchaseUtils.getFormattedPrice(inAppPurchase.periodPrice)
                    periodPrice += "/${inAppPurchase.period}"
                    setPeriodPrice(periodPrice)
                }
            }

            // The old card is cleared before this one is selected. In the reverse order,
            // `getSelectedHybridPurchaseView` could return this card if it comes first in the
            // list, and the old card would stay selected.
            setOnClickListener {
                if (!isViewSelected) {
                    selectedPlan = inAppPurchase.durationValue
                    getSelectedHybridPurchaseView().setViewSelected(false)
                    setViewSelected(true)
                } else {
                    startPurchasing(inAppPurchase)
                }
            }
        }
    }

    private fun fillPurchaseView(
        purchaseView: PurchaseView,
        inAppPurchase: InAppPurchase,
        inAppPurchase28: InAppPurchase
    ) {
        purchaseView.apply {
            isVisible = true
            this.inAppPurchase = inAppPurchase
            // Regular cards default to the 6-month plan, which is also the one marked popular.
            if (inAppPurchase.durationValue == (selectedPlan ?: 6)) {
                selectedPlan = inAppPurchase.durationValue
                setViewSelected(true)
            }
            if (inAppPurchase.durationValue == 6) {
                setViewPopular()
            }

            if (inAppPurchase.durationValue != 28) {
                setCount(inAppPurchase.durationValue!!)
                setLabel(inAppPurchase.durationText)
            } else {
                setCount(1)
                setLabel(getString(R.string.client_text_month))
            }

            if (helper.getCurrencyType() != Constants.CurrencyType.DEFAULT && Data.PURCHASE_DETAILS_SUBS != null) {
                // A saving badge appears only when `percentSave` is nonzero. The store path
                // computes it against the 28-day plan by week; the config path uses the stored
                // percent text. Unlike hybrid cards, the full per-period string is appended here.
                if (inAppPurchase.percentSave != 0) {
                    setSave(
                        PurchaseUtils.getSaveForPurchase(
                            PaymentTypeWeek,
                            inAppPurchase,
                            inAppPurchase28
                        )
                    )
                }
                setTotalPrice(PurchaseUtils.getTotalPriceForPurchase(inAppPurchase))

                if (inAppPurchase.durationValue != 28 || PaymentTypeWeek.period != Constants.PaymentTypePeriod.MONTH) {
                    var periodPrice = PurchaseUtils.getPeriodPriceForPurchase(PaymentTypeWeek, inAppPurchase)
                    periodPrice += "/${getString(PurchaseUtils.getSubscribePerStringId(PaymentTypeWeek))}"
                    setPeriodPrice(periodPrice)
                }
            } else {
                if (inAppPurchase.percentSave != 0) {
                    setSave(inAppPurchase.getPercentText())
                }
                setTotalPrice(PurchaseUtils.getFormattedPrice(inAppPurchase.totalPrice))

                if (inAppPurchase.durationValue != 28 || inAppPurchase.periodPrice != inAppPurchase.totalPrice) {
                    var periodPrice = PurchaseUtils.getFormattedPrice(inAppPurchase.periodPrice)
                    periodPrice += "/${inAppPurchase.period}"
                    setPeriodPrice(periodPrice)
                }
            }

            setOnClickListener {
                if (!isViewSelected) {
                    selectedPlan = inAppPurchase.durationValue
                    getSelectedPurchaseView().setViewSelected(false)
                    setViewSelected(true)
                } else {
                    startPurchasing(inAppPurchase)
                }
            }
        }
    }

    /**
     * Expects exactly one selected card and throws when none is; the first match wins if several
     * are selected.
     */
    private fun getSelectedHybridPurchaseView(): HybridPurchaseView =
        listOf(
            binding.hybridPurchaseView1,
            binding.hybridPurchaseView2,
            binding.hybridPurchaseView3
        ).firstOrNull { it.isViewSelected }!!

    private fun getSelectedPurchaseView(): PurchaseView =
        listOf(
            binding.purchaseView1,
            binding.purchaseView2,
            binding.purchaseView3
        ).firstOrNull { it.isViewSelected }!!

    private fun startPurchasing(inAppPurchase: InAppPurchase) {
        // The progress shown here is hidden in each later branch: the checkout branch, a failed
        // store purchase, or the mutation's `onResult`.
        binding.continueBtn.showProgress()

        helper.getBillingManager().checkProducts(
            this,
            object : InAppBillingManager.OnBillingQueryListener {
                override fun onBillingQueryFinished(purchase: Purchase?, responseCode: Int) {
                    // A purchase found here already exists, so it is sent with
                    // `wasPurchasedEarlier` true. That later shows the restore dialog instead of
                    // the congratulations wall.
                    if (purchase != null) {
                        mutationBuyVip(purchase, true)
                        return
                    }

                    // The checkout branch logs no payment method because none is chosen yet. The
                    // Google Play branch logs `GOOGLE_PLAY` and keeps the progress shown until
                    // `purchaseProduct` reports back.
                    if (helper.showCheckout()) {
                        binding.continueBtn.hideProgress()

                        AnalyticsUtils.sendPressBuyButtonVip(
                            inAppPurchase,
                            Constants.SubPurchasePropertyValue.STEP,
                            null
                        )

                        replaceFragment(
                            CheckoutFragment.newInstance(
                                inAppPurchase,
                                Constants.SubPurchasePropertyValue.STEP
                            )
                        )
                    } else {
                        AnalyticsUtils.sendPressBuyButtonVip(
                            inAppPurchase,
                            Constants.SubPurchasePropertyValue.STEP,
                            Constants.PaymentMethodPropertyValue.GOOGLE_PLAY
                        )

                        purchaseProduct(inAppPurchase)
                    }
                }
            }
        )
    }

    private fun purchaseProduct(inAppPurchase: InAppPurchase) {
        helper.getBillingManager().purchaseProduct(
            this,
            inAppPurchase,
            object : InAppBillingManager.OnBillingQueryListener {
                override fun onBillingQueryFinished(purchase: Purchase?, responseCode: Int) {
                    if (purchase != null) {
                        mutationBuyVip(purchase, false)
                        return
                    }

                    // A user cancel just hides progress; any other failure code also shows the
                    // error dialog.
                    binding.continueBtn.hideProgress()

                    if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                        showErrorPurchasingDialog(this@VipRegFragment)
                    }
                }
            }
        )
    }

    private fun mutationBuyVip(purchase: Purchase, wasPurchasedEarlier: Boolean) {
        val mutation = BuyVipMutation(purchase)
        // `onResult` hides progress whatever the outcome. `onSuccess` reports the first product id
        // of the purchase and force-unwraps `profile` and `amountReceived`. `onError` moves on
        // without updating the profile.
        val observable = object : ObserverBase(helper, mutation) {
            override fun onResult(isQuerySuccess: Boolean) {
                binding.continueBtn.hideProgress()
            }

            override fun onSuccess(data: GraphqlData) {
                successBuyVip(
                    data.buyVip.viewer.profile!!,
                    data.buyVip.subscriptionMoved,
                    purchase.products[0],
                    Constants.PaymentMethodPropertyValue.GOOGLE_PLAY,
                    data.buyVip.amountReceived!!.toFloat(),
                    null,
                    wasPurchasedEarlier
                )
            }

            override fun onError(e: Exception) {
                openNextStep()
            }
        }

        GraphqlSingleton.mutation(observable)
    }

    private fun successBuyVip(
        profile: Profile,
        isSubscriptionMoved: Boolean?,
        productId: String,
        paymentMethodPropertyValue: Constants.PaymentMethodPropertyValue,
        amountReceived: Float,
        cardBrand: String? = null,
        wasPurchasedEarlier: Boolean = false
    ) {
        // Only these four fields are copied into the shared `Data.PROFILE`; the instance itself is
        // kept.
        Data.PROFILE.apply {
            isVip = profile.isVip
            coins = profile.coins
            upsale = profile.upsale
            stripeCards = profile.stripeCards
        }

        // Purchase analytics fire when `isSubscriptionMoved` is null or false and are skipped only
        // when it is true.
        if (isSubscriptionMoved != true) {
            AnalyticsUtils.sendGetFullAccessSuccess(
                productId,
                Constants.SubPurchasePropertyValue.STEP,
                paymentMethodPropertyValue,
                amountReceived,
                true,
                cardBrand
            )
        }

        AnalyticsUtils.sendStepSubscribe()

        // A fresh purchase shows the congratulations wall. A restored one shows a dialog whose
        // message depends on whether the subscription moved, and its button opens the next step.
        if (!wasPurchasedEarlier) {
            showVipCongratsWall()
        } else {
            showSuccessPurchasingDialog(this@VipRegFragment,
                if (isSubscriptionMoved == true)
                    R.string.dialog_message_restore_purchase_subscription_moved
                else
                    R.string.dialog_message_restore_purchase_success
            ) { _, _ ->
                openNextStep()
            }
        }
    }

    /**
     * Shows all three wall texts, including the full-access line, then finishes the purchase after
     * 3,000 ms.
     */
    private fun showVipCongratsWall() {
        binding.wall.apply {
            title.apply {
                setText(R.string.client_text_congratulations_point)

                isVisible = true
            }
            subtitle1.apply {
                setText(R.string.client_text_your_account_has_been_successfully_created)

                isVisible = true
            }
            subtitle2.apply {
                setText(R.string.client_text_full_access_is_available)

                isVisible = true
            }

            root.apply {
                isVisible = true
                // Posted on the wall's root view, so the step runs only once the delay has passed
                // with the view still attached.
                postDelayed({ completePurchasing() }, 3_000)
            }
        }
    }

    private fun completePurchasing() {
        // A profile with no `upsale` gets the upsale registration step; one that already has an
        // upsale skips straight to the next step.
        if (Data.PROFILE.upsale == null) {
            replaceFragment(UpsaleRegFragment())
        } else {
            openNextStep()
        }
    }

    /**
     * Shows the same wall as after a purchase but without the full-access line, then opens the
     * next step after 3,000 ms.
     */
    private fun showAccountCreatedWall() {
        binding.wall.apply {
            title.apply {
                setText(R.string.client_text_congratulations_point)

                isVisible = true
            }
            subtitle1.apply {
                setText(R.string.client_text_your_account_has_been_successfully_created)

                isVisible = true
            }

            root.apply {
                isVisible = true
                postDelayed({ openNextStep() }, 3_000)
            }
        }
    }

    /**
     * Back is disabled, so this step can only be left by closing, purchasing or a wall timeout.
     */
    override fun isBackAvailable() = false
}
