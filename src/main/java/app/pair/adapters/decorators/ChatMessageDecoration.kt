/*
 * Sets the top and bottom gaps of AdChat rows. A message from the same sender as the row above
 * gets 2dp, or 8dp if it carries a gift. A message after a different sender's message gets 8dp.
 * The last row gets an extra 16dp at the bottom. Other items keep default offsets.
 */
package app.pair.adapters.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.pair.adapters.main.AdChat
import app.pair.models.MessagesEdge
import app.pair.utils.UiUtils

class ChatMessageDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Attach this only to a RecyclerView backed by AdChat; any other adapter makes this cast
        // throw.
        val chat = parent.adapter as AdChat

        val bindingAdapterPosition = parent.getChildViewHolder(view).bindingAdapterPosition
        // A view can have NO_POSITION while it is being removed or is not yet bound; item is then
        // null, and the outer else applies default offsets.
        val item = if (bindingAdapterPosition == RecyclerView.NO_POSITION) null else chat.items[bindingAdapterPosition]

        if (item is MessagesEdge) {
            val messagesEdge = item
            val senderId = messagesEdge.node.senderId

            if (chat.hasPreviousItemFromSameSender(bindingAdapterPosition, senderId)) {
                if (messagesEdge.node.giftId == null) {
                    outRect.top = UiUtils.convertDpToPx(2f)
                } else if (messagesEdge.node.giftId != null) {
                    outRect.top = UiUtils.convertDpToPx(8f)
                }
            } else {
                // The first message after a non-message row, or at position 0, falls through to
                // the default zero top offset.
                if (bindingAdapterPosition > 0 && chat.items[bindingAdapterPosition - 1] is MessagesEdge) {
                    outRect.top = UiUtils.convertDpToPx(8f)
                } else
                    super.getItemOffsets(outRect, view, parent, state)
            }
            if (bindingAdapterPosition == chat.itemCount - 1) {
                // The final adapter row adds 16dp below itself, so it sits clear of the list's
                // bottom edge.
                outRect.bottom += UiUtils.convertDpToPx(16f)
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
