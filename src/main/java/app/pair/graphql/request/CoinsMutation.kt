package app.pair.graphql.request

import com.android.billingclient.api.Purchase

/**
 * Like BuyCoinsMutation, but the caller picks queryId. Only the first product id is sent.
 */
class CoinsMutation(queryId: Int, purchase: Purchase) : GraphqlMutation(
    queryId, MutationInput(
        purchaseToken = purchase.purchaseToken,
        productId = purchase.products[0],
        orderId = purchase.orderId
    )
) {
    private class MutationInput(
        private val purchaseToken: String,
        private val productId: String,
        private val orderId: String?
    ) : Input()
}
