package app.pair.notifications

import androidx.fragment.app.Fragment

import app.pair.R
import app.pair.activities.AcMain
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.fragments.FrBase
import app.pair.fragments.main.FrChat
import app.pair.fragments.main.purchases.trial.FrFreeTrialBase
import app.pair.fragments.new_design.main.MyProfileFragment
import app.pair.fragments.new_design.main.UserFragment
import app.pair.models.Counters
import app.pair.models.PeopleAroundProfile
import app.pair.utils.SystemUtils

/**
 * Public methods rebuild the screen stack for a notification target. Names list screens top-first,
 * so userProfile_UserChat_Chats ends with the profile on top.
 */
class ScreenStackManager(private val acMain: AcMain) {
    /**
     * Must be assigned before any ViewedMe, FavedMe or LikedMe path that finds unread items, or
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var counters: Counters

    fun userChats() {
        openChatUsers()
    }

    fun privacy() {
        // The web page is pushed over a freshly opened own profile, so back returns there.
        openViewerProfile(false).apply { openSettings(this) }
        acMain.openWebFragmentWithoutDelay(R.string.toolbar_title_privacy_policy, Data.APP_CONFIG.privacyLink)
    }

    fun terms() {
        openViewerProfile(false).apply { openSettings(this) }
        acMain.openWebFragmentWithoutDelay(R.string.toolbar_title_terms_of_use, Data.APP_CONFIG.termsLink)
    }

    fun security() {
        openViewerProfile(false).apply { openSettings(this) }
        acMain.openWebFragmentWithoutDelay(R.string.toolbar_title_security_and_compliance, Data.APP_CONFIG.safetyLink)
    }

    fun dailyMatches() {
        acMain.closeFragmentsBefore()
        acMain.navigation.openMatches(true)
    }

    fun peopleAround() {
        acMain.closeFragmentsBefore()
        acMain.navigation.openPeopleNearby()
    }

    fun buyVip(vipFeatureAnchor: Constants.VipFeature, backStack: Constants.BackStack, profileId: String?) {
        // buyVip and trial share request code 17, so results from both arrive under the same code.
        acMain.openFragmentSingleForResultWithoutDelay(
            SystemUtils.getPurchaseFragment(vipFeatureAnchor, backStack, profileId, Constants.SubPurchasePropertyValue.PUSH_PROMO),
            17
        )
    }

    fun trial(backStack: Constants.BackStack, profileId: String?) {
        acMain.openFragmentSingleForResultWithoutDelay(
            FrFreeTrialBase.getInstance(backStack, profileId, Constants.SubPurchasePropertyValue.TRIAL_LETTER),
            17
        )
    }

    fun notificationSettings() {
        openViewerProfile(false).apply { openSettings(this) }
    }

    private fun openChatUsers() {
        acMain.closeFragmentsBefore()
        acMain.navigation.openChats()
    }

    /**
     * Clears existing fragments first, so this profile becomes the stack's bottom screen.
     */
    private fun openViewerProfile(withPhotos: Boolean): FrBase =
        (MyProfileFragment() as FrBase).apply {
            acMain.closeFragmentsBefore()
            acMain.replaceFragment(this as Fragment)
        }

    private fun openSettings(fragment: FrBase) {
    }

    fun userChat_UserProfile_PeopleAround(profile: PeopleAroundProfile) {
        acMain.closeFragmentsBefore()
        openProfile(profile)
        openChat(profile, true)
    }

    fun userChat_UserProfile_ViewedMe(profile: PeopleAroundProfile) {
        openViewedMe(profile)
        // In the credits model only the notifications tab opens, with no profile or chat, and
        // counters stay unchanged.
        if (!Data.PROFILE.isUserInCreditsModel) {
            openProfile(profile)
            openChat(profile, true)
        }
    }

    private fun openViewedMe(profile: PeopleAroundProfile) {
        acMain.closeFragmentsBefore()
        // Tab 0: profile visits
        acMain.navigation.openNotifications(0)
        if (!Data.PROFILE.isUserInCreditsModel) {
            val unreadCount = profile.viewerRelated.notifications.profileVisit.unreadCount
            if (unreadCount > 0) {
                // The same amount leaves both the section and total counters. For example, 3
                // unread with a total of 10 leaves 7. Zeroing afterwards stops a repeat call from
                // subtracting twice.
                counters.newGuestsCount -= unreadCount
                counters.newNotificationsCount -= unreadCount
                profile.viewerRelated.notifications.profileVisit.unreadCount = 0
                // Badges read the counters, so they refresh only after both decrements.
                acMain.navigation.updateAllBadges()
                acMain.markNotificationAsViewed(profile.id, Constants.NotificationType.profile_visitor)
            }
        }
    }

