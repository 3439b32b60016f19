package app.pair.ui.views.recycler_view.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.pair.extensions.dp

class CardPhotoDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every card gets 4dp all round, so neighbouring cards sit 8dp apart in the grid.
        outRect.set(4.dp, 4.dp, 4.dp, 4.dp)
    }
}
