/*
 * Shows a swipeable list of daily-match profiles with a header row and a progress footer, and
 * picks each row's kind from the layout id its item reports. getItemLayoutRes asks each Item for
 * that id, and onCreateViewHolder inflates the same id and chooses the holder class from it. Each
 * profile row keeps the profile it was last bound to, so click handlers set once in init report
 * the current profile and swipe state to the two callbacks. Swiping left shows a chat action, and
 * a toggle button can also open or close it.
 */
package app.pair.adapters.main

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
import app.pair.databinding.ItemDailyMatchesBinding
import app.pair.models.PeopleAroundProfile
import app.pair.utils.ImageUtils
import java.util.Locale

class AdDailyMatches(
        private val itemClickListener: (PeopleAroundProfile, Swipable.State) -> Unit,
        private val chatClickListener: (PeopleAroundProfile) -> Unit
) : AdRecyclerBase<Item>() {

    override fun getItemLayoutRes(position: Int): Int {
        // The item's layout id doubles as the view type, and a null item throws here.
        return items[position]!!.getItemViewType(8)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VhBase {
        return when (viewType) {
            R.layout.item_daily_matches_top -> {
                VhDailyMatchesTop(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
            }
            R.layout.item_daily_matches -> {
                VhDailyMatches(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
            }
            R.layout.item_footer_progress_linear_gray -> {
                VhProgress(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
            }
            else -> throw IllegalStateException("Can't define item view type!")
        }
    }

    private inner class VhDailyMatches(itemView: View) : SwipeViewHolder(itemView) {

        /**
         * This is assigned in bind, but the listeners in init read it, so a click before the first
         * bind would throw UninitializedPropertyAccessException.
         */
        private lateinit var peopleAroundProfile: PeopleAroundProfile
        private val binding = ItemDailyMatchesBinding.bind(itemView)

        init {
            // When the row is swiped open, a tap on the content only closes it. In any other state
            // the profile and its current state go to itemClickListener.
            binding.content.setOnClickListener {
                when (state) {
                    Swipable.State.LEFT_SWIPED -> {
                        close()
                    }
                    else -> itemClickListener.invoke(peopleAroundProfile, state)
                }
            }
            // Gives a tap alternative to the swipe gesture: it opens leftward when closed and
            // closes when open.
            binding.toggleSwipeMenu.setOnClickListener {
                when (state) {
                    Swipable.State.LEFT_SWIPED -> {
                        close()
                    }
                    else -> {
                        open(Swipable.MoveDirection.LEFT)
                    }
                }
            }
            binding.actionChat.setOnClickListener {
                chatClickListener.invoke(peopleAroundProfile)
            }
        }

        override fun bind(item: Item) {
            // Only PeopleAroundProfile items reach this holder; any other Item would throw
            // ClassCastException.
            peopleAroundProfile = (item as PeopleAroundProfile)
            ImageUtils.setCircleImageForUserFace(
                peopleAroundProfile.photos.mainPhotosEdge?.node?.photoPreview?.url,
                binding.avatar,
                peopleAroundProfile.sex
            )
            // Capitalizes the first character with the default locale, so "anna" becomes "Anna".
            // An empty name passes through unchanged, which avoids substring failing on it.
            val firstName = peopleAroundProfile.firstName.let {
                if (it.isNotEmpty()) it.substring(0, 1).uppercase(Locale.getDefault()) + it.substring(1) else it
            }
            // fullYears must be non-null here. The trailing space after the age and the leading "/
            // " before the city are written into the texts themselves.
            val age = peopleAroundProfile.fullYears!!.toString() + " "
            val city = "/ " + peopleAroundProfile.city.name
            binding.name.text = firstName
            binding.age.text = age
            binding.city.text = city

            (binding.userStatus.background as GradientDrawable).setColor(peopleAroundProfile.status!!.color)

            // liked has three states: null hides the icon, while true and false each choose their
            // own icon.
            val liked = peopleAroundProfile.viewerRelated.liked
            if (liked != null) {
                binding.liked.visibility = View.VISIBLE
                if (liked) {
                    binding.liked.setImageResource(R.drawable.ic_daily_matches_liked_yes_28dp)
                } else {
                    binding.liked.setImageResource(R.drawable.ic_daily_matches_liked_no_28dp)
                }
            } else {
                binding.liked.visibility = View.GONE
            }
        }

        /**
         * A new SwipeConfig is built on each access. It makes the content view the moving part,
         * allows only a left swipe, and shows actionChat as the revealed action.
         */
        override val swipeActionsConfig: SwipeConfig get() {
            return SwipeConfig(binding.content).apply {
                setSwipeDirections(listOf(Swipable.MoveDirection.LEFT))
                setRightActionViews(mutableListOf(binding.actionChat))
            }
        }
    }

    private inner class VhDailyMatchesTop(itemView: View) : VhBase(itemView) {
        /**
         * The header row has nothing to bind.
         */
        override fun bind(item: Item) {}
    }

    /**
     * A marker item: placing it in the list makes a header row appear at that position.
     */
    class DailyMatchesTop : Item {
        override fun getItemViewType(viewType: Int): Int = R.layout.item_daily_matches_top
    }
}
