/*
 * Shows a one-off upsale offer after the subscription step and buys it either with the profile's
 * active Stripe card or through Google Play billing. Pressing continue logs analytics and shows
 * progress. It then sends a GraphQL buy mutation straight away for a card; without a card it first
 * goes to the billing manager and sends the returned Purchase through the same mutation. A
 * successful mutation copies the upsale and card data into the shared profile and shows a
 * congratulations wall that moves on after three seconds. Closing, mutation errors and the wall's
 * timer all end in openNextStep.
 */
package app.pair.fragments.new_design.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.pair.R
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.FragmentUpsaleRegBinding
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.BuyUpsaleMutation
import app.pair.managers.InAppBillingManager
import app.pair.models.StripeCard
import app.pair.ui.dialog.showErrorPurchasingDialog
import app.pair.utils.AnalyticsUtils
import app.pair.utils.PurchaseUtils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

class UpsaleRegFragment : FrBase() {
    private var _binding: FragmentUpsaleRegBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: FragmentUpsaleRegBinding get() = _binding!!
    /**
     * Read once when the fragment is built; the price texts, both mutation paths and the success
     * analytics all use this same object.
     */
    private val inAppPurchase = Data.APP_CONFIG.getUpsalePurchase(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsUtils.sendUpsaleView(Constants.UpsalePurchasePropertyValue.AFTER_SUBSCRIPTION)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        _binding = FragmentUpsaleRegBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returning CONSUMED replaces the default handling, so the image area does not apply
        // window insets itself.
        ViewCompat.setOnApplyWindowInsetsListener(binding.imageLayout) { _, _ ->
            WindowInsetsCompat.CONSUMED
        }

        initClose()
        initUpsaleInfo()
        initContinueBtn()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Back is reported unavailable, so the close button and the purchase outcomes are what move
     * the flow on.
     */
    override fun isBackAvailable(): Boolean = false

    private fun initClose() = binding.close.setOnClickListener { openNextStep() }

    private fun getPeriodPriceText(price: String): String {
        // For example, price "$4.99" with period "week" gives "$4.99/week".
        return "$price/${inAppPurchase.period}"
    }

    private fun initUpsaleInfo() {
        // A 28-day plan is shown as one month
        binding.period.text = if (inAppPurchase.durationValue == 28) {
            "1 ${getString(R.string.client_text_month)}"
        } else {
            "${inAppPurchase.durationValue} ${inAppPurchase.durationText}"
        }

        // Raw config prices are formatted when the currency type is DEFAULT or no subscription
        // details are loaded. Otherwise PurchaseUtils works the prices out for this purchase.
        if (getHelper().getCurrencyType() == Constants.CurrencyType.DEFAULT || Data.PURCHASE_DETAILS_SUBS == null) {
            binding.totalPrice.text = PurchaseUtils.getFormattedPrice(inAppPurchase.totalPrice)
            binding.periodPrice.text =
                getPeriodPriceText(PurchaseUtils.getFormattedPrice(inAppPurchase.periodPrice))
        } else {
            binding.totalPrice.text = PurchaseUtils.getTotalPriceForPurchase(inAppPurchase)
            binding.periodPrice.text = getPeriodPriceText(
                PurchaseUtils.getPeriodPriceForPurchase(
                    inAppPurchase.durationValue!!.toFloat(),
                    inAppPurchase
                )
            )
        }
    }

    private fun initContinueBtn() = binding.continueBtn.setOnClickListener {
        // The first card flagged active wins. A null list or no active card sends the purchase
        // through Google Play, and the analytics method is chosen the same way.
        val card = Data.PROFILE.stripeCards?.firstOrNull { it.active }
        AnalyticsUtils.sendPressBuyButtonUpsale(
            Constants.UpsalePurchasePropertyValue.AFTER_SUBSCRIPTION,
            card?.let { Constants.PaymentMethodPropertyValue.CREDIT_CARD }
                ?: Constants.PaymentMethodPropertyValue.GOOGLE_PLAY
        )

        // Progress stays visible until a mutation's onResult or a failed billing result hides it.
        binding.continueBtn.showProgress()

        card?.let {
            mutationBuyUpsale(it)
        } ?: run {
            purchaseProduct()
        }
    }

    private fun purchaseProduct() {
        getHelper()
            .getBillingManager()
            .purchaseProduct(this, inAppPurchase, object : InAppBillingManager.OnBillingQueryListener {
                override fun onBillingQueryFinished(purchase: Purchase?, responseCode: Int) {
                    // A returned purchase is confirmed on the server. A null purchase means
                    // billing did not complete; the error dialog is skipped only when the user
                    // cancelled.
                    purchase?.let {
                        mutationBuyUpsale(it)
                    } ?: run {
                        binding.continueBtn.hideProgress()
                        if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                            showErrorPurchasingDialog(this@UpsaleRegFragment)
                        }
                    }
                }
            })
    }

