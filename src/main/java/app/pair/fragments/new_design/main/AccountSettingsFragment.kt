/*
 * Builds the account settings screen: rows for email, password, quick reply, account deletion and
 * purchase restore, plus an incognito switch, an ad banner and log out. Restoring a purchase shows
 * a full-screen progress and asks the billing manager for a purchase. If one is found, it sends
 * BuyVipMutation, updates Data.PROFILE and hides the restore row; otherwise it shows an error
 * dialog. The binding is nullable and cleared in onDestroyView, so the async mutation callback
 * checks it before touching views.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.pair.R
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.FragmentAccountSettingsBinding
import app.pair.databinding.LayoutSettingsItemBinding
import app.pair.extensions.loadByUrl
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.BuyVipMutation
import app.pair.managers.InAppBillingManager
import app.pair.ui.dialog.MaterialDialogBuilder
import app.pair.utils.AnalyticsUtils
import app.pair.utils.SystemUtils

import com.android.billingclient.api.Purchase

class AccountSettingsFragment : FrBase() {

    private var _binding: FragmentAccountSettingsBinding? = null

    /**
     * Throws once onDestroyView has nulled the backing field, so code that can run after the view
     * is gone must check _binding instead.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CoordinatorLayout {
        _binding = FragmentAccountSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initAds()
        initAccountSettingsItems()
        initIncognitoMode()
        initLogOut()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Back navigation is blocked while the full-screen progress is up, which is during a purchase
     * restore.
     */
    override fun isBackAvailable(): Boolean {
        return !binding.fullScreenProgress.isShowing()
    }

    private fun initAds() {
        // A null result means no ad is shown and no view event is sent. Only the first image's
        // mobile URL is loaded.
        val ads = Data.PROFILE.getAdsByType(Constants.AdsPlacement.SETTINGS)
        ads?.let {
            binding.ads.apply {
                loadByUrl(ads.images[0].mobile)
                setOnClickListener {
                    AnalyticsUtils.sendAdsClick("settings")
                    SystemUtils.openAdsUrl(this@AccountSettingsFragment, ads)
                }
            }
            AnalyticsUtils.sendAdsView("settings")
        }
    }

    private fun initAccountSettingsItems() {
        binding.changeEmail.initAccountSettingsItem(R.string.account_settings_change_email) {
            replaceFragment(
                ChangeEmailFragment()
            )
        }
        binding.changePassword.initAccountSettingsItem(R.string.account_settings_change_password) {
            replaceFragment(
                ChangePasswordFragment()
            )
        }

        // The quick reply row is made visible and clickable only for female profiles looking for
        // male; otherwise it keeps its layout visibility and gets no click listener.
        if (Data.PROFILE.sex == "female" && Data.PROFILE.lookingFor == "male") {
            binding.quickReplySettings.root.visibility = View.VISIBLE
            binding.quickReplySettings.initAccountSettingsItem(R.string.account_settings_quick_reply_settings) {
                replaceFragment(
                    QuickReplySettingsFragment()
                )
            }
        }

        // The divider is shown only for non-VIP profiles, because only then does the restore row
        // follow it. A successful restore hides it again.
        binding.deleteMyAccount.initAccountSettingsItem(
            R.string.account_settings_delete_my_account,
            !Data.PROFILE.isVip
        ) {
            replaceFragment(
                DeleteMyAccountFragment()
            )
        }

        if (!Data.PROFILE.isVip) {
            binding.restorePurchase.root.visibility = View.VISIBLE
            // The restore row is the last item, so it gets neither a divider nor an arrow.
            binding.restorePurchase.initAccountSettingsItem(
                R.string.account_settings_restore_purchase, false, false
            ) { restorePurchase() }
        }
    }

    /**
     * Divider and arrow are only ever switched to visible, never hidden, so passing false leaves
     * whatever visibility the layout gives them.
     */
    private fun LayoutSettingsItemBinding.initAccountSettingsItem(
        titleRes: Int, divider: Boolean = true, arrow: Boolean = true,
        listener: View.OnClickListener
    ) {
        title.text = getString(titleRes)

        if (divider) this.divider.visibility = View.VISIBLE

        if (arrow) this.arrow.visibility = View.VISIBLE

        root.setOnClickListener(listener)
    }

    private fun initIncognitoMode() {
        // The switch appears for VIP profiles or when an upsale exists. A toggle is saved to
        // helper.incognitoMode only when upsale is non-null. Otherwise the switch is flipped back
        // and the upsale screen opens; for example, a VIP with null upsale turning it on sees it
        // return to off.
        if (Data.PROFILE.isVip || Data.PROFILE.upsale != null) {
            binding.incognitoModeLayout.visibility = View.VISIBLE

            binding.incognitoModeSwitcher.run {
                // The starting position comes from the stored helper setting, not from the layout.
                isChecked = helper.incognitoMode

                setOnCheckedChangeListener { buttonView, isChecked ->
                    if (Data.PROFILE.upsale != null) helper.incognitoMode = isChecked
                    else {
                        buttonView.isChecked = !isChecked

                        replaceFragment(UpsaleFragment.newInstance(Constants.UpsalePurchasePropertyValue.INCOGNITO_MODE))
                    }
                }
            }
        }
    }

    private fun initLogOut() {
        binding.logOut.setOnClickListener { showLogOutDialog() }
    }

    private fun restorePurchase() {
        // Progress is shown before the async billing check; the error path below and the
        // mutation's success path each hide it.
        showProgress()

        helper.billingManager.checkProducts(this, object :
            InAppBillingManager.OnBillingQueryListener {
            override fun onBillingQueryFinished(purchase: Purchase?, responseCode: Int) {
                // The response code is not inspected; only whether a purchase came back decides
                // between the mutation and the error dialog.
                if (purchase != null) mutationBuyVip(purchase) else {
                    hideProgress()
                    showRestorePurchaseErrorDialog()
                }
            }
        })
    }

    private fun mutationBuyVip(purchase: Purchase) {
        GraphqlSingleton.mutation(object :
            ObserverStub(helper, BuyVipMutation(purchase)) {
            override fun onSuccess(data: GraphqlData) {
                // The profile is updated before the binding check, so VIP state is kept even if
                // the view was destroyed while the mutation ran.
                Data.PROFILE.apply {
                    isVip = true
                    upsale = data.buyVip.viewer.profile.upsale
                    stripeCards = data.buyVip.viewer.profile.stripeCards
                }
                // With the view gone, the method stops here: no progress change and no dialog.
                if (_binding == null) return
                hideProgress()

                binding.restorePurchase.root.visibility = View.GONE
                // The delete row's divider is hidden because the restore row it separated is now
                // gone.
                binding.deleteMyAccount.divider.visibility = View.GONE

                showRestorePurchaseSuccessDialog(data.buyVip.subscriptionMoved)
            }
        })
    }

    private fun showRestorePurchaseErrorDialog() {
        MaterialDialogBuilder(requireContext())
            .setMessage(R.string.dialog_message_restore_purchase_error)
            .setPositiveButton(R.string.dialog_button_ok, null)
            .show()
    }

    /**
     * Only an explicit true picks the subscription-moved message; null and false both show the
     * plain success message.
     */
    fun showRestorePurchaseSuccessDialog(subscriptionMoved: Boolean?) {
        MaterialDialogBuilder(requireContext())
            .setMessage(
                if (subscriptionMoved == true) R.string.dialog_message_restore_purchase_subscription_moved
                else R.string.dialog_message_restore_purchase_success
            )
            .setPositiveButton(R.string.dialog_button_ok, null)
            .show()
    }

    private fun showLogOutDialog() {
        MaterialDialogBuilder(requireContext())
            .setTitle(R.string.account_settings_logout_title)
            .setMessage(R.string.account_settings_logout_message)
            .setPositiveButton(R.string.account_settings_logout) { _, _ ->
                AnalyticsUtils.sendLogout()
                helper.fullLogout(true)
            }
            .setNegativeButton(R.string.dialog_button_cancel, null)
            .show()
    }

    private fun showProgress() {
        binding.fullScreenProgress.show()
    }

    internal fun hideProgress() {
        binding.fullScreenProgress.hide()
    }
}
