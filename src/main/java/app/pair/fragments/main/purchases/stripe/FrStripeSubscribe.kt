/*
 * Shows a card payment screen for one in-app purchase, either a VIP subscription or credits, built
 * from the arguments bundle that newInstance fills. Text watchers on the card number, expiry and
 * CVC fields store parsed values and the card brand in mutable fields. The buy button sends those
 * values to HelperFrStripeSubscribe.buyVipByStripe, and the Google Play path calls
 * helper.purchaseProduct instead. Once a purchase result exists, finishStripePurchasing or
 * finishGooglePurchasing may fetch private photo data and then call passDataToPreviousFragment.
 * That method hands the result to the target fragment, clears the loader, unlocks the UI and pops
 * the back stack. The fromCredits flag picks the credits branch or the VIP branch at almost every
 * step.
 */
package app.pair.fragments.main.purchases.stripe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.pair.App
import app.pair.R
import app.pair.constants.Constants
import app.pair.constants.Constants.PaymentMethodPropertyValue
import app.pair.constants.Data
import app.pair.databinding.FrStripeSubscribeBinding
import app.pair.fragments.main.purchases.FrInAppPurchaseBase
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.BuyVipMutation
import app.pair.graphql.request.CoinsMutation
import app.pair.graphql.request.GraphqlQuery
import app.pair.graphql.request.PrivatePhotosIdsVariables
import app.pair.helpers.for_fragments.main.purchases.stripe.HelperFrStripeSubscribe
import app.pair.managers.pageable_lists.People
import app.pair.models.InAppPurchase
import app.pair.models.PeopleAroundProfile
import app.pair.models.type_payment_pages.PaymentTypeWeek
import app.pair.ui.dialog.DialogShower
import app.pair.ui.textwatcher.CardNumberTextWatcherOld
import app.pair.ui.textwatcher.CvcTextWatcherOld
import app.pair.ui.textwatcher.ExpirationDateTextWatcherOld
import app.pair.utils.AnalyticsUtils
import app.pair.utils.ImageUtils
import app.pair.utils.PhotoUtils
import app.pair.utils.PurchaseUtils
import app.pair.utils.UiUtils
import com.android.billingclient.api.Purchase
import com.google.android.material.button.MaterialButton

class FrStripeSubscribe : FrInAppPurchaseBase() {

    companion object {
        /**
         * Packs the seven values under string keys, and the lazy properties below read back the
         * same keys, so a renamed key must change in both places. The vipFeature value is stored
         * under "subscribe_slide".
         */
        fun newInstance(
            inAppPurchase: InAppPurchase,
            subPurchasePropertyValue: Constants.SubPurchasePropertyValue,
            isFreeTrial: Boolean,
            vipFeature: Constants.VipFeature?,
            peopleAroundProfile: PeopleAroundProfile?,
            fromCredits: Boolean,
            fromDiscount: Boolean
        ) : FrStripeSubscribe {
            val fragment = FrStripeSubscribe()
            fragment.arguments = bundleOf(
                Pair("in_app_purchase", inAppPurchase),
                Pair("sub_purchase_property_value", subPurchasePropertyValue),
                Pair("is_free_trial", isFreeTrial),
                Pair("subscribe_slide", vipFeature),
                Pair("people_around_profile", peopleAroundProfile),
                Pair("from_credits", fromCredits),
                Pair("from_discount", fromDiscount),
            )
            return fragment
        }
    }

