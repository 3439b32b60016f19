/*
 * Shows a list of profiles that favorited the user, plus a progress footer row, with a swipe-left
 * menu for delete and chat and, in the credits model, a blurred locked state that coins unlock.
 * onCreateViewHolder picks the holder from the layout id that getItemLayoutRes takes from each
 * item. VhFavedMe.bind fills a row and routes taps to the three constructor callbacks. The swipe
 * state inherited from SwipeViewHolder decides what a tap does and which toggle icon is shown.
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
import app.pair.adapters.decorators.swipe.Swipable.MoveDirection
import app.pair.adapters.decorators.swipe.Swipable.State
import app.pair.adapters.decorators.swipe.Swipable.StateListener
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

class AdFavedMe(
    private val fragment: FrBase,
    private val helper: HelperBase,
    private val itemClickListener: (profile: PeopleAroundProfile, state: Swipable.State) -> Unit,
    private val chatClickListener: (profile: PeopleAroundProfile) -> Unit,
    private val deleteClickListener: (profile: PeopleAroundProfile) -> Unit
) : AdRecyclerBase<Item>() {

    override fun getItemLayoutRes(position: Int): Int {
        // The item's layout resource id is used as the view type, so onCreateViewHolder matches on
        // layout ids and inflates viewType directly.
        return items[position].getItemViewType(3)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VhBase {
        return when (viewType) {
            R.layout.item_footer_progress_linear_gray ->
                VhProgress(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(viewType, parent, false)
                )
            // Any view type other than these two layout ids throws.
            R.layout.item_notification_old ->
                VhFavedMe(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(viewType, parent, false)
                )
            else ->
                throw IllegalStateException("Can't define item view type!")
        }
    }

    inner class VhFavedMe(itemView: View) : SwipeViewHolder(itemView) {

        private val binding = ItemNotificationOldBinding.bind(itemView)

        /**
         * Set only in bind, yet the init listeners read it, so a tap before the first bind would
         * throw UninitializedPropertyAccessException.
         */
        private lateinit var peopleAroundProfile: PeopleAroundProfile

        init {
            // While the menu is open, a tap on the content only closes it; otherwise the profile
            // and the current state go to itemClickListener.
            binding.content.setOnClickListener {
                when (state) {
                    State.LEFT_SWIPED -> close()
                    else -> itemClickListener(peopleAroundProfile, state)
                }

            }
            binding.toggleSwipeMenu.setOnClickListener {
                when (state) {
                    State.LEFT_SWIPED -> close()
                    else -> open(MoveDirection.LEFT)
                }
            }
            binding.actionDelete.setOnClickListener {
                deleteClickListener(peopleAroundProfile)
            }
            binding.actionChat.setOnClickListener {
                chatClickListener(peopleAroundProfile)
            }
            // Keeps the toggle icon in step with the swipe: gray while open, blue once back to
            // normal, unchanged for other states.
            stateListener = (object : StateListener {
                override fun onStateChanged(swipable: Swipable, state: State) {
                    when (state) {
                        State.LEFT_SWIPED ->
                            binding.toggleSwipeMenu.setImageResource(R.drawable.ic_context_menu_vertical_gray_24dp)
                        State.NORMAL ->
                            binding.toggleSwipeMenu.setImageResource(R.drawable.ic_context_menu_vertical_blue_24dp)
                        else -> {}
                    }
                }
            })
        }

        override fun bind(item: Item) {
            // The cast throws ClassCastException for any other item type; the view type mapping
            // keeps footer items away from this holder.
            peopleAroundProfile = item as PeopleAroundProfile
            peopleAroundProfile.apply {
                val avatarImage = photos.mainPhotosEdge
                    ?.node?.photoPreview?.url

                val avatarView = binding.avatar
                ImageUtils.setCircleImageForUserFace(avatarImage, avatarView, sex)

                // Upper-cases only the first character with the default locale, e.g. "anna"
                // becomes "Anna"; the isNotEmpty check is needed because substring(0, 1) throws on
                // an empty name.
                val name = firstName
                    .run {
                        if (isNotEmpty()) {
                            (substring(0, 1).toUpperCase(Locale.getDefault())
                                    + substring(1))
                        } else
                            this
                    }
                // fullYears and status are asserted non-null and throw NullPointerException when
                // missing. The trailing space and the leading "/ " make the two fields read like
                // "25 / City".
                val age = "${fullYears!!} "
                val city = "/ ${this.city.name}"

                binding.name.text = name
                binding.age.text = age
                binding.city.text = city

                (binding.userStatus.background as GradientDrawable)
                    .setColor(status!!.color)

                // When notifications is null this whole block is skipped, so the badge, name color
                // and locked container keep what the recycled view last showed.
                viewerRelated.notifications?.also { notifications ->
                    binding.unreadCount.updateBadge(notifications.favorite.unreadCount)

                    // Names with unread favorites are black, the rest gray.
                    if (notifications.favorite.unreadCount > 0) {
                        binding.name.setTextColor(Color.BLACK)
                    } else {
                        binding.name.setTextColor(
                            Color.parseColor(
                                "#737373"
                            )
                        )
                    }

                    // Outside the credits model the locked container's visibility is never set
                    // here.
                    if (Data.PROFILE.isUserInCreditsModel()) {
                        // Locked entries show a blurred avatar until unlocked with coins
                        if (!notifications.favorite.canView) {

                            val blurredAvatarView = binding.blurredAvatar
                            ImageUtils.setCircleImageForUserFaceWithBlur(avatarImage, blurredAvatarView, sex)

                            (binding.userStatusInBlurredContainer.background as GradientDrawable)
                                .setColor(status!!.color)

                            // Acts only when the user has enough coins: canView is set locally and
                            // the row is rebound first, so it shows unlocked at once, then the
                            // helper is asked to buy the notification.
                            binding.open.setOnClickListener {
                                if (Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.NOTIFICATION)) {
                                    notifications.favorite.canView = true
                                    this@AdFavedMe.notifyItemChanged(items.indexOf(item))
                                    helper.buyNotificationForCoins(
                                        Constants.NotificationType.fav_add,
                                        peopleAroundProfile.id
                                    )
                                }
                            }

                            binding.lockedContainer.visibility = View.VISIBLE
                        } else {
                            binding.lockedContainer.visibility = View.GONE
                        }
                    }
                }
            }
        }

        /**
         * A new SwipeConfig is built on each read; only left swipes are allowed, revealing the
         * delete and chat views.
         */
        override val swipeActionsConfig: SwipeConfig get() {
            return SwipeConfig(binding.content).apply {
                setSwipeDirections(listOf(MoveDirection.LEFT))
                setRightActionViews(mutableListOf(binding.actionDelete,binding.actionChat))

            }
        }
    }
}
