/*
 * Hosts two match tabs in a ViewPager2 with swiping disabled, titled through TabLayoutMediator.
 * For non-VIP profiles the toolbar gets a VIP button that opens the purchase screen with request
 * code 17. An OK result for that code hides the button, and every result is then passed on to the
 * tab currently shown. A daily-match badge collapses on the first page and expands on the second,
 * and the starting page is chosen from the arguments and the new daily-match counter.
 */
package app.pair.fragments.main.matches

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import app.pair.R
import app.pair.activities.AcMain
import app.pair.adapters.main.matches.AdTabMatches
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.FrMatchesBinding
import app.pair.fragments.FrBase
import app.pair.ui.views.Badge
import app.pair.utils.SystemUtils
import com.google.android.material.tabs.TabLayoutMediator

class FrMatches : FrBase(), FrBase.BadgeManager {

    private lateinit var binding: FrMatchesBinding
    private var vipIcon: ImageView? = null
    /**
     * Both tab fragments are created once per FrMatches instance. List indices match pager
     * positions 0 and 1, which are used for the tab titles and for forwarding results.
     */
    private val tabFragments = listOf(FrQuickMatch(), FrDailyMatch())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = initView(inflater, container, R.layout.fr_matches)
        binding = FrMatchesBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initViewPager()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 17 is the request code used when the VIP button opens the purchase fragment in
        // initToolbar.
        if (requestCode == 17) {
            if (resultCode == Activity.RESULT_OK) vipIcon?.visibility = View.GONE
        }
        // Forwarding happens for every request code, so the visible tab also gets results from its
        // own requests.
        tabFragments[binding.viewPager.currentItem].onActivityResult(requestCode, resultCode, data)
    }

    private fun initToolbar() {
        if (!Data.PROFILE.isVip) {
            vipIcon = binding.toolbar.addButton(R.drawable.vip_36x36, false) {
                openFragmentSingleForResult(SystemUtils.getPurchaseFragment(subPurchasePropertyValue = Constants.SubPurchasePropertyValue.MENU), 17)
            }
        }
        if (Data.PROFILE.isUserInCreditsV2Model()) initCoinsBtn()
    }

    private fun initCoinsBtn() {
        // The check repeats the caller's condition, so the coins button stays gated even if the
        // method is called from elsewhere.
        if (Data.PROFILE.isUserInCreditsV2Model()) {
            binding.coinsBtn.animation = AnimationUtils.loadAnimation(context, R.anim.buy_btn_scale)
            binding.coinsBtn.setOnClickListener {
            }
            binding.coinsBtn.visibility = View.VISIBLE
        }
    }

    private fun initViewPager() {
        binding.viewPager.apply {
            adapter = AdTabMatches(this@FrMatches, tabFragments)
            // With user input disabled, pages change only through tab taps or setCurrentItem.
            isUserInputEnabled = false
        }
        // Подключаем TabLayout к ViewPager2
        TabLayoutMediator(binding.tabLayout.tabLayout, binding.viewPager) { tab, position ->
            when (position) {
                0 -> tab.text = getString(R.string.client_text_quick_match_v2_dashboard)
                1 -> tab.text = getString(R.string.client_text_daily_match_v2_dashboard)
            }
        }.attach()

        // Position 0 collapses the badge, and any other position expands it.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    binding.dmBadge.setState(Badge.State.COLLAPSED)
                } else {
                    binding.dmBadge.setState(Badge.State.EXPANDED)
                }
            }
        })
        binding.dmBadge.updateBadge(Data.PROFILE.counters.newDailyMatchesCount)
        // If first_start_search_mode_qm is true, the pager stays on page 0 even with new daily
        // matches. Otherwise, open_daily_matches true or a count such as 3 switches to page 1
        // without animation.
        if (!requireArguments().getBoolean("first_start_search_mode_qm")) {
            if (requireArguments().getBoolean("open_daily_matches") || Data.PROFILE.counters.newDailyMatchesCount > 0) {
                binding.viewPager.setCurrentItem(1, false)
            }
        }
    }

    /**
     * Refreshes the local badge and then the navigation badges. The host is cast to AcMain, so any
     * other host activity throws.
     */
    override fun updateBadges() {
        binding.dmBadge.updateBadge(Data.PROFILE.counters.newDailyMatchesCount)
        (mAcBase as AcMain).navigation.updateAllBadges()
    }

    companion object {
        /**
         * Both flags go into the arguments read by initViewPager. A bare constructor leaves the
         * arguments null, so requireArguments throws.
         */
        fun newInstance(firstStartSearchModeQm: Boolean, openDailyMatches: Boolean): FrMatches {
            val fragment = FrMatches()
            fragment.arguments = bundleOf(
                "first_start_search_mode_qm" to firstStartSearchModeQm,
                "open_daily_matches" to openDailyMatches
            )
            return fragment
        }
    }

}
