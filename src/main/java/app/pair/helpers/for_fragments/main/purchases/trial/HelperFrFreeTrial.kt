/*
 * Starts the Play purchase of HelperBase's freeTrialPurchase and hands the store Purchase to the
 * fragment, with false.
 */
package app.pair.helpers.for_fragments.main.purchases.trial

import app.pair.fragments.main.purchases.trial.FrFreeTrialBase
import app.pair.helpers.HelperBase
import app.pair.helpers.for_fragments.main.purchases.purchase

class HelperFrFreeTrial(private val fragment: FrFreeTrialBase) : HelperBase(fragment.activity) {

    fun purchaseFreeTrial() = purchase(fragment, freeTrialPurchase, fragment::hideProgress) { fragment.finishPurchasing(it, false) }
}
