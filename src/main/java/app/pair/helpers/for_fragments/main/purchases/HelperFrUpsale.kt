/*
 * Buys the upsale product through Google Play or through Stripe with a saved or a new card, and
 * hands the server's answer to the fragment. The Play path waits for the store purchase and then
 * sends it in BuyUpsaleMutation. A new card first becomes a payment method whose id feeds the same
 * Stripe purchase as a saved card. The purchase extension at the end is shared with the Stripe
 * subscribe and free trial helpers.
 */
package app.pair.helpers.for_fragments.main.purchases

import androidx.fragment.app.Fragment

import app.pair.R
import app.pair.fragments.main.purchases.FrUpsale
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.BuyUpsaleMutation
import app.pair.graphql.request.CreateStripePaymentMethodMutationOld
import app.pair.helpers.HelperBase
import app.pair.managers.InAppBillingManager
import app.pair.models.InAppPurchase
import app.pair.models.StripeCard
import app.pair.ui.dialog.DialogShower

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

class HelperFrUpsale(private val fragment: FrUpsale, private val inAppPurchase: InAppPurchase) : HelperBase(fragment.activity) {

    /**
     * The store buys the product given as the argument, and the resulting Purchase is what the
     * server mutation gets.
     */
    fun purchaseProduct(inAppPurchase: InAppPurchase) = purchase(fragment, inAppPurchase, fragment::hideProgress) { purchase ->
        GraphqlSingleton.mutation(object : ObserverBase(this, BuyUpsaleMutation(purchase)) {
            override fun onSuccess(data: GraphqlData) = fragment.finishGooglePurchasing(data)

            // A server failure only hides the progress; no error dialog is shown on this path.
            override fun onError(e: Exception) = fragment.hideProgress()
        })
    }

    /**
     * A saved card pays by its id alone, with no payment method id.
     */
    fun buyUpsaleActiveCardByStripe(card: StripeCard) = buyUpsaleByStripe(card.id)

    /**
     * The card is first turned into a Stripe payment method, which then pays as the card. A failed
     * card shows the plain error; a declined payment also offers Google Play.
     */
    fun buyUpsaleInactiveCardByStripe(cardNumber: String, expMonth: Int, expYear: Int, cvc: String, country: String) {
        val mutation = CreateStripePaymentMethodMutationOld(R.string.create_stripe_payment_method, cardNumber, expMonth, expYear, cvc, null)
        GraphqlSingleton.mutation(object : ObserverBase(this, mutation) {
            override fun onSuccess(data: GraphqlData) {
                val paymentMethodId = data.createStripePaymentMethod.paymentMethodId
                // The new payment method id serves both as the card id and as the payment method
                // id.
                buyUpsaleByStripe(paymentMethodId, paymentMethodId)
            }

            override fun onError(e: Exception) {
                stopLoading()
                // A missing exception message becomes an empty string.
                fragment.showDefaultPaymentError(e.message ?: "")
            }
        })
    }

    private fun buyUpsaleByStripe(cardId: String, paymentMethodId: String? = null) {
        // Buys the product given to the constructor, not the one passed to purchaseProduct.
        GraphqlSingleton.mutation(object : ObserverBase(this, BuyUpsaleMutation(inAppPurchase, cardId, paymentMethodId)) {
            override fun onSuccess(data: GraphqlData) = fragment.finishStripePurchasing(data)

            override fun onError(e: Exception) {
                stopLoading()
                // A refused payment offers Google Play instead, unlike a failed card creation.
                fragment.showBuyWithGoogleDialog(e.message ?: "")
            }
        })
    }

    /**
     * Stripe errors reset the button loader and the locked UI; the Play path uses hideProgress
     * instead.
     */
    private fun stopLoading() {
        fragment.hideBtnLoader()
        fragment.unlockUI()
    }
}

/**
 * Starts the store purchase. Without a purchase the progress is hidden and, unless the user
 * cancelled, the error dialog shown.
 */
internal fun HelperBase.purchase(fragment: Fragment, inAppPurchase: InAppPurchase, hideProgress: () -> Unit, onPurchase: (Purchase) -> Unit) {
    // The listener is called once the store flow ends, with a null purchase when nothing was
    // bought.
    billingManager.purchaseProduct(fragment, inAppPurchase, object : InAppBillingManager.OnBillingQueryListener {
        override fun onBillingQueryFinished(purchase: Purchase?, responseCode: Int) {
            if (purchase != null) {
                // From here, the caller's callback owns the progress and any error display.
                onPurchase(purchase)
            } else {
                hideProgress()
                // A user who backed out of the store sheet sees no error.
                if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                    DialogShower.showErrorPurchasingDialog(fragment.parentFragmentManager)
                }
            }
        }
    })
}
