/*
 * Shows favourite profiles as swipeable rows, plus a progress footer, picking the holder by the
 * layout id each item reports. Each row holder binds one PeopleAroundProfile and sends taps to the
 * three constructor callbacks. While a row is LEFT_SWIPED, a tap on its content or its toggle
 * closes the row instead of firing the item callback. The state listener switches the toggle icon
 * between gray and blue as the row opens or closes.
 */
package app.pair.adapters.main.connections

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
import app.pair.adapters.decorators.swipe.Swipable.MoveDirection.LEFT
import app.pair.adapters.decorators.swipe.Swipable.State.LEFT_SWIPED
import app.pair.adapters.decorators.swipe.Swipable.State.NORMAL
import app.pair.adapters.decorators.swipe.SwipeConfig
import app.pair.adapters.decorators.swipe.SwipeViewHolder
import app.pair.databinding.ItemMyFavesOldBinding
import app.pair.models.PeopleAroundProfile
import app.pair.utils.ImageUtils
import java.util.Locale

class AdMyFaves(
  private val itemClickListener: ((PeopleAroundProfile, Swipable.State) -> Unit),
  private val chatClickListener: ((PeopleAroundProfile) -> Unit),
  private val deleteClickListener: ((PeopleAroundProfile) -> Unit)
) : AdRecyclerBase<Item>() {

  override fun getItemLayoutRes(position: Int): Int {
    // The value each item returns is used as a layout resource id, so onCreateViewHolder can
    // inflate viewType directly and throws for any other id.
    return items[position].getItemViewType(2)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VhBase {
    return when (viewType) {
      R.layout.item_my_faves_old -> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        VhMyFaves(view)
      }
      R.layout.item_footer_progress_linear_gray -> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        VhProgress(view)
      }
      else -> throw IllegalStateException("Can't define item view type!")
    }
  }

  inner class VhMyFaves(itemView: View) : SwipeViewHolder(itemView) {

    private val binding = ItemMyFavesOldBinding.bind(itemView)
    /**
     * Set only in bind; every click listener reads it, so a click before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var peopleAroundProfile: PeopleAroundProfile

    init {
      binding.content.setOnClickListener {
        when (state) {
          // An open row closes on tap rather than opening the profile; any other state is passed
          // along to the item callback.
          LEFT_SWIPED -> close()
          else -> itemClickListener.invoke(peopleAroundProfile, state)
        }
      }

      binding.toggleSwipeMenu.setOnClickListener {
        if (state == LEFT_SWIPED) close() else open(LEFT)
      }

      binding.actionDelete.setOnClickListener {
        deleteClickListener.invoke(peopleAroundProfile)
      }

      binding.actionChat.setOnClickListener {
        chatClickListener.invoke(peopleAroundProfile)
      }

      stateListener = (object : Swipable.StateListener {

        override fun onStateChanged(swipable: Swipable, state: Swipable.State) {
          when (state) {
            LEFT_SWIPED -> {
              binding.toggleSwipeMenu.apply {
                setImageResource(R.drawable.ic_context_menu_vertical_gray_24dp)
              }
            }

            NORMAL -> {
              binding.toggleSwipeMenu.apply {
                setImageResource(R.drawable.ic_context_menu_vertical_blue_24dp)

              }
            }
            else -> {
            }
          }
        }

      })
    }

    override fun bind(item: Item) {
      // Only rows using item_my_faves_old reach this holder; any other item type here would throw
      // ClassCastException.
      peopleAroundProfile = item as PeopleAroundProfile

      val url = peopleAroundProfile.photos.mainPhotosEdge?.node?.photoPreview?.url
      ImageUtils.setCircleImageForUserFace(url, binding.avatar, peopleAroundProfile.sex)
      // Capitalises only the first letter, so "anna" becomes "Anna"; an empty name is kept as is,
      // so substring is never called on it.
      val firstName = peopleAroundProfile.firstName
        .let {
          if (it.isNotEmpty()) it.substring(0, 1).uppercase(
            Locale.getDefault()
          ) + it.substring(1) else it
        }
      // fullYears and, further down, status are force-unwrapped, so a profile with either null
      // throws here. The trailing space joins with "/ city", so 25 and Paris read "25 / Paris".
      val age = "${peopleAroundProfile.fullYears!!} "
      val cityName = "/ ${peopleAroundProfile.city.name}"

      binding.apply {
        name.text = firstName
        this.age.text = age
        city.text = cityName
      }

      (binding.userStatus.background as GradientDrawable).setColor(peopleAroundProfile.status!!.color)
    }

    /**
     * A new SwipeConfig is built on each read. It allows only a left swipe, which uncovers the
     * delete and chat views as the right-side actions.
     */
    override val swipeActionsConfig: SwipeConfig get() {
      return SwipeConfig(binding.content).apply {
        swipeDirections = listOf(LEFT)
        rightActionViews = mutableListOf(binding.actionDelete, binding.actionChat)
      }
    }

  }
}
