/*
 * Shows a list of profiles that liked the user's photos, plus a progress footer row, with
 * swipeable rows. Swiping a row left, or tapping its toggle button, reveals delete and chat
 * actions; tapping the row while it is open closes it instead of reporting a click. Each bind
 * fills in the name, age, city, status colour and unread badge. In the credits model, a row whose
 * like can't be viewed is covered by a blurred, locked overlay. Paying coins marks it viewable,
 * redraws the row and then asks the helper to record the purchase.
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

class AdLikedMe(
        private val fragment: FrBase,
        private val helper: HelperBase,
        private val itemClickListener: (peopleAroundProfile: PeopleAroundProfile, state: Swipable.State) -> Unit,
        private val chatClickListener: (peopleAroundProfile: PeopleAroundProfile) -> Unit,
        private val deleteClickListener: (peopleAroundProfile: PeopleAroundProfile) -> Unit
) : AdRecyclerBase<Item>() {

    override fun getItemLayoutRes(position: Int): Int {
        // The item supplies its own layout resource, and onCreateViewHolder uses that resource
        // directly as the view type.
        return items[position].getItemViewType(4)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VhBase {
        return when (viewType) {
            R.layout.item_notification_old -> {
                VhLikedMe(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
            }
            R.layout.item_footer_progress_linear_gray -> {
                VhProgress(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
            }
            else -> {
                // Any layout not matched above throws, so a new kind of item needs its own branch
                // here.
                throw IllegalStateException("Can't define item view type!")
            }
        }
    }

    inner class VhLikedMe(itemView: View) : SwipeViewHolder(itemView) {

        /**
         * This is set in bind, but the click listeners in init read it, so a tap before the first
         * bind would throw UninitializedPropertyAccessException.
         */
        private lateinit var peopleAroundProfile: PeopleAroundProfile

        val binding = ItemNotificationOldBinding.bind(itemView)

        init {
            binding.content.setOnClickListener {
                // While the actions are revealed, a tap only closes the row; in every other state
                // it goes to the item click listener along with the current state.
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

            // The toggle icon turns gray while the row is swiped open and blue once it is back to
            // normal; any other state leaves the icon as it is.
            stateListener = (object : Swipable.StateListener {
                override fun onStateChanged(swipable: Swipable, state: Swipable.State) {
                    when (state) {
                        Swipable.State.LEFT_SWIPED -> binding.toggleSwipeMenu.setImageResource(R.drawable.ic_context_menu_vertical_gray_24dp)
                        Swipable.State.NORMAL -> binding.toggleSwipeMenu.setImageResource(R.drawable.ic_context_menu_vertical_blue_24dp)
                        else -> {}
                    }
                }
            })
        }

        override fun bind(item: Item) {
            peopleAroundProfile = item as PeopleAroundProfile

            val userPhoto = peopleAroundProfile.photos.mainPhotosEdge?.node?.photoPreview?.url
            ImageUtils.setCircleImageForUserFace(userPhoto, binding.avatar, peopleAroundProfile.sex)

            var name: String = peopleAroundProfile.firstName
            if (name.isNotEmpty()) {
                // Upper-cases the first letter with the default locale, so "anna" becomes "Anna".
                // Empty names are skipped because substring(0, 1) would throw on them.
                name = name.substring(0, 1).toUpperCase(Locale.getDefault()) + name.substring(1)
            }

            // Requires fullYears and status to be non-null. For example, 25 and a city named
            // "Paris" produce "25 " and "/ Paris", which sit next to each other on screen.
            val age = StringBuilder().append(peopleAroundProfile.fullYears!!).append(" ").toString()
            val city = StringBuilder().append("/ ").append(peopleAroundProfile.city.name).toString()

            binding.apply {
                this.name.text = name
                this.age.text = age
                this.city.text = city
                (userStatus.background as GradientDrawable).setColor(peopleAroundProfile.status!!.color)
            }

            peopleAroundProfile.viewerRelated.notifications?.also { notifications ->
                binding.unreadCount.apply {
                    updateBadge(notifications.photoLike.unreadCount!!)
                }

                // Names with unread likes are shown in black, and all others in gray.
                if (notifications.photoLike.unreadCount!! > 0) {
                    binding.name.setTextColor(Color.BLACK)
                } else {
                    binding.name.setTextColor(Color.parseColor("#737373"))
                }

                // The locked overlay is only handled when the user is in the credits model.
                if (Data.PROFILE.isUserInCreditsModel()) {
                    if (!notifications.photoLike.canView) {
                        ImageUtils.setCircleImageForUserFaceWithBlur(userPhoto, binding.blurredAvatar, peopleAroundProfile.sex)
                        (binding.userStatusInBlurredContainer.background as GradientDrawable).setColor(peopleAroundProfile.status!!.color)
                        binding.open.setOnClickListener {
                            // If the user lacks coins, the tap does nothing.
                            if (Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.NOTIFICATION)) {
                                notifications.photoLike.canView = true
                                // canView is set before the redraw so the rebind takes the branch
                                // that hides the overlay; the row is found by the item's position
                                // in items.
                                notifyItemChanged(items.indexOf(item))
                                helper.buyNotificationForCoins(Constants.NotificationType.photo_like, peopleAroundProfile.id)
                            }
                        }
                        binding.lockedContainer.visibility = View.VISIBLE
                    } else {
                        binding.lockedContainer.visibility = View.GONE
                    }
                }
            }
        }

        /**
         * Only left swipes are allowed. The content view slides aside to reveal delete and chat,
         * which are registered as the right-side action views.
         */
        override val swipeActionsConfig: SwipeConfig get() {
            return SwipeConfig(
                binding.content
            ).apply {
                swipeDirections = listOf(Swipable.MoveDirection.LEFT)
                setRightActionViews(mutableListOf<View>(
                    binding.actionDelete,
                    binding.actionChat
                ))
            }
        }
    }
}