    /**
     * Each lazy property reads the arguments on first access, and requireArguments throws if the
     * fragment was not created through newInstance. onCreate already reads inAppPurchase and
     * fromCredits.
     */
    private val isTrial: Boolean by lazy {
        requireArguments().getBoolean("is_free_trial")
    }
    private val inAppPurchase: InAppPurchase by lazy {
        // The !! throws if the bundle holds no purchase, so a missing purchase fails on first use
        // instead of later.
        requireArguments().getParcelable<InAppPurchase>("in_app_purchase")!!
    }
    private val subPurchasePropertyValue: Constants.SubPurchasePropertyValue by lazy {
        // The cast is to a non-null type, so a missing entry throws on first access.
        // vipFeatureAnchor below casts to a nullable type and simply yields null.
        requireArguments().getSerializable("sub_purchase_property_value") as Constants.SubPurchasePropertyValue
    }
    private val vipFeatureAnchor: Constants.VipFeature? by lazy {
        requireArguments().getSerializable("subscribe_slide") as Constants.VipFeature?
    }
    private val peopleAroundProfile: PeopleAroundProfile? by lazy {
        requireArguments().getParcelable<PeopleAroundProfile>("people_around_profile")
    }
    private val fromCredits: Boolean by lazy {
        requireArguments().getBoolean("from_credits")
    }
    private val fromDiscount: Boolean by lazy {
        requireArguments().getBoolean("from_discount")
    }

    /**
     * Holds the same object as mHelper, typed as the subclass so that buyVipByStripe,
     * purchaseProduct, isShowPaymentAnchor and currencyType can be reached without casting at each
     * call.
     */
    lateinit var helper: HelperFrStripeSubscribe

    private lateinit var binding: FrStripeSubscribeBinding

