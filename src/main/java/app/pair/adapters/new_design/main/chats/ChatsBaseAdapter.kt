/*
 * getItemViewType maps each item's class to a ViewType and returns its ordinal. onCreateViewHolder
 * turns that number back into the enum to build the matching holder, and the subclass supplies the
 * profile holder. Ad and banner clicks go to listeners set after construction. ChatsBaseViewHolder
 * gives subclass holders shared photo, name and status helpers.
 */
package app.pair.adapters.new_design.main.chats

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import app.pair.R
import app.pair.adapters.new_design.AdapterBase
import app.pair.adapters.new_design.Loading
import app.pair.adapters.new_design.LoadingViewHolder
import app.pair.adapters.new_design.ViewHolderBase
import app.pair.databinding.ItemVipBannerBinding
import app.pair.extensions.loadByUrl
import app.pair.models.Ads
import app.pair.models.PeopleAroundProfile

/**
 * Rows of a chats page: people (the subclass's holder), an ad, a VIP banner and the loading row.
 */
abstract class ChatsBaseAdapter : AdapterBase() {

    private var onAdsClick: ((Ads) -> Unit)? = null
    private var onVipBannerClick: ((ItemType) -> Unit)? = null

    abstract fun getPeopleAroundProfileViewHolder(parent: ViewGroup): ViewHolderBase

    fun setOnAdsClick(listener: (Ads) -> Unit) {
        onAdsClick = listener
    }

    fun setOnVipBannerClick(listener: (ItemType) -> Unit) {
        onVipBannerClick = listener
    }

    /**
     * Example: an Ads item maps to ADS and so to view type 1. An item of any other class goes to
     * throwUnknownItem.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is PeopleAroundProfile -> ViewType.PEOPLE_AROUND_PROFILE
        is Ads -> ViewType.ADS
        is ItemType -> ViewType.VIP_BANNER
        is Loading -> ViewType.LOADING
        else -> throwUnknownItem(item)
    }.ordinal

    /**
     * This reverses the ordinal from getItemViewType. A view type outside 0..3 would throw
     * ArrayIndexOutOfBoundsException here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase = when (ViewType.values()[viewType]) {
        ViewType.PEOPLE_AROUND_PROFILE -> getPeopleAroundProfileViewHolder(parent)
        ViewType.ADS -> AdsViewHolder(parent)
        ViewType.VIP_BANNER -> VipBannerViewHolder(parent)
        ViewType.LOADING -> LoadingViewHolder(parent)
    }

    abstract class ChatsBaseViewHolder(parent: ViewGroup, layoutId: Int) : ViewHolderBase(parent, layoutId) {

        /** The main photo, or the stub of the user's sex when there is none. */
        protected fun initPhoto(photo: ImageView, peopleAroundProfile: PeopleAroundProfile) {
            // If the chain yields no URL at any level, the sex stub is used instead. Any sex other
            // than exactly "male" gets the female stub.
            peopleAroundProfile.photos.mainPhotosEdge?.node?.photoPreview?.url?.let { photo.loadByUrl(it) }
                ?: photo.setImageResource(
                    if (peopleAroundProfile.sex == "male") R.drawable.ic_photo_stub_male else R.drawable.ic_photo_stub_female
                )
        }

        protected fun initName(name: TextView, peopleAroundProfile: PeopleAroundProfile) {
            name.text = peopleAroundProfile.firstName
        }

        /**
         * Only ONLINE and RECENTLY_ONLINE show the dot, each with its own background. Any other
         * value hides it with GONE, so it takes no space.
         */
        protected fun initStatus(status: View, peopleAroundProfile: PeopleAroundProfile) {
            when (peopleAroundProfile.status) {
                PeopleAroundProfile.Status.ONLINE -> {
                    status.setBackgroundResource(R.drawable.user_status_online)
                    status.visibility = View.VISIBLE
                }
                PeopleAroundProfile.Status.RECENTLY_ONLINE -> {
                    status.setBackgroundResource(R.drawable.user_status_recently_online)
                    status.visibility = View.VISIBLE
                }
                else -> status.visibility = View.GONE
            }
        }
    }

    private inner class AdsViewHolder(parent: ViewGroup) : ViewHolderBase(parent, R.layout.item_chats_ads) {

        private lateinit var ads: Ads

        init {
            // The listener is read at click time, so setOnAdsClick also affects holders created
            // earlier. While it is unset, clicks do nothing.
            itemView.setOnClickListener { onAdsClick?.invoke(ads) }
        }

        override fun bind(item: Any) {
            ads = item as Ads
            // Only the first image is shown, so an Ads item must carry at least one image.
            ViewCompat.requireViewById<ImageView>(itemView, R.id.image).loadByUrl(ads.images[0].mobile)
        }
    }

    private inner class VipBannerViewHolder(parent: ViewGroup) : ViewHolderBase(parent, R.layout.item_vip_banner) {

        private val binding = ItemVipBannerBinding.bind(itemView)
        private lateinit var itemType: ItemType

        init {
            itemView.setOnClickListener { onVipBannerClick?.invoke(itemType) }
        }

        override fun bind(item: Any) {
            itemType = item as ItemType
            binding.image.setImageResource(itemType.imageRes)
            binding.title.setText(itemType.titleRes)
            binding.subtitle.setText(R.string.upgrade_to_view)
        }
    }

    /**
     * Holders are matched by ordinal, so both mapping directions rely on this one declaration
     * order.
     */
    private enum class ViewType {
        PEOPLE_AROUND_PROFILE,
        ADS,
        VIP_BANNER,
        LOADING,
    }

    /** VIP banner rows; the constant itself is the list item. */
    enum class ItemType(@StringRes val titleRes: Int) {
        /**
         * Each constant is itself a list item.
         */
        VIP_BANNER_VIEWED_ME(R.string.client_text_someone_viewed_you),
        VIP_BANNER_LIKED_ME(R.string.client_text_someone_liked_you),
        VIP_BANNER_FAVED_ME(R.string.client_text_someone_faved_you),
        VIP_BANNER_NOTIFICATIONS(R.string.client_text_chat_without_limits_see_who_is_interested),
        ;

        /**
         * The image belongs to the constant, not to the row. Every banner row for a constant shows
         * the same image, and a change shows on its next bind.
         */
        @DrawableRes
        var imageRes: Int = R.drawable.ic_chats_banner_notifications
            private set

        /**
         * Each setter writes one fixed constant no matter which constant it is called on. For
         * example, VIP_BANNER_NOTIFICATIONS.setViewedMeImageRes(r) changes VIP_BANNER_VIEWED_ME.
         * No setter targets the notifications banner, so it keeps the default image.
         */
        fun setViewedMeImageRes(@DrawableRes res: Int) {
            VIP_BANNER_VIEWED_ME.imageRes = res
        }

        fun setLikedMeImageRes(@DrawableRes res: Int) {
            VIP_BANNER_LIKED_ME.imageRes = res
        }

        fun setFavedMeImageRes(@DrawableRes res: Int) {
            VIP_BANNER_FAVED_ME.imageRes = res
        }
    }
}
