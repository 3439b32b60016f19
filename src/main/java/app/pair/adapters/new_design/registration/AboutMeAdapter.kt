/*
 * Renders each social-info prompt as a row of selectable chips during registration. Binding a
 * SocialInfoSign clears the row's chip group and refills it with the types that the app config
 * returns for that sign in the registration scope. Tapping a chip locks the whole group, stores
 * the chosen id on the sign and hands the sign to the constructor callback.
 */
package app.pair.adapters.new_design.registration

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.children
import app.pair.R
import app.pair.adapters.new_design.AdapterBase
import app.pair.adapters.new_design.ViewHolderBase
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.ItemAboutMeBinding
import app.pair.fragments.new_design.registration.AboutMeFragment
import com.google.android.material.chip.Chip

class AboutMeAdapter(
    private val onSocialInfoSign: (AboutMeFragment.SocialInfoSign) -> Unit
) : AdapterBase() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase {
        return SocialInfoSignViewHolder(parent)
    }

    private inner class SocialInfoSignViewHolder(parent: ViewGroup) : ViewHolderBase(parent, R.layout.item_about_me) {
        private val binding = ItemAboutMeBinding.bind(itemView)
        private lateinit var socialInfoSign: AboutMeFragment.SocialInfoSign

        override fun bind(item: Any) {
            socialInfoSign = item as AboutMeFragment.SocialInfoSign

            initChips()
        }

        private fun initChips() {
            // Holders are reused, so chips left from a previously bound item are removed before
            // the row is rebuilt.
            binding.chipGroup.removeAllViews()

            val socialInfoTypes = Data.APP_CONFIG.socialInfoMeta
                .getSocialInfoTypesByScopeValue(socialInfoSign.socialInfoTypes, Constants.SocialInfoTypeScopeValue.REGISTRATION)

            for (type in socialInfoTypes) {
                val chip = LayoutInflater.from(itemView.context).inflate(R.layout.layout_chip, binding.chipGroup, false) as Chip
                chip.text = type.value
                chip.setOnClickListener {
                    // Disabling every chip first keeps a second tap from reporting another choice
                    // for the same sign.
                    disableChipGroupClicks()
                    socialInfoSign.checkedId = type.id
                    onSocialInfoSign(socialInfoSign)
                }
                binding.chipGroup.addView(chip)
            }
        }

        private fun disableChipGroupClicks() {
            binding.chipGroup.children.forEach { it.isEnabled = false }
        }
    }
}
