package app.pair.fragments.main.notifications

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2

import app.pair.R
import app.pair.activities.AcMain
import app.pair.adapters.main.notifications.AdNotifications
import app.pair.constants.Data
import app.pair.databinding.FrNotificationsBinding
import app.pair.fragments.FrBase
import app.pair.fragments.main.notifications.tabs.FrNotificationsTabBase
import app.pair.fragments.main.notifications.tabs.FrTabFavedMe
import app.pair.fragments.main.notifications.tabs.FrTabLikedMe
import app.pair.fragments.main.notifications.tabs.FrTabViewedMe
import app.pair.ui.views.Badge
import app.pair.ui.views.Toolbar

import com.google.android.material.tabs.TabLayoutMediator

class FrNotifications : FrBase(), FrBase.BadgeManager {

    companion object {
        /**
         * Held in the companion, so one value is shared by every instance. onCreate and
         * onPageSelected overwrite it, and the last write wins.
         */
        private var selectedTab: Int = 0
        fun newInstance(selectedTab: Int = 0): FrNotifications = FrNotifications().apply {
            arguments = bundleOf("selected_tab" to selectedTab)
        }
    }

    private lateinit var binding: FrNotificationsBinding
    private lateinit var pagerAdapter: AdNotifications
    private lateinit var markAll: View

    /**
     * Order fixes the positions 0, 1 and 2 used by the tab titles, badges, counters and the notify
     * methods below. Reordering here means changing all of them.
     */
    private val tabFragments by lazy {
        listOf<FrNotificationsTabBase>(
            childFragmentManager.fragments.filterIsInstance<FrTabViewedMe>().firstOrNull() ?: FrTabViewedMe(),
            childFragmentManager.fragments.filterIsInstance<FrTabLikedMe>().firstOrNull() ?: FrTabLikedMe(),
            childFragmentManager.fragments.filterIsInstance<FrTabFavedMe>().firstOrNull() ?: FrTabFavedMe()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was built without arguments, so create it through newInstance.
        selectedTab = requireArguments().getInt("selected_tab")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return initView(inflater, container, R.layout.fr_notifications).also {
            binding = FrNotificationsBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar comes first because updateMarkAllVisibility, which runs from the page
        // callback and updateBadges, reads the lateinit markAll.
        initToolbar()
        initViewPager()
        updateBadges()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every tab gets the result, whichever one is visible.
        tabFragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    private fun initViewPager() {
        pagerAdapter = AdNotifications(this@FrNotifications, tabFragments)
        binding.viewPager.adapter = pagerAdapter
        // Swiping is off, so pages change only through the tabs or setCurrentItem.
        binding.viewPager.isUserInputEnabled = false

        TabLayoutMediator(binding.tabLayout.tabLayout, binding.viewPager, { tab, position ->
            when (position) {
                0 -> tab.text = getString(R.string.client_text_viewed_me_v2_dashboard)
                1 -> tab.text = getString(R.string.client_text_liked_me_v2_dashboard)
                2 -> tab.text = getString(R.string.client_text_faved_me_v2_dashboard)
            }
        }).attach()

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectedTab = position
                updateMarkAllVisibility()
                when (position) {
                    0 -> {
                        binding.vmBadge.setState(Badge.State.EXPANDED)
                        binding.lmBadge.setState(Badge.State.COLLAPSED)
                        binding.fmBadge.setState(Badge.State.COLLAPSED)
                    }
                    1 -> {
                        binding.vmBadge.setState(Badge.State.COLLAPSED)
                        binding.lmBadge.setState(Badge.State.EXPANDED)
                        binding.fmBadge.setState(Badge.State.COLLAPSED)
                    }
                    2 -> {
                        binding.vmBadge.setState(Badge.State.COLLAPSED)
                        binding.lmBadge.setState(Badge.State.COLLAPSED)
                        binding.fmBadge.setState(Badge.State.EXPANDED)
                    }
                }
            }
        })

        // The callback is registered first, so moving to a stored non-zero tab also updates the
        // badges and the "mark all" button.
        binding.viewPager.setCurrentItem(selectedTab, false)
    }

    private fun initToolbar() {
        markAll = binding.toolbar.addButton(
            R.drawable.ic_check_double_24dp,
            Toolbar.OnImageClickListener {
                dialogBuilder.setMessage(R.string.notification_users_mark_all_message)
                    .setMessageTextColor(android.R.color.black)
                    .setMessageFont(R.font.noto_sans_regular)
                    .setNegativeButton(R.string.dialog_button_cancel)
                    .setPositiveButton(R.string.notification_users_mark_all) { _, _ -> markAllNotificationsAsViewed() }
                    .showDialog()
            }
        )
        // Runs before the pager has an adapter, so currentItem is still 0 and the "viewed me"
        // counter decides the first state.
        updateMarkAllVisibility()
    }

    private fun markAllNotificationsAsViewed() {
        // Affects only the page currently shown.
        pagerAdapter.pages[binding.viewPager.currentItem].markAllItemsAsViewed()
    }

    /**
     * Shown only while the current tab's counter is above zero. Zero or less hides it.
     */
    private fun updateMarkAllVisibility() {
        val counters = Data.PROFILE.counters
        when (binding.viewPager.currentItem) {
            0 -> {
                if (counters.newGuestsCount > 0) {
                    markAll.visibility = View.VISIBLE
                } else {
                    markAll.visibility = View.GONE
                }
            }
            1 -> {
                if (counters.newPhotoLikesCount > 0) {
                    markAll.visibility = View.VISIBLE
                } else {
                    markAll.visibility = View.GONE
                }
            }
            2 -> {
                if (counters.newFavAddCount > 0) {
                    markAll.visibility = View.VISIBLE
                } else {
                    markAll.visibility = View.GONE
                }
            }
        }
    }

    override fun updateBadges() {
        val counters = Data.PROFILE.counters
        binding.vmBadge.updateBadge(counters.newGuestsCount)
        binding.lmBadge.updateBadge(counters.newPhotoLikesCount)
        binding.fmBadge.updateBadge(counters.newFavAddCount)
        updateMarkAllVisibility()
        (mAcBase as AcMain).navigation.updateAllBadges()
    }

    /**
     * Indices follow the tabFragments order. These calls need onViewCreated to have set up
     * pagerAdapter.
     */
    fun notifyViewedMeUsersChanged() = pagerAdapter.pages[0].notifyUsersChanged()

    fun notifyLikedMeUsersChanged() = pagerAdapter.pages[1].notifyUsersChanged()

    fun notifyFavedMeUsersChanged() = pagerAdapter.pages[2].notifyUsersChanged()
}