    /**
     * These four fields change only through the text watcher callbacks in initInputs. Until a
     * watcher reports, they stay empty or zero, and createPaymentMethod sends whatever they hold
     * at click time.
     */
    private var currentCardNumber = ""
    private var currentExpMonth = 0
    private var currentExpYear = 0
    private var currentCvcCvv = ""
    /**
     * Set by the card number watcher's type callback. It goes into the checkout and trial
     * analytics, the card purchase request and the VIP purchase result.
     */
    var currentBrand: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper has to exist before onViewCreated, because the toolbar, the top views and
        // every price method read helper.currencyType or helper.isShowPaymentAnchor.
        mHelper = HelperFrStripeSubscribe(this, inAppPurchase, fromCredits)
        helper = mHelper as HelperFrStripeSubscribe
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initView comes from the base class. The binding is attached to the view it returns, and
        // every later method assumes the binding is set.
        val view = initView(inflater, container, R.layout.fr_stripe_subscribe)
        binding = FrStripeSubscribeBinding.bind(view)
        return view
    }

    /**
     * Only one of the two extra payment controls is set up. The VIP flow gets the
     * edit-payment-method link, and the credits flow gets the Google Play button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initTopViews()
        initInputs()
        initStripeBuyBtn()
        initCheckBox()
        if (!fromCredits) {
            initEditPaymentMethod()
        } else {
            initGoogleBuyBtn()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        trackAnalytics(inAppPurchase)
    }

    private fun initStripeBuyBtn() {
        binding.buyBtn.footerButtonView.icon = getDrawable(R.drawable.ic_security)
        binding.buyBtn.footerButtonView.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        binding.buyBtn.footerButtonView.iconPadding =
            UiUtils.convertDpToPx(8F)
        // The first match wins, so a trial purchase opened from credits still shows the
        // start-free-trial label and not the get-credits label.
        binding.buyBtn.text = getString(
            when {
                isTrial -> R.string.delete_my_account_start_free_trial
                fromCredits -> R.string.client_text_get_credits
                else -> {
                    R.string.footer_button_buy_a_subscription
                }
            }
        )
        // A click sends analytics, then the buy-button event tagged CREDIT_CARD, and then starts
        // the card purchase. The CVC editor action in initInputs reaches this same path.
        binding.buyBtn.setOnClickListener {
            trackAnalytics(inAppPurchase)
            if (allFieldsValid()) {
                sendPressBuyButtonByStripeAnalytics(PaymentMethodPropertyValue.CREDIT_CARD)
                createPaymentMethod()
            }
        }
    }

    private fun initCheckBox() {
        if (!fromCredits) return
    }

    /**
     * Called only for the credits flow. The label reads start with Google Play for a trial and buy
     * with Google Play otherwise.
     */
    private fun initGoogleBuyBtn() {
        binding.buyWithGoogle.text = getString(
            if (isTrial) R.string.client_text_start_with_google_play
            else R.string.client_text_buy_with_google_play
        )
        binding.buyWithGoogle.setOnClickListener { buyWithGoogle() }
        binding.buyWithGoogle.visibility = View.VISIBLE
    }

    /**
     * Internal so that the payment method modal and the dialog callback can start it. The
     * full-screen progress it shows is removed by hideProgress when a Google purchase fails.
     */
    internal fun buyWithGoogle() {
        showProgress()
        sendPressBuyButtonByStripeAnalytics(PaymentMethodPropertyValue.GOOGLE_PLAY)
        helper.purchaseProduct(inAppPurchase)
    }

    private fun initEditPaymentMethod() {
        binding.editPaymentMethod.setOnClickListener {
            // In the modal, choosing Google Play starts buyWithGoogle directly. Any other choice
            // toggles the keyboard so the user goes back to the card fields.
            FrEditPaymentMethodModal(object :FrEditPaymentMethodModal.OnClickApplyListener {
                override fun onClickApply(isPayWithGoogle: Boolean) {
                    if (isPayWithGoogle) buyWithGoogle() else toggleKeyboard()
                }
            }).show(parentFragmentManager, null)
        }
        binding.editPaymentMethod.visibility = View.VISIBLE
    }

    /**
     * The trial event wins over the credits one. For example, isTrial true with fromCredits true
     * sends sendPressBuyButtonByStripeTrial. Credits events carry the checkbox state only while
     * the checkbox is visible, and false otherwise.
     */
    private fun sendPressBuyButtonByStripeAnalytics(paymentMethodPropertyValue: PaymentMethodPropertyValue) {
        if (!isTrial) {
            if (fromCredits) {
                AnalyticsUtils.sendPressBuyCreditsButtonByStripe(inAppPurchase,
                    subPurchasePropertyValue, paymentMethodPropertyValue,
                    if (binding.checkBox.visibility == View.VISIBLE) binding.checkBox.isChecked else false
                )
            } else {
                AnalyticsUtils.sendPressBuyButtonCheckout(
                    inAppPurchase, subPurchasePropertyValue, paymentMethodPropertyValue, currentBrand
                )
            }
        } else {
            AnalyticsUtils.sendPressBuyButtonByStripeTrial(
                subPurchasePropertyValue, paymentMethodPropertyValue, currentBrand
            )
        }
    }

    private fun initInputs() {
        // The placeholder hint appears only while a field has focus and is cleared on blur, so
        // unfocused empty fields show no format text.
        binding.cardNumberInput.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showKeyboard(binding.cardNumberInput)
                binding.cardNumberInput.hint = "0000 0000 0000 0000"
            } else {
                binding.cardNumberInput.hint = ""
            }
        }
        // The watcher receives the error block and the input layout and reports three things: the
        // digits entered, the detected brand with an icon resource, and completion, which moves
        // focus to the expiry field.
        binding.cardNumberInput.addTextChangedListener(CardNumberTextWatcherOld(
            binding.errorBlock, binding.cardNumberInputLayout,
            { cardNumber ->
                currentCardNumber = cardNumber
            },
            { type, drawable ->
                currentBrand = type
                // A null resource removes the brand icon, for example after the number is cleared.
                // Otherwise the icon is loaded from the resource id.
                if (drawable == null) {
                    binding.cardNumberInputLayout.endIconDrawable = null
                } else {
                    binding.cardNumberInputLayout.endIconDrawable =
                        ContextCompat.getDrawable(requireContext(), drawable)
                }
            },
            {
                binding.expirationDateInput.requestFocus()
            }
        ))
        // The focus listener is already attached when this runs, so the card number field opens
        // with the keyboard shown and its hint visible.
        binding.cardNumberInput.requestFocus()
        binding.expirationDateInput.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showKeyboard(binding.expirationDateInput)
                binding.expirationDateInput.hint = "MM/YY"
            } else {
                binding.expirationDateInput.hint = ""
            }
        }
        // The expiry watcher reports month and year as separate ints into currentExpMonth and
        // currentExpYear. Completion moves focus on to the CVC field.
        binding.expirationDateInput.addTextChangedListener(ExpirationDateTextWatcherOld(
            binding.errorBlock, binding.expirationDateInputLayout,
            { expMonth ->
                currentExpMonth = expMonth
            },
            { expYear ->
                currentExpYear = expYear
            },
            {
                binding.cvcInput.requestFocus()
            }
        ))
        binding.cvcInput.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showKeyboard(binding.cvcInput)
                binding.cvcInput.hint = "000"
            } else {
                binding.cvcInput.hint = ""
            }
        }
        // The completion callback here does nothing. Submitting from this field goes through the
        // editor action listener below.
        binding.cvcInput.addTextChangedListener(CvcTextWatcherOld(
            binding.errorBlock, binding.cvcInputLayout,
            { cvcCvv ->
                currentCvcCvv = cvcCvv
            },
            {

            }
        ))
        // Any IME action on the CVC field runs the buy button's click listener, including its
        // analytics. Returning true marks the action as handled.
        binding.cvcInput.setOnEditorActionListener { _, _, _ ->
            binding.buyBtn.callOnClick()
            true
        }
    }

    /**
     * Focus is cleared and the keyboard hidden before the spinner shows and the UI locks. While
     * the spinner shows, isBackAvailable blocks back navigation. passDataToPreviousFragment hides
     * the spinner and unlocks the UI.
     */
    private fun createPaymentMethod() {

        hideFocus(view)
        hideKeyboard()
        showBtnLoader()
        lockUI()

        // isMobile is the checkbox state while the checkbox is visible and null when it is hidden.
        // The analytics and result calls use false in that case instead.
        helper.buyVipByStripe(
            cardNumber = currentCardNumber,
            expMonth = currentExpMonth,
            expYear = currentExpYear,
            cardCvcCvv = currentCvcCvv,
            country = "",
            brand = currentBrand,
            isMobile = if (binding.checkBox.visibility == View.VISIBLE) binding.checkBox.isChecked else null
        )
    }

    /**
     * For a trial, the text is the free-trial days string filled with "3", then the "then" string,
     * then the total price, then the per-month string.
     */
    private fun getTextForTopView(): String {
        return if (isTrial) {
            val totalPrice = getTotalPrice(inAppPurchase)
            "${getString(R.string.free_trial_days_count, "3")} ${
                getString(R.string.free_trial_then)
            } $totalPrice ${getString(R.string.purchase_price_per_month)}"
        } else {
            // A localized price is used only when the currency type is not DEFAULT and the
            // subscription details in Data are loaded. Otherwise totalPrice is formatted directly.
            val formattedPrice = if (helper.currencyType != Constants.CurrencyType.DEFAULT && Data.PURCHASE_DETAILS_SUBS != null) {
                getTotalPrice(inAppPurchase)
            } else {
                PurchaseUtils.getFormattedPrice(inAppPurchase.totalPrice)
            }
            // A durationValue of 28 is shown as "1" plus the month string. Any other value is
            // shown as the number plus durationText, for example 7 with "days" gives "7 days".
            val time = if (inAppPurchase.durationValue == 28) {
                "1 ${getString(R.string.client_text_month)}"
            } else {
                "${inAppPurchase.durationValue} ${inAppPurchase.durationText}"
            }
            // A non-null price gives text such as "9.99 / 1 month". A null price leaves only the
            // period text.
            formattedPrice?.let { "$formattedPrice / $time" } ?: run {
                time
            }
        }
    }

    /**
     * In anchor mode the price-and-period text becomes the toolbar title at a smaller size.
     * Otherwise a fixed title is chosen by flow.
     */
    private fun initToolbar() {
        if (isShowVipAnchor()) {
            binding.toolbar.setTitle(getTextForTopView())
            binding.toolbar.setTitleSize(14F)
        } else {
            binding.toolbar.setTitle(
                if (fromCredits) R.string.client_text_credit_purchase else R.string.client_text_payment_subscription
            )
        }
    }

    /**
     * The branches test the same conditions, in the same order, as isShowVipAnchor, so once that
     * check passes one branch fills these values. A condition changed in one place must change in
     * the other.
     */
    private fun initTopViews() {
        if (isShowVipAnchor()) {
            var bgRes = 0
            var smallPhotoRes = 0
            var anchorPhotoRes = 0
            var anchorDescription: String? = null
            var photo: String? = null
            var sex: String? = null

            if (vipFeatureAnchor == Constants.VipFeature.WANTED_2_CHAT && peopleAroundProfile != null) {
                bgRes = R.drawable.circle_subscribe_indicator_1
                smallPhotoRes = R.drawable.subscribe_page_send_messages
                // The credits flow uses a localized string with the profile's first name. The VIP
                // flow builds a literal text with the same name.
                anchorDescription = if (fromCredits) App.context.getString(
                    R.string.client_text_get_credits_and_chat_with_n,
                    peopleAroundProfile?.firstName
                ) else "Buy subscription and chat\nwith ${peopleAroundProfile?.firstName}"

                photo = peopleAroundProfile?.photos?.mainPhotosEdge?.node?.photoPreview?.url
                sex = peopleAroundProfile?.sex
            } else

            if (vipFeatureAnchor == Constants.VipFeature.PEOPLE_INTERESTED_IN_YOU && getNotificationCount() > 0) {
                bgRes = R.drawable.circle_subscribe_indicator_6
                smallPhotoRes = R.drawable.subscribe_page_unlimited_likes
                anchorDescription = "Buy subscription and find out\npeople are interested in you"

                // A non-zero anchorPhotoRes tells the code below to show a local drawable instead
                // of loading a user photo.
                anchorPhotoRes = PhotoUtils.getVipAnchorPhotoId()
            } else

            if (vipFeatureAnchor == Constants.VipFeature.VIEW_ALL_PHOTOS && peopleAroundProfile != null) {
                bgRes = R.drawable.circle_subscribe_indicator_5
                smallPhotoRes = R.drawable.subscribe_page_view_photos
                anchorDescription = "Buy subscription and see all\nprofile photos"

                photo = peopleAroundProfile?.photos?.mainPhotosEdge?.node?.photoPreview?.url
                sex = peopleAroundProfile?.sex
            } else if (vipFeatureAnchor == Constants.VipFeature.GET_ALL_THE_FEATURES) {
                bgRes = R.drawable.circle_subscribe_indicator_7
                smallPhotoRes = R.drawable.subscribe_page_vip
                anchorDescription = getDescription(Constants.VipFeature.GET_ALL_THE_FEATURES.typeValue)

                anchorPhotoRes = PhotoUtils.getVipAnchorPhotoId()
            } else if (vipFeatureAnchor == Constants.VipFeature.UNLIMITED_WINKS && peopleAroundProfile != null) {
                bgRes = R.drawable.circle_subscribe_indicator_11
                smallPhotoRes = R.drawable.subscribe_page_unlimited_winks
                // The value "male" picks the "his" string. Any other value, including null, picks
                // the "her" string.
                anchorDescription = if (peopleAroundProfile?.sex == "male") {
                    App.context.getString(
                        R.string.client_text_wink_at_n_and_draw_his_attention,
                        peopleAroundProfile?.firstName
                    )
                } else {
                    App.context.getString(
                        R.string.client_text_wink_at_n_and_draw_her_attention,
                        peopleAroundProfile?.firstName
                    )
                }

                photo = peopleAroundProfile?.photos?.mainPhotosEdge?.node?.photoPreview?.url
                sex = peopleAroundProfile?.sex
            }

            binding.anchorPhotoBg.setBackgroundResource(bgRes)
            binding.anchorPictureSmall.setImageResource(smallPhotoRes)

            // Zero means no local drawable was chosen, so the profile preview URL and sex go to
            // ImageUtils to draw a circular face.
            if (anchorPhotoRes != 0) {
                binding.anchorPhoto.setImageResource(anchorPhotoRes)
            } else {
                ImageUtils.setCircleImageForUserFace(photo, binding.anchorPhoto, sex)
            }

            binding.anchorDescription.text = anchorDescription

            binding.vipAnchor.visibility = View.VISIBLE
        } else {
            // Without an anchor, the same price-and-period text is shown in the body instead of
            // the toolbar.
            binding.priceAndPeriod.text = getTextForTopView()
            binding.priceAndPeriod.visibility = View.VISIBLE
        }
    }

    private fun getPrice(
        inAppPurchases: List<InAppPurchase>
    ): String {
        // Picks the first purchase whose durationValue is 28, or null if none matches. The null is
        // passed on to the price formatter.
        val amount = inAppPurchases.firstOrNull { purchase ->
            purchase.durationValue == 28
        }
        return if (helper.currencyType != Constants.CurrencyType.DEFAULT &&
            Data.PURCHASE_DETAILS_SUBS != null) {
                PurchaseUtils.getPeriodPriceForPurchase(PaymentTypeWeek, amount)
            } else {
                PurchaseUtils.getFormattedPrice(amount?.periodPrice)
            }
    }

    private fun getPeriod(): String? {
        // Uses the same currency condition as the price methods, so the period string matches the
        // price source it sits next to.
        return if (mHelper.currencyType != Constants.CurrencyType.DEFAULT &&
            Data.PURCHASE_DETAILS_SUBS != null) {
                getString(PurchaseUtils.getSubscribePerStringId(PaymentTypeWeek))
            } else {
                inAppPurchase.period
            }
    }

    private fun isShowVipAnchor(): Boolean {
        // The helper's gate must pass, and then at least one feature condition must hold. Three of
        // the features also need a non-null profile, and PEOPLE_INTERESTED_IN_YOU needs a positive
        // notification count.
        return helper.isShowPaymentAnchor() && (
            (vipFeatureAnchor == Constants.VipFeature.WANTED_2_CHAT && peopleAroundProfile != null) ||
                    (vipFeatureAnchor == Constants.VipFeature.PEOPLE_INTERESTED_IN_YOU && getNotificationCount() > 0) ||
                    (vipFeatureAnchor == Constants.VipFeature.VIEW_ALL_PHOTOS && peopleAroundProfile != null) ||
                    (vipFeatureAnchor == Constants.VipFeature.GET_ALL_THE_FEATURES) ||
                    (vipFeatureAnchor == Constants.VipFeature.UNLIMITED_WINKS && peopleAroundProfile != null)
        )
    }

    /**
     * Adds the new guests, photo likes and favourite-add counters from the global profile. For
     * example, 2 + 0 + 1 gives 3, which passes the check above zero.
     */
    private fun getNotificationCount(): Int {
        val counters = Data.PROFILE.counters
        return counters.newGuestsCount + counters.newPhotoLikesCount + counters.newFavAddCount
    }

    private fun getDescription(type: String): String? {
        return null
    }

    /**
     * Uses the same currency condition as getTextForTopView, so the trial and non-trial texts take
     * their price from the same source.
     */
    private fun getTotalPrice(inAppPurchase: InAppPurchase) =
        if (helper.currencyType != Constants.CurrencyType.DEFAULT &&
            Data.PURCHASE_DETAILS_SUBS != null) {
                PurchaseUtils.getTotalPriceForPurchase(inAppPurchase)
            } else {
                PurchaseUtils.getFormattedPrice(inAppPurchase.totalPrice)
            }

    private fun allFieldsValid() = true

    private fun showBtnLoader() {
        binding.buyBtn.showProgressBar()
    }

    /**
     * Public counterpart of showBtnLoader. passDataToPreviousFragment calls it once a purchase
     * result has been handed on.
     */
    fun hideBtnLoader() {
        binding.buyBtn.hideProgressBar()
    }

    private fun showProgress() {
        binding.fullScreenProgress.show()
    }

    /**
     * Public counterpart of showProgress. Both error branches of finishGooglePurchasing call it,
     * and nothing else on those paths resets the screen.
     */
    fun hideProgress() {
        binding.fullScreenProgress.hide()
    }

    /**
     * Credits purchases go through a CoinsMutation on mHelper, and VIP purchases go through a
     * BuyVipMutation on helper. On either error, only the full-screen progress is hidden.
     */
    fun finishGooglePurchasing(purchase: Purchase) {
        if (fromCredits) {
            val mutation = CoinsMutation(R.string.buy_coins, purchase)
            mHelper.buy(object : ObserverBase(mHelper, mutation) {
                override fun onSuccess(data: GraphqlData) {
                    // purchase.products[0] assumes the purchase carries at least one product id.
                    // For credits, the brand is always passed as null.
                    passDataToPreviousFragment(
                        data = data, privatePhotosData = null,
                        productId = purchase.products[0],
                        paymentMethodPropertyValue = PaymentMethodPropertyValue.GOOGLE_PLAY,
                        currentBrand = null
                    )
                }

                override fun onError(e: Exception) {
                    hideProgress()
                }
            })
        } else {
            val mutation = BuyVipMutation(purchase)
            helper.buy(object : ObserverBase(helper, mutation) {
                override fun onSuccess(data: GraphqlData) {
                    // Private photo data is fetched only when the People list has ids. Whether
                    // that query succeeds or fails, the purchase result is still forwarded, and a
                    // failed query just passes null photo data.
                    val peoplePrivatePhotosIds = People.getPeoplePrivatePhotosIds()
                    if (peoplePrivatePhotosIds.isNotEmpty()) {
                        val query = GraphqlQuery(
                            queryId = R.string.private_photos,
                            variables = PrivatePhotosIdsVariables(peoplePrivatePhotosIds)
                        )
                        GraphqlSingleton.query(object : ObserverBase(helper, query) {
                            override fun onSuccess(privatePhotosData: GraphqlData) {
                                passDataToPreviousFragment(
                                    data = data, privatePhotosData = privatePhotosData,
                                    productId = purchase.products[0],
                                    paymentMethodPropertyValue = PaymentMethodPropertyValue.GOOGLE_PLAY,
                                    currentBrand = currentBrand
                                )
                            }

                            override fun onError(e: Exception) {
                                passDataToPreviousFragment(
                                    data = data, privatePhotosData = null,
                                    productId = purchase.products[0],
                                    paymentMethodPropertyValue = PaymentMethodPropertyValue.GOOGLE_PLAY,
                                    currentBrand = currentBrand
                                )
                            }
                        })
                    } else {
                        passDataToPreviousFragment(
                            data = data, privatePhotosData = null,
                            productId = purchase.products[0],
                            paymentMethodPropertyValue = PaymentMethodPropertyValue.GOOGLE_PLAY,
                            currentBrand = currentBrand
                        )
                    }
                }

                override fun onError(e: Exception) {
                    hideProgress()
                }
            })
        }
    }

    /**
     * The card counterpart of the Google path. The product id comes from inAppPurchase.inAppId and
     * the method is tagged CREDIT_CARD. The currentBrand parameter shadows the field of the same
     * name.
     */
    fun finishStripePurchasing(
        inAppPurchase: InAppPurchase,
        data: GraphqlData,
        currentBrand: String?
    ) {
        val peoplePrivatePhotosIds = People.getPeoplePrivatePhotosIds()
        // The same optional private photo fetch as the Google VIP branch. An empty id list skips
        // the query and forwards the result at once.
        if (peoplePrivatePhotosIds.isNotEmpty()) {
            val query = GraphqlQuery(
                queryId = R.string.private_photos,
                variables = PrivatePhotosIdsVariables(peoplePrivatePhotosIds)
            )
            GraphqlSingleton.query(object : ObserverBase(helper, query) {
                override fun onSuccess(privatePhotosData: GraphqlData) {
                    passDataToPreviousFragment(
                        data = data, privatePhotosData = privatePhotosData,
                        productId = inAppPurchase.inAppId,
                        paymentMethodPropertyValue = PaymentMethodPropertyValue.CREDIT_CARD,
                        currentBrand = currentBrand
                    )
                }

                override fun onError(e: Exception) {
                    passDataToPreviousFragment(
                        data = data, privatePhotosData = null,
                        productId = inAppPurchase.inAppId,
                        paymentMethodPropertyValue = PaymentMethodPropertyValue.CREDIT_CARD,
                        currentBrand = currentBrand
                    )
                }
            })
        } else {
            passDataToPreviousFragment(
                data = data, privatePhotosData = null,
                productId = inAppPurchase.inAppId,
                paymentMethodPropertyValue = PaymentMethodPropertyValue.CREDIT_CARD,
                currentBrand = currentBrand
            )
        }
    }

    /**
     * The result goes to targetFragment through a safe cast. If the target does not implement the
     * matching interface, nothing is delivered, but the loader is still hidden, the UI unlocked
     * and the back stack popped.
     */
    internal fun passDataToPreviousFragment(
        data: GraphqlData,
        privatePhotosData: GraphqlData?,
        productId: String,
        paymentMethodPropertyValue: PaymentMethodPropertyValue,
        currentBrand: String?
    ) {
        if (fromCredits) {
            val processAfterStripeFragment: ICreditsStripePayment? = this.targetFragment as? ICreditsStripePayment
            processAfterStripeFragment?.processAfterStripe(
                data = data,
                wasPurchasedEarlier = data.buyCoins.subscriptionMoved ?: false,
                productId = productId,
                paymentMethodPropertyValue = paymentMethodPropertyValue,
                isAutoRefill = if (binding.checkBox.visibility == View.VISIBLE) binding.checkBox.isChecked else false
            )
        } else {
            val processAfterStripeFragment: IVipStripePayment? = this.targetFragment as? IVipStripePayment
            processAfterStripeFragment?.processAfterStripe(
                data = data,
                privatePhotosData = privatePhotosData,
                wasPurchasedEarlier = data.buyVip.subscriptionMoved ?: false,
                productId = productId,
                paymentMethodPropertyValue = paymentMethodPropertyValue,
                currentBrand = currentBrand,
                fromDiscount = fromDiscount
            )
        }
        hideBtnLoader()
        unlockUI()
        // popBackStackImmediate throws IllegalStateException once the fragment manager has saved
        // its state. The exception is caught, and the screen then stays open.
        try {
            parentFragmentManager.popBackStackImmediate()
        } catch (e: IllegalStateException) { }
    }

    /**
     * Back is refused while the buy button spinner shows, which is the span between
     * createPaymentMethod and passDataToPreviousFragment.
     */
    override fun isBackAvailable(): Boolean = !binding.buyBtn.isProgressBarShowing()

    /**
     * Passes the message and this fragment to DialogShower, which shows the default card error.
     */
    fun showDefaultPaymentError(msg: String) {
        DialogShower.showStripeDefaultPaymentError(this, msg)
    }

    /**
     * The first listener switches to the Google Play purchase. The second resends the card
     * purchase with the card values still stored in the fields.
     */
    fun showBuyWithGoogleDialog(msg: String) {
        DialogShower.showStripeBuyWithGoogleDialog(
            this, msg,
            { _, _ -> buyWithGoogle() },
            { _, _ -> createPaymentMethod() }
        )
    }

    private fun trackAnalytics(purchase: InAppPurchase) {
    }
}
