/*
 * A subscription paywall that shows a slider of VIP features with a page indicator and three
 * subscription plans, then runs the purchase and what follows it. Plans for durations 3, 6 and 28
 * are shown either as hybrid cards or as standard cards, depending on the user's model. Tapping
 * Continue, or tapping a card that is already selected, calls startPurchasing. If the billing
 * manager finds an existing purchase, it goes straight to BuyVipMutation as a restore; otherwise
 * the flow opens the checkout screen or the Google Play flow. The GraphQL success path and the
 * "BUY_VIP" fragment result both end in successBuyVip, then completePurchasing, which closes the
 * screen and navigates according to the arguments. The binding, selectedPlan and the Continue
 * button's progress state are shared across these callbacks.
 */
package app.pair.fragments.new_design.main

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import app.pair.R
import app.pair.adapters.new_design.main.features.VipFeaturesAdapter
import app.pair.alarms.cancelBuyVipNotificationsAlarm
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.FragmentVipBinding
import app.pair.extensions.itemCount
import app.pair.fragments.FrBase
import app.pair.fragments.main.FrChat
import app.pair.fragments.main.purchases.FrInAppPurchaseBase
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.BuyVipMutation
import app.pair.managers.InAppBillingManager
import app.pair.managers.pageable_lists.People
import app.pair.models.InAppPurchase
import app.pair.models.Profile
import app.pair.models.type_payment_pages.PaymentTypeMonth
import app.pair.models.type_payment_pages.PaymentTypeWeek
import app.pair.notifications.EventHandler
import app.pair.ui.dialog.showErrorPurchasingDialog
import app.pair.ui.dialog.showSuccessPurchasingDialog
import app.pair.ui.views.HybridPurchaseView
import app.pair.ui.views.PurchaseView
import app.pair.utils.AnalyticsUtils
import app.pair.utils.PurchaseUtils
import app.pair.utils.ViewPagerRotation
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

class VipFragment : FrBase() {
    companion object {
        /**
         * Packs the arguments into a Bundle under the keys that onCreate and completePurchasing
         * read back, so any key renamed here must be renamed there too.
         */
        fun newInstance(
            vipFeature: VipFeaturesAdapter.VipFeature?,
            subPurchasePropertyValue: Constants.SubPurchasePropertyValue,
            openAfterSubscribe: Int,
            profileId: String?,
            backStack: Constants.BackStack?
        ) = VipFragment().apply {
            arguments = bundleOf(
                "vip_feature" to vipFeature,
                "sub_purchase_property_value" to subPurchasePropertyValue,
                "open_after_subscribe" to openAfterSubscribe,
                "profile_id" to profileId,
                "back_stack" to backStack
            )
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, yet billing, GraphQL and postDelayed
     * callbacks all reach it through binding, whose !! throws once the view is gone.
     */
    private var _binding: FragmentVipBinding? = null
    private val binding get() = _binding!!

    private lateinit var subPurchasePropertyValue: Constants.SubPurchasePropertyValue
    private var vipFeature: VipFeaturesAdapter.VipFeature? = null
    private var onFinishSubscribeListener: FrInAppPurchaseBase.OnFinishSubscribeListener? = null
    /**
     * Duration value of the currently selected plan card. It starts null, and the first fill sets
     * it to the default plan: 28 for hybrid cards, 6 for standard cards. It is a fragment field,
     * not a view field, so a recreated view re-selects the plan chosen earlier.
     */
    private var selectedPlan: Int? = null

    private val viewPagerRotation = ViewPagerRotation()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A hard cast: a fragment created without newInstance, and so missing this key, fails
        // here.
        subPurchasePropertyValue =
            requireArguments().getSerializable("sub_purchase_property_value") as Constants.SubPurchasePropertyValue
        vipFeature = requireArguments().getSerializable("vip_feature") as VipFeaturesAdapter.VipFeature?
        AnalyticsUtils.sendSubView(subPurchasePropertyValue, false)
        hideKeyboard()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        _binding = FragmentVipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returning CONSUMED in place of applying the insets keeps the header image from taking
        // system-bar padding, so it can draw under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.image) { _, _ ->
            WindowInsetsCompat.CONSUMED
        }
        // A clickable root consumes touches, so taps on empty areas do not reach the views of the
        // screen beneath.
        binding.root.isClickable = true
        initClose()
        initViewPager()
        initIndicator()
        initPurchaseViews()
        initContinueBtn()

        // Auto-rotation runs only when no feature was requested, so a page chosen through
        // vipFeature stays in view.
        if (vipFeature == null) {
            viewPagerRotation.apply {
                setViewPager(binding.viewPager)
                startViewPagerRotation()
            }
        }
    }

