/*
 * Spaces list items 4dp apart on left and right, with a 16dp outer inset before the first item and
 * after the last.
 */
package app.pair.ui.views.recycler_view.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.pair.extensions.dp

class PhotoInFrameDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        parent.findContainingViewHolder(view)!!.bindingAdapterPosition.let { position ->
            when (position) {
                0 -> outRect.set(16.dp, 0, 4.dp, 0)
                // Checked after position 0, so a lone item gets 16dp only on its left.
                parent.adapter!!.itemCount - 1 -> outRect.set(4.dp, 0, 16.dp, 0)
                else -> outRect.set(4.dp, 0, 4.dp,0)
            }
        }
    }
}
