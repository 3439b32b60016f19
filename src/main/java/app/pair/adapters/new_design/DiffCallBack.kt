/*
 * Gives DiffUtil two snapshots by size and by index. Identity and contents both use equals, so an
 * element whose equals result changes shows as a removal plus an insertion instead of an update.
 */
package app.pair.adapters.new_design

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares two adapter lists element by element with equals.
 */
class DiffCallBack(
    private val oldItemListToCompare: List<Any>,
    private val newItemListToCompare: List<Any>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItemListToCompare.size

    override fun getNewListSize() = newItemListToCompare.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItemListToCompare[oldItemPosition] == newItemListToCompare[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItemListToCompare[oldItemPosition] == newItemListToCompare[newItemPosition]
}
