/*
 * Shows a mixed list of nearby-people profiles and ads in a RecyclerView. Each item's runtime
 * class maps to an ItemType, and that type's ordinal is the view type, which onCreateViewHolder
 * turns back into a holder. Profile rows hold a vertical photo pager with a page indicator, a
 * sex-based stub when there are no photos, and name and age labels that report taps through
 * onTitleClick. New lists go through DiffUtil, so only the rows that changed are rebound.
 */
package app.pair.adapters.new_design.main

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.widget.ViewPager2
import app.pair.R
import app.pair.adapters.new_design.AdapterBase
import app.pair.adapters.new_design.DiffCallBack
import app.pair.adapters.new_design.ViewHolderBase
import app.pair.adapters.new_design.main.user_photos.UserPhotosAdapter
import app.pair.databinding.ItemMatchesAdsBinding
import app.pair.databinding.ItemMatchesBinding
import app.pair.extensions.addItems
import app.pair.extensions.loadByUrl
import app.pair.models.Ads
import app.pair.models.PeopleAroundProfile

/**
 * onTitleClick receives the tapped profile and the index of the photo shown at the moment of the
 * tap.
 */
class MatchesAdapter(private val onTitleClick: (PeopleAroundProfile, Int) -> Unit) : AdapterBase() {

    enum class ItemType {
        PEOPLE_AROUND_PROFILE,
        ADS,
    }

    override fun getItemViewType(position: Int): Int {
        val viewType = when (val item = getItem(position)) {
            is PeopleAroundProfile -> ItemType.PEOPLE_AROUND_PROFILE
            is Ads -> ItemType.ADS
            else -> throwUnknownItem(item)
        }

        // onCreateViewHolder indexes ItemType.values() with this ordinal, so both methods rely on
        // the same enum order.
        return viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase {
        return when (ItemType.values()[viewType]) {
            ItemType.PEOPLE_AROUND_PROFILE -> PeopleAroundProfileViewHolder(parent)
            ItemType.ADS -> AdsViewHolder(parent)
        }
    }

    override fun swapItems(newItems: Collection<Any>) {
        // The diff is computed against the old items before replaceData overwrites them. Updates
        // are dispatched only afterwards, so the RecyclerView reads the new data when it rebinds.
        // Passing true enables move detection.
        val diffResult = DiffUtil.calculateDiff(DiffCallBack(items, newItems.toList()), true)
        replaceData(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    inner class PeopleAroundProfileViewHolder(parent: ViewGroup) : ViewHolderBase(parent, R.layout.item_matches) {

        private val binding = ItemMatchesBinding.bind(itemView)

        /**
         * This is assigned on every bind. The click lambda reads it only when a tap happens, so a
         * recycled holder reports the profile it currently shows.
         */
        private lateinit var peopleAroundProfile: PeopleAroundProfile

        init {
            // currentItem is read at tap time, which gives the photo the user is looking at right
            // now, not the photo shown at bind time.
            val nameAndAgeOnClick = { onTitleClick(peopleAroundProfile, binding.userPhotosLayout.viewPager.currentItem) }

            with(binding) {
                name.setOnClickListener { nameAndAgeOnClick() }
                age.setOnClickListener { nameAndAgeOnClick() }
            }
        }

        override fun bind(item: Any) {
            peopleAroundProfile = item as PeopleAroundProfile

            initIndicator()
            initViewPager()
            initPhotoStub()
            initName()
            initAge()
        }

        /**
         * Jumps straight to the page with no scroll animation.
         */
        fun updatePhotoPosition(photoPosition: Int) {
            binding.userPhotosLayout.viewPager.setCurrentItem(photoPosition, false)
        }

        private fun initIndicator() {
            if (whetherToShowIndicator()) {
                binding.userPhotosLayout.indicator.run {
                    visibility = View.VISIBLE
                    setFeatureCount(peopleAroundProfile.photos.edges.size)
                }

                binding.userPhotosLayout.indicatorGradient.visibility = View.VISIBLE
            } else {
                binding.userPhotosLayout.indicator.visibility = View.GONE
                binding.userPhotosLayout.indicatorGradient.visibility = View.GONE
            }
        }

        /**
         * Single-photo profiles hide the indicator; it appears only from two photos up.
         */
        private fun whetherToShowIndicator() = peopleAroundProfile.photos.edges.size > 1

        private fun initViewPager() {
            if (peopleAroundProfile.photos.edges.isNotEmpty()) {
                binding.userPhotosLayout.viewPager.run {
                    visibility = View.VISIBLE
                    orientation = ViewPager2.ORIENTATION_VERTICAL
                    offscreenPageLimit = 2
                    adapter = UserPhotosAdapter()

                    // This callback keeps the indicator in step with the page. It uses the same
                    // more-than-one-photo check, so it never touches a hidden indicator.
                    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            if (whetherToShowIndicator()) {
                                binding.userPhotosLayout.indicator.setCurrentFeaturePosition(position)
                            }
                        }
                    })

                    addItems(peopleAroundProfile.photos.edges)
                }
            } else {
                binding.userPhotosLayout.viewPager.visibility = View.GONE
            }
        }

        private fun initPhotoStub() {
            if (peopleAroundProfile.photos.edges.isEmpty()) {
                binding.userPhotosLayout.photoStub.run {
                    visibility = View.VISIBLE
                    // Any sex value other than exactly "male" gets the female stub.
                    setImageResource(if (peopleAroundProfile.sex == "male") R.drawable.ic_photo_stub_male else R.drawable.ic_photo_stub_female)
                }
            } else {
                binding.userPhotosLayout.photoStub.visibility = View.GONE
            }
        }

        private fun initName() {
            binding.name.run {
                text = peopleAroundProfile.firstName
            }
        }

        private fun initAge() {
            binding.age.run {
                // For example, fullYears 25 becomes ", 25" and is shown after the first name.
                text = StringBuilder(", ").append(peopleAroundProfile.fullYears).toString()
            }
        }
    }

    private class AdsViewHolder(parent: ViewGroup) : ViewHolderBase(parent, R.layout.item_matches_ads) {

        private val binding = ItemMatchesAdsBinding.bind(itemView)

        override fun bind(item: Any) {
            val ads = item as Ads
            // Only the first image's mobile URL is loaded, so images must hold at least one entry.
            binding.image.loadByUrl(ads.images[0].mobile)
        }
    }
}