    private fun mutationBuyUpsale(purchase: Purchase) {
        // onResult hides progress for both outcomes. An error skips straight to the next step
        // without a dialog.
        GraphqlSingleton.mutation(object : ObserverBase(getHelper(), BuyUpsaleMutation(purchase)) {
            override fun onResult(isQuerySuccess: Boolean) {
                binding.continueBtn.hideProgress()
            }

            override fun onSuccess(data: GraphqlData) {
                successBuyUpsale(data, Constants.PaymentMethodPropertyValue.GOOGLE_PLAY)
            }

            override fun onError(exception: Exception) {
                openNextStep()
            }
        })
    }

    private fun mutationBuyUpsale(stripeCard: StripeCard) {
        GraphqlSingleton.mutation(
            object : ObserverBase(
                getHelper(),
                BuyUpsaleMutation(
                    inAppPurchase = inAppPurchase,
                    stripeCardId = stripeCard.id
                )
            ) {
                override fun onResult(isQuerySuccess: Boolean) {
                    binding.continueBtn.hideProgress()
                }

                override fun onSuccess(data: GraphqlData) {
                    // Counts as finished only when the server sends back neither a payment intent
                    // secret nor a pending setup secret. Otherwise this callback does nothing
                    // beyond onResult hiding progress.
                    if (data.buyUpsale.paymentIntentSecret == null && data.buyUpsale.pendingSetupSecret == null) {
                        successBuyUpsale(data, Constants.PaymentMethodPropertyValue.CREDIT_CARD)
                    }
                }

                override fun onError(exception: Exception) {
                    openNextStep()
                }
            })
    }

    internal fun successBuyUpsale(data: GraphqlData, paymentMethod: Constants.PaymentMethodPropertyValue) {
        AnalyticsUtils.sendUpsaleSuccess(
            inAppPurchase,
            Constants.UpsalePurchasePropertyValue.AFTER_SUBSCRIPTION,
            paymentMethod
        )

        // Writes into the shared profile, so the new upsale state and refreshed card list replace
        // what was cached before.
        with(Data.PROFILE) {
            upsale = data.buyUpsale.viewer.profile.upsale
            stripeCards = data.buyUpsale.viewer.profile.stripeCards
        }

        showUpsaleCongratsWall()
    }

    private fun showUpsaleCongratsWall() {
        with(binding.wall) {
            title.apply {
                setText(R.string.client_text_congratulations_point)
                visibility = View.VISIBLE
            }
            subtitle1.apply {
                setText(R.string.client_text_spy_kit_is_active)
                visibility = View.VISIBLE
            }

            root.apply {
                visibility = View.VISIBLE
                // After 3000 ms the wall hands off to completePurchasing, which advances the flow.
                postDelayed(
                    { completePurchasing() },
                    3000
                )
            }
        }
    }

    private fun completePurchasing() = openNextStep()
}
