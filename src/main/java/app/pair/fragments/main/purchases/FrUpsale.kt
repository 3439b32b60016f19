/*
 * Shows an upsale offer and sells it either with a Stripe card or through Google Play billing. The
 * purchase comes from the app config, chosen by the discount flag in the arguments, and a
 * HelperFrUpsale built from that purchase performs the payment. onViewCreated fills the price or
 * the discount terms, then shows either the saved cards as radio rows or the manual card fields,
 * but only when the helper shows checkout or the screen is a discount. Continue and the Google
 * button start a purchase and lock the UI. The public finish and error methods then save the
 * returned profile data, show a success screen and close after three seconds. currentStripeCard
 * tells the card path whether a saved card or the typed fields are used.
 */
package app.pair.fragments.main.purchases

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import app.pair.R
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.FrUpsaleBinding
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlData
import app.pair.helpers.for_fragments.main.purchases.HelperFrUpsale
import app.pair.models.InAppPurchase
import app.pair.models.StripeCard
import app.pair.ui.dialog.DialogShower
import app.pair.ui.textwatcher.CardNumberTextWatcherOld
import app.pair.ui.textwatcher.CvcTextWatcherOld
import app.pair.ui.textwatcher.ExpirationDateTextWatcherOld
import app.pair.utils.AnalyticsUtils
import app.pair.utils.PurchaseUtils
import app.pair.utils.UiUtils

class FrUpsale : FrBase() {
    companion object {
        /**
         * Puts the enum and the flag into the arguments under the keys that the lazy properties
         * read back. The enum is stored as a Serializable, which every Kotlin enum is.
         */
        fun newInstance(
            upsalePurchasePropertyValue: Constants.UpsalePurchasePropertyValue,
            fromDiscount: Boolean
        ): FrUpsale {
            return FrUpsale().apply {
                arguments = bundleOf(
                    "upsale_purchase_property_value" to upsalePurchasePropertyValue,
                    "from_discount" to fromDiscount
                )
            }
        }
    }

    private lateinit var binding: FrUpsaleBinding
    /**
     * Set in onCreate, so any read before onCreate throws.
     */
    private lateinit var inAppPurchase: InAppPurchase
    private lateinit var helper: HelperFrUpsale

