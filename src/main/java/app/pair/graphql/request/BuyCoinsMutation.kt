/*
 * Turns a completed Play Billing purchase into a buy-coins mutation carrying its token, order id
 * and product id.
 */
package app.pair.graphql.request

import app.pair.R
import com.android.billingclient.api.Purchase

class BuyCoinsMutation(purchase: Purchase) : GraphqlMutation(
    R.string.buy_coins, MutationInput(
        purchaseToken = purchase.purchaseToken,
        productId = purchase.products[0],
        orderId = purchase.orderId
    )
) {
    private class MutationInput(purchaseToken: String, productId: String, orderId: String) :
        Input() {
        private val purchaseToken = purchaseToken
        private val productId = productId
        private val orderId = orderId
    }
}
