/*
 * Shows gifts as image rows, loads each image from the gift's URL, may show a free badge, and
 * passes taps to a callback. Every row is a GiftViewHolder, so every item is cast to Gift.
 */
package app.pair.adapters.new_design.main

import android.view.ViewGroup

import androidx.core.view.isVisible

import app.pair.R
import app.pair.adapters.new_design.AdapterBase
import app.pair.adapters.new_design.ViewHolderBase
import app.pair.constants.Data
import app.pair.databinding.ItemGiftBinding
import app.pair.extensions.loadByUrl
import app.pair.models.Gift
import app.pair.utils.SystemUtils

class GiftsAdapter(
        private val onGiftClick: (Gift) -> Unit
) : AdapterBase() {
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ViewHolderBase =
            GiftViewHolder(parent)

    private inner class GiftViewHolder(
            parent: ViewGroup
    ) : ViewHolderBase(parent, R.layout.item_gift) {

        private val binding = ItemGiftBinding.bind(itemView)

        // Kept from bind so the single listener set in init reports the gift the recycled row
        // shows now.
        private lateinit var gift: Gift

        init {
            itemView.setOnClickListener {
                onGiftClick(gift)
            }
        }

        override fun bind(item: Any) {
            gift = (item as Gift)
            initGift()
            initFree()
        }

        private fun initGift() {
            binding.gift.loadByUrl(gift.imgUrl)
        }

        private fun initFree() {
            // The badge shows only if the profile is not VIP, the gift is free, and the current
            // time in seconds has reached nextGiftDt; with nextGiftDt 1000, time 999 hides it and
            // 1000 shows it.
            binding.free.isVisible = !Data.PROFILE.isVip && gift.free
                    && SystemUtils.getCurrentTimeSecs() >= Data.PROFILE.nextGiftDt
        }
    }
}
