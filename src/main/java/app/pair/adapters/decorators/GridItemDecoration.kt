package app.pair.adapters.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces items by [margin] px: half a margin on each side (a full margin between neighbours) and a
 * full margin on top. The bottom gets nothing until [enableBottomMargin] is called.
 */
class GridItemDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {

    private var bottomMargin = 0

    /** Sets the bottom offset in half margins, so 2 gives a full margin. */
    fun enableBottomMargin(halfMargins: Int) {
        bottomMargin = margin * halfMargins / 2
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(margin / 2, margin, margin / 2, bottomMargin)
    }
}
