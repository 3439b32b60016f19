package app.pair.adapters.base.recycler

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.pair.R

abstract class AdRecyclerBase<I : Item> :
    RecyclerView.Adapter<VhBase>() {

    // Getting/setting.-------------------------------------------------------------------------------------------------------------------
    var items: MutableList<I> = ArrayList()

    // Returns layout resource for loader view. You can override this method if you creates real layouts for loading state.
    open val loaderLayoutRes: Int
        get() = items.lastOrNull()?.getLoaderViewType() ?: R.layout.item_footer_progress_linear_gray

    // Returns layout resource for item. It calls for every single item. You can override this method if you creates real layouts for loading state.
    open fun getItemLayoutRes(position: Int): Int {
        return items[position].getItemViewType()
    }

    override fun getItemViewType(position: Int): Int {
        // While loading, the footer occupies the extra last position, one past the final item.
        return if (isLoading && position == itemCount - 1) {
            loaderLayoutRes
        } else {
            getItemLayoutRes(position)
        }
    }

    override fun getItemCount(): Int {
        return if (isLoading) {
            // The loading footer adds one row that has no item behind it.
            items.size + 1
        } else {
            items.size
        }
    }

    override fun onBindViewHolder(holder: VhBase, position: Int) {
        if (isLoading) {
            // The footer row has no backing item, so it is never bound.
            if (position != itemCount - 1) {
                holder.bind(items[position])
            }
        } else {
            holder.bind(items[position])
        }
    }

    // Getting/setting.-------------------------------------------------------------------------------------------------------------------
    fun addItem(item: I) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun addItem(position: Int, item: I) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    open fun addItems(items: List<I>) {
        val prevItemCount = this.items.size
        this.items.addAll(items)
        // The range starts at the old size. For example, 5 items plus 3 new ones notifies
        // positions 5 to 7.
        notifyItemRangeInserted(prevItemCount, items.size)
    }

    fun addItems(startPos: Int, items: List<I>) {
        this.items.addAll(startPos, items)
        notifyItemRangeInserted(startPos, items.size)
    }

    fun removeItem(pos: Int) {
        this.items.removeAt(pos)
        notifyItemRemoved(pos)
    }

    fun removeAll() {
        this.items.clear()
        notifyDataSetChanged()
    }

    fun swap(items: List<I>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    // Pagination.-------------------------------------------------------------------------------------------------------------------
    // Sets footer-progress-item.
    var isLoading: Boolean = false
        set(value) {
            // Notifications are posted to the main looper and run after the field below is
            // assigned, reading items.size at that later time.
            if (value) {
                Handler(Looper.getMainLooper()).post {
                    notifyItemInserted(items.size)
                }
            } else {
                Handler(Looper.getMainLooper()).post {
                    notifyItemRemoved(items.size)
                }
            }
            field = value
        }

    /**
     * Checks if recycler has footer-progress item.
     */
    fun hasRecyclerFooterProgress(): Boolean {
        // For empty list we return false.
        return if (this.items.size == 0) {
            false
        } else this.items[this.items.size - 1] is Progress
        // Check that the last item in adapter is a [Progress] object.
    }

    // Gets position of item by value.
    fun getItemPositionByValue(item: I): Int {
        // Matching uses equals and returns the first hit, or -1 when nothing matches.
        var i = 0
        for (obj in this.items) {
            if (obj == item) {
                return i
            }
            i++
        }
        return -1
    }
}
