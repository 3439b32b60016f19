/*
 * A callback contract for finishing a credits purchase after Stripe, given the result data,
 * product, payment method, prior-purchase flag and auto-refill flag.
 */
package app.pair.fragments.main.purchases.stripe

import app.pair.constants.Constants
import app.pair.graphql.GraphqlData

interface ICreditsStripePayment {
    fun processAfterStripe(data: GraphqlData,
                           wasPurchasedEarlier: Boolean,
                           productId: String,
                           paymentMethodPropertyValue: Constants.PaymentMethodPropertyValue,
                           isAutoRefill: Boolean)
}
