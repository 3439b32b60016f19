package app.pair.fragments.main.notifications.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.pair.R
import app.pair.adapters.decorators.swipe.Swipable
import app.pair.adapters.main.connections.AdLikedMe
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.constants.RequestCodes
import app.pair.databinding.FrNotificationsTabLikedMeBinding
import app.pair.fragments.main.FrChat
import app.pair.fragments.new_design.main.UserFragment
import app.pair.helpers.for_fragments.main.notifications.HelperFrNotificationsTab
import app.pair.managers.pageable_lists.People
import app.pair.models.PeopleAroundProfile
import app.pair.models.ViewerRelatedNotifications
import app.pair.utils.SystemUtils

/**
 * Notifications tab with users who liked the current user's photos.
 */
class FrTabLikedMe : FrNotificationsTabBase() {
    private lateinit var binding: FrNotificationsTabLikedMeBinding

    private val helper = HelperFrNotificationsTab(this, Constants.NotificationType.photo_like)
    override fun getHelper() = helper

    override val profilesManager get() = People.getLikedMe()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = initView(inflater, container, R.layout.fr_notifications_tab_liked_me)
        binding = FrNotificationsTabLikedMeBinding.bind(v)
        return v
    }

    override fun initFields() {
        swipeRefreshLayout = binding.srl
        recyclerView = binding.recycler
        recyclerAdapter = AdLikedMe(
            fragment = this,
            helper = helper,
            itemClickListener = { user, userState ->
                if (userState == Swipable.State.NORMAL) {
                    if (binding.srl.isRefreshing) {
                        binding.srl.isRefreshing = false
                        helper.unsubscribe()
                    }
                    openFragmentForResult(UserFragment.newInstance(user, false, 0), RequestCodes.USER)
                    helper.markNotificationAsViewed(user.id, Constants.NotificationType.photo_like)
                    updateItemBadge(user)
                    badgeManager.updateBadges()
                    hideKeyboard()
                }
                swipeItemDecorator.closeLastSwipedItem()
            }
        ,
            chatClickListener = { user ->
                if (binding.srl.isRefreshing) {
                    binding.srl.isRefreshing = false
                    helper.unsubscribe()
                }
                helper.delayedChat(user)
                if (Data.PROFILE.isVip) {
                    openFragmentForResult(FrChat.getInstance(user), 14)
                } else {
                    val canSendMessageVipFeature = user.viewerRelated.canSendMessage
                    if (!canSendMessageVipFeature) {
                        openFragmentSingle(SystemUtils.getPurchaseFragment(Constants.VipFeature.WANTED_2_CHAT, R.id.open_chat_after_subscribe, user.id, Constants.SubPurchasePropertyValue.LIKED_ME))
                    } else {
                        openFragmentForResult(FrChat.getInstance(user), 14)
                    }
                }
                swipeItemDecorator.closeLastSwipedItem()
            },
            deleteClickListener = { profile ->
                removeUser(profile, Constants.NotificationType.photo_like)
                badgeManager.updateBadges()
                swipeItemDecorator.closeLastSwipedItem()
            }
        )
        emptyImageId = R.drawable.ic_no_result_liked_me_112dp
        emptyTitleId = R.string.toolbar_title_liked_me
        emptyMessageId = R.string.empty_view_description_liked_me
    }


    override fun updateItemBadge(peopleAroundProfile: PeopleAroundProfile) {
        helper.markNotificationAsViewed(peopleAroundProfile.id, Constants.NotificationType.photo_like)
        val notifications = peopleAroundProfile.viewerRelated.notifications
        notifications?.let {
            if (it.photoLike.unreadCount > 0) {
                updateCounters(it)
                it.photoLike.unreadCount = 0
                recyclerAdapter.notifyItemChanged(profilesManager.indexOf(peopleAroundProfile))
            }
        }
    }

    override fun updateCounters(viewerRelatedNotifications: ViewerRelatedNotifications) {
        Data.PROFILE.counters.let {
            it.newNotificationsCount -= viewerRelatedNotifications.photoLike.unreadCount
            it.newPhotoLikesCount -= viewerRelatedNotifications.photoLike.unreadCount
        }
    }

    override fun removeUserInternal(profile: PeopleAroundProfile, notificationType: Constants.NotificationType) {
        super.removeUserInternal(profile, notificationType)
        val notifications = profile.viewerRelated.notifications
        updateCounters(notifications)
        profile.viewerRelated.notifications.photoLike.unreadCount = 0
    }

    override fun markAllItemsAsViewed() {
        profilesManager.forEach {
            updateItemBadge(it)
        }
        updateNavigationCounters()
        badgeManager.updateBadges()
        helper.markNotificationAsViewed(null, Constants.NotificationType.photo_like)
    }

}
