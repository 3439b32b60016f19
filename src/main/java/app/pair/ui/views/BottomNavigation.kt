/*
 * Connects a Material BottomNavigationView to the main activity. The constructor inflates the
 * menu, installs a listener that maps each menu id to a fragment passed to acMain, and creates
 * badges for chats, notifications and profile. The open* methods only set selectedItemId, so a
 * switch made in code runs through the same listener as a tap. Badge values are read from
 * Data.PROFILE on each update call and are not stored here.
 */
package app.pair.ui.views

import androidx.core.content.ContextCompat
import app.pair.R
import app.pair.activities.AcMain
import app.pair.constants.Constants.MainSearchMode
import app.pair.constants.Constants.SubPurchasePropertyValue
import app.pair.constants.Constants.VipFeature
import app.pair.constants.Data
import app.pair.fragments.new_design.main.ChatsFragment
import app.pair.fragments.new_design.main.MatchesFragment
import app.pair.fragments.new_design.main.MyProfileFragment
import app.pair.fragments.new_design.main.NotificationsFragment
import app.pair.fragments.new_design.main.PeopleNearbyFragment
import app.pair.helpers.HelperBase
import app.pair.utils.SystemUtils
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNavigation(
    private val acMain: AcMain,
    private val helperBase: HelperBase,
    private val bottomNavigationView: BottomNavigationView
) {
    /**
     * Set by openNotifications just before the tab is selected, and reset to 0 once the
     * notifications fragment is created, so a later plain tap opens tab 0. It is kept when the
     * purchase screen is shown instead.
     */
    private var notificationsTabIndex = 0
    private var isFirstStart = true

    private lateinit var chatsBadge: BadgeDrawable
    private lateinit var notificationsBadge: BadgeDrawable
    private lateinit var myProfileBadge: BadgeDrawable

    init {
        bottomNavigationView.inflateMenu(R.menu.bottom_navigation)

        // With a reselect listener set, tapping the current tab again does not reach the selection
        // listener, so the shown fragment is not created anew.
        bottomNavigationView.setOnNavigationItemReselectedListener {
        }
        bottomNavigationView.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.chats -> {
                    acMain.changeFirstFragment(ChatsFragment())
                }

                R.id.matches -> {
                    acMain.changeFirstFragment(MatchesFragment())
                }

                R.id.peopleNearby -> {
                    // The first time this tab is chosen while the search mode is not QM, the tab
                    // is marked selected but changeFirstFragment is not called. Only that first
                    // pass is skipped.
                    if (isFirstStart && helperBase.mainSearchMode != MainSearchMode.QM) {
                        isFirstStart = false
                    } else {
                        acMain.changeFirstFragment(PeopleNearbyFragment())
                    }
                }

                R.id.notifications -> {
                    // Without hybrid-model or VIP status, the purchase fragment goes through
                    // replaceFragment and false is returned, which keeps Notifications from
                    // becoming the selected tab.
                    if (Data.PROFILE.isUserInHybridModel || Data.PROFILE.isVip) {
                        acMain.changeFirstFragment(NotificationsFragment.newInstance(notificationsTabIndex))
                        notificationsTabIndex = 0
                    } else {
                        acMain.replaceFragment(
                            SystemUtils.getPurchaseFragment(
                                VipFeature.PEOPLE_INTERESTED_IN_YOU,
                                R.id.notifications,
                                SubPurchasePropertyValue.NOTIFICATIONS
                            )
                        )
                        return@setOnNavigationItemSelectedListener false
                    }
                }

                R.id.myProfile -> {
                    acMain.changeFirstFragment(MyProfileFragment())
                }

                else -> return@setOnNavigationItemSelectedListener false
            }
            return@setOnNavigationItemSelectedListener true
        }

        // A null tint makes the menu icons draw in their own colours instead of the view's tint.
        bottomNavigationView.itemIconTintList = null

        // Badges start hidden. The second argument of setVisible is the Drawable restart flag,
        // passed as false.
        chatsBadge = bottomNavigationView.getOrCreateBadge(R.id.chats).apply {
            setVisible(false, false)
            backgroundColor =
                ContextCompat.getColor(acMain, R.color.notification)
        }
        notificationsBadge = bottomNavigationView.getOrCreateBadge(R.id.notifications).apply {
            setVisible(false, false)
            backgroundColor =
                ContextCompat.getColor(acMain, R.color.notification)
        }
        myProfileBadge = bottomNavigationView.getOrCreateBadge(R.id.myProfile).apply {
            setVisible(Data.PROFILE.freeCoinsIsAvailable, false)
            backgroundColor =
                ContextCompat.getColor(acMain, R.color.notification)
            // clearNumber makes this badge a plain dot, shown while free coins are available.
            clearNumber()
        }
        // Selecting here runs the listener above. With a mode other than QM, this reaches the
        // People Nearby branch while isFirstStart is still true, so it only clears that flag.
        if (helperBase.mainSearchMode == MainSearchMode.PEOPLE_NEARBY) {
            bottomNavigationView.selectedItemId = R.id.peopleNearby
        }

        // Runs after all three badges are assigned, since reading the lateinit fields earlier
        // would throw.
        updateAllBadges()
    }

    fun openMatches(openDailyMatches: Boolean = false) {
        bottomNavigationView.selectedItemId = R.id.matches
    }

    fun openPeopleNearby() {
        bottomNavigationView.selectedItemId = R.id.peopleNearby
    }

    fun openChats() {
        bottomNavigationView.selectedItemId = R.id.chats
    }

    fun openNotifications(tabIndex: Int) {
        notificationsTabIndex = tabIndex
        bottomNavigationView.selectedItemId = R.id.notifications
    }

    fun openMyProfile() {
        bottomNavigationView.selectedItemId = R.id.myProfile
    }

    /**
     * Repeats the chats and notifications updates below in a single call. The profile badge is
     * left to updateMyProfileBadge.
     */
    fun updateAllBadges() {
        val newMessagesCount = Data.PROFILE.counters.newMessagesCount
        if (newMessagesCount > 0) {
            chatsBadge.number = newMessagesCount
            chatsBadge.setVisible(true, false)
        } else {
            chatsBadge.setVisible(false, false)
        }
        // Sums three counters. For example, 2 guests, 1 photo like and 0 favourite adds give 3,
        // and any total of 0 or less hides the badge.
        val countNotifications = Data.PROFILE.counters.newGuestsCount +
                Data.PROFILE.counters.newPhotoLikesCount +
                Data.PROFILE.counters.newFavAddCount
        if (countNotifications > 0) {
            notificationsBadge.number = countNotifications
            notificationsBadge.setVisible(true, false)
        } else {
            notificationsBadge.setVisible(false, false)
        }
    }

    fun updateChatsBadge() {
        val newMessagesCount = Data.PROFILE.counters.newMessagesCount
        if (newMessagesCount > 0) {
            chatsBadge.number = newMessagesCount
            chatsBadge.setVisible(true, false)
        } else {
            chatsBadge.setVisible(false, false)
        }
    }

    fun updateNotificationsBadge() {
        val countNotifications = Data.PROFILE.counters.newGuestsCount +
                Data.PROFILE.counters.newPhotoLikesCount +
                Data.PROFILE.counters.newFavAddCount
        if (countNotifications > 0) {
            notificationsBadge.number = countNotifications
            notificationsBadge.setVisible(true, false)
        } else {
            notificationsBadge.setVisible(false, false)
        }
    }

    fun updateMyProfileBadge() {
        this.myProfileBadge.setVisible(Data.PROFILE.freeCoinsIsAvailable, false)
    }
}
