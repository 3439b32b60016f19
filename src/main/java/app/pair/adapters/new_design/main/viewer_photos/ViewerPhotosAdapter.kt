/*
 * Shows the viewer's photos padded with EMPTY slots up to Constants.MAX_PHOTO_COUNT entries.
 * Tapping a photo passes its edge to onPhotoClick, and tapping an empty slot calls onAddClick.
 * swapItems builds the padded list, getItemViewType tags each entry by kind, and
 * onCreateViewHolder turns that tag back into a holder.
 */
package app.pair.adapters.new_design.main.viewer_photos

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.pair.R
import app.pair.adapters.new_design.AdapterBase
import app.pair.adapters.new_design.DiffCallBack
import app.pair.adapters.new_design.ViewHolderBase
import app.pair.constants.Constants
import app.pair.databinding.ItemViewerPhotoBinding
import app.pair.databinding.ItemViewerPhotoEmptyBinding
import app.pair.extensions.loadByUrl
import app.pair.models.PhotosEdge

class ViewerPhotosAdapter(
    private val onPhotoClick: (PhotosEdge) -> Unit,
    private val onAddClick: () -> Unit
) : AdapterBase() {

    override fun getItemViewType(position: Int): Int {
        // The kind's ordinal is the view type. Anything other than an edge or the EMPTY marker
        // goes to throwUnknownItem.
        return when (val item = getItem(position)) {
            is PhotosEdge -> ItemType.PHOTOS_EDGE
            ItemType.EMPTY -> ItemType.EMPTY
            else -> throwUnknownItem(item)
        }.ordinal
    }

    /**
     * viewType is always an ordinal produced by getItemViewType, so indexing values() finds the
     * matching kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase = when (ItemType.values()[viewType]) {
        ItemType.PHOTOS_EDGE -> PhotosEdgeViewHolder(parent)
        ItemType.EMPTY -> PhotosEdgeEmptyViewHolder(parent)
    }

    override fun swapItems(newItems: Collection<Any>) {
        // Lists longer than the maximum go to the base swap unpadded.
        if (newItems.size <= Constants.MAX_PHOTO_COUNT) {
            // Fill the remaining slots up to 6 with empty placeholders
            val items = newItems.toMutableList().apply {
                // If the maximum were 6 and 2 photos came in, four EMPTY markers would be
                // appended.
                repeat(Constants.MAX_PHOTO_COUNT - size) { add(ItemType.EMPTY) }
            }
            // The diff compares the old items with the padded list before replaceData swaps them
            // in, with move detection on.
            val diffUtil = DiffUtil.calculateDiff(DiffCallBack(this.items, items), true)

            replaceData(items)
            diffUtil.dispatchUpdatesTo(this)
        } else super.swapItems(newItems)
    }

    private inner class PhotosEdgeViewHolder(parent: ViewGroup) :
        ViewHolderBase(parent, R.layout.item_viewer_photo) {

        private lateinit var photosEdge: PhotosEdge

        private val binding = ItemViewerPhotoBinding.bind(itemView)

        init {
            binding.photo.setOnClickListener { onPhotoClick(photosEdge) }
        }

        override fun bind(item: Any) {
            photosEdge = item as PhotosEdge

            // Falls back to mLocalPath when the edge has no preview.
            binding.photo.loadByUrl(photosEdge.node.photoPreview?.url ?: photosEdge.mLocalPath)
        }
    }

    private inner class PhotosEdgeEmptyViewHolder(parent: ViewGroup) :
        ViewHolderBase(parent, R.layout.item_viewer_photo_empty) {

        private val binding = ItemViewerPhotoEmptyBinding.bind(itemView)

        init {
            binding.frame.setOnClickListener { onAddClick() }
        }

        override fun bind(item: Any) {}
    }

    private enum class ItemType {
        PHOTOS_EDGE, EMPTY
    }
}
