/*
 * Shows the people who visited the user's profile as a notifications tab. Its list comes from
 * People.getViewedMe() and its helper is a HelperFrNotificationsTab bound to profile_visitor.
 * initFields passes the layout's refresh layout and recycler to the base class. It also builds an
 * AdViewedMe adapter whose row, chat and delete callbacks open screens, mark notifications viewed
 * and refresh badges. Unread visit counts live on each profile's viewerRelated.notifications. They
 * are subtracted from the global counters in Data.PROFILE and then zeroed, so each unread visit is
 * subtracted once.
 */
package app.pair.fragments.main.notifications.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.pair.R
import app.pair.adapters.decorators.swipe.Swipable
import app.pair.adapters.main.connections.AdViewedMe
import app.pair.constants.Constants.CreditsFeature
import app.pair.constants.Constants.NotificationType
import app.pair.constants.Constants.SubPurchasePropertyValue
import app.pair.constants.Constants.VipFeature
import app.pair.constants.Data
import app.pair.constants.RequestCodes
import app.pair.databinding.FrNotificationsTabViewedMeBinding
import app.pair.fragments.main.FrChat
import app.pair.fragments.new_design.main.UserFragment
import app.pair.helpers.for_fragments.main.notifications.HelperFrNotificationsTab
import app.pair.managers.pageable_lists.People
import app.pair.models.PeopleAroundProfile
import app.pair.models.ViewerRelatedNotifications
import app.pair.utils.SystemUtils

class FrTabViewedMe : FrNotificationsTabBase() {
  private lateinit var binding: FrNotificationsTabViewedMeBinding
  /**
   * Created together with the fragment, so the adapter callbacks and the mark-viewed calls share
   * this one helper.
   */
  private val helper = HelperFrNotificationsTab(this, NotificationType.profile_visitor)
  override fun getHelper() = helper

  /**
   * The getter calls People.getViewedMe() on every access instead of keeping a field.
   */
  override val profilesManager: People
    get() = People.getViewedMe()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The binding is attached to the view that initView returns, so any code that reads binding
    // must run after this method returns.
    return initView(inflater, container, R.layout.fr_notifications_tab_viewed_me)
      .apply { binding = FrNotificationsTabViewedMeBinding.bind(this) }
  }

  override fun initFields() {
    swipeRefreshLayout = binding.srl
    recyclerView = binding.recycler

    recyclerAdapter = AdViewedMe(
      fragment = this,
      helper = helper,
      itemClickListener = { item, state ->
        if (state == Swipable.State.NORMAL) {
          // A pull-to-refresh that is still running is stopped and the helper is unsubscribed
          // before the profile screen opens.
          if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
            helper.unsubscribe()
          }
          openFragmentForResult(
            UserFragment.newInstance(item, false, 0),
            RequestCodes.USER,
          )
          // Marks this visitor's notification as viewed, then clears the row's unread count and
          // refreshes the badges from the lowered counters.
          helper.markNotificationAsViewed(item.id, NotificationType.profile_visitor)
          updateItemBadge(item)
          badgeManager.updateBadges()
          hideKeyboard()
        }
        swipeItemDecorator.closeLastSwipedItem()
      },
      chatClickListener = { item ->
        if (swipeRefreshLayout.isRefreshing) {
          swipeRefreshLayout.isRefreshing = false
          helper.unsubscribe()
        }
        helper.delayedChat(item)
        if (Data.PROFILE.isUserInCreditsModel) {
          if (Data.PROFILE.hasUserEnoughCoins(CreditsFeature.MESSAGE)) {
            openFragmentForResult(FrChat.getInstance(item), 14)
          } else {
            if (item.viewerRelated.canSendMessage) {
              openFragmentForResult(FrChat.getInstance(item), 14)
            }
          }
        } else {
          if (Data.PROFILE.isVip) {
            openFragmentForResult(FrChat.getInstance(item), 14)
          } else {
            if (!item.viewerRelated.canSendMessage) {
              openFragmentSingle(
                SystemUtils.getPurchaseFragment(
                  vipFeatureAnchor = VipFeature.WANTED_2_CHAT,
                  openAfterSubscribe = R.id.open_chat_after_subscribe,
                  profileId = item.id,
                  subPurchasePropertyValue = SubPurchasePropertyValue.VIEWED_ME,
                )
              )
            } else {
              openFragmentForResult(
                FrChat.getInstance(item),
                14
              )
            }
          }
        }
        swipeItemDecorator.closeLastSwipedItem()
      },
      deleteClickListener = { item ->
        removeUser(item, NotificationType.profile_visitor)
        badgeManager.updateBadges()
        swipeItemDecorator.closeLastSwipedItem()
      }
    )

    // Image, title and message shown while the list is empty.
    emptyImageId = R.drawable.ic_no_result_viewed_me_112dp
    emptyTitleId = R.string.toolbar_title_viewed_me
    emptyMessageId = R.string.empty_view_description_viwed_me
  }

  /**
   * Acts only when the profile has notifications and at least one unread visit. Example: with
   * unreadCount 3, it subtracts 3 from newNotificationsCount and from newGuestsCount, sets the
   * count to 0 and redraws that row. A second call then does nothing.
   */
  override fun updateItemBadge(peopleAroundProfile: PeopleAroundProfile) {
    peopleAroundProfile.viewerRelated.notifications?.let {
      if (it.profileVisit.unreadCount > 0) {
        updateCounters(it)
        it.profileVisit.unreadCount = 0
        recyclerAdapter.notifyItemChanged(profilesManager.indexOf(peopleAroundProfile))
      }
    }
  }

  /**
   * Subtracts the current unreadCount from both global counters, so it must run before that count
   * is zeroed.
   */
  override fun updateCounters(viewerRelatedNotifications: ViewerRelatedNotifications) {
    Data.PROFILE.counters.newNotificationsCount -=
      viewerRelatedNotifications.profileVisit.unreadCount
    Data.PROFILE.counters.newGuestsCount -=
      viewerRelatedNotifications.profileVisit.unreadCount
  }

  /**
   * After the base removal, the profile's unread visits are subtracted from the global counters
   * and then cleared.
   */
  override fun removeUserInternal(profile: PeopleAroundProfile, notificationType: NotificationType) {
    super.removeUserInternal(profile, notificationType)
    val notifications = profile.viewerRelated.notifications
    updateCounters(notifications)
    profile.viewerRelated.notifications.profileVisit.unreadCount = 0
  }

  /**
   * Clears the badge of each loaded row first so the counters drop. It then refreshes the
   * navigation counters and badges, and finally marks all profile_visitor notifications viewed by
   * passing a null id.
   */
  override fun markAllItemsAsViewed() {
    for (user in profilesManager) updateItemBadge(user)
    updateNavigationCounters()
    badgeManager.updateBadges()
    helper.markNotificationAsViewed(null, NotificationType.profile_visitor)
  }
}
