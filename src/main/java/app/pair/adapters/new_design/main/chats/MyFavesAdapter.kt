/*
 * A RecyclerView adapter that shows profiles as rows, each with a photo, name, status and an icon
 * for the viewer's relation to that person. ChatsBaseAdapter asks getPeopleAroundProfileViewHolder
 * for each new holder. The holder keeps the last profile passed to bind, and its two click
 * listeners read that profile when tapped. The row tap goes to onItemClick and the chat button
 * goes to onChatClick.
 */
package app.pair.adapters.new_design.main.chats

import android.view.View
import android.view.ViewGroup
import app.pair.R
import app.pair.databinding.ItemMyFavesBinding
import app.pair.models.PeopleAroundProfile

class MyFavesAdapter(
    private val onItemClick: (PeopleAroundProfile) -> Unit,
    private val onChatClick: (PeopleAroundProfile) -> Unit
) : ChatsBaseAdapter() {

    override fun getPeopleAroundProfileViewHolder(parent: ViewGroup): PeopleAroundProfileViewHolder =
        PeopleAroundProfileViewHolder(parent)

    inner class PeopleAroundProfileViewHolder(parent: ViewGroup) :
        ChatsBaseViewHolder(parent, R.layout.item_my_faves) {

        // Only bind assigns this, and the listeners read it, so a click handled before the first
        // bind would throw.
        private lateinit var peopleAroundProfile: PeopleAroundProfile
        private val binding: ItemMyFavesBinding = ItemMyFavesBinding.bind(itemView)

        // Listeners are set once per holder and read the field when clicked, so after recycling
        // they report the profile most recently bound.
        init {
            itemView.setOnClickListener {
                onItemClick(peopleAroundProfile)
            }
            binding.chatBtn.setOnClickListener { onChatClick(peopleAroundProfile) }
        }

        override fun bind(item: Any) {
            // Throws ClassCastException if the adapter's items hold anything other than
            // PeopleAroundProfile.
            peopleAroundProfile = item as PeopleAroundProfile

            initPhoto(
                binding.photo,
                peopleAroundProfile
            )
            initIcon()
            initName(
                binding.name,
                peopleAroundProfile
            )
            initStatus(
                binding.status,
                peopleAroundProfile
            )
        }

        // Shows the icon of the strongest relation: liked, then winked, then faved
        private fun initIcon() {
            // Every branch sets visibility, because a recycled holder would otherwise keep the
            // icon from the row it showed before.
            binding.icon.apply {
                // A null liked counts as not liked and falls through to the winked check.
                if (peopleAroundProfile.viewerRelated.liked == true) {
                    setImageResource(R.drawable.ic_chats_photo_liked)
                    visibility = View.VISIBLE
                } else if (peopleAroundProfile.viewerRelated.winked) {
                    setImageResource(R.drawable.ic_chats_photo_winked)
                    visibility = View.VISIBLE
                } else if (peopleAroundProfile.viewerRelated.faved) {
                    setImageResource(R.drawable.ic_chats_photo_faved)
                    visibility = View.VISIBLE
                } else visibility = View.GONE
            }
        }
    }
}
