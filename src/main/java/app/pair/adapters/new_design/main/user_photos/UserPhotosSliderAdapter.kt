/*
 * Shows photo edges as slides, each loading its large photo by URL, with no click handling.
 */
package app.pair.adapters.new_design.main.user_photos

import android.view.ViewGroup
import app.pair.R
import app.pair.adapters.new_design.AdapterBase
import app.pair.adapters.new_design.ViewHolderBase
import app.pair.databinding.ItemUserPhotoSliderBinding
import app.pair.extensions.loadByUrl
import app.pair.models.PhotosEdge

class UserPhotosSliderAdapter : AdapterBase() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase = PhotosEdgeViewHolder(parent)

    /**
     * Nested rather than inner, since it needs nothing from the adapter.
     */
    private class PhotosEdgeViewHolder(parent: ViewGroup) :
        ViewHolderBase(parent, R.layout.item_user_photo_slider) {

        private val binding = ItemUserPhotoSliderBinding.bind(itemView)

        override fun bind(item: Any) {
            // Any item that is not a PhotosEdge fails this cast with an exception.
            val photosEdge = item as PhotosEdge

            binding.photo.loadByUrl(photosEdge.node.photoBig.url)
        }
    }
}
