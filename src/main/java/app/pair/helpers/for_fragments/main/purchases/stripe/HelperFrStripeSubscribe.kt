/*
 * Buys VIP with a card through two chained mutations, or through Google Play via the shared
 * purchase. The card path first creates a Stripe payment method and then sends BuyVipMutation with
 * its id. Each step's failure resets the loader and the locked UI before showing its own error.
 */
package app.pair.helpers.for_fragments.main.purchases.stripe

import app.pair.R
import app.pair.fragments.main.purchases.stripe.FrStripeSubscribe
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.BuyVipMutation
import app.pair.graphql.request.CreateStripePaymentMethodMutationOld
import app.pair.helpers.HelperBase
import app.pair.helpers.for_fragments.main.purchases.purchase
import app.pair.models.InAppPurchase

/**
 * The card path buys VIP; the app has no card mutation for credits, so fromCredits changes nothing
 * here.
 */
class HelperFrStripeSubscribe(
    private val fragment: FrStripeSubscribe,
    private val inAppPurchase: InAppPurchase,
    fromCredits: Boolean
) : HelperBase(fragment.activity) {

    /**
     * A store purchase goes straight to the fragment, with no server mutation in this helper.
     */
    fun purchaseProduct(inAppPurchase: InAppPurchase) =
        purchase(fragment, inAppPurchase, fragment::hideProgress, fragment::finishGooglePurchasing)

    /**
     * A card that Stripe refuses shows the plain error; a declined payment also offers Google Play.
     */
    fun buyVipByStripe(cardNumber: String, expMonth: Int, expYear: Int, cardCvcCvv: String, country: String, brand: String?, isMobile: Boolean?) {
        val mutation = CreateStripePaymentMethodMutationOld(R.string.create_stripe_payment_method, cardNumber, expMonth, expYear, cardCvcCvv, null)
        GraphqlSingleton.mutation(object : ObserverBase(this, mutation) {
            override fun onSuccess(data: GraphqlData) {
                // Uses the product given to the constructor.
                val buyVip = BuyVipMutation(inAppPurchase, data.createStripePaymentMethod.paymentMethodId)
                // Inside the anonymous observer, a plain this would be that observer, so the
                // helper is named explicitly.
                GraphqlSingleton.mutation(object : ObserverBase(this@HelperFrStripeSubscribe, buyVip) {
                    // The card brand is used only when finishing the purchase.
                    override fun onSuccess(data: GraphqlData) = fragment.finishStripePurchasing(inAppPurchase, data, brand)

                    override fun onError(e: Exception) {
                        stopLoading()
                        fragment.showBuyWithGoogleDialog(e.message ?: "")
                    }
                })
            }

            override fun onError(e: Exception) {
                stopLoading()
                fragment.showDefaultPaymentError(e.message ?: "")
            }
        })
    }

    private fun stopLoading() {
        fragment.hideBtnLoader()
        fragment.unlockUI()
    }
}
