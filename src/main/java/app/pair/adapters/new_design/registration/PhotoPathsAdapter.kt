/*
 * Shows a fixed set of photo slots: PhotoPath items followed by ItemType.EMPTY placeholders.
 * swapItems and removeItem each build a new list, diff it against the current one, store it and
 * then dispatch the changes. Filled slots report removal and empty slots report add requests
 * through the constructor callbacks.
 */
package app.pair.adapters.new_design.registration

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.pair.R
import app.pair.adapters.new_design.AdapterBase
import app.pair.adapters.new_design.DiffCallBack
import app.pair.adapters.new_design.ViewHolderBase
import app.pair.constants.Constants
import app.pair.databinding.ItemPhotoPathBinding
import app.pair.databinding.ItemPhotoPathEmptyBinding
import app.pair.extensions.loadByUrl
import app.pair.models.PhotoPath

private enum class ItemType {
    PHOTO_PATH,
    EMPTY,
}

class PhotoPathsAdapter(
    private val onAddClick: () -> Unit,
    private val onRemoveClick: (PhotoPath) -> Unit,
) : AdapterBase() {

    /**
     * onCreateViewHolder turns this ordinal back into the enum, so both rely on the same entry
     * order. Any item that is neither a PhotoPath nor the EMPTY marker throws.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is PhotoPath -> ItemType.PHOTO_PATH
        ItemType.EMPTY -> ItemType.EMPTY
        else -> throwUnknownItem(item)
    }.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase {
        return when (ItemType.values()[viewType]) {
            ItemType.PHOTO_PATH -> PhotoPathViewHolder(parent)
            ItemType.EMPTY -> PhotoPathEmptyViewHolder(parent)
        }
    }

    override fun removeItem(item: Any) {
        // The item must be present, because indexOf gives -1 otherwise and removeAt fails.
        // Appending EMPTY keeps the count, e.g. [A, B, EMPTY×4] minus A becomes [B, EMPTY×5].
        val oldList = items
        val newList = oldList.toMutableList().apply {
            removeAt(oldList.indexOf(item))
            add(ItemType.EMPTY)
        }
        val diffResult = DiffUtil.calculateDiff(DiffCallBack(oldList, newList), true)
        replaceData(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun swapItems(newItems: Collection<Any>) {
        val oldList = items
        // Pad the list with empty slots up to six entries
        val newList = newItems.toMutableList().apply {
            // If more items than the maximum arrive, repeat gets a negative count and adds
            // nothing.
            repeat(Constants.MAX_PHOTO_COUNT - size) { add(ItemType.EMPTY) }
        }
        val diffResult = DiffUtil.calculateDiff(DiffCallBack(oldList, newList), true)
        replaceData(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    private inner class PhotoPathViewHolder(parent: ViewGroup) : ViewHolderBase(parent, R.layout.item_photo_path) {
        private val binding = ItemPhotoPathBinding.bind(itemView)
        private lateinit var photoPath: PhotoPath

        init {
            binding.remove.setOnClickListener {
                // Clicks stay off until the holder is bound again, which blocks repeated removals
                // of the same photo.
                binding.remove.isClickable = false
                onRemoveClick(photoPath)
            }
        }

        override fun bind(item: Any) {
            photoPath = item as PhotoPath
            with(binding) {
                photo.loadByUrl(photoPath.path)

                remove.isClickable = true
            }
        }
    }

    private inner class PhotoPathEmptyViewHolder(parent: ViewGroup) : ViewHolderBase(parent, R.layout.item_photo_path_empty) {
        private val binding = ItemPhotoPathEmptyBinding.bind(itemView)

        init {
            binding.frame.setOnClickListener {
                onAddClick()
            }
        }

        override fun bind(item: Any) {}
    }
}
