/*
 * Draws a divider along the bottom edge of each attached child except the last, inset 24dp from
 * both sides of the list. The dividers are drawn in onDraw, beneath the item views.
 */
package app.pair.ui.views.recycler_view.decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.pair.R
import app.pair.adapters.new_design.AdapterBase
import app.pair.extensions.dp
import kotlin.math.roundToInt

class VerticalMarginDividerDecoration(
    context: Context
) : RecyclerView.ItemDecoration() {

    private val bounds = Rect()
    private val divider = ContextCompat.getDrawable(context, R.drawable.divider)!!

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        c.save()
        val left = 24.dp
        val right = parent.width - 24.dp
        // The inclusive range 0..childCount skips the last child: with 5 children this is 3, so
        // dividers go under children 0 to 3. With one child or none the range is empty.
        val childCount = parent.childCount - 2
        for (i in 0..childCount) {
            // When the adapter has a loading item, the second-to-last child is skipped as well.
            // The cast throws if the adapter is not an AdapterBase.
            if (i == childCount && (parent.adapter as AdapterBase).hasLoadingItem()) break
            parent.getChildAt(i).apply {
                parent.getDecoratedBoundsWithMargins(this, bounds)
                // Adding translationY makes the divider move with the item while it animates.
                val bottom = bounds.bottom + translationY.roundToInt()
                val top = bottom - divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
        c.restore()
    }
}
