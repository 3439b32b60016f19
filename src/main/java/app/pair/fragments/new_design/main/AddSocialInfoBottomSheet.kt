/*
 * Shows a bottom sheet of checkable chips, one for each social info type carried by the
 * SocialInfoSign in the arguments, and reports the chosen type ids back to the parent fragment
 * manager. newInstance stores the sign in the arguments. onCreate reads it back and seeds the
 * selection from its ids. onViewCreated then builds the title, the chips and the apply button.
 * Pressing apply posts a "select_social_info_type" result holding the sign and the ids.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.pair.R
import app.pair.databinding.BottomSheetAddSocialInfoBinding
import app.pair.fragments.new_design.main.FilterFragment.SocialInfoSign
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip

class AddSocialInfoBottomSheet : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(socialInfoSign: SocialInfoSign) = AddSocialInfoBottomSheet().apply {
            // The key must match the one onCreate reads, and the cast there means the sign is
            // stored as a Serializable value.
            arguments = bundleOf("social_info_sign" to socialInfoSign)
        }
    }

    private var _binding: BottomSheetAddSocialInfoBinding? = null
    private val binding get() = _binding!!

    private lateinit var socialInfoSign: SocialInfoSign
    /**
     * Holds the current selection. It starts as the sign's own ids and is replaced in full on
     * every change to the chips' checked state.
     */
    private lateinit var checkedSocialInfoTypesIds: List<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        socialInfoSign = requireArguments().getSerializable("social_info_sign") as SocialInfoSign
        checkedSocialInfoTypesIds = socialInfoSign.socialInfoTypesIds
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        _binding = BottomSheetAddSocialInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initTitle()
        initChips()
        initApplyBtn()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initTitle() {
        binding.title.text = getString(socialInfoSign.titleRes)
    }

    private fun initChips() {
        // Each chip stores its social info type id in its tag
        binding.chipGroup.setOnCheckedStateChangeListener { group, checkedIds ->
            checkedSocialInfoTypesIds = checkedIds.map { group.findViewById<Chip>(it).tag as String }
        }

        socialInfoSign.socialInfoTypes.forEach {
            val chip = layoutInflater.inflate(
                R.layout.layout_chip,
                binding.chipGroup,
                false
            ) as Chip
            chip.tag = it.id
            chip.text = it.value
            // A chip starts checked when its id is in the initial selection. An initial id with no
            // matching chip stays in the list only until the first change, because the listener
            // rebuilds the list from checked chips alone.
            chip.isChecked = checkedSocialInfoTypesIds.contains(it.id)

            binding.chipGroup.addView(chip)
        }
    }

    private fun initApplyBtn() {
        // The ids are copied into an ArrayList, which is Serializable, so bundleOf can store them
        // next to the sign.
        binding.applyBtn.setOnClickListener {
            // The selection is sent back only here, so dismissing the sheet any other way sends
            // no result.
            parentFragmentManager.setFragmentResult(
                "select_social_info_type",
                bundleOf("social_info_sign" to socialInfoSign, "ids" to ArrayList(checkedSocialInfoTypesIds))
            )
            // Unlike dismiss, this still dismisses after the host's state has been saved.
            dismissAllowingStateLoss()
        }
    }
}
