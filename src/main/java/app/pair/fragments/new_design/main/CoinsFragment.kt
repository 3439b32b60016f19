/*
 * Shows the user's coin balance and a set of coin packs, lets one pack be selected, and then
 * either buys it through the billing manager or claims a free pack through a GraphQL mutation.
 * Setup fills each CoinView from the app config purchase entries, matched by their durationValue,
 * and the 700 pack starts selected. A tap on an unselected pack only moves the selection; a second
 * tap on it, or the continue button, starts the action. A paid purchase goes through billing
 * first, then the returned Purchase is sent in a BuyCoinsMutation, and the server's coin count is
 * written to the shared Data.PROFILE and shown again.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.pair.R
import app.pair.alarms.cancelBuyVipNotificationsAlarm
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.FragmentCoinsBinding
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.BuyCoinsMutation
import app.pair.graphql.request.GraphqlMutation
import app.pair.managers.InAppBillingManager
import app.pair.models.InAppPurchase
import app.pair.ui.dialog.showErrorPurchasingDialog
import app.pair.ui.views.CoinView
import app.pair.utils.PurchaseUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

class CoinsFragment : FrBase() {
    private var _binding: FragmentCoinsBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentCoinsBinding.inflate(inflater, container, false).apply {
            _binding = this
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returning CONSUMED replaces the image's own inset handling, so system bar insets neither
        // pad it nor reach its children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.image) { _, _ -> WindowInsetsCompat.CONSUMED }
        // A clickable root takes touches on empty areas, so they do not reach views below this
        // screen.
        binding.root.isClickable = true

        initCoinsCount()
        initClose()
        initTitle()
        initCoinViews()
        initContinueBtn()
    }

    /**
     * Back stays blocked while the continue button shows progress, which covers the whole billing
     * flow and the mutation that follows it.
     */
    override fun isBackAvailable() = !binding.continueBtn.isProgressing()

    private fun initCoinsCount() {
        binding.coinsCount.text = Data.PROFILE.coins.toString()
    }

    private fun initClose() {
        binding.close.setOnClickListener {
            close()
        }
    }

    private fun initTitle() {
        // isVip!! throws if the profile has no VIP flag yet.
        binding.title.setText(if (!Data.PROFILE.isVip!!) R.string.client_text_not_ready_to_subscribe else R.string.client_text_buy_more_save_more)
    }

    private fun initCoinViews() {
        // Only level-1 COINS payment items are loaded, and each of the four fixed sizes below must
        // be among them, because getInAppPurchaseByDuration throws otherwise.
        val inAppPurchases = Data.APP_CONFIG.getInAppPurchasesByTypesAndLevel(
            helper,
            Constants.PurchaseItemTypeEnum.COINS,
            Constants.PurchaseTypeEnum.PAYMENT,
            1
        )

        fillCoinView(binding.coinView1, getInAppPurchaseByDuration(inAppPurchases, 2000))
        fillCoinView(binding.coinView2, getInAppPurchaseByDuration(inAppPurchases, 700))
        fillCoinView(binding.coinView3, getInAppPurchaseByDuration(inAppPurchases, 150))
        fillCoinView(binding.coinView4, getInAppPurchaseByDuration(inAppPurchases, 40))

        // The free pack is shown only when the profile says it is available; the !! throws if that
        // flag is unknown.
        if (Data.PROFILE.freeCoinsIsAvailable!!) {
            fillFreeCoinView()
        }
    }

    /**
     * Returns the first purchase whose durationValue equals duration, which this screen treats as
     * the coin count; it throws NullPointerException when none matches.
     */
    private fun getInAppPurchaseByDuration(
        inAppPurchases: List<InAppPurchase>,
        duration: Int
    ) = inAppPurchases.find { it.durationValue == duration }!!

    private fun initContinueBtn() {
        binding.continueBtn.setOnClickListener {
            val coinView = getSelectedCoinView()

            // getSelectedCoinView throws if no view is selected; the free view has no
            // inAppPurchase, so it must be checked first.
            if (coinView.isFree()) {
                mutationGetFreeCoins()
            } else {
                startPurchasing(coinView.inAppPurchase)
            }
        }
    }

    //region COIN VIEWS
    private fun fillCoinView(coinView: CoinView, inAppPurchase: InAppPurchase) {
        coinView.inAppPurchase = inAppPurchase

        // The 700 pack starts selected, so getSelectedCoinView finds a selection before the user
        // taps anything.
        if (inAppPurchase.durationValue == 700) {
            coinView.setViewSelected(true)
            coinView.setPopular()
        }

        coinView.setCount(inAppPurchase.durationValue!!)

        // Each pack has a fixed bonus, for example 1200 for the 2000 pack, while the 40 pack
        // matches no branch and shows none.
        when (inAppPurchase.durationValue) {
            2000 -> coinView.setBonus(1200)
            700 -> coinView.setBonus(300)
            150 -> coinView.setBonus(30)
        }

        // The price comes from billing product details only when a non-default currency is set and
        // those details are loaded; otherwise the config totalPrice is formatted.
        if (helper.currencyType != Constants.CurrencyType.DEFAULT && Data.PURCHASE_DETAILS_IN_APP != null) {
            coinView.setTotalPrice(PurchaseUtils.getTotalPriceForPurchase(inAppPurchase))
        } else {
            coinView.setTotalPrice(
                PurchaseUtils.getFormattedPrice(inAppPurchase.totalPrice))
        }

        // The first tap only selects this pack; a tap on it while it is already selected buys it.
        coinView.setOnClickListener(getItemClickListener(coinView) {
            startPurchasing(inAppPurchase)
        })
    }

    private fun fillFreeCoinView() {
        binding.coinView5.apply {
            // The free pack always shows 10 coins and gets no inAppPurchase, so a click on it
            // never reaches startPurchasing.
            setCount(10)
            setFree()
            setOnClickListener(getItemClickListener(this) {
                mutationGetFreeCoins()
            })
            visibility = View.VISIBLE
        }
    }

    private fun getItemClickListener(
        coinView: CoinView,
        block: () -> Unit
    ) = View.OnClickListener {
        // The old selection is cleared before the new one is set, so exactly one view stays
        // selected, as getSelectedCoinView expects.
        if (!coinView.isViewSelected()) {
            getSelectedCoinView().setViewSelected(false)
            coinView.setViewSelected(true)
        } else {
            block()
        }
    }

    /**
     * All five views are searched, including the free one while it is hidden, and the first
     * selected view wins.
     */
    private fun getSelectedCoinView(): CoinView {
        return listOf(
            binding.coinView1,
            binding.coinView2,
            binding.coinView3,
            binding.coinView4,
            binding.coinView5
        ).find { it.isViewSelected() }!!
    }
    //endregion

    private fun startPurchasing(inAppPurchase: InAppPurchase) {
        // Progress is shown before billing starts and is hidden by the listener on failure, or by
        // the mutation result on success.
        binding.continueBtn.showProgress()
        purchaseProduct(inAppPurchase)
    }

    private fun purchaseProduct(inAppPurchase: InAppPurchase) {
        helper.billingManager.purchaseProduct(
            this,
            inAppPurchase,
            object : InAppBillingManager.OnBillingQueryListener {
                override fun onBillingQueryFinished(purchase: Purchase?, responseCode: Int) {
                    // A null purchase means billing did not complete; a user cancel closes
                    // quietly, while any other response code shows the error dialog.
                    if (purchase != null) {
                        mutationBuyCoins(purchase)
                    } else {
                        binding.continueBtn.hideProgress()

                        if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                            showErrorPurchasingDialog(this@CoinsFragment)
                        }
                    }
                }
            })
    }

    private fun mutationBuyCoins(purchase: Purchase) {
        // onResult hides progress whatever the outcome, and onSuccess applies the new balance.
        object : ObserverStub(helper, BuyCoinsMutation(purchase)) {
            override fun onResult(isQuerySuccess: Boolean) {
                binding.continueBtn.hideProgress()
            }

            override fun onSuccess(data: GraphqlData) {
                // The server's count replaces the local value instead of adding the pack size to
                // it.
                Data.PROFILE.coins = data.buyCoins.viewer.profile.coins

                initCoinsCount()
                cancelBuyVipNotificationsAlarm()
            }
        }.apply { GraphqlSingleton.mutation(this) }
    }

    private fun mutationGetFreeCoins() {
        // Here progress is shown in onStart, because this path is not entered through
        // startPurchasing.
        object : ObserverStub(helper, GraphqlMutation(R.string.get_free_coins)) {
            override fun onStart() {
                binding.continueBtn.showProgress()
            }

            override fun onResult(isQuerySuccess: Boolean) {
                binding.continueBtn.hideProgress()
            }

            override fun onSuccess(data: GraphqlData) {
                Data.PROFILE.apply {
                    coins = data.getFreeCoins.viewer.profile.coins
                    freeCoinsIsAvailable = data.getFreeCoins.viewer.profile.freeCoinsIsAvailable
                }

                initCoinsCount()
                // After a claim, the free pack is hidden and the selection moves back to the 700
                // pack, so the only selected view is a visible one.
                binding.coinView5.visibility = View.GONE
                binding.coinView5.setViewSelected(false)
                binding.coinView2.setViewSelected(true)
                navigation.updateMyProfileBadge()
            }
        }.apply { GraphqlSingleton.mutation(this) }
    }
}
