/*
 * A callback contract for finishing a VIP purchase after Stripe. Besides the main result data, it
 * takes nullable private photos data and current brand, plus a discount flag.
 */
package app.pair.fragments.main.purchases.stripe

import app.pair.constants.Constants
import app.pair.graphql.GraphqlData

interface IVipStripePayment {
    fun processAfterStripe(data: GraphqlData,
                           privatePhotosData: GraphqlData?,
                           wasPurchasedEarlier: Boolean,
                           productId: String,
                           paymentMethodPropertyValue: Constants.PaymentMethodPropertyValue,
                           currentBrand: String?,
                           fromDiscount: Boolean)
}
