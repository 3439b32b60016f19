/*
 * Shows the viewer's photos as slides, each loading the large photo's URL or, when the edge has no
 * large photo, its local path; there is no click handling.
 */
package app.pair.adapters.new_design.main.viewer_photos

import android.view.ViewGroup
import app.pair.R
import app.pair.adapters.new_design.AdapterBase
import app.pair.adapters.new_design.ViewHolderBase
import app.pair.databinding.ItemViewerPhotoSliderBinding
import app.pair.extensions.loadByUrl
import app.pair.models.PhotosEdge

class ViewerPhotosSliderAdapter : AdapterBase() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase = PhotosEdgeViewHolder(parent)

    private class PhotosEdgeViewHolder(parent: ViewGroup) :
        ViewHolderBase(parent, R.layout.item_viewer_photo_slider) {

        private val binding = ItemViewerPhotoSliderBinding.bind(itemView)

        override fun bind(item: Any) {
            // Any item that is not a PhotosEdge fails this cast with an exception.
            val photosEdge = item as PhotosEdge

            binding.photo.loadByUrl(photosEdge.node.photoBig?.url ?: photosEdge.mLocalPath)
        }
    }
}
