/*
 * Hosts three notification pages (viewed me, liked me, faved me) in a pager with tabs whose badges
 * flag new-event counts from PROFILE. The pages are created once per fragment and kept in
 * fragments in the same order as the Page enum. A Page's ordinal therefore serves as both tab
 * index and list index. Outside callers push fresh data through notifyUsersChanged, which
 * refreshes that tab's badge and forwards the data to its page. Hybrid-model users without VIP
 * also get an unlock button that leads to a purchase screen.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.pair.R
import app.pair.adapters.new_design.main.notifications.NotificationsPagerAdapter
import app.pair.constants.Constants
import app.pair.constants.Data.PROFILE
import app.pair.databinding.FragmentNotificationsBinding
import app.pair.extensions.init
import app.pair.extensions.itemCount
import app.pair.fragments.FrBase
import app.pair.fragments.new_design.main.pages.notifications.FavedMePageFragment
import app.pair.fragments.new_design.main.pages.notifications.LikedMePageFragment
import app.pair.fragments.new_design.main.pages.notifications.NotificationPageBaseFragment.Page
import app.pair.fragments.new_design.main.pages.notifications.ViewedMePageFragment
import app.pair.models.PeopleAroundProfile
import app.pair.utils.SystemUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class NotificationsFragment : FrBase() {
    private var _binding: FragmentNotificationsBinding? = null
    private val binding get() = _binding!!

    /**
     * Index order must match Page's ordinal order and the tab positions 0 to 2 handled in
     * initTabLayout.
     */
    private val fragments = listOf(
        ViewedMePageFragment(),
        LikedMePageFragment(),
        FavedMePageFragment()
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViewPager()
        initTabLayout()
        initUnlockBtn()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun whetherToShowHybridDesign(): Boolean {
        return PROFILE.isUserInHybridModel() && !PROFILE.isVip
    }

    /**
     * page.ordinal selects the page fragment; for example, Page.LIKED_ME maps to index 1,
     * LikedMePageFragment.
     */
    fun notifyUsersChanged(page: Page, peopleAroundProfile: PeopleAroundProfile) {
        updateBadge(page)
        fragments[page.ordinal].notifyUsersChanged(peopleAroundProfile)
    }

    /**
     * Requires initTabLayout to have run, since the badge is created there through
     * getOrCreateBadge and the !! calls throw otherwise. A counter of zero hides the badge.
     */
    fun updateBadge(page: Page) {
        binding.tabLayout.getTabAt(page.ordinal)!!.badge!!.isVisible = when (page) {
            Page.VIEWED_ME -> PROFILE.counters.newGuestsCount > 0
            Page.LIKED_ME -> PROFILE.counters.newPhotoLikesCount > 0
            Page.FAVED_ME -> PROFILE.counters.newFavAddCount > 0
        }
    }

    private fun initViewPager() {
        binding.viewPager.apply {
            adapter = NotificationsPagerAdapter(this@NotificationsFragment, fragments)
            // With three pages the limit is 2, which keeps every page alive so any of them can
            // receive notifyUsersChanged.
            offscreenPageLimit = itemCount() - 1
            // requireArguments throws if the fragment was not built through newInstance; the jump
            // to the start tab is made without animation.
            setCurrentItem(requireArguments().getInt(TAB_POSITION), false)
        }
    }

    private fun initTabLayout() {
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab: TabLayout.Tab, alertsPageType ->
            tab.orCreateBadge.init().apply {
                // Positions follow the pager order, so each tab reads the same counter that
                // updateBadge checks for its Page.
                when (alertsPageType) {
                    0 -> {
                        tab.text = getString(R.string.client_text_viewed_me_v2_dashboard)
                        isVisible = PROFILE.counters.newGuestsCount > 0
                    }

                    1 -> {
                        tab.text = getString(R.string.client_text_liked_me_v2_dashboard)
                        isVisible = PROFILE.counters.newPhotoLikesCount > 0
                    }

                    2 -> {
                        tab.text = getString(R.string.client_text_faved_me_v2_dashboard)
                        isVisible = PROFILE.counters.newFavAddCount > 0
                    }
                }
            }
        }.attach()
    }

    private fun initUnlockBtn() {
        // Users who are not hybrid non-VIP return before the gradient or the button is made
        // visible.
        if (!whetherToShowHybridDesign()) return
        binding.buttonGradient.isVisible = true
        binding.unlockBtn.apply {
            setOnClickListener {
                val value = Constants.SubPurchasePropertyValue.NOTIFICATIONS
                replaceFragment(
                    SystemUtils.getPurchaseFragment(
                        Constants.VipFeature.PEOPLE_INTERESTED_IN_YOU,
                        value
                    )
                )
            }
            isVisible = true
        }
    }

    companion object {
        private const val TAB_POSITION = "tab_position"

        /**
         * The only path that supplies TAB_POSITION; its value is the starting tab index, from 0 to
         * 2.
         */
        fun newInstance(
            tabPosition: Int
        ): NotificationsFragment {
            return NotificationsFragment().apply {
                arguments = bundleOf(TAB_POSITION to tabPosition)
            }
        }
    }
}
