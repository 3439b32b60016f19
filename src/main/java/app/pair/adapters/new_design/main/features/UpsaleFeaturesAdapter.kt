/*
 * A fixed list of four upsell features, each shown as a title and subtitle row. The items are
 * added once in init, so the list is full from construction. Each holder uses the item_feature
 * layout and sets its text colours once when it is created. bind then only swaps in the two string
 * resources carried by the UpsaleFeature entry.
 */
package app.pair.adapters.new_design.main.features

import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.pair.R
import app.pair.adapters.new_design.AdapterBase
import app.pair.adapters.new_design.ViewHolderBase
import app.pair.databinding.ItemFeatureBinding

class UpsaleFeaturesAdapter : AdapterBase() {

    /**
     * The order of this list is the order the rows appear, and it does not depend on the enum's
     * declaration order.
     */
    init {
        addItems(
            listOf(
                UpsaleFeature.GET_EVEN_MORE,
                UpsaleFeature.INCOGNITO_MODE,
                UpsaleFeature.SECURE_MODE,
                UpsaleFeature.MESSAGE_STATUS
            )
        )
    }

    /**
     * viewType is ignored because every row uses the same holder and layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase =
        UpsaleFeatureViewHolder(parent)

    private inner class UpsaleFeatureViewHolder(parent: ViewGroup) :
        ViewHolderBase(parent, R.layout.item_feature) {
        private val binding: ItemFeatureBinding = ItemFeatureBinding.bind(itemView)

        // The colours do not depend on the item, so they are set once per holder rather than on
        // every bind.
        init {
            binding.title.setTextColor(ContextCompat.getColor(parent.context, R.color.title_text_icons))
            binding.subtitle.setTextColor(ContextCompat.getColor(parent.context, R.color.body_text_icons))
        }

        override fun bind(item: Any) {
            // Throws ClassCastException if anything other than an UpsaleFeature is in the items.
            val feature = item as UpsaleFeature
            binding.title.setText(feature.titleRes)
            binding.subtitle.setText(feature.subtitleRes)
        }
    }

    /**
     * Both fields are string resource ids, which setText resolves to text in the current locale.
     */
    enum class UpsaleFeature(@StringRes val titleRes: Int, @StringRes val subtitleRes: Int) {
        GET_EVEN_MORE(
            R.string.client_text_get_even_more_with_spy_kit,
            R.string.client_text_enjoy_the_service_with_incognito_and_secure_mode_message_status
        ),
        INCOGNITO_MODE(
            R.string.client_text_incognito_mode_v2,
            R.string.client_text_you_will_be_seen_only_by_users_you_liked
        ),
        SECURE_MODE(
            R.string.client_text_secure_mode,
            R.string.client_text_your_profile_wouldnt_be_shown_in_search_results
        ),
        MESSAGE_STATUS(
            R.string.client_text_message_status,
            R.string.client_text_get_notification_when_your_message
        )
    }
}
