/*
 * Wraps a Play Billing client. It connects the client, caches subscription and one-time product
 * details for the products listed in the app config, checks for an owned subscription and launches
 * purchase flows. Connecting starts both product queries, but only the subscription query reports
 * success through OnBillingConnectionListener. checkProducts and purchaseProduct reconnect and
 * call themselves again when the client or the cached details are missing. purchaseProduct stores
 * the fragment, the item and the listener in fields; the client's purchase listener reads them
 * once when the result arrives and then clears them, and a second purchase started before that
 * overwrites them.
 */
package app.pair.managers

import android.app.Activity

import androidx.fragment.app.Fragment

import app.pair.App
import app.pair.constants.Constants.PurchaseItemTypeEnum
import app.pair.constants.Constants.PurchaseTypeEnum
import app.pair.constants.Data
import app.pair.models.InAppPurchase
import app.pair.models.PurchaseDetails
import app.pair.utils.AnalyticsUtils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

class InAppBillingManager {

    companion object {
        const val CONTENT_TYPE_SUBS = "ITEM_TYPE_SUBS"
    }

    /**
     * True only between setFields in purchaseProduct and resetFields in the purchase listener;
     * while it is false, purchase updates are only sent to analytics.
     */
    private var isFieldsSet = false
    private var fragment: Fragment? = null
    private var inAppPurchase: InAppPurchase? = null
    private var onBillingQueryListener: OnBillingQueryListener? = null

    private var billingClient: BillingClient? = null
    /**
     * Details cached by the last successful query of each type. A null cache makes purchaseProduct
     * reconnect before it can launch a flow.
     */
    private var productDetailsInApp: List<ProductDetails>? = null
    private var productDetailsSubs: List<ProductDetails>? = null

