/*
 * Registers one observer on whatever adapter it holds and shows the empty view whenever the
 * adapter's item count is zero. It checks this on each adapter change and whenever the empty view
 * or the adapter is set. The empty view goes into this view's parent, sized to match it.
 */
package app.pair.ui.views.recycler_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that shows an empty view, placed over it in its parent, while its adapter is empty.
 */
class DraggableRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private var emptyView: View? = null

    private val emptyObserver = object : AdapterDataObserver() {
        override fun onChanged() = updateEmptyView()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyView()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyView()
    }

    fun setEmptyView(view: View) {
        // A previous empty view is taken out of its parent, so only one is shown.
        emptyView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        emptyView = view
        (parent as? ViewGroup)?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        updateEmptyView()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregisters from the old adapter first, so that adapter no longer drives the empty view.
        this.adapter?.unregisterAdapterDataObserver(emptyObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(emptyObserver)
        updateEmptyView()
    }

    private fun updateEmptyView() {
        // A null adapter counts as empty.
        emptyView?.visibility = if ((adapter?.itemCount ?: 0) == 0) VISIBLE else GONE
    }
}
