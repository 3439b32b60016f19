/*
 * A list of VIP benefits shown as title and subtitle rows. Which benefits appear is decided once,
 * at construction, from Data.PROFILE.isUserInHybridModel(). sliderLocation only picks the text
 * colours, which each holder sets once in its init. bind writes the two string resources of a
 * VipFeature. getIndexByVipFeature lets callers find where a feature sits in the list built here.
 */
package app.pair.adapters.new_design.main.features

import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.pair.R
import app.pair.adapters.new_design.AdapterBase
import app.pair.adapters.new_design.ViewHolderBase
import app.pair.constants.Data
import app.pair.databinding.ItemFeatureBinding

class VipFeaturesAdapter(
    private val sliderLocation: SliderLocation
) : AdapterBase() {

    /**
     * The profile is read only here, so a later change to the hybrid state does not change an
     * adapter that already exists. Hybrid users get 8 rows starting with CHATS and ending with
     * FREE_COINS. Other users get 7 rows starting with MESSAGES, with no FREE_COINS.
     */
    init {
        addItems(
            if (Data.PROFILE.isUserInHybridModel())
                listOf(
                    VipFeature.CHATS,
                    VipFeature.NOTIFICATIONS,
                    VipFeature.FILTERS,
                    VipFeature.WINKS,
                    VipFeature.LIKES,
                    VipFeature.GIFTS,
                    VipFeature.PREMIUM_SUPPORT,
                    VipFeature.FREE_COINS
                )
            else listOf(
                VipFeature.MESSAGES,
                VipFeature.NOTIFICATIONS,
                VipFeature.FILTERS,
                VipFeature.WINKS,
                VipFeature.LIKES,
                VipFeature.GIFTS,
                VipFeature.PREMIUM_SUPPORT
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase =
        VipFeatureViewHolder(parent)

    private inner class VipFeatureViewHolder(parent: ViewGroup) :
        ViewHolderBase(parent, R.layout.item_feature) {
        private val binding: ItemFeatureBinding =
            ItemFeatureBinding.bind(itemView)

        init {
            // VIP uses the app's title and body colours. Any other location, which here can only
            // be MY_PROFILE, uses white for both.
            binding.title.setTextColor(ContextCompat.getColor(parent.context, if (sliderLocation == SliderLocation.VIP) R.color.title_text_icons else android.R.color.white))
            binding.subtitle.setTextColor(ContextCompat.getColor(parent.context, if (sliderLocation == SliderLocation.VIP) R.color.body_text_icons else android.R.color.white))
        }

        override fun bind(item: Any) {
            // Throws ClassCastException if anything other than a VipFeature is in the items.
            val feature = item as VipFeature
            binding.title.setText(feature.titleRes)
            binding.subtitle.setText(feature.subtitleRes)
        }
    }

    /**
     * Returns -1 for a feature that is not in the list chosen at construction. Examples:
     * FREE_COINS gives -1 for non-hybrid users, MESSAGES gives -1 for hybrid users, and FILTERS
     * gives 2 in both lists.
     */
    fun getIndexByVipFeature(vipFeature: VipFeature) = items.indexOf(vipFeature)

    /**
     * Only affects the text colours chosen in the holder's init.
     */
    enum class SliderLocation {
        VIP,
        MY_PROFILE
    }

    /**
     * The declaration order here is not the display order, which comes from the lists in init.
     * MESSAGES and CHATS never appear together: each belongs to only one of the two lists.
     */
    enum class VipFeature(
        @StringRes val titleRes: Int,
        @StringRes val subtitleRes: Int
    ) {
        MESSAGES(
            R.string.client_text_unlimited_messages,
            R.string.client_text_chat_with_any_member_without_limits
        ),

        CHATS(
            R.string.client_text_unlimited_chats,
            R.string.client_text_start_a_chat_with_any_member_without_limits
        ),
        NOTIFICATIONS(
            R.string.client_text_see_who_is_interested_in_you,
            R.string.client_text_find_out_who_viewed_liked_or_faved_you
        ),
        FILTERS(
            R.string.client_text_advanced_filters,
            R.string.client_text_search_by_body_type_appearance_ethnicity_and_more_filters
        ),
        WINKS(
            R.string.client_text_send_winks,
            R.string.client_text_attract_more_attention_by_winking_at_other_members_v1
        ),
        LIKES(
            R.string.client_text_unlimited_likes,
            R.string.client_text_attract_more_attention_by_liking_other_members_more
        ),
        GIFTS(
            R.string.client_text_send_gifts,
            R.string.client_text_break_the_ice_by_sending_gifts_to_other_members
        ),
        PREMIUM_SUPPORT(
            R.string.client_text_premium_support,
            R.string.client_text_send_unlimited_reports_to_support
        ),
        FREE_COINS(
            R.string.client_text_free_coins,
            R.string.client_text_get_50_coins_with_subscription
        )
    }
}