    /**
     * Ends any existing client and builds a new one. The listener hears success only from the
     * subscription query, and hears failure from setup errors, from disconnects with code -1 or
     * from a failed subscription query.
     */
    fun startBillingClientConnection(listener: OnBillingConnectionListener?) {
        if (billingClient != null) {
            billingClient!!.endConnection()
        }

        // Purchase updates for flows launched through this client arrive here, and the response
        // code is always sent to analytics first.
        billingClient = BillingClient.newBuilder(App.context)
                .enablePendingPurchases()
                .setListener { billingResult, purchases ->
                    AnalyticsUtils.sendGoogleRespond(billingResult.responseCode)

                    if (isFieldsSet) {
                        var purchase: Purchase? = null
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            if (purchases != null) {
                                // Takes the first returned purchase whose first product id equals
                                // the pending item's id; other product ids in a purchase are not
                                // compared.
                                purchase = purchases.firstOrNull { inAppPurchase!!.inAppId == it.products[0] }
                            }
                        }

                        if (purchase != null) {
                            // Only coin items bought as one-time payments are consumed, so they
                            // can be bought again; subscriptions are left unconsumed.
                            if (inAppPurchase!!.type == PurchaseItemTypeEnum.COINS.typeValue && inAppPurchase!!.purchaseType == PurchaseTypeEnum.PAYMENT.typeValue) {
                                consumePurchase(purchase)
                            }
                        }

                        // The listener gets the matched purchase, or null on a failed or unmatched
                        // result, only while the fragment is attached. The fields are cleared
                        // either way.
                        if (fragment!!.isAdded) {
                            onBillingQueryListener!!.onBillingQueryFinished(purchase, billingResult.responseCode)
                        }
                        resetFields()
                    }
                }
                .build()
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Both queries start at once and may finish in either order; callers may
                    // continue before the one-time details are cached.
                    querySubsProductDetails(listener)
                    queryInAppProductDetails()
                } else listener?.onBillingFailed(billingResult.responseCode)
            }

            override fun onBillingServiceDisconnected() {
                // A lost connection is reported with code -1.
                listener?.onBillingFailed(-1)
            }
        })
    }

    /**
     * Fetches details for the config items typed as subscriptions, caches them, and publishes the
     * currency and price of each in Data.PURCHASE_DETAILS_SUBS.
     */
    private fun querySubsProductDetails(listener: OnBillingConnectionListener?) {
        val queryProductDetailsParams = getQueryProductDetailsParams(PurchaseTypeEnum.SUBSCRIPTION, BillingClient.ProductType.SUBS)
        billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult: BillingResult, productDetails: List<ProductDetails> ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                productDetailsSubs = productDetails
                val purchaseList = ArrayList<PurchaseDetails>(productDetails.size)
                for (productDetail in productDetails) {
                    val purchaseDetails = PurchaseDetails()
                    // With one offer the price comes from offer 0; with two or more it comes from
                    // offer 1, so three offers still read offer 1. The first pricing phase of that
                    // offer is used.
                    val pricingPhaseIndex = if (productDetail.subscriptionOfferDetails!!.size == 1) 0 else 1

                    purchaseDetails.productId = productDetail.productId
                    purchaseDetails.priceCurrencyCode = productDetail.subscriptionOfferDetails!![pricingPhaseIndex].pricingPhases.pricingPhaseList[0].priceCurrencyCode
                    // Micros are the price times 1,000,000, so 4.99 is stored as 4990000.
                    purchaseDetails.priceAmountMicros = productDetail.subscriptionOfferDetails!![pricingPhaseIndex].pricingPhases.pricingPhaseList[0].priceAmountMicros

                    purchaseList.add(purchaseDetails)
                }
                Data.PURCHASE_DETAILS_SUBS = purchaseList

                // Success is signalled only after the subscription list is published, so retries
                // in checkProducts and purchaseProduct see the filled cache.
                listener?.onPurchaseDetailsReceived()
            } else {
                listener?.onBillingFailed(billingResult.responseCode)
            }
        }
    }

    /**
     * Uses the same mapping for one-time products, taken from their single one-time offer. A
     * failed query reaches no listener and leaves the previous cache in place.
     */
    private fun queryInAppProductDetails() {
        val queryProductDetailsParams = getQueryProductDetailsParams(PurchaseTypeEnum.PAYMENT, BillingClient.ProductType.INAPP)

        billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult: BillingResult, productDetails: List<ProductDetails> ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                productDetailsInApp = productDetails
                val purchaseList = ArrayList<PurchaseDetails>(productDetails.size)
                for (productDetail in productDetails) {
                    val purchaseDetails = PurchaseDetails()
                    purchaseDetails.productId = productDetail.productId
                    purchaseDetails.priceCurrencyCode = productDetail.oneTimePurchaseOfferDetails!!.priceCurrencyCode
                    purchaseDetails.priceAmountMicros = productDetail.oneTimePurchaseOfferDetails!!.priceAmountMicros

                    purchaseList.add(purchaseDetails)
                }
                Data.PURCHASE_DETAILS_IN_APP = purchaseList
            }
        }
    }

    /**
     * Builds the query from every config item whose purchase type matches and tags each with the
     * given billing product type.
     */
    private fun getQueryProductDetailsParams(payment: PurchaseTypeEnum, productType: String): QueryProductDetailsParams {
        return QueryProductDetailsParams.newBuilder()
                .setProductList(Data.APP_CONFIG.inAppPurchases
                        .filter { item -> item.purchaseType == payment.typeValue }
                        .map { item ->
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(item.inAppId)
                                    .setProductType(productType)
                                    .build()
                        })
                .build()
    }

    /**
     * Reports whether an owned subscription matches any DEFAULT or TRIAL subscription item in the
     * config. Without a ready client it connects first and calls itself again once the
     * subscription details arrive. A connection failure reaches the listener as a null purchase
     * with the failure code.
     */
    fun checkProducts(fragment: Fragment, listener: OnBillingQueryListener) {
        if (billingClient == null || !billingClient!!.isReady) {
            startBillingClientConnection(object : OnBillingConnectionListener {
                override fun onPurchaseDetailsReceived() {
                    checkProducts(fragment, listener)
                }

                override fun onBillingFailed(responseCode: Int) {
                    if (fragment.isAdded) {
                        listener.onBillingQueryFinished(null, responseCode)
                    }
                }
            })
        } else {
            // Only subscriptions are queried, so one-time purchases are never reported from here.
            billingClient!!.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()) { billingResult, purchases ->
                var purchase: Purchase? = null
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val inAppPurhchasesSubscription = mutableListOf<InAppPurchase>()
                    inAppPurhchasesSubscription.addAll(Data.APP_CONFIG.getInAppPurchasesByTypes(null, PurchaseItemTypeEnum.DEFAULT, PurchaseTypeEnum.SUBSCRIPTION))
                    inAppPurhchasesSubscription.addAll(Data.APP_CONFIG.getInAppPurchasesByTypes(null, PurchaseItemTypeEnum.TRIAL, PurchaseTypeEnum.SUBSCRIPTION))

                    // The outer loops keep overwriting purchase, so the last match found wins;
                    // break leaves only the innermost loop.
                    for (inAppPurchase in inAppPurhchasesSubscription) {
                        for (pm in purchases) {
                            for (skuInfo in pm.products) {
                                if (inAppPurchase.inAppId == skuInfo) {
                                    purchase = pm
                                    break
                                }
                            }
                        }
                    }
                }

                // The callback runs on the UI thread and is skipped once the fragment is detached.
                // The fragment's context must be an Activity for the cast to succeed.
                if (fragment.isAdded) {
                    (fragment.context as Activity).runOnUiThread { listener.onBillingQueryFinished(purchase, billingResult.responseCode) }
                }
            }
        }
    }

    /**
     * Launches the Play purchase sheet for one config item. The result comes later through the
     * client listener built in startBillingClientConnection, not from this call.
     */
    fun purchaseProduct(fragment: Fragment, inAppPurchase: InAppPurchase, listener: OnBillingQueryListener) {
        // Reconnects when the cache for the item's purchase type is still null. It also reconnects
        // for a purchase type that is neither subscription nor payment. It retries after the
        // subscription details arrive.
        if (!(((inAppPurchase.purchaseType == PurchaseTypeEnum.SUBSCRIPTION.typeValue) && productDetailsSubs != null) ||
                ((inAppPurchase.purchaseType == PurchaseTypeEnum.PAYMENT.typeValue) &&
                        productDetailsInApp != null))) {
            startBillingClientConnection(object : OnBillingConnectionListener {
                override fun onPurchaseDetailsReceived() {
                    purchaseProduct(fragment, inAppPurchase, listener)
                }

                override fun onBillingFailed(responseCode: Int) {
                    if (fragment.isAdded) {
                        listener.onBillingQueryFinished(null, responseCode)
                    }
                }
            })
        } else {
            // The fields are set before the flow launches so the purchase listener can match the
            // result to this item.
            setFields(fragment, inAppPurchase, listener)

            val productDetails: List<ProductDetails> = if (inAppPurchase.purchaseType == PurchaseTypeEnum.SUBSCRIPTION.typeValue) {
                productDetailsSubs!!
            } else {
                productDetailsInApp!!
            }

            // The item's id must be among the queried details, or the !! throws.
            val inAppPurchaseDetails = productDetails.firstOrNull { item -> item.productId == inAppPurchase.inAppId }!!
            val params = BillingFlowParams.ProductDetailsParams.newBuilder()
            params.setProductDetails(inAppPurchaseDetails)
            if (inAppPurchase.purchaseType == PurchaseTypeEnum.SUBSCRIPTION.typeValue) {
                // Subscriptions require an offer token, and the token of offer 0 is used.
                params.setOfferToken(inAppPurchaseDetails.subscriptionOfferDetails!![0].offerToken)
            }
            val productParams: List<BillingFlowParams.ProductDetailsParams> = listOf(params.build())
            val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productParams)
                    .build()
            // Requires the fragment to be attached to an activity, since requireActivity throws
            // otherwise.
            billingClient!!.launchBillingFlow(fragment.requireActivity(), flowParams)
        }
    }

    /**
     * Consumes a coin purchase by its token so the item can be bought again. The outcome of the
     * consume call is not examined.
     */
    private fun consumePurchase(purchase: Purchase) {
        val consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()

        billingClient!!.consumeAsync(consumeParams) { _, _ ->

        }
    }

    /**
     * The qualified this is needed because the parameters shadow the fields of the same names.
     */
    private fun setFields(fragment: Fragment, inAppPurchase: InAppPurchase, listener: OnBillingQueryListener) {
        this@InAppBillingManager.fragment = fragment
        this@InAppBillingManager.inAppPurchase = inAppPurchase
        onBillingQueryListener = listener
        isFieldsSet = true
    }

    /**
     * Clears the pending-purchase state, so purchase updates reach no listener until the next
     * setFields.
     */
    private fun resetFields() {
        fragment = null
        inAppPurchase = null
        onBillingQueryListener = null
        isFieldsSet = false
    }

    /**
     * Outcome of startBillingClientConnection: either subscription details were received, or a
     * failure code.
     */
    interface OnBillingConnectionListener {
        fun onPurchaseDetailsReceived()
        fun onBillingFailed(responseCode: Int)
    }

    /**
     * Receives the matched purchase, or null when none matched or the request failed, together
     * with the billing response code.
     */
    interface OnBillingQueryListener {
        fun onBillingQueryFinished(purchase: Purchase?, responseCode: Int)
    }

}
