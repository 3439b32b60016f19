/*
 * Turns a list of items into RecyclerView rows for profile visitors, with a progress row as the
 * footer. Each item supplies its own layout id, and onCreateViewHolder maps that id to a holder.
 * The visitor holder fills in the avatar, name, age, city, status colour and unread badge. In the
 * credits model it covers the row with a locked overlay until the user spends coins to open it.
 * Taps go back through the three constructor lambdas, and the swipe state decides whether a tap
 * closes the action menu or reaches a listener.
 */
package app.pair.adapters.main.connections

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.pair.R
import app.pair.adapters.base.recycler.AdRecyclerBase
import app.pair.adapters.base.recycler.Item
import app.pair.adapters.base.recycler.VhBase
import app.pair.adapters.base.recycler.VhProgress
import app.pair.adapters.decorators.swipe.Swipable
import app.pair.adapters.decorators.swipe.SwipeConfig
import app.pair.adapters.decorators.swipe.SwipeViewHolder
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.ItemNotificationOldBinding
import app.pair.fragments.FrBase
import app.pair.helpers.HelperBase
import app.pair.models.PeopleAroundProfile
import app.pair.utils.ImageUtils
import java.util.Locale

class AdViewedMe(private val fragment: FrBase, private val helper: HelperBase, private val itemClickListener: (selected: PeopleAroundProfile, swipingState: Swipable.State) -> Unit, private val chatClickListener: (selected: PeopleAroundProfile) -> Unit, private val deleteClickListener: (selected: PeopleAroundProfile) -> Unit) : AdRecyclerBase<Item>() {

    /**
     * The item's layout resource id doubles as the view type that onCreateViewHolder receives as
     * layoutResId.
     */
    override fun getItemLayoutRes(position: Int): Int = items[position].getItemViewType(5)

    /**
     * Any layout id other than the two handled here throws IllegalStateException, so a new item
     * layout needs its own branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, layoutResId: Int): VhBase =
            when (layoutResId) {
                R.layout.item_notification_old -> VhViewedMe(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))
                R.layout.item_footer_progress_linear_gray -> VhProgress(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))
                else -> throw IllegalStateException("Can't define item view type!")
            }

    inner class VhViewedMe(itemView: View) : SwipeViewHolder(itemView) {
        val binding = ItemNotificationOldBinding.bind(itemView)
        /**
         * Set on every bind and read by the click listeners registered in init; a click before the
         * first bind would throw because the property is lateinit.
         */
        private lateinit var peopleAroundProfile: PeopleAroundProfile

        override fun bind(item: Item) {
            item as PeopleAroundProfile
            this@VhViewedMe.peopleAroundProfile = item

            val photoPreviewUrl = item.photos.mainPhotosEdge?.node?.photoPreview?.url
            ImageUtils.setCircleImageForUserFace(photoPreviewUrl, binding.avatar, item.sex)
            var firstName = item.firstName
            // Only the first character is upper-cased, using the default locale, so "anna" becomes
            // "Anna"; an empty name is left as it is.
            if (firstName.isNotEmpty()) firstName = firstName.substring(0, 1).uppercase(Locale.getDefault()) + firstName.substring(1)
            // The trailing space separates the age from the "/ city" text; fullYears and status
            // are asserted non-null, so a profile missing either one throws during bind.
            val age = "${item.fullYears!!} "
            val city = "/ ${item.city.name}"
            binding.name.text = firstName
            binding.age.text = age
            binding.city.text = city
            (binding.userStatus.background as GradientDrawable).setColor(item.status!!.color)

            // Badge, name colour and lock overlay are updated only when notifications is non-null;
            // otherwise this recycled view keeps whatever the previously bound item set.
            item.viewerRelated.notifications?.run {
                binding.unreadCount.updateBadge(profileVisit.unreadCount)
                if (profileVisit.unreadCount > 0) binding.name.setTextColor(Color.BLACK) else binding.name.setTextColor(Color.parseColor("#737373"))

                // Outside the credits model, lockedContainer visibility is never touched in bind.
                if (Data.PROFILE.isUserInCreditsModel()) {
                    if (!profileVisit.canView) {
                        ImageUtils.setCircleImageForUserFaceWithBlur(photoPreviewUrl, binding.blurredAvatar, item.sex)
                        (binding.userStatusInBlurredContainer.background as GradientDrawable).setColor(item.status!!.color)
                        binding.open.setOnClickListener {
                            // With too few coins the tap does nothing. Otherwise canView is set
                            // locally first, so the rebind triggered next takes the else branch
                            // and hides the overlay, and then the purchase is requested through
                            // helper.
                            if (Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.NOTIFICATION)) {
                                profileVisit.canView = true
                                this@AdViewedMe.notifyItemChanged(items.indexOf(item))
                                helper.buyNotificationForCoins(Constants.NotificationType.profile_visitor, item.id)
                            }
                        }
                        binding.lockedContainer.visibility = View.VISIBLE
                    } else binding.lockedContainer.visibility = View.GONE
                }
            }
        }

        init {
            binding.content.setOnClickListener {
                // While the actions are revealed, a tap on the content only closes the menu; in
                // any other state the profile is reported along with the current state.
                when (state) {
                    Swipable.State.LEFT_SWIPED -> close()
                    else -> itemClickListener.invoke(peopleAroundProfile, state)
                }
            }
            binding.toggleSwipeMenu.setOnClickListener {
                when (state) {
                    Swipable.State.LEFT_SWIPED -> close()
                    else -> open(Swipable.MoveDirection.LEFT)
                }
            }
            binding.actionDelete.setOnClickListener { deleteClickListener.invoke(peopleAroundProfile) }
            binding.actionChat.setOnClickListener { chatClickListener.invoke(peopleAroundProfile) }

            // Shows the gray icon while the actions are revealed and the blue one once the row is
            // back to normal; other states leave the icon unchanged.
            stateListener = object : Swipable.StateListener {
                override fun onStateChanged(swipable: Swipable, state: Swipable.State) {
                    when (state) {
                        Swipable.State.LEFT_SWIPED -> binding.toggleSwipeMenu.setImageResource(R.drawable.ic_context_menu_vertical_gray_24dp)
                        Swipable.State.NORMAL -> binding.toggleSwipeMenu.setImageResource(R.drawable.ic_context_menu_vertical_blue_24dp)
                        else -> {}
                    }
                }
            }
        }

        /**
         * A new config is built on each access; the content slides left only, revealing the delete
         * and chat action views.
         */
        override val swipeActionsConfig get() = SwipeConfig(binding.content).apply {
            swipeDirections = listOf(Swipable.MoveDirection.LEFT)
            rightActionViews = mutableListOf<View>(binding.actionDelete, binding.actionChat)
        }
    }
}
