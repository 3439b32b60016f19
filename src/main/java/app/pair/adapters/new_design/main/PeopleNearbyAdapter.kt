/*
 * Shows a mixed list of nearby profiles, a spy kit entry, ads and a loading row, and picks a view
 * holder by the runtime type of each item. getItemViewType turns each item into an ItemType
 * ordinal, and onCreateViewHolder turns that ordinal back into the matching holder, so both rely
 * on the same enum order. Each holder attaches its click listeners once, when it is created. The
 * listeners read the item stored by the latest bind and pass it to the callbacks given to the
 * adapter.
 */
package app.pair.adapters.new_design.main

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import app.pair.R
import app.pair.adapters.new_design.AdapterBase
import app.pair.adapters.new_design.Loading
import app.pair.adapters.new_design.LoadingViewHolder
import app.pair.adapters.new_design.ViewHolderBase
import app.pair.databinding.ItemPeopleNearbyAdsBinding
import app.pair.databinding.ItemPeopleNearbyBinding
import app.pair.databinding.ItemSpyKitBinding
import app.pair.extensions.loadByUrl
import app.pair.models.Ads
import app.pair.models.PeopleAroundProfile

class PeopleNearbyAdapter(
        private val onPhotoClick: (PeopleAroundProfile) -> Unit,
        private val onChatClick: (PeopleAroundProfile) -> Unit,
        private val onWinkClick: (PeopleAroundProfile) -> Boolean,
        private val onSpyKitClick: () -> Unit,
        private val onAdsClick: (Ads) -> Unit
) : AdapterBase() {

    /**
     * Only the ordinal of each constant passes through RecyclerView as the view type, and
     * onCreateViewHolder indexes values() with it.
     */
    enum class ItemType {
        PEOPLE_AROUND_PROFILE,
        SPY_KIT,
        ADS,
        LOADING
    }

    /*****************ADAPTER******************/
    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        is PeopleAroundProfile -> ItemType.PEOPLE_AROUND_PROFILE
        // The spy kit row is marked by the enum constant itself sitting in the item list, so it is
        // matched by equality rather than by type.
        ItemType.SPY_KIT -> ItemType.SPY_KIT
        is Ads -> ItemType.ADS
        is Loading -> ItemType.LOADING
        else -> throwUnknownItem(item)
    }.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase = when (ItemType.values()[viewType]) {
        ItemType.PEOPLE_AROUND_PROFILE -> PeopleAroundProfileViewHolder(parent)
        ItemType.SPY_KIT -> SpyKitViewHolder(parent)
        ItemType.ADS -> AdsViewHolder(parent)
        ItemType.LOADING -> LoadingViewHolder(parent)
    }

    /*****************ViewHolders******************/
    private inner class PeopleAroundProfileViewHolder(parent: ViewGroup) : ViewHolderBase(parent, R.layout.item_people_nearby) {

        /**
         * Set by bind. The listeners wired in init read it at click time, so a recycled holder
         * reports the profile it was last bound to.
         */
        private lateinit var peopleAroundProfile: PeopleAroundProfile
        private val binding = ItemPeopleNearbyBinding.bind(itemView)

        init {
            binding.photo.setOnClickListener { onPhotoClick(peopleAroundProfile) }
            binding.chat.setOnClickListener { onChatClick(peopleAroundProfile) }
            binding.wink.setOnClickListener {
                // The wink button shrinks only when the callback returns true. Disabling clicks
                // first keeps a second tap from firing during the 300 ms animation.
                if (onWinkClick(peopleAroundProfile)) {
                    binding.wink.isClickable = false
                    startAnimation()
                }
            }
        }

        // Shrinks the wink button to zero width
        private fun startAnimation() {
            // For example, a measured width of 120 px animates down to 0. Each frame writes the
            // new width and requests layout so the row reflows.
            val animator = ValueAnimator.ofInt(binding.wink.measuredWidth, 0)
            animator.duration = 300L
            animator.addUpdateListener {
                binding.wink.layoutParams.width = animator.animatedValue as Int

                binding.wink.requestLayout()
            }

            animator.start()
        }


        override fun bind(item: Any) {
            peopleAroundProfile = item as PeopleAroundProfile

            initPhoto()
            initName()
            initAge()
            initStatus()
            initWink()
        }

        private fun initPhoto() {
            // If any link in this chain of nullable fields is missing, a stub image is chosen by
            // sex, and any value other than "male" gets the female stub.
            val url = peopleAroundProfile.photos.mainPhotosEdge?.node?.photoPreview?.url
            binding.photo.apply {
                if (url != null)
                    loadByUrl(url)
                else
                    setImageResource(
                            if (peopleAroundProfile.sex == "male")
                                R.drawable.ic_photo_stub_male
                            else
                                R.drawable.ic_photo_stub_female)
            }
        }

        private fun initName() {
            binding.name.text = peopleAroundProfile.firstName
        }

        private fun initAge() {
            binding.age.text = ", ${peopleAroundProfile.fullYears.toInt()}"
        }

        private fun initStatus() {
            binding.status.apply {
                when (peopleAroundProfile.status) {
                    // A missing status is treated like offline and hides the badge.
                    PeopleAroundProfile.Status.OFFLINE, null -> visibility = View.GONE
                    PeopleAroundProfile.Status.ONLINE -> {
                        setBackgroundResource(R.drawable.user_status_online)
                        visibility = View.VISIBLE
                    }
                    PeopleAroundProfile.Status.RECENTLY_ONLINE -> {
                        setBackgroundResource(R.drawable.user_status_recently_online)
                        visibility = View.VISIBLE
                    }
                }
            }
        }

        private fun initWink() {
            binding.wink.apply {
                // Clickability and width are both reset on every bind, because a recycled holder
                // may still carry the zero width and disabled state left by an earlier wink
                // animation.
                isClickable = true
                // Profiles already winked at get zero width, which matches the end state of the
                // animation.
                layoutParams.width = if (peopleAroundProfile.viewerRelated.winked) {
                    0
                } else {
                    resources.getDimensionPixelOffset(R.dimen.people_nearby_wink_width)
                }
            }
        }
    }

    private inner class SpyKitViewHolder(parent: ViewGroup) : ViewHolderBase(parent, R.layout.item_spy_kit) {

        private val binding = ItemSpyKitBinding.bind(itemView)

        init {
            binding.spyKitBtn.setOnClickListener { onSpyKitClick() }
        }

        /**
         * There is nothing to bind, because the row has no per-item data and its click listener is
         * set once in init.
         */
        override fun bind(item: Any) {

        }
    }

    private inner class AdsViewHolder(parent: ViewGroup) : ViewHolderBase(parent, R.layout.item_people_nearby_ads) {

        private lateinit var ads: Ads
        private val binding = ItemPeopleNearbyAdsBinding.bind(itemView)

        init {
            binding.chatNow.setOnClickListener { onAdsClick(ads) }
        }

        override fun bind(item: Any) {
            ads = item as Ads

            // Only the first image's mobile URL is shown, so the images list is expected to hold
            // at least one entry.
            binding.image.loadByUrl(ads.images[0].mobile)
        }
    }
}
