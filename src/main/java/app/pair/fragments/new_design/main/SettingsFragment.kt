/*
 * Builds the settings screen: six rows that each open another fragment through FrBase's
 * replaceFragment, a purchase banner for non-VIP users, a dev-only VIP toggle on the app icon, and
 * a version label. Which banner appears depends on whether the shared Data.PROFILE is in the
 * hybrid model. Every setup step runs in onViewCreated, after onCreateView has created the
 * binding, and the steps read their flags once. The dev toggle writes to Data.PROFILE, so other
 * screens see the change.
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
import app.pair.databinding.FragmentSettingsBinding
import app.pair.databinding.LayoutSettingsItemBinding
import app.pair.fragments.FrBase
import app.pair.utils.BuildTypeUtil
import app.pair.utils.SystemUtils

class SettingsFragment : FrBase() {
    private var _binding: FragmentSettingsBinding? = null
    private val binding get() = checkNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initSettingsItems()
        initVipBannerLayout()
        initHybridVipBannerLayout()
        initAppIcon()
        initVersion()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The three web rows pass WebInfoFragment the same string resource used for the row title,
     * plus a link from Data.APP_CONFIG.
     */
    private fun initSettingsItems() {
        with(binding.editBasicInformation) {
            initSettingsItem(this, R.string.settings_edit_basic_information) {
                replaceFragment(BasicInformationFragment())
            }
        }

        with(binding.contactUs) {
            initSettingsItem(this, R.string.settings_contact_us) {
                replaceFragment(ContactUsFragment())
            }
        }

        with(binding.safetyGuide) {
            initSettingsItem(this, R.string.client_text_safety_guide) {
                replaceFragment(
                    WebInfoFragment.newInstance(
                        R.string.client_text_safety_guide,
                        Data.APP_CONFIG.safetyLink
                    )
                )
            }
        }

        with(binding.privacyPolicy) {
            initSettingsItem(this, R.string.settings_privacy_policy) {
                replaceFragment(
                    WebInfoFragment.newInstance(
                        R.string.settings_privacy_policy,
                        Data.APP_CONFIG.privacyLink
                    )
                )
            }
        }

        with(binding.termsOfUse) {
            initSettingsItem(this, R.string.settings_terms_of_use) {
                replaceFragment(
                    WebInfoFragment.newInstance(
                        R.string.settings_terms_of_use,
                        Data.APP_CONFIG.termsLink
                    )
                )
            }
        }

        with(binding.accountSettings) {
            // Account settings is the last row, so it is the one row drawn without a divider.
            initSettingsItem(this, R.string.settings_account_settings, false) {
                replaceFragment(
                    AccountSettingsFragment()
                )
            }
        }
    }

    /**
     * withDivider can only make the divider visible and never hides it, so passing false leaves
     * the visibility set in the layout. The arrow is shown on every row.
     */
    private fun initSettingsItem(
        layout: LayoutSettingsItemBinding,
        stringRes: Int,
        withDivider: Boolean = true,
        listener: View.OnClickListener
    ) {
        layout.apply {
            title.text = getString(stringRes)
            if (withDivider) divider.visibility = View.VISIBLE
            arrow.visibility = View.VISIBLE
            root.setOnClickListener(listener)
        }
    }

    private fun initVipBannerLayout() {
        // This condition and the one in initHybridVipBannerLayout differ only on the hybrid check,
        // so at most one banner appears and a VIP user sees neither. A banner that is not shown
        // keeps its layout visibility.
        if (!Data.PROFILE.isUserInHybridModel() && !Data.PROFILE.isVip) {
            binding.vipBannerLayout.apply {
                setOnClickListener {
                    openPurchaseFragment()
                }
                visibility = View.VISIBLE
            }
        }
    }

    private fun initHybridVipBannerLayout() {
        if (Data.PROFILE.isUserInHybridModel() && !Data.PROFILE.isVip) {
            binding.hybridVipBannerLayout.apply {
                setOnClickListener {
                    openPurchaseFragment()
                }
                visibility = View.VISIBLE
            }
        }
    }

    // Dev builds: tapping the app icon toggles VIP status and the matching banner
    private fun initAppIcon() {
        if (BuildTypeUtil.isDev()) {
            binding.appIcon.setOnClickListener {
                // Only the banner that matches the user's model is updated. For example, a
                // non-hybrid VIP tap sets isVip to false and shows vipBannerLayout.
                Data.PROFILE.isVip = !Data.PROFILE.isVip
                if (Data.PROFILE.isUserInHybridModel()) {
                    binding.hybridVipBannerLayout.visibility = if (Data.PROFILE.isVip) View.GONE else View.VISIBLE
                } else {
                    binding.vipBannerLayout.visibility = if (Data.PROFILE.isVip) View.GONE else View.VISIBLE
                }
            }
        }
    }

    private fun initVersion() {
        // A dev build gives the about_version text with "1.9.0" followed by " (DEV)", and a
        // release build gets no suffix. The when takes the first check that is true, so the order
        // of the checks decides the suffix if more than one is true.
        binding.version.text = StringBuilder()
            .append(getString(R.string.about_version, "1.9.0"))
            .append(
                when {
                    BuildTypeUtil.isDev() -> " (DEV)"
                    BuildTypeUtil.isQa() -> " (QA)"
                    BuildTypeUtil.isQaAnalytics() -> " (QA Analytics)"
                    BuildTypeUtil.isQaStage() -> " (QA Stage)"
                    BuildTypeUtil.isQaStageAnalytics() -> " (QA Stage Analytics)"
                    else -> ""
                }
            )
            .toString()
    }

    /**
     * Both banners use this to open the purchase screen, tagged with the SETTINGS property value.
     */
    private fun openPurchaseFragment() =
        replaceFragment(
            SystemUtils.getPurchaseFragment(subPurchasePropertyValue = Constants.SubPurchasePropertyValue.SETTINGS)
        )
}