    override fun onFragmentResult() {
        // Receives a finished purchase under "BUY_VIP". The profile and product id are
        // force-unwrapped, while subscription_moved and card_brand may be absent.
        parentFragmentManager.setFragmentResultListener(
            "BUY_VIP",
            this
        ) { _, bundle ->
            val profile = bundle.getParcelable<Profile>("profile")!!
            val isSubscriptionMoved = bundle.getSerializable("subscription_moved") as Boolean?
            val sku = bundle.getString("product_id")!!
            val paymentMethodPropertyValue = bundle.getSerializable("payment_method_property_value") as Constants.PaymentMethodPropertyValue
            // getFloat returns 0 if the key is missing.
            val amountReceived = bundle.getFloat("amount_received")
            val cardBrand = bundle.getString("card_brand")

            // Uses the default isPurchasedEarlier = false, so this path always ends with the
            // congratulations wall, never the restore dialog.
            successBuyVip(profile, isSubscriptionMoved, sku, paymentMethodPropertyValue, amountReceived, cardBrand)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops rotation before the binding is dropped, so no pending page switch touches a
        // destroyed ViewPager.
        viewPagerRotation.cancelRotation()
        _binding = null
    }

    /**
     * Blocks back while a purchase request is running and while the congratulations wall is up,
     * because completePurchasing is still pending then.
     */
    override fun isBackAvailable() = !binding.continueBtn.isProgressing() && binding.wall.root.visibility != View.VISIBLE

    fun setOnFinishSubscribeListener(listener: FrInAppPurchaseBase.OnFinishSubscribeListener?) {
        this.onFinishSubscribeListener = listener
    }

    private fun initClose() {
        binding.close.setOnClickListener { close() }
    }

    private fun initViewPager() {
        val viewPager = binding.viewPager
        val viewPagerAdapter =
            VipFeaturesAdapter(VipFeaturesAdapter.SliderLocation.VIP)
        viewPager.adapter = viewPagerAdapter
        // Keeps every page laid out, for example a limit of 4 with 5 features. ViewPager2 accepts
        // only positive limits or its default, so at least two features are needed.
        viewPager.offscreenPageLimit = viewPager.itemCount() - 1

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.indicator.setCurrentFeaturePosition(position)
            }
        })

        // ViewPager2's first child is its internal RecyclerView. A drag cancels auto-rotation, and
        // returning false leaves the swipe itself working.
        viewPager.getChildAt(0).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                viewPagerRotation.cancelRotation()
            }
            false
        }

        vipFeature?.let {
            // Jumps without animation. initIndicator then reads currentItem, so the indicator
            // matches even before any page callback fires.
            viewPager.setCurrentItem(viewPagerAdapter.getIndexByVipFeature(it), false)
        }
    }

    private fun initIndicator() {
        binding.indicator.apply {
            setFeatureCount(binding.viewPager.itemCount())
            setCurrentFeaturePosition(binding.viewPager.currentItem)
        }
    }

    private fun initPurchaseViews() {
        // Only default-type subscriptions are used. Each of durations 3, 6 and 28 must be present,
        // or getInAppPurchaseByDuration throws.
        val inAppPurchases = Data.APP_CONFIG.getInAppPurchasesByTypes(helper,
            Constants.PurchaseItemTypeEnum.DEFAULT, Constants.PurchaseTypeEnum.SUBSCRIPTION)
        val secondInAppPurchase = getInAppPurchaseByDuration(inAppPurchases, 6)
        val firstInAppPurchase = getInAppPurchaseByDuration(inAppPurchases, 3)
        val inAppPurchaseSingle = getInAppPurchaseByDuration(inAppPurchases, 28)


        // The two card sets use different orders: hybrid shows 3, 28, 6 and standard shows 6, 3,
        // 28. For standard cards, the 28 product is passed as the baseline for the savings text.
        if (Data.PROFILE.isUserInHybridModel()) {
            fillHybridPurchaseView(binding.hybridPurchaseView1, firstInAppPurchase)
            fillHybridPurchaseView(binding.hybridPurchaseView2, inAppPurchaseSingle)
            fillHybridPurchaseView(binding.hybridPurchaseView3, secondInAppPurchase)
        } else {
            fillPurchaseView(
                binding.purchaseView1,
                secondInAppPurchase,
                inAppPurchaseSingle
            )
            fillPurchaseView(
                binding.purchaseView2,
                firstInAppPurchase,
                inAppPurchaseSingle,
            )
            fillPurchaseView(
                binding.purchaseView3,
                inAppPurchaseSingle,
                inAppPurchaseSingle,
            )
        }
    }

    private fun getInAppPurchaseByDuration(
        inAppPurchases: List<InAppPurchase>,
        duration: Int
    ): InAppPurchase {
        // Takes the first match, and the !! throws a NullPointerException if no plan has that
        // duration.
        return inAppPurchases.firstOrNull { it.durationValue == duration }!!
    }

    private fun initContinueBtn() {
        // Buys whichever card of the active set is selected; that lookup throws if no card is
        // selected.
        binding.continueBtn.setOnClickListener {
            startPurchasing(
                if (Data.PROFILE.isUserInHybridModel())
                    getSelectedHybridPurchaseView().inAppPurchase
                else
                    getSelectedPurchaseView().inAppPurchase
            )
        }
    }

    private fun fillHybridPurchaseView(
        hybridPurchaseView: HybridPurchaseView,
        inAppPurchase: InAppPurchase
    ) {
        hybridPurchaseView.apply {
            visibility = View.VISIBLE
            this.inAppPurchase = inAppPurchase
            // Selects the card matching the remembered plan, or duration 28 on first fill. For
            // example, with selectedPlan null, card 1 (3) is skipped, card 2 (28) matches and sets
            // selectedPlan = 28, and card 3 (6) then no longer matches.
            if (inAppPurchase.durationValue == (selectedPlan ?: 28)) {
                selectedPlan = inAppPurchase.durationValue
                setViewSelected(true)
            }
            // Duration 28 is presented as one month rather than as a count of 28.
            if (inAppPurchase.durationValue == 28) setCheapest()

            if (inAppPurchase.durationValue != 28) {
                setCount(inAppPurchase.durationValue.toString())
                setLabel(inAppPurchase.durationText)
            } else {
                setCount("1")
                setLabel(getString(R.string.client_text_month))
            }

            // Uses store-localized prices only when the currency type is not DEFAULT and
            // subscription details are loaded; otherwise it falls back to the prices in the app
            // config.
            if (helper.currencyType != Constants.CurrencyType.DEFAULT && Data.PURCHASE_DETAILS_SUBS != null) {
                setTotalPrice(PurchaseUtils.getTotalPriceForPurchase(inAppPurchase))
                // if it is monthly payment for monthly product - do not show price for a payment period
                if (inAppPurchase.durationValue != 28 || PaymentTypeMonth.period != Constants.PaymentTypePeriod.MONTH) {
                    // The suffix keeps only the first two characters of the per-period string, and
                    // substring throws if that string is shorter than two.
                    setPeriodPrice("${PurchaseUtils.getPeriodPriceForPurchase(PaymentTypeMonth, inAppPurchase)}/${getString(PurchaseUtils.getSubscribePerStringId(PaymentTypeMonth)).substring(0, 2)}")
                }
            } else {
                setTotalPrice(PurchaseUtils.getFormattedPrice(inAppPurchase.totalPrice))
                // In the config-price path, the monthly card hides its period price only when that
                // price equals the total.
                if (inAppPurchase.durationValue != 28 || inAppPurchase.periodPrice != inAppPurchase.totalPrice) {
                    setPeriodPrice(PurchaseUtils.getFormattedPrice(inAppPurchase.periodPrice) +
                            "/" + inAppPurchase.period)
                }
            }
            // The first tap selects the card and the second tap buys it. The old selection is
            // looked up before this card is marked selected, so the lookup finds the previously
            // selected card.
            setOnClickListener {
                if (!isViewSelected) {
                    selectedPlan = inAppPurchase.durationValue
                    getSelectedHybridPurchaseView().setViewSelected(false)
                    setViewSelected(true)
                } else startPurchasing(inAppPurchase)
            }
        }
    }

    private fun fillPurchaseView(
        purchaseView: PurchaseView,
        inAppPurchase: InAppPurchase,
        inAppPurchaseSingle: InAppPurchase,
    ) {
        purchaseView.apply {
            visibility = View.VISIBLE
            this.inAppPurchase = inAppPurchase
            // Same selection rule as the hybrid cards, but the default plan is 6, so in the order
            // 6, 3, 28 the first card is selected.
            if (inAppPurchase.durationValue == (selectedPlan ?: 6)) {
                selectedPlan = inAppPurchase.durationValue
                setViewSelected(true)
            }

            if (inAppPurchase.durationValue == 6) setViewPopular()

            if (inAppPurchase.durationValue != 28) {
                setCount(inAppPurchase.durationValue)
                setLabel(inAppPurchase.durationText)
            } else {
                setCount(1)
                setLabel(getString(R.string.client_text_month))
            }


            if (helper.currencyType != Constants.CurrencyType.DEFAULT && Data.PURCHASE_DETAILS_SUBS != null) {
                // Savings text appears only when percentSave is non-zero. In the store-price path
                // it is computed per week against the 28 product.
                if (inAppPurchase.percentSave != 0) {
                    setSave(PurchaseUtils.getSaveForPurchase(
                        PaymentTypeWeek,
                        inAppPurchase,
                        inAppPurchaseSingle)
                    )
                }
                setTotalPrice(PurchaseUtils.getTotalPriceForPurchase(inAppPurchase))
                // if it is monthly payment for monthly product - do not show price for a payment period
                if (inAppPurchase.durationValue != 28 || PaymentTypeWeek.period != Constants.PaymentTypePeriod.MONTH) {
                    // Standard cards show a weekly price, while hybrid cards show a monthly one.
                    setPeriodPrice(
                        PurchaseUtils.getPeriodPriceForPurchase(PaymentTypeWeek, inAppPurchase)
                                + "/" +
                                getString(PurchaseUtils.getSubscribePerStringId(PaymentTypeWeek))
                    )
                }
            } else {
                if (inAppPurchase.percentSave != 0) {
                    setSave(inAppPurchase.percentText)
                }
                setTotalPrice(PurchaseUtils.getFormattedPrice(inAppPurchase.totalPrice))
                if (inAppPurchase.durationValue != 28 || inAppPurchase.periodPrice != inAppPurchase.totalPrice) {
                    setPeriodPrice(PurchaseUtils.getFormattedPrice(inAppPurchase.periodPrice) +
                            "/" + inAppPurchase.period)
                }
            }
            setOnClickListener {
                if (!isViewSelected) {
                    selectedPlan = inAppPurchase.durationValue
                    getSelectedPurchaseView().setViewSelected(false)
                    setViewSelected(true)
                } else startPurchasing(inAppPurchase)
            }
        }
    }

    /**
     * Returns the first selected card and throws if none is selected. Clicks and Continue rely on
     * exactly one card being marked.
     */
    private fun getSelectedHybridPurchaseView() = listOf(
        binding.hybridPurchaseView1,
        binding.hybridPurchaseView2,
        binding.hybridPurchaseView3)
        .firstOrNull { it.isViewSelected }!!

    private fun getSelectedPurchaseView() = listOf(
        binding.purchaseView1,
        binding.purchaseView2,
        binding.purchaseView3)
        .firstOrNull { it.isViewSelected }!!

    private fun startPurchasing(inAppPurchase: InAppPurchase) {
        // Progress starts before the async checks, and isBackAvailable treats it as an in-flight
        // purchase.
        binding.continueBtn.showProgress()

        helper.billingManager.checkProducts(this,
            object : InAppBillingManager.OnBillingQueryListener {
                override fun onBillingQueryFinished(purchase: Purchase?, responseCode: Int) {
                    // A purchase that already exists is sent to the server as a restore
                    // (isPurchasedEarlier = true), whichever plan was tapped.
                    if (purchase != null) mutationBuyVip(purchase, true) else {
                        // When showCheckout() holds, progress is hidden here because the checkout
                        // screen takes over. Its analytics event has no payment method yet.
                        if (helper.showCheckout()) {
                            binding.continueBtn.hideProgress()
                            AnalyticsUtils.sendPressBuyButtonVip(
                                inAppPurchase,
                                subPurchasePropertyValue,
                                null
                            )
                            replaceFragment(
                                CheckoutFragment.newInstance(
                                    inAppPurchase,
                                    subPurchasePropertyValue,
                                )
                            )
                        } else {
                            AnalyticsUtils.sendPressBuyButtonVip(
                                inAppPurchase,
                                subPurchasePropertyValue,
                                Constants.PaymentMethodPropertyValue.GOOGLE_PLAY
                            )
                            // Progress stays on through the Play flow until purchaseProduct's
                            // callback.
                            purchaseProduct(inAppPurchase)
                        }
                    }
                }
            })
    }

    private fun purchaseProduct(inAppPurchase: InAppPurchase) {
        helper.billingManager.purchaseProduct(
            this,
            inAppPurchase,
            object : InAppBillingManager.OnBillingQueryListener {
                override fun onBillingQueryFinished(purchase: Purchase?, responseCode: Int) {
                    if (purchase != null) {
                        mutationBuyVip(purchase, false)
                    } else {
                        binding.continueBtn.hideProgress()
                        // A user cancel only clears progress; any other failure also shows the
                        // error dialog.
                        if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED)
                            showErrorPurchasingDialog(this@VipFragment)
                    }
                }
            })
    }

    private fun mutationBuyVip(purchase: Purchase, isPurchasedEarlier: Boolean) {
        // onResult hides progress whatever the success flag is, while onError closes the whole
        // screen.
        GraphqlSingleton.mutation(object : ObserverBase(helper, BuyVipMutation(purchase)) {
            override fun onResult(isQuerySuccess: Boolean) {
                binding.continueBtn.hideProgress()
            }

            override fun onSuccess(data: GraphqlData) {
                val profile = data.buyVip.viewer.getProfile()
                val isSubscriptionMoved = data.buyVip.subscriptionMoved
                // The first product id of the purchase is used as the SKU for analytics.
                val sku = purchase.products[0]
                val paymentMethodPropertyValue = Constants.PaymentMethodPropertyValue.GOOGLE_PLAY
                val amountReceived = data.buyVip.amountReceived

                successBuyVip(
                    profile,
                    isSubscriptionMoved,
                    sku,
                    paymentMethodPropertyValue,
                    amountReceived,
                    isPurchasedEarlier = isPurchasedEarlier,
                )
            }

            override fun onError(e: Exception) {
                close()
            }
        })
    }

    private fun successBuyVip(
        profile: Profile, isSubscriptionMoved: Boolean?, sku: String,
        paymentMethodPropertyValue: Constants.PaymentMethodPropertyValue, amountReceived: Float,
        cardBrand: String? = null, isPurchasedEarlier: Boolean = false
    ) {
        // Copies only these four fields into the global profile; the rest of the returned profile
        // is not applied.
        Data.PROFILE.apply {
            isVip = profile.isVip
            coins = profile.coins
            upsale = profile.upsale
            stripeCards = profile.stripeCards
        }
        // Analytics is skipped only when the server reports the subscription as moved; a null or
        // false value still sends the event.
        if (isSubscriptionMoved != true) {
            AnalyticsUtils.sendGetFullAccessSuccess(
                sku, subPurchasePropertyValue, paymentMethodPropertyValue,
                amountReceived, false, cardBrand
            )
        }
        // New purchases cancel the buy-VIP reminder alarm and show the congratulations wall.
        // Restores show a dialog whose button calls completePurchasing.
        if (!isPurchasedEarlier) {
            cancelBuyVipNotificationsAlarm()
            showVipCongratsWall()
        } else {
            showSuccessPurchasingDialog(
                this,
                if (isSubscriptionMoved == true) R.string.dialog_message_restore_purchase_subscription_moved
                else R.string.dialog_message_restore_purchase_success
            ) { _, _ -> completePurchasing() }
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
                // completePurchasing runs 3000 ms later on the wall's view. Back stays blocked
                // until then, because the wall is visible.
                postDelayed({ visibility = View.GONE; completePurchasing() }, 3000)
            }
        }
    }

    private fun completePurchasing() {
        // Sets the result and closes before navigating; the arguments are still readable
        // afterwards because they belong to the fragment object.
        setResult(Activity.RESULT_OK, null)
        close()

        onFinishSubscribeListener?.onFinishSubscribe()

        val openFragmentAfterSubscribe =
            requireArguments().getInt("open_after_subscribe")
        val profileId = requireArguments().getString("profile_id")
        // Maps the destination id to a screen. The notifications screens open at tab indexes 0, 1
        // and 2, and viewed_me also opens at index 0.
        when (openFragmentAfterSubscribe) {
            R.id.navigation_view_people -> {
                mainActivity.closeFragmentsBefore()
                navigation.openPeopleNearby()
            }

            R.id.notifications -> {
                mainActivity.closeFragmentsBefore()
                navigation.openNotifications(0)
            }

            R.id.navigation_view_liked_me -> {
                mainActivity.closeFragmentsBefore()
                navigation.openNotifications(1)
            }

            R.id.navigation_view_faved_me -> {
                mainActivity.closeFragmentsBefore()
                navigation.openNotifications(2)
            }
            R.id.navigation_view_viewed_me -> {
                mainActivity.closeFragmentsBefore()
                navigation.openNotifications(0)
            }
            R.id.open_chat_after_subscribe -> {
                // Opens a chat with the profile looked up by profile_id, using request code 14;
                // the second argument is true when the rate-us modal is not to be shown.
                openFragmentForResult(
                    FrChat.getInstance(
                        People.get(profileId),
                        !helper.isShowRateUsModal
                    )
                    , 14
                )
            }
            else -> {
                // Replays a back-stack event only when one was given that is not DEFAULT.
                val backStack =
                    requireArguments().getSerializable("back_stack") as Constants.BackStack?
                if (backStack != null && backStack != Constants.BackStack.DEFAULT)
                    EventHandler(mainActivity).handleEvent(backStack, null, profileId)
            }
        }

        // A profile with no upsale data after the purchase gets the after-subscription upsale
        // screen next.
        if (Data.PROFILE.upsale == null) {
            replaceFragment(
                UpsaleFragment.newInstance(Constants.UpsalePurchasePropertyValue.AFTER_SUBSCRIPTION)
            )
        }
    }
}
