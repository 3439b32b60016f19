/*
 * A checkout screen that buys a VIP product either by card or through Google Play, then reports
 * the outcome to the screen below it. On the card path, three text watchers parse and format the
 * fields, and the buy button validates them. It then runs CreateStripePaymentMethodMutation and
 * passes the returned payment method id to BuyVipMutation. On the Play path, the payment method
 * bottom sheet posts "payment_method_choose_method", the billing manager returns a Purchase, and
 * that Purchase feeds a second BuyVipMutation. Both paths end in passDataToPreviousFragment. The
 * card path shows a spinner on the button, the Play path a full-screen progress, and every
 * callback reaches the views through the binding, which is non-null only between onCreateView and
 * onDestroyView.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.pair.R
import app.pair.constants.Constants
import app.pair.databinding.FragmentCheckoutBinding
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.BuyVipMutation
import app.pair.graphql.request.CreateStripePaymentMethodMutation
import app.pair.managers.InAppBillingManager
import app.pair.models.InAppPurchase
import app.pair.ui.dialog.showErrorMessageDialog
import app.pair.ui.dialog.showErrorPurchasingDialog
import app.pair.ui.textwatcher.CardNumberTextWatcher
import app.pair.ui.textwatcher.CvcCvvTextWatcher
import app.pair.ui.textwatcher.ExpirationDateTextWatcher
import app.pair.utils.AnalyticsUtils
import app.pair.utils.ValidationUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

class CheckoutFragment: FrBase() {

    /**
     * Holds the view binding only while the view exists; it is set in onCreateView and nulled in
     * onDestroyView.
     */
    private var _binding: FragmentCheckoutBinding? = null
    /**
     * Non-null accessor used by every callback below; reading it while _binding is null throws a
     * NullPointerException.
     */
    private val binding: FragmentCheckoutBinding
        get() = this._binding!!

    /**
     * Clears the card error as soon as the user edits and shows the brand icon as the field's end
     * icon (none when the brand is unknown). Once the number is complete, it moves focus to the
     * expiry field so entry flows field to field.
     */
    private val cardNumberTextWatcher = CardNumberTextWatcher(
        cardNumberChanged = {
            this.binding.textInputLayoutCardNumber.error = null
        },
        cardBrandChanged = {
            this.binding.textInputLayoutCardNumber.endIconDrawable =
                if (it == null) { null } else { ContextCompat.getDrawable(requireContext(),
                    it
                ) }
        },
        cardNumberFilled = {
            this.binding.textInputEditTextExpirationDate.requestFocus()
        }
    )

    /**
     * Clears the expiry error on edit and moves focus to the CVC field once the date is complete.
     */
    private val expirationDateTextWatcher = ExpirationDateTextWatcher(
        expirationDateChanged = {
            this.binding.textInputLayoutExpirationDate.error = null
        },
        expirationDateFilled = {
            this.binding.textInputEditTextCvcCvv.requestFocus()
        }
    )

    /**
     * Receives the card number watcher instance and clears the CVC error whenever the code
     * changes.
     */
    private val cvcCvvTextWatcher = CvcCvvTextWatcher(
        this.cardNumberTextWatcher,
        {
            this.binding.textInputLayoutCvcCvv.error = null
        }
    )

    /**
     * Read lazily on first use, so a fragment created without the arguments that newInstance puts
     * in fails at that point rather than at construction.
     */
    private val inAppPurchase by lazy { this.requireArguments().getParcelable<InAppPurchase>("in_app_purchase")!! }
    /**
     * The cast succeeds only if the bundle entry is a SubPurchasePropertyValue, which newInstance
     * guarantees.
     */
    private val subPurchasePropertyValue by lazy { this.requireArguments().getSerializable(
        "sub_purchase_property_value"
    ) as Constants.SubPurchasePropertyValue }

    /**
     * Back is blocked while either progress indicator is visible, and the keyboard's done action
     * uses the same check to avoid starting a second purchase.
     */
    override fun isBackAvailable() = !this.binding.buyBtn.isProgressing() &&
            !this.binding.fullScreenProgress.isShowing()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        this._binding = FragmentCheckoutBinding.inflate(inflater, container, false)
        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Replacing the default insets handling with one that returns CONSUMED means the view
        // applies no system-bar insets to itself or its children.
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.editPaymentMethod) { _, _ ->
            WindowInsetsCompat.CONSUMED
        }

        this.initInputCardNumber()
        this.initInputExpirationDate()
        this.initInputCvcCvv()
        this.initBuyBtn()
        this.initEditPaymentMethod()

        // Opens the keyboard on the card number field, which initInputCardNumber has already
        // focused.
        this.showKeyboard(this.binding.textInputEditTextCardNumber)
    }

    private fun initInputCardNumber() {
        this.binding.textInputEditTextCardNumber.apply {
            // The format placeholder appears only while the field has focus and is removed when
            // focus leaves.
            this.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    this@CheckoutFragment.showKeyboard(this)
                    this.hint = "0000 0000 0000 0000"
                } else {
                    this.hint = null
                }
            }

            this.addTextChangedListener(this@CheckoutFragment.cardNumberTextWatcher)

            // Gives the card number the initial focus so typing starts there.
            this.requestFocus()
        }
    }

    private fun initInputExpirationDate() {
        this.binding.textInputEditTextExpirationDate.apply {
            this.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    this@CheckoutFragment.showKeyboard(this)
                    this.hint = "MM/YY"
                } else {
                    this.hint = null
                }
            }

            this.addTextChangedListener(this@CheckoutFragment.expirationDateTextWatcher)
        }
    }

    private fun initInputCvcCvv() {
        this.binding.textInputEditTextCvcCvv.apply {
            this.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    this@CheckoutFragment.showKeyboard(this)
                    // American Express cards use a four-digit security code
                    this.hint =
                        if (this@CheckoutFragment.cardNumberTextWatcher.cardBrand == "American Express") {
                            "0000"
                        } else {
                            "000"
                        }
                } else {
                    this.hint = null
                }
            }

            this.addTextChangedListener(this@CheckoutFragment.cvcCvvTextWatcher)

            // On done, the purchase starts only if no progress is showing. Returning false lets
            // the default done handling still run, while returning true for any other action marks
            // it handled and suppresses its default behaviour.
            this.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (this@CheckoutFragment.isBackAvailable()) {
                        this@CheckoutFragment.binding.buyBtn.callOnClick()
                    }
                    false
                } else {
                    true
                }
            }
        }
    }

    private fun initBuyBtn() {
        this.binding.buyBtn.apply {
            // Trial products get the free-trial label; every other type gets the subscription
            // label.
            this.setText(if (this@CheckoutFragment.inAppPurchase.type == Constants.PurchaseItemTypeEnum.TRIAL.typeValue) {
                R.string.delete_my_account_start_free_trial
            } else {
                R.string.footer_button_buy_a_subscription
            })

            // Reads the values parsed by the three watchers at click time and validates all of
            // them before any network call.
            this.setOnClickListener {
                val cardNumber = this@CheckoutFragment.cardNumberTextWatcher.cardNumber
                val expirationMonth = this@CheckoutFragment.expirationDateTextWatcher.expirationMonth
                val expirationYear = this@CheckoutFragment.expirationDateTextWatcher.expirationYear
                val cvcCvv = this@CheckoutFragment.cvcCvvTextWatcher.cvcCvv

                val isCardNumberValid = ValidationUtils.isCardNumberValid(cardNumber)
                val isExpirationDateValid = ValidationUtils.isExpirationDateValid(
                    expirationMonth,
                    expirationYear
                )
                val isCvcCvvValid = ValidationUtils.isCvcCvvValid(cvcCvv)

                // Proceeds only when all three fields pass; otherwise each failing field gets its
                // own error and nothing is sent.
                if (isCardNumberValid && isExpirationDateValid && isCvcCvvValid) {
                    // Analytics differs by product type: non-trial purchases log a checkout buy
                    // press, trials log a trial press, and both record the card method and brand.
                    if (this@CheckoutFragment.inAppPurchase.type != Constants.PurchaseItemTypeEnum.TRIAL.typeValue) {
                        AnalyticsUtils.sendPressBuyButtonCheckout(
                            this@CheckoutFragment.inAppPurchase,
                            this@CheckoutFragment.subPurchasePropertyValue,
                            Constants.PaymentMethodPropertyValue.CREDIT_CARD,
                            this@CheckoutFragment.cardNumberTextWatcher.cardBrand
                        )
                    } else {
                        AnalyticsUtils.sendPressBuyButtonByStripeTrial(this@CheckoutFragment.subPurchasePropertyValue, Constants.PaymentMethodPropertyValue.CREDIT_CARD, this@CheckoutFragment.cardNumberTextWatcher.cardBrand)
                    }
                    this@CheckoutFragment.mutationCreateStripePaymentMethod(cardNumber, expirationMonth, expirationYear, cvcCvv,
                        this@CheckoutFragment.cardNumberTextWatcher.cardBrand)
                } else {
                    // The errors are independent, so a valid number with an expired date marks
                    // only the expiry field. Each error is cleared by its watcher's change
                    // callback on the next edit.
                    if (!isCardNumberValid) {
                        this@CheckoutFragment.binding.textInputLayoutCardNumber.error = this@CheckoutFragment.getString(
                            R.string.client_text_enter_a_valid_card_number
                        )
                    }

                    if (!isExpirationDateValid) {
                        this@CheckoutFragment.binding.textInputLayoutExpirationDate.error = this@CheckoutFragment.getString(
                            R.string.client_text_enter_a_valid_expiry_date
                        )
                    }

                    if (!isCvcCvvValid) {
                        this@CheckoutFragment.binding.textInputLayoutCvcCvv.error = this@CheckoutFragment.getString(
                            R.string.client_text_incomplete_cvc_code
                        )
                    }
                }
            }
        }
    }

    private fun initEditPaymentMethod() {
        this.binding.editPaymentMethod.setOnClickListener {
            // Shown on the parent fragment manager, the same manager that onFragmentResult listens
            // on for the sheet's choice.
            PaymentMethodBottomSheet()
                .show(this.parentFragmentManager, null)
        }
    }

    /**
     * First step of the card path. onStart shows the button spinner, and on success the spinner is
     * left running while mutationBuyVip starts, so one spinner covers both requests. On error the
     * spinner is hidden, a card validation error is logged with the brand, and the message (or the
     * exception's text if there is none) is shown in a dialog.
     */
    private fun mutationCreateStripePaymentMethod(cardNumber: String, expirationMonth: String, expirationYear: String, cvcCvv: String, cardBrand: String?) {
        this.helper.let {
            GraphqlSingleton.mutation(object: ObserverBase(it, CreateStripePaymentMethodMutation(
                cardNumber,
                expirationMonth,
                expirationYear,
                cvcCvv
            )) {
                override fun onStart() {
                    this@CheckoutFragment.binding.buyBtn.showProgress()
                }

                override fun onSuccess(data: GraphqlData) {
                    this@CheckoutFragment.mutationBuyVip(data.createStripePaymentMethod.paymentMethodId, cardBrand)
                }

                override fun onError(e: Exception) {
                    this@CheckoutFragment.binding.buyBtn.hideProgress()
                    AnalyticsUtils.sendCardValidationError(cardBrand)
                    showErrorMessageDialog(this@CheckoutFragment, e.message ?: e.toString())
                }
            })
        }
    }

    /**
     * Second step of the card path. It charges the product with the payment method id from the
     * previous step, and onResult hides the spinner that the first step started.
     */
    private fun mutationBuyVip(paymentMethodId: String, cardBrand: String?) {
        this.helper.let {
            GraphqlSingleton.mutation(object: ObserverBase(it, BuyVipMutation(this@CheckoutFragment.inAppPurchase, paymentMethodId)) {
                override fun onResult(isQuerySuccess: Boolean) {
                    this@CheckoutFragment.binding.buyBtn.hideProgress()
                }

                override fun onSuccess(data: GraphqlData) {
                    this@CheckoutFragment.passDataToPreviousFragment(data, Constants.PaymentMethodPropertyValue.CREDIT_CARD, cardBrand)
                }

                override fun onError(e: Exception) {
                    showErrorMessageDialog(this@CheckoutFragment, e.message ?: e.toString())
                }
            })
        }
    }

    /**
     * Registered with this fragment as lifecycle owner, so the callback runs only while it is at
     * least started. The result bundle is ignored, because receiving the key alone means Google
     * Play was chosen.
     */
    override fun onFragmentResult() {
        this.parentFragmentManager.setFragmentResultListener(
            "payment_method_choose_method",
            this
        ) { _, _ ->
            this.showProgress()
            // Uses the same trial and non-trial analytics split as the card path, but with the
            // Google Play method and no card brand.
            if (this@CheckoutFragment.inAppPurchase.type != Constants.PurchaseItemTypeEnum.TRIAL.typeValue) {
                AnalyticsUtils.sendPressBuyButtonCheckout(
                    this.inAppPurchase,
                    this.subPurchasePropertyValue,
                    Constants.PaymentMethodPropertyValue.GOOGLE_PLAY,
                    null
                )
            } else {
                AnalyticsUtils.sendPressBuyButtonByStripeTrial(
                    this.subPurchasePropertyValue,
                    Constants.PaymentMethodPropertyValue.GOOGLE_PLAY,
                    null
                )
            }
            this.purchaseProduct()
        }
    }

    /**
     * A returned Purchase is sent to the server to grant VIP. With no purchase, the full-screen
     * progress is hidden and an error dialog is shown unless the response code is USER_CANCELED,
     * so a user backing out sees nothing.
     */
    private fun purchaseProduct() {
        this.helper.billingManager.purchaseProduct(this, this.inAppPurchase,
            object: InAppBillingManager.OnBillingQueryListener {
                override fun onBillingQueryFinished(purchase: Purchase?, responseCode: Int) {
                    if (purchase != null) {
                        this@CheckoutFragment.mutationBuyVip(purchase)
                    } else {
                        this@CheckoutFragment.hideProgress()
                        if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                            showErrorPurchasingDialog(this@CheckoutFragment)
                        }
                    }
                }
            })
    }

    /**
     * Overload for the Play path. It sends the billing Purchase instead of a payment method id and
     * hides the full-screen progress rather than the button spinner.
     */
    private fun mutationBuyVip(purchase: Purchase) {
        this.helper.let {
            GraphqlSingleton.mutation(object: ObserverBase(it,  BuyVipMutation(purchase)) {
                override fun onResult(isQuerySuccess: Boolean) {
                    this@CheckoutFragment.hideProgress()
                }

                override fun onSuccess(data: GraphqlData) {
                    this@CheckoutFragment.passDataToPreviousFragment(data, Constants.PaymentMethodPropertyValue.GOOGLE_PLAY)
                }

                override fun onError(e: Exception) {
                    showErrorMessageDialog(this@CheckoutFragment, e.message ?: e.toString())
                }
            })
            }
    }

    /**
     * The cardBrand default of null is what the Play path relies on.
     */
    private fun passDataToPreviousFragment(data: GraphqlData, paymentMethodPropertyValue: Constants.PaymentMethodPropertyValue, cardBrand: String? = null) {
        // Since && binds tighter than ||, the result is posted when subscriptionMoved is true, or
        // when both paymentIntentSecret and pendingSetupSecret are null. For example,
        // subscriptionMoved false with a non-null paymentIntentSecret posts nothing and leaves the
        // screen open.
        if (data.buyVip.subscriptionMoved == true || data.buyVip.paymentIntentSecret == null && data.buyVip.pendingSetupSecret == null) {
            this.parentFragmentManager.setFragmentResult("BUY_VIP", bundleOf(
                "profile" to data.buyVip.viewer.profile,
                "subscription_moved" to data.buyVip.subscriptionMoved,
                "product_id" to this.inAppPurchase.inAppId,
                "payment_method_property_value" to paymentMethodPropertyValue,
                "amount_received" to data.buyVip.amountReceived,
                "card_brand" to cardBrand
            )
            )
            // Closes only after the "BUY_VIP" result is set, so the screen below receives the
            // result.
            this.close()
        }
    }

    private fun showProgress() {
        this.binding.fullScreenProgress.show()
    }

    private fun hideProgress() {
        this.binding.fullScreenProgress.hide()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed means the fragment no longer references
        // the views.
        this._binding = null
    }

    companion object {
        /**
         * The bundle keys here must match the ones read by the lazy properties above.
         */
        fun newInstance(inAppPurchase: InAppPurchase, subPurchasePropertyValue: Constants.SubPurchasePropertyValue) =
            CheckoutFragment().apply {
                this.arguments = bundleOf(
                    "in_app_purchase" to inAppPurchase,
                    "sub_purchase_property_value" to subPurchasePropertyValue
                )
            }
    }
}
