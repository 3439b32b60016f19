/*
 * Each card holds a nested vertical list of photos with its own adapter and layout manager, and a
 * snap helper stops it on one photo at a time. Binding a card replaces its photos and returns to
 * the first one. Every scroll of that list may request the next page once, through the card's
 * adapter position. A new request can be sent only after addPhotos or a new bind clears the flag.
 */
package app.pair.adapters.main.quick_match

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.pair.R
import app.pair.adapters.base.recycler.AdRecyclerBase
import app.pair.adapters.base.recycler.Item
import app.pair.adapters.base.recycler.VhBase
import app.pair.extensions.loadByUrl
import app.pair.models.PeopleAroundProfile
import app.pair.models.PhotosEdge
import app.pair.utils.inflate

/**
 * One quick-match card per profile. A card pages its photos vertically; reaching the last loaded
 * photo asks for the next page of photos through [photoClaimClickCallback].
 */
class AdCardStack(
    private val context: Context,
    private val avatarClickCallback: (PeopleAroundProfile) -> Unit,
    private val photoClaimClickCallback: (PeopleAroundProfile, Int) -> Unit,
    private val showPrivatePhotoDialog: (PeopleAroundProfile) -> Unit,
) : AdRecyclerBase<PeopleAroundProfile>() {

    /**
     * Kept from onAttachedToRecyclerView so getUserPhotoPosition can find a card's holder. It is
     * null until the adapter is attached.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun getItemLayoutRes(position: Int) = R.layout.item_quick_matches

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VhBase = CardViewHolder(parent.inflate(viewType))

    /** Index of the photo the card at [adapterPosition] shows, 0 when the card is not laid out. */
    fun getUserPhotoPosition(adapterPosition: Int): Int =
        (recyclerView?.findViewHolderForAdapterPosition(adapterPosition) as? CardViewHolder)?.photoPosition ?: 0

    inner class CardViewHolder(itemView: View) : VhBase(itemView) {

        private lateinit var peopleAroundProfile: PeopleAroundProfile
        private val photos = PhotosAdapter()
        private val photosLayoutManager = LinearLayoutManager(context)
        private val name: TextView = ViewCompat.requireViewById(itemView, R.id.name)
        /**
         * Set while a page request is pending, so repeated onScrolled calls near the end send one
         * request instead of one per scroll step.
         */
        private var isClaimingPhotos = false
        /**
         * findFirstVisibleItemPosition gives -1 when no photo is laid out, and coerceAtLeast turns
         * that into 0.
         */
        val photoPosition
            get() = photosLayoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)

        init {
            ViewCompat.requireViewById<RecyclerView>(itemView, R.id.photosRecyclerView).apply {
                layoutManager = photosLayoutManager
                adapter = photos
                PagerSnapHelper().attachToRecyclerView(this)
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        claimPhotosIfLast()
                    }
                })
            }
            name.setOnClickListener { avatarClickCallback(peopleAroundProfile) }
        }

        override fun bind(item: Item) {
            peopleAroundProfile = item as PeopleAroundProfile
            name.text = "${peopleAroundProfile.firstName}, ${peopleAroundProfile.fullYears}"
            // A recycled holder may still have a request pending for another profile, so the flag
            // is cleared for the new one.
            isClaimingPhotos = false
            photos.swap(peopleAroundProfile.photos.edges)
            // Without this, a recycled card would open at the photo index its previous profile was
            // scrolled to.
            photosLayoutManager.scrollToPosition(0)
        }

        /** Appends photos loaded later for this card. */
        fun addPhotos(photos: List<PhotosEdge>) {
            isClaimingPhotos = false
            this.photos.addItems(photos)
        }

        private fun claimPhotosIfLast() {
            // Example: 5 loaded photos give lastIndex 4. The request fires when photo 4 is the
            // last visible one and hasNextPage is true. A null pageInfo counts as having no next
            // page.
            if (!isClaimingPhotos && peopleAroundProfile.photos.pageInfo?.hasNextPage == true &&
                photosLayoutManager.findLastVisibleItemPosition() == photos.items.lastIndex
            ) {
                isClaimingPhotos = true
                photoClaimClickCallback(peopleAroundProfile, bindingAdapterPosition)
            }
        }

        private inner class PhotosAdapter : AdRecyclerBase<PhotosEdge>() {

            /**
             * onCreateViewHolder inflates the view type as a layout id, so each photo row's view
             * type is the layout its item returns for the card-photo variant.
             */
            override fun getItemLayoutRes(position: Int) = items[position].getItemViewType(PhotosEdge.CARD_PHOTO_VIEW_TYPE)

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VhBase = PhotoViewHolder(parent.inflate(viewType))
        }

        private inner class PhotoViewHolder(itemView: View) : VhBase(itemView) {

            private lateinit var photosEdge: PhotosEdge

            init {
                // A private photo is shown blurred; a tap on it offers the purchase instead of the profile.
                itemView.setOnClickListener {
                    // A null private flag counts as public, so that tap opens the profile.
                    if (photosEdge.node.`private` == true) showPrivatePhotoDialog(peopleAroundProfile)
                    else avatarClickCallback(peopleAroundProfile)
                }
            }

            override fun bind(item: Item) {
                photosEdge = item as PhotosEdge
                ViewCompat.requireViewById<ImageView>(itemView, R.id.photo)
                    .loadByUrl(photosEdge.node.photoBig.url, applyBlur = photosEdge.node.`private` == true)
            }
        }
    }
}
