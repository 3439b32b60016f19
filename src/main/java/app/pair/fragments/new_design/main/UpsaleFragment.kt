/*
 * Shows an upsell offer with an auto-rotating feature carousel, the offer's period and prices, and
 * a continue button that buys it. A click picks the payment path: Google Play billing when the
 * cached profile has no active saved card, otherwise a server mutation charged to that card. Both
 * paths finish in BuyUpsaleMutation, and on success the cached profile's upsale is updated and a
 * congratulations wall shows for three seconds before the screen closes. Back is refused while a
 * purchase is in progress or the wall is up, and the carousel rotation stops when the view is
 * destroyed or the user drags it.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.postDelayed
import androidx.viewpager2.widget.ViewPager2
import app.pair.R
import app.pair.adapters.new_design.main.features.UpsaleFeaturesAdapter
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.FragmentUpsaleBinding
import app.pair.extensions.itemCount
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.BuyUpsaleMutation
import app.pair.managers.InAppBillingManager
import app.pair.models.InAppPurchase
import app.pair.models.StripeCard
import app.pair.ui.dialog.showErrorPurchasingDialog
import app.pair.utils.AnalyticsUtils
import app.pair.utils.PurchaseUtils
import app.pair.utils.ViewPagerRotation
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

class UpsaleFragment : FrBase() {

    companion object {
        /**
         * The value is stored as a Serializable under the same key onCreate reads back, so the two
         * keys must stay equal.
         */
        fun newInstance(upsalePurchasePropertyValue: Constants.UpsalePurchasePropertyValue) = UpsaleFragment().apply {
            arguments = bundleOf(
                "upsale_purchase_property_value" to upsalePurchasePropertyValue,
            )
        }
    }

    private var _binding: FragmentUpsaleBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Read once, when the fragment is constructed, and used for both the displayed prices and the
     * purchase itself.
     */
    private val inAppPurchase = Data.APP_CONFIG.getUpsalePurchase(false)

    private lateinit var upsalePurchasePropertyValue: Constants.UpsalePurchasePropertyValue

    private val viewPagerRotation = ViewPagerRotation()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments, so instances
        // should come from newInstance.
        upsalePurchasePropertyValue = requireArguments().getSerializable("upsale_purchase_property_value") as Constants.UpsalePurchasePropertyValue
        // Sent in onCreate, so it fires once per fragment instance rather than each time the view
        // is rebuilt.
        AnalyticsUtils.sendUpsaleView(upsalePurchasePropertyValue)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CoordinatorLayout {
        _binding = FragmentUpsaleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // consume window insets on the image
        ViewCompat.setOnApplyWindowInsetsListener(binding.image) {_, _ ->
            WindowInsetsCompat.CONSUMED
        }

        initClose()
        initViewPager()
        initIndicator()
        initUpsaleInfo()
        initContinueBtn()

        // Rotation is attached only after initViewPager has set the adapter, so the pager already
        // has pages.
        viewPagerRotation.setViewPager(binding.viewPager)
        viewPagerRotation.startViewPagerRotation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewPagerRotation.cancelRotation()
        _binding = null
    }

    override fun onBackPressed() {
        super.onBackPressed()
        showRateUsModal(Constants.RateUsReason.PURCHASE_SUB)
    }

    override fun isBackAvailable(): Boolean {
        // Blocks back while the continue button shows progress or the congratulations wall is
        // visible, so a purchase in flight can't be dismissed.
        return !binding.continueBtn.isProgressing() &&
            binding.wall.root.visibility != View.VISIBLE
    }

    private fun initClose() {
        binding.close.setOnClickListener {
            close()
        }
    }

    private fun initViewPager() {
        with(binding.viewPager) {
            adapter = UpsaleFeaturesAdapter()
            // Keeps every page except the current one built offscreen; with 4 features the limit
            // is 3.
            offscreenPageLimit = itemCount() - 1

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Fires for both automatic rotation and manual swipes, so the indicator always
                    // follows the shown page.
                    binding.indicator.setCurrentFeaturePosition(position)
                }
            })

            // Disable rotation if user scrolling
            getChildAt(0).setOnTouchListener { _, event ->
                if(event.action == MotionEvent.ACTION_MOVE)
                    // Rotation is cancelled on the first drag and not restarted; returning false
                    // still lets the pager handle the touch.
                    viewPagerRotation.cancelRotation()
                return@setOnTouchListener false
            }
        }
    }

    private fun initIndicator() {
        binding.indicator.setFeatureCount(binding.viewPager.itemCount())
    }

    private fun getPeriodPriceText(periodPrice: String): String {
        // For example, "$9.99" with period "week" gives "$9.99/week".
        return "$periodPrice/${inAppPurchase.period}"
    }

    private fun initUpsaleInfo() {
        // A 28-day duration is shown as one month; 28 gives "1 " plus the month string, while 7
        // gives "7 " plus durationText.
        binding.period.text =
            if (inAppPurchase.durationValue == 28) "1 ${getString(R.string.client_text_month)}"
            else "${inAppPurchase.durationValue} ${inAppPurchase.durationText}"
        // Config prices are used when the currency type is the default or no store details are
        // loaded; otherwise the prices come from PurchaseUtils' purchase-based calculations.
        if (helper.currencyType == Constants.CurrencyType.DEFAULT || Data.PURCHASE_DETAILS_SUBS == null) {
            binding.totalPrice.text = PurchaseUtils.getFormattedPrice(inAppPurchase.totalPrice)
            PurchaseUtils.getFormattedPrice(inAppPurchase.periodPrice).let { priceText ->
                binding.periodPrice.text = getPeriodPriceText(priceText)
            }
        } else {
            binding.totalPrice.text = PurchaseUtils.getTotalPriceForPurchase(inAppPurchase)
            PurchaseUtils.getPeriodPriceForPurchase(inAppPurchase.durationValue.toFloat(), inAppPurchase).let { priceText ->
                binding.periodPrice.text = getPeriodPriceText(priceText)
            }
        }
    }

    private fun initContinueBtn() {
        binding.continueBtn.setOnClickListener {
            // A null card list or no active card both lead to Google Play billing.
            val activeCard = Data.PROFILE.stripeCards?.find { it.active }
            AnalyticsUtils.sendPressBuyButtonUpsale(upsalePurchasePropertyValue,
                if (activeCard == null) Constants.PaymentMethodPropertyValue.GOOGLE_PLAY else Constants.PaymentMethodPropertyValue.CREDIT_CARD)
            // Progress stays on until a mutation's onResult or a failed billing result hides it.
            binding.continueBtn.showProgress()
            if (activeCard == null) purchaseProduct() else mutationBuyUpsale(activeCard)
        }
    }

    private fun purchaseProduct() {
        helper.billingManager.purchaseProduct(this, inAppPurchase, object : InAppBillingManager.OnBillingQueryListener {
            override fun onBillingQueryFinished(purchase: Purchase?, responseCode: Int) {
                // A returned purchase goes to the server mutation, and the button keeps showing
                // progress meanwhile.
                purchase?.let { p ->
                    mutationBuyUpsale(p)
                } ?: run {
                    binding.continueBtn.hideProgress()
                    // A user cancellation just resets the button; any other failure also shows the
                    // error dialog.
                    if(responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                        showErrorPurchasingDialog(this@UpsaleFragment)
                    }
                }
            }
        })
    }

    // Google Play
    private fun mutationBuyUpsale(purchase: Purchase) {
        val mutation = BuyUpsaleMutation(purchase)
        GraphqlSingleton.mutation(object : ObserverBase(helper, mutation) {
            // Runs whatever the outcome, so the button always leaves its progress state.
            override fun onResult(isQuerySuccess: Boolean) = binding.continueBtn.hideProgress()

            override fun onSuccess(data: GraphqlData) {
                successBuyUpsale(data, Constants.PaymentMethodPropertyValue.GOOGLE_PLAY)
            }

            // Any mutation error closes the screen.
            override fun onError(e: Exception) = close()
        })
    }

    // Stripe
    private fun mutationBuyUpsale(stripeCard: StripeCard) {
        val mutation = BuyUpsaleMutation(inAppPurchase, stripeCard.id)
        GraphqlSingleton.mutation(object : ObserverBase(helper, mutation) {
            override fun onResult(isQuerySuccess: Boolean) = binding.continueBtn.hideProgress()

            override fun onSuccess(data: GraphqlData) {
                // If the server returns either secret, the card payment needs a further step: no
                // success is recorded and the wall isn't shown.
                if (data.buyUpsale.paymentIntentSecret == null &&
                    data.buyUpsale.pendingSetupSecret == null) {
                    successBuyUpsale(data, Constants.PaymentMethodPropertyValue.CREDIT_CARD)
                }
            }

            override fun onError(e: Exception) = close()
        })
    }

    private fun successBuyUpsale(data: GraphqlData, paymentMethodValue: Constants.PaymentMethodPropertyValue) {
        AnalyticsUtils.sendUpsaleSuccess(inAppPurchase, upsalePurchasePropertyValue, paymentMethodValue)
        // Copies the upsale state from the mutation's profile into the cached profile, so other
        // screens see it.
        Data.PROFILE.upsale = data.buyUpsale.viewer.profile.upsale
        showUpsaleCongratsWall()
    }

    private fun showUpsaleCongratsWall() {
        with(binding.wall) {
            title.setText(R.string.client_text_congratulations_point)
            title.visibility = View.VISIBLE
            subtitle1.setText(R.string.client_text_spy_kit_is_active)
            subtitle1.visibility = View.VISIBLE
            root.visibility = View.VISIBLE

            // The wall stays for 3000 ms, and isBackAvailable refuses back the whole time; then it
            // hides and the screen closes.
            root.postDelayed(3000) {
                root.visibility = View.GONE
                completePurchasing()
            }
        }
    }

    private fun completePurchasing() {
        close()
    }
}
