/*
 * Shows a list of photo edges, each loading its large photo by URL, and reports taps on a photo to
 * an optional callback. Each holder sets its click listener once, when it is created, and reads
 * whichever edge bind last stored, so a recycled holder reports its current item.
 */
package app.pair.adapters.new_design.main.user_photos

import android.view.ViewGroup
import app.pair.R
import app.pair.adapters.new_design.AdapterBase
import app.pair.adapters.new_design.ViewHolderBase
import app.pair.databinding.ItemUserPhotoBinding
import app.pair.extensions.loadByUrl
import app.pair.models.PhotosEdge

class UserPhotosAdapter(
    private val onPhotoClick: ((PhotosEdge) -> Unit)? = null
) : AdapterBase() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase = PhotosEdgeViewHolder(parent)

    private inner class PhotosEdgeViewHolder(parent: ViewGroup) :
        ViewHolderBase(parent, R.layout.item_user_photo) {

        private lateinit var photosEdge: PhotosEdge

        private val binding = ItemUserPhotoBinding.bind(itemView)

        init {
            // With no callback passed to the adapter, taps do nothing.
            binding.photo.setOnClickListener { onPhotoClick?.invoke(photosEdge) }
        }

        override fun bind(item: Any) {
            photosEdge = item as PhotosEdge

            initPhoto()
        }

        private fun initPhoto() {
            binding.photo.loadByUrl(photosEdge.node.photoBig.url)
        }
    }
}
