/*
 * Starts loading the next page when a RecyclerView scrolls near the end of its adapter's items. On
 * each scroll event it reads the last visible position from the layout manager. If the subclass
 * reports no load in progress and more items to load, it calls startLoading.
 */
package app.pair.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yuyakaido.android.cardstackview.CardStackLayoutManager

abstract class PagingScrollListener : RecyclerView.OnScrollListener() {

    companion object {

        private const val DEFAULT_VISIBLE_THRESHOLD = 5

    }

    abstract fun isLoading(): Boolean
    abstract fun isAllLoaded(): Boolean
    abstract fun startLoading()

    /**
     * Number of items left after the last visible one at or below which loading starts. For
     * example, 20 items with position 14 last visible gives 20 - 1 - 14 = 5, which meets the
     * default of 5.
     */
    var threshold: Int = DEFAULT_VISIBLE_THRESHOLD

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        // An adapter must be attached, since it is read before the layout manager is checked.
        val adapter = recyclerView.adapter!!
        when (layoutManager) {

            null -> {
                return
            }

            is LinearLayoutManager -> {
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                if (!isLoading() && !isAllLoaded() && adapter.itemCount - 1 - lastVisibleItemPosition <= threshold) {
                    startLoading()
                }
            }

            is CardStackLayoutManager -> {
                // For a card stack, the position of the top card stands in for the last visible
                // item.
                val lastVisibleItemPosition = layoutManager.topPosition
                if (!isLoading() && !isAllLoaded() && adapter.itemCount - 1 - lastVisibleItemPosition <= threshold) {
                    startLoading()
                }
            }

            else -> {
                throw IllegalStateException("PagingScrollListener support only LinearLayoutManager and CardStackLayoutManager!")
            }

        }
    }

}