    private fun openProfile(profile: PeopleAroundProfile) {
        try {
            // Flushes queued transactions so the new fragment lands above them. A failure is only
            // logged, and this screen is skipped while later steps still run.
            acMain.supportFragmentManager.executePendingTransactions()
            acMain.replaceFragment(UserFragment.newInstance(profile) as Fragment)
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
    }

    private fun openChat(profile: PeopleAroundProfile, openKeyboardNow: Boolean) {
        try {
            acMain.supportFragmentManager.executePendingTransactions()
            acMain.replaceFragment(FrChat.getInstance(profile, openKeyboardNow) as Fragment)
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
    }

    fun uploadPhoto() {
        openViewerProfile(true)
    }

    fun userProfile_UserChat_Chats(profile: PeopleAroundProfile) {
        openChatUsers()
        // The chat is pushed before the profile, so the profile ends on top.
        openChat(profile, false)
        openProfile(profile)
    }

    fun userChat_Chats(profile: PeopleAroundProfile) {
        openChatUsers()
        openChat(profile, true)
    }

    fun viewerProfile(profile: PeopleAroundProfile) {
        acMain.closeFragmentsBefore()
        openProfile(profile)
    }

    fun userChat_UserProfile_FavedMe(profile: PeopleAroundProfile) {
        openFavedMe(profile)
        if (!Data.PROFILE.isUserInCreditsModel) {
            openProfile(profile)
            openChat(profile, true)
        }
    }

    private fun openFavedMe(profile: PeopleAroundProfile) {
        acMain.closeFragmentsBefore()
        // Tab 2: favorites
        acMain.navigation.openNotifications(2)
        if (!Data.PROFILE.isUserInCreditsModel) {
            val unreadCount = profile.viewerRelated.notifications.favorite.unreadCount
            if (unreadCount > 0) {
                counters.newFavAddCount -= unreadCount
                counters.newNotificationsCount -= unreadCount
                profile.viewerRelated.notifications.favorite.unreadCount = 0
                acMain.navigation.updateAllBadges()
                acMain.markNotificationAsViewed(profile.id, Constants.NotificationType.fav_add)
            }
        }
    }

    fun userProfile_ViewedMe(profile: PeopleAroundProfile) {
        openViewedMe(profile)
        // Same as the chat variant but stops at the profile.
        if (!Data.PROFILE.isUserInCreditsModel)
            openProfile(profile)
    }

    fun userChat_UserProfile_LikedMe(profile: PeopleAroundProfile) {
        openLikedMe(profile)
        if (!Data.PROFILE.isUserInCreditsModel) {
            openProfile(profile)
            openChat(profile, true)
        }
    }

    private fun openLikedMe(profile: PeopleAroundProfile) {
        acMain.closeFragmentsBefore()
        // Tab 1: photo likes
        acMain.navigation.openNotifications(1)
        if (!Data.PROFILE.isUserInCreditsModel) {
            val unreadCount = profile.viewerRelated.notifications.photoLike.unreadCount
            if (unreadCount > 0) {
                counters.newPhotoLikesCount -= unreadCount
                counters.newNotificationsCount -= unreadCount
                profile.viewerRelated.notifications.photoLike.unreadCount = 0
                acMain.navigation.updateAllBadges()
                acMain.markNotificationAsViewed(profile.id, Constants.NotificationType.photo_like)
            }
        }
    }

    fun userProfile_FavedMe(profile: PeopleAroundProfile) {
        openFavedMe(profile)
        if (!Data.PROFILE.isUserInCreditsModel) {
            openProfile(profile)
        }
    }

    fun userProfile_LikedMe(profile: PeopleAroundProfile) {
        openLikedMe(profile)
        if (!Data.PROFILE.isUserInCreditsModel)
            openProfile(profile)
    }

    fun userProfile_PeopleAround(profile: PeopleAroundProfile) {
        acMain.closeFragmentsBefore()
        openProfile(profile)
    }

}