    /**
     * Lazy, so the arguments are read on first use, which is after newInstance has set them.
     */
    private val fromDiscount: Boolean by lazy {
        requireArguments().getBoolean("from_discount")
    }
    private val upsalePurchasePropertyValue: Constants.UpsalePurchasePropertyValue by lazy {
        requireArguments().getSerializable("upsale_purchase_property_value") as Constants.UpsalePurchasePropertyValue
    }
    /**
     * Holds one inflated row per saved card, each tagged with its StripeCard. Row clicks walk this
     * list to uncheck the other rows, so it must be cleared together with cardList.
     */
    private val stripeCardsViews = mutableListOf<View>()
    /**
     * Stays uninitialized until a card radio becomes checked. The isInitialized checks use this to
     * pick the saved-card purchase over the typed fields. As a lateinit it can never be reset once
     * set.
     */
    private lateinit var currentStripeCard: StripeCard
    /**
     * These four are written only by the text-watcher callbacks in initInputs and keep "" and 0 if
     * the user never types.
     */
    private var currentCardNumber = ""
    private var currentExpMonth = 0
    private var currentExpYear = 0
    private var currentCvcCvv = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The discount flag picks which configured purchase is sold. The helper gets that same
        // purchase, so both must exist before onViewCreated uses them.
        inAppPurchase =
            Data.APP_CONFIG.getUpsalePurchase(fromDiscount)
        helper =
            HelperFrUpsale(this, inAppPurchase)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is bound to the inflated root, so it can be used only from onCreateView on.
        return initView(inflater, container, R.layout.fr_upsale).also {
            binding = FrUpsaleBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsUtils.sendUpsaleView(
            upsalePurchasePropertyValue
        )

        initAppBarLayout()
        initScrollView()
        // A discount screen shows the discount terms in place of the normal price block.
        if (fromDiscount) {
            binding.priceDescriptionDiscount.visibility = View.VISIBLE
            initDiscountTerms()
        } else {
            initPrice()
        }
        // A non-empty saved list shows the selectable cards. A null or empty list shows the manual
        // input fields instead.
        if (helper.showCheckout() || fromDiscount) {
            Data.PROFILE.getClonedStripeCards()
                .let {
                    if (!it.isNullOrEmpty()) {
                        initHeader(it)
                    } else {
                        initInputs()
                    }
                }
        }
        // Both buttons are wired in every case, whichever card section was shown.
        initContinue()
        initGoogleBtn()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only RESULT_OK rebuilds the list from the profile's cards. Any other result for this
            // request code is ignored.
            38 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Both the tracked rows and the container are cleared first, so old rows
                        // are neither shown twice nor walked by the click handler.
                        stripeCardsViews.clear()
                        binding.cardList.removeAllViews()
                        initHeader(Data.PROFILE.getClonedStripeCards())
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun initAppBarLayout() {
        binding.appBarLayout.setTargetElevation(0f)
    }

    private fun initScrollView() {
        // The app bar gets a 4dp elevation as soon as the content scrolls and drops back to 0 at
        // the top.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            ViewCompat.setElevation(binding.appBarLayout, if (scrollY > 0) UiUtils.convertDpToPx(4f).toFloat() else 0f)
        })
        // With no card section, the content gets a 56dp top inset.
        if (!helper.showCheckout() && !fromDiscount) {
            binding.rootConstraint.setPaddingRelative(
                0,
                UiUtils.convertDpToPx(56f), 0, 0
            )
        }
    }

    private fun initDiscountTerms() {
        // This runs only when fromDiscount is true, so !fromDiscount passes false and loads the
        // regular purchase that serves as the after-discount price.
        val defPurchase =
            Data.APP_CONFIG.getUpsalePurchase(!fromDiscount)
        var beforePeriodPrice: String
        var afterPeriodPrice: String
        // Default currency, or no subscription details loaded, formats the configured price
        // directly. Otherwise the price is computed by PurchaseUtils over 28 days.
        if (helper.currencyType == Constants.CurrencyType.DEFAULT || null == Data.PURCHASE_DETAILS_SUBS) {
            beforePeriodPrice = PurchaseUtils.getFormattedPrice(
                inAppPurchase.periodPrice
            )
            afterPeriodPrice = PurchaseUtils.getFormattedPrice(
                defPurchase.periodPrice
            )
        } else {
            beforePeriodPrice =
                PurchaseUtils.getPeriodPriceForPurchase(28f, inAppPurchase)
            afterPeriodPrice =
                PurchaseUtils.getPeriodPriceForPurchase(28f, defPurchase)
        }
        // The string takes the discounted price first and the regular price second.
        binding.discountTerms.text =
            getString(
                R.string.client_text_turn_spy_kit_with_that_cost_before_sale,
                beforePeriodPrice,
                afterPeriodPrice
            )
        binding.discountTerms.visibility = View.VISIBLE
    }

    private fun initPrice() {
        // Price levels 6, 7 and 8 are shown per 28 days, the others per week
        if (helper.currencyType == Constants.CurrencyType.DEFAULT || null == Data.PURCHASE_DETAILS_SUBS) {
            if (inAppPurchase.priceLevel == 6 || inAppPurchase.priceLevel == 7 || inAppPurchase.priceLevel == 8) {
                // The newline after the slash puts the 28-day label on its own line.
                binding.priceFull.text =
                    String.format(
                        "%s/\n%s",
                        PurchaseUtils.getFormattedPrice(inAppPurchase.totalPrice),
                        getString(R.string.client_text_28_days)
                    )
                binding.pricePeriod.text =
                    String.format(
                        "%s/%s",
                        PurchaseUtils.getFormattedPrice(inAppPurchase.periodPrice),
                        getString(R.string.client_text_day)
                    )
            } else {
                binding.priceFull.text =
                    String.format(
                        "%s/%s",
                        PurchaseUtils.getFormattedPrice(inAppPurchase.totalPrice),
                        getString(R.string.client_text_week)
                    )
                binding.pricePeriod.text =
                    String.format(
                        "%s/%s",
                        PurchaseUtils.getFormattedPrice(inAppPurchase.periodPrice),
                        getString(R.string.client_text_day)
                    )
            }
        } else {
            // This branch derives prices through PurchaseUtils, and the day count passed in
            // matches the period in the label: 28f for 28-day levels, 7f for weekly ones.
            if (inAppPurchase.priceLevel == 6 || inAppPurchase.priceLevel == 7 || inAppPurchase.priceLevel == 8) {
                binding.priceFull.text =
                    String.format(
                        "%s/\n%s",
                        PurchaseUtils.getTotalPriceForPurchase(inAppPurchase),
                        getString(R.string.client_text_28_days)
                    )
                binding.pricePeriod.text =
                    String.format(
                        "%s/%s",
                        PurchaseUtils.getPeriodPriceForPurchase(
                            28f,
                            inAppPurchase
                        ),
                        getString(R.string.client_text_day)
                    )
            } else {
                binding.priceFull.text =
                    String.format(
                        "%s/%s",
                        PurchaseUtils.getTotalPriceForPurchase(inAppPurchase),
                        getString(R.string.client_text_week)
                    )
                binding.pricePeriod.text =
                    String.format(
                        "%s/%s",
                        PurchaseUtils.getPeriodPriceForPurchase(
                            7f,
                            inAppPurchase
                        ),
                        getString(R.string.client_text_day)
                    )
            }
        }
        binding.priceDescription.visibility = View.VISIBLE
        binding.priceFull.visibility = View.VISIBLE
        binding.pricePeriod.visibility = View.VISIBLE
    }

    /**
     * Called from onViewCreated and again after a card is added in onActivityResult.
     */
    private fun initHeader(stripeCards: List<StripeCard>) {
        initAddCard()
        initCardList(stripeCards)
        binding.groupHeader.visibility = View.VISIBLE
    }

    private fun initAddCard() {
        val addCard =
            StringBuilder()
        addCard.append("+")
        addCard.append(getString(R.string.client_text_add_card))
        // Shows "+" followed by the localized label, with no space between them.
        binding.addCard.text = addCard
    }

    /**
     * Inflates one row per card without attaching it, then adds it to cardList and to
     * stripeCardsViews.
     */
    private fun initCardList(stripeCards: List<StripeCard>) {
        var checkerBtn: RadioButton
        var stripeCardResult: StripeCardResult
        var cardInfo: StringBuilder
        val li = LayoutInflater.from(context)
        for (stripeCard in stripeCards) {
            stripeCardResult = getStripeCardResult(stripeCard)
            val icon = stripeCardResult.icon
            val name = stripeCardResult.name

            val card: View =
                li.inflate(R.layout.item_stripe_card, binding.rootConstraint, false)
            // Clicking the already selected card does nothing. Otherwise every tracked card is
            // deactivated and unchecked, then this card is marked active and checked. Checking the
            // radio fires the listener below, which is what records the selection.
            card.setOnClickListener {
                if (!::currentStripeCard.isInitialized || stripeCard != currentStripeCard) {
                    for (view in stripeCardsViews) {
                        val checkedItem = view.getTag() as StripeCard
                        checkedItem.setActive(false)
                        (view.findViewById<View>(R.id.checker) as RadioButton).setChecked(false)
                    }
                    stripeCard.setActive(true)
                    checkerBtn = card.findViewById(R.id.checker)
                    checkerBtn.setChecked(true)
                }
            }
            // This listener is the only place that sets currentStripeCard. It is attached before
            // setChecked below, so a card that is already active becomes selected at once.
            // Unchecking never clears the selection.
            checkerBtn = card.findViewById(R.id.checker)
            checkerBtn.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    currentStripeCard = stripeCard
                }
            }
            // The click handler reads this tag back as a StripeCard.
            card.tag = stripeCard
            (card.findViewById<View>(R.id.icon) as ImageView).setImageResource(icon)
            // The title is the brand name, a space and the last four digits, for example "Visa
            // 1234".
            cardInfo = StringBuilder()
            cardInfo.append(name)
            cardInfo.append(" ")
            cardInfo.append(stripeCard.last4)
            (card.findViewById<View>(R.id.title) as TextView).text = cardInfo.toString()
            checkerBtn = card.findViewById(R.id.checker)
            checkerBtn.setChecked(stripeCard.active)
            binding.cardList.addView(card)
            stripeCardsViews.add(card)
        }
    }

    /**
     * Shows the card fields. Each field shows its hint only while focused and opens the keyboard
     * when it gains focus. Each watcher reports parsed values into the current fields. The last
     * lambda given to a watcher moves focus on: card number to expiry, expiry to CVC.
     */
    private fun initInputs() {
        binding.stripeFieldsContainer.visibility = View.VISIBLE
        binding.cardNumberInput.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    showKeyboard(binding.cardNumberInput)
                    binding.cardNumberInput.hint = "0000 0000 0000 0000"
                } else {
                    binding.cardNumberInput.hint = ""
                }
            }
        binding.cardNumberInput.addTextChangedListener(
            CardNumberTextWatcherOld(
                binding.errorBlock,
                binding.cardNumberInputLayout,
                { cardNumber: String ->
                    currentCardNumber = cardNumber
                }, { _: String?, iconRes: Int? ->
                    if (iconRes == null) {
                        binding.cardNumberInputLayout.endIconDrawable = null
                    } else {
                        binding.cardNumberInputLayout.endIconDrawable =
                            ContextCompat.getDrawable(requireContext(), iconRes)
                    }
                }
            ) {
                binding.expirationDateInput.requestFocus()
            }
        )
        // The focus listener is already attached here, so this focus also opens the keyboard and
        // sets the hint.
        binding.cardNumberInput.requestFocus()
        binding.expirationDateInput.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    showKeyboard(binding.expirationDateInput)
                    binding.expirationDateInput.hint = "MM/YY"
                } else {
                    binding.expirationDateInput.hint = ""
                }
            }
        binding.expirationDateInput.addTextChangedListener(
            ExpirationDateTextWatcherOld(
                binding.errorBlock,
                binding.expirationDateInputLayout,
                {
                    // Month and year arrive as separate ints.
                    currentExpMonth = it
                }, {
                    currentExpYear = it
                }
            ) {
                binding.cvcInput.requestFocus()
            }
        )
        binding.cvcInput.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    showKeyboard(binding.cvcInput)
                    binding.cvcInput.hint = "000"
                } else {
                    binding.cvcInput.hint = ""
                }
            }
        binding.cvcInput.addTextChangedListener(
            CvcTextWatcherOld(
                binding.errorBlock,
                binding.cvcInputLayout,
                {
                    currentCvcCvv = it
                }
            ) { }
        )
        // Any editor action on the CVC field presses Continue and consumes the event.
        binding.cvcInput.setOnEditorActionListener(TextView.OnEditorActionListener { _, _, _ ->
            binding.continueBtn.callOnClick()
            true
        })
    }

    private fun initContinue() {
        // In checkout or discount mode, the card purchase runs when the fields are valid or a
        // saved card is selected. Otherwise Continue itself buys through Google Play.
        binding.continueBtn.setOnClickListener {
            if (helper.showCheckout() || fromDiscount) {
                if (allFieldsValid() || ::currentStripeCard.isInitialized) {
                    AnalyticsUtils.sendPressBuyButtonUpsale(
                        upsalePurchasePropertyValue,
                        Constants.PaymentMethodPropertyValue.CREDIT_CARD
                    )
                    buyUpsale()
                }
            } else {
                googleOnClick()
            }
        }
    }

    private fun allFieldsValid(): Boolean {
        return true
    }

    /**
     * Clears focus, hides the keyboard, shows the button spinner and locks the UI before paying.
     * showSuccessScreen unlocks the UI again. A selected saved card takes priority over anything
     * typed.
     */
    private fun buyUpsale() {
        hideFocus(view)
        hideKeyboard()
        showBtnLoader()
        lockUI()
        if (::currentStripeCard.isInitialized) {
            helper.buyUpsaleActiveCardByStripe(
                currentStripeCard
            )
        } else {
            helper.buyUpsaleInactiveCardByStripe(
                currentCardNumber,
                currentExpMonth,
                currentExpYear,
                currentCvcCvv,
                ""
            )
        }
    }

    private fun initGoogleBtn() {
        // The separate Google button is shown only in checkout mode. Otherwise Continue already
        // goes to Google Play.
        if (helper.showCheckout()) {
            binding.buyWithGoogleContainer.visibility = View.VISIBLE
            binding.buyWithGoogle.setOnClickListener {
                googleOnClick()
            }
        }
    }

    /**
     * Sends the analytics event and shows the full-screen progress before the billing call.
     * finishGooglePurchasing hides it again.
     */
    private fun googleOnClick() {
        AnalyticsUtils.sendPressBuyButtonUpsale(
            upsalePurchasePropertyValue,
            Constants.PaymentMethodPropertyValue.GOOGLE_PLAY
        )
        showProgress()
        helper.purchaseProduct(
            inAppPurchase
        )
    }

    private fun showBtnLoader() {
        binding.continueBtn.showProgressBar()
    }

    /**
     * The public counterpart of showBtnLoader; finishStripePurchasing calls it after a card
     * purchase.
     */
    fun hideBtnLoader() {
        binding.continueBtn.hideProgressBar()
    }

    private fun showProgress() {
        binding.fullScreenProgress.show()
    }

    fun hideProgress() {
        binding.fullScreenProgress.hide()
    }

    /**
     * Finishes a card purchase: saves the response, stops the button spinner and shows success.
     */
    fun finishStripePurchasing(data: GraphqlData) {
        saveData(
            data,
            Constants.PaymentMethodPropertyValue.CREDIT_CARD
        )
        hideBtnLoader()
        showSuccessScreen()
    }

    /**
     * Does the same for Google Play, but hides the full-screen progress instead of the button
     * spinner.
     */
    fun finishGooglePurchasing(data: GraphqlData) {
        saveData(
            data,
            Constants.PaymentMethodPropertyValue.GOOGLE_PLAY
        )
        hideProgress()
        showSuccessScreen()
    }

    /**
     * Sends the success event, then copies the upsale state and card list from the response into
     * the shared profile. Later reads of the profile's cards then see the updated list.
     */
    private fun saveData(data: GraphqlData, paymentMethodPropertyValue: Constants.PaymentMethodPropertyValue) {
        AnalyticsUtils.sendUpsaleSuccess(
            inAppPurchase,
            upsalePurchasePropertyValue,
            paymentMethodPropertyValue
        )
        Data.PROFILE.run {
            upsale = data.buyUpsale.viewer.profile.upsale
            stripeCards = data.buyUpsale.viewer.profile.stripeCards
        }
    }

    private fun showSuccessScreen() {
        binding.successScreen.visibility = View.VISIBLE
        unlockUI()
        // After 1000 * 3 = 3000 ms on the main thread, the screen sets RESULT_OK and closes.
        Handler(Looper.getMainLooper()).postDelayed({
            setResult(Activity.RESULT_OK, null)
            close()
        }, 1000 * 3.toLong())
    }

    fun showDefaultPaymentError(msg: String) {
        DialogShower.showStripeDefaultPaymentError(this, msg)
    }

    /**
     * The first dialog callback retries through Google Play, and the second retries the card
     * purchase with the current selection or fields.
     */
    fun showBuyWithGoogleDialog(msg: String) {
        DialogShower.showStripeBuyWithGoogleDialog(
            this,
            msg,
            { _, _ -> googleOnClick() }
        ) { _, _ -> buyUpsale() }
    }

    /**
     * Maps the brand string by exact, case-sensitive match to an icon and a display name.
     * "unionpay" keeps its own name but uses the generic icon, and any other value, including
     * different letter case, becomes "Unknown".
     */
    private fun getStripeCardResult(stripeCard: StripeCard): StripeCardResult {
        var result: StripeCardResult
        when (stripeCard.brand) {
            "visa" -> {
                result = StripeCardResult(R.drawable.stripe_ic_visa, "Visa")
            }
            "amex" -> {
                result = StripeCardResult(R.drawable.stripe_ic_amex, "American Express")
            }
            "mastercard" -> {
                result = StripeCardResult(R.drawable.stripe_ic_mastercard, "MasterCard")
            }
            "discover" -> {
                result = StripeCardResult(R.drawable.stripe_ic_discover, "Discover")
            }
            "jcb" -> {
                result = StripeCardResult(R.drawable.stripe_ic_jcb, "JCB")
            }
            "diners" -> {
                result = StripeCardResult(R.drawable.stripe_ic_diners, "Diners Club")
            }
            "unionpay" -> {
                result = StripeCardResult(R.drawable.stripe_ic_unknown, "UnionPay")
            }
            else -> {
                result = StripeCardResult(R.drawable.stripe_ic_unknown, "Unknown")
            }
        }
        return result
    }

    /**
     * Pairs the drawable resource id with the display name used for a card row.
     */
    private data class StripeCardResult(val icon: Int, val name: String)
}
