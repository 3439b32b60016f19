/*
 * Builds a buy-upsale mutation from either of two payment paths that share one variables class.
 * The Play Billing path sends the purchase token, order id and first product id. The Stripe path
 * sends the product's in-app id, the Stripe gateway value, a saved card id and a nested charge
 * object whose three values may each be null. Fields that a path does not set keep their null
 * defaults.
 */
package app.pair.graphql.request

import app.pair.R
import app.pair.constants.Constants
import app.pair.models.InAppPurchase
import com.android.billingclient.api.Purchase

class BuyUpsaleMutation : GraphqlMutation {
    /**
     * Play Billing path: the purchase must list at least one product, and only the first is sent.
     */
    constructor(purchase: Purchase) : super(
        R.string.buy_upsale, MutationInput(
            purchaseToken = purchase.purchaseToken,
            productId = purchase.products[0],
            orderId = purchase.orderId
        )
    )

    /**
     * Stripe path: the card id is required, while the payment method id and both secrets default
     * to null and are wrapped together in StripeCharge.
     */
    constructor(
        inAppPurchase: InAppPurchase,
        stripeCardId: String,
        paymentMethodId: String? = null,
        paymentIntentSecret: String? = null,
        pendingSetupSecret: String? = null
    ) : super(
        R.string.buy_upsale, MutationInput(
            productId = inAppPurchase.inAppId,
            gateway = Constants.PaymentGateway.STRIPE.value,
            stripeCardId = stripeCardId,
            stripeCharge = StripeCharge(
                paymentMethod = paymentMethodId,
                paymentIntentSecret = paymentIntentSecret,
                pendingSetupSecret = pendingSetupSecret
            )
        )
    )

    /**
     * This class is not an Input itself; it is reached only through MutationInput's stripeCharge
     * field.
     */
    private class StripeCharge(
        paymentMethod: String?,
        paymentIntentSecret: String?,
        pendingSetupSecret: String?
    ) {
        private val paymentMethod = paymentMethod
        private val paymentIntentSecret = paymentIntentSecret
        private val pendingSetupSecret = pendingSetupSecret
    }

    /**
     * Apart from productId, the two constructors fill disjoint sets of fields, so one class can
     * hold the variables for either payment path.
     */
    private class MutationInput : Input {
        private var purchaseToken: String? = null
        /**
         * Starts empty, but both constructors overwrite it, so it always ends up holding the
         * caller's product id.
         */
        private var productId: String = ""
        private var orderId: String? = null
        private var gateway: String? = null
        private var stripeCardId: String? = null
        private var stripeCharge: StripeCharge? = null

        constructor(purchaseToken: String?, productId: String, orderId: String?) {
            this.purchaseToken = purchaseToken
            this.productId = productId
            this.orderId = orderId
        }

        constructor(
            productId: String,
            gateway: String?,
            stripeCardId: String?,
            stripeCharge: StripeCharge?
        ) {
            this.productId = productId
            this.gateway = gateway
            this.stripeCardId = stripeCardId
            this.stripeCharge = stripeCharge
        }
    }
}
