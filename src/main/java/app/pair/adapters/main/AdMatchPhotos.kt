/*
 * Shows match photos in a list, loading each photo's large image with Glide and showing a grey
 * spinner while it loads. Every view type goes to one holder class, which inflates the layout id
 * its item reports.
 */
package app.pair.adapters.main

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.pair.adapters.base.recycler.AdRecyclerBase
import app.pair.adapters.base.recycler.Item
import app.pair.adapters.base.recycler.VhBase
import app.pair.databinding.ItemMatchPhotoBinding
import app.pair.models.PhotosEdge
import app.pair.modules.GlideApp
import app.pair.utils.UiUtils
import app.pair.utils.inflate

class AdMatchPhotos : AdRecyclerBase<Item>() {

    override fun getItemLayoutRes(position: Int): Int {
        return items[position]!!.getItemViewType(4)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VhBase {
        // Every view type uses PhotoViewHolder, so any layout an item reports must hold the views
        // ItemMatchPhotoBinding binds.
        return PhotoViewHolder(
            parent.inflate(viewType)
        )
    }

    private inner class PhotoViewHolder(itemView: View) : VhBase(itemView) {

        private lateinit var photosEdge: PhotosEdge
        private val binding = ItemMatchPhotoBinding.bind(itemView)

        override fun bind(item: Item) {
            photosEdge = item as PhotosEdge

            // A fresh spinner is made on each bind, with a 12dp radius converted to pixels. It is
            // started so that it animates while Glide shows it as the placeholder.
            val circularProgressDrawable = CircularProgressDrawable(itemView.context)
            circularProgressDrawable.centerRadius = UiUtils.convertDpToPx(12f).toFloat()
            circularProgressDrawable.setColorSchemeColors(Color.parseColor("#9A9A9A"))
            circularProgressDrawable.start()

            // Glide attaches the request to the image view, so rebinding a recycled row replaces
            // the load that was still pending for it.
            GlideApp.with(itemView.context)
                .load(photosEdge.node.photoBig.url)
                .placeholder(circularProgressDrawable)
                .into(
                    binding.photo
                )
        }
    }
}
