package app.pair.fragments.main.notifications.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.pair.R
import app.pair.adapters.decorators.swipe.Swipable
import app.pair.adapters.main.connections.AdFavedMe
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.constants.RequestCodes
import app.pair.databinding.FrNotificationsTabFavedMeBinding
import app.pair.fragments.main.FrChat
import app.pair.fragments.new_design.main.UserFragment
import app.pair.helpers.for_fragments.main.notifications.HelperFrNotificationsTab
import app.pair.managers.pageable_lists.People
import app.pair.models.PeopleAroundProfile
import app.pair.models.ViewerRelatedNotifications
import app.pair.utils.SystemUtils

/**
 * Notifications tab with users who added the current user to favourites.
 */
class FrTabFavedMe : FrNotificationsTabBase() {
    private lateinit var binding: FrNotificationsTabFavedMeBinding

    private val helper = HelperFrNotificationsTab(this, Constants.NotificationType.fav_add)
    override fun getHelper() = helper

    override val profilesManager get() = People.getFavedMe()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = initView(inflater, container, R.layout.fr_notifications_tab_faved_me)
        binding = FrNotificationsTabFavedMeBinding.bind(v)
        return v
    }

    override fun initFields() {
        swipeRefreshLayout = binding.srl
        recyclerView = binding.recycler
        recyclerAdapter = AdFavedMe(
            fragment = this,
            helper = helper,
            itemClickListener = { user, userState ->
                if (userState == Swipable.State.NORMAL) {
                    if (binding.srl.isRefreshing) {
                        binding.srl.isRefreshing = false
                        helper.unsubscribe()
                    }
                    openFragmentForResult(UserFragment.newInstance(user, false, 0), RequestCodes.USER)
                    helper.markNotificationAsViewed(user.id, Constants.NotificationType.fav_add)
                    updateItemBadge(user)
                    badgeManager.updateBadges()
                    hideKeyboard()
                }
                swipeItemDecorator.closeLastSwipedItem()
            },
            chatClickListener = { user ->
                if (binding.srl.isRefreshing) {
                    binding.srl.isRefreshing = false
                    helper.unsubscribe()
                }
                helper.delayedChat(user)
                if (Data.PROFILE.isUserInCreditsModel) {
                    if (Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.MESSAGE)){
                        openFragmentForResult(FrChat.getInstance(user), 14)
                    } else {
                        val canSendMessageVipFeature = user.viewerRelated.canSendMessage
                        if (canSendMessageVipFeature) {
                            openFragmentForResult(FrChat.getInstance(user), 14)
                        }
                    }
                } else {
                    if (Data.PROFILE.isVip) {
                        openFragmentForResult(FrChat.getInstance(user), 14)
                    } else {
                        val canSendMessageVipFeature = user.viewerRelated.canSendMessage
                        if (!canSendMessageVipFeature) {
                            openFragmentSingle(SystemUtils.getPurchaseFragment(Constants.VipFeature.WANTED_2_CHAT, R.id.open_chat_after_subscribe, user.id, Constants.SubPurchasePropertyValue.FAVED_ME))
                        } else {
                            openFragmentForResult(FrChat.getInstance(user), 14)
                        }
                    }
                }
                swipeItemDecorator.closeLastSwipedItem()
            },
            deleteClickListener = { profile ->
                removeUser(profile, Constants.NotificationType.fav_add)
                badgeManager.updateBadges()
                swipeItemDecorator.closeLastSwipedItem()
            }
        )
        emptyImageId = R.drawable.ic_no_result_faved_me_112dp
        emptyTitleId = R.string.toolbar_title_faved_me
        emptyMessageId = R.string.empty_view_description_faved_me
    }


    override fun updateItemBadge(peopleAroundProfile: PeopleAroundProfile) {
        helper.markNotificationAsViewed(peopleAroundProfile.id, Constants.NotificationType.fav_add)
        val notifications = peopleAroundProfile.viewerRelated.notifications
        notifications?.let {
            if (it.favorite.unreadCount > 0) {
                updateCounters(it)
                it.favorite.unreadCount = 0
                recyclerAdapter.notifyItemChanged(profilesManager.indexOf(peopleAroundProfile))
            }
        }
    }

    override fun updateCounters(viewerRelatedNotifications: ViewerRelatedNotifications) {
        Data.PROFILE.counters.let {
            it.newNotificationsCount -= viewerRelatedNotifications.favorite.unreadCount
            it.newFavAddCount -= viewerRelatedNotifications.favorite.unreadCount
        }
    }

    override fun removeUserInternal(profile: PeopleAroundProfile, notificationType: Constants.NotificationType) {
        super.removeUserInternal(profile, notificationType)
        val notifications = profile.viewerRelated.notifications
        updateCounters(notifications)
        profile.viewerRelated.notifications.favorite.unreadCount = 0
    }

    override fun markAllItemsAsViewed() {
        profilesManager.forEach {
            updateItemBadge(it)
        }
        updateNavigationCounters()
        badgeManager.updateBadges()
        helper.markNotificationAsViewed(null, Constants.NotificationType.fav_add)
    }

}
