/*
 * Supplies the chats list's profile row, which shows photo, name, last message, unread badge and
 * status. Taps and long taps are passed to the constructor callbacks. swapItemsAfterPushOrSocket
 * diffs the current items against a new list, so only rows that changed are redrawn.
 */
package app.pair.adapters.new_design.main.chats

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.pair.R
import app.pair.adapters.new_design.DiffCallBack
import app.pair.databinding.ItemMessagesBinding
import app.pair.models.PeopleAroundProfile

class MessagesAdapter(
    private val onItemClick: (PeopleAroundProfile) -> Unit,
    private val onItemLongClick: (PeopleAroundProfile) -> Boolean,
) : ChatsBaseAdapter() {

    override fun getPeopleAroundProfileViewHolder(parent: ViewGroup): PeopleAroundProfileViewHolder =
        PeopleAroundProfileViewHolder(parent)

    inner class PeopleAroundProfileViewHolder(parent: ViewGroup) :
        ChatsBaseViewHolder(parent, R.layout.item_messages) {

        private val binding = ItemMessagesBinding.bind(itemView)
        private lateinit var peopleAroundProfile: PeopleAroundProfile

        // These lambdas read the profile at click time, so they always use whatever bind set last.
        init {
            itemView.setOnClickListener { onItemClick(peopleAroundProfile) }
            itemView.setOnLongClickListener { onItemLongClick(peopleAroundProfile) }
        }

        override fun bind(item: Any) {
            peopleAroundProfile = item as PeopleAroundProfile
            initPhoto(binding.photo, peopleAroundProfile)
            initName(binding.name, peopleAroundProfile)
            updateItemAfterPushOrSocket()
        }

        /** Refreshes what a new message or a status event changes: last message, unread mark, status. */
        fun updateItemAfterPushOrSocket() {
            initMessage()
            // A null count shows no badge. The count itself is not displayed, so 1 and 12 both
            // just show the badge.
            val unreadCount = peopleAroundProfile.viewerRelated.messages.unreadCount?.toInt() ?: 0
            binding.badge.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
            initStatus(binding.status, peopleAroundProfile)
        }

        // The last message's text, or a label and an icon for a GIF, photo or gift.
        private fun initMessage() {
            val message = peopleAroundProfile.viewerRelated.messages.edges.firstOrNull()?.node
            // Reset first, so a recycled row that showed an icon hides it unless a branch below
            // calls showIcon.
            binding.icon.visibility = View.GONE
            // The checks run in this order, so a message with both a GIF id and a photo shows as a
            // GIF. A photo gets its label but no icon.
            binding.message.text = when {
                message == null -> ""
                message.giphyId != null -> getString(R.string.lists_base_item_giphy).also { showIcon(R.drawable.ic_message_gif) }
                message.photo != null -> getString(R.string.lists_base_item_photo)
                message.giftId != null -> getString(R.string.client_text_sent_a_gift).also { showIcon(R.drawable.ic_message_gift) }
                else -> message.text
            }
        }

        private fun showIcon(iconRes: Int) {
            binding.icon.setImageResource(iconRes)
            binding.icon.visibility = View.VISIBLE
        }
    }

    fun swapItemsAfterPushOrSocket(newItems: Collection<Any>) {
        // The diff is computed against the current items before replaceData swaps them in, then
        // dispatched so rows update and animate. The true argument asks DiffUtil to detect moves.
        DiffUtil.calculateDiff(DiffCallBack(items, newItems.toList()), true).apply {
            replaceData(newItems)
            dispatchUpdatesTo(this@MessagesAdapter)
        }
    }
}
