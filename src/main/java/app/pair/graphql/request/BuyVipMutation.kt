/*
 * Builds a buy-VIP mutation from either a Play Billing purchase or a Stripe charge. It mirrors the
 * upsale request, except that the Stripe path sends no saved card id. Both paths share one
 * variables class whose two constructors set different fields and leave the rest null.
 */
package app.pair.graphql.request

import app.pair.R
import app.pair.constants.Constants
import app.pair.models.InAppPurchase
import com.android.billingclient.api.Purchase

class BuyVipMutation : GraphqlMutation {
    /**
     * The purchase must list at least one product, and only the first is sent.
     */
    constructor(purchase: Purchase) : super(
        R.string.buy_vip,
        MutationInput(
            purchaseToken = purchase.purchaseToken,
            productId = purchase.products[0],
            orderId = purchase.orderId
        )
    )

    /**
     * Stripe path: the payment method id must be passed explicitly, though it may be null, while
     * the two secrets default to null.
     */
    constructor(
        inAppPurchase: InAppPurchase,
        paymentMethodId: String?,
        paymentIntentSecret: String? = null,
        pendingSetupSecret: String? = null
    ) : super(
        R.string.buy_vip,
        MutationInput(
            productId = inAppPurchase.inAppId,
            gateway = Constants.PaymentGateway.STRIPE.value,
            StripeCharge(
                paymentMethod = paymentMethodId,
                paymentIntentSecret = paymentIntentSecret,
                pendingSetupSecret = pendingSetupSecret
            )
        )
    )

    private class MutationInput : Input {
        private var productId: String = ""
        private var gateway: String? = null
        private var stripeCharge: StripeCharge? = null
        private var purchaseToken: String? = null
        private var orderId: String? = null

        constructor(purchaseToken: String?, productId: String, orderId: String?) {
            this.purchaseToken = purchaseToken
            this.productId = productId
            this.orderId = orderId
        }

        // Leaves purchaseToken and orderId null, so a Stripe request carries neither.
        constructor(productId: String, gateway: String?, stripeCharge: StripeCharge?) {
            this.productId = productId
            this.gateway = gateway
            this.stripeCharge = stripeCharge
        }
    }

    private class StripeCharge(
        paymentMethod: String?,
        paymentIntentSecret: String?,
        pendingSetupSecret: String?
    ) {
        private val paymentMethod = paymentMethod
        private val paymentIntentSecret = paymentIntentSecret
        private val pendingSetupSecret = pendingSetupSecret
    }
}
