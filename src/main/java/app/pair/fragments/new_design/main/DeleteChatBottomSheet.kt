/*
 * Bottom sheet with a single red delete row for a chat with another profile. The profile arrives
 * as a parcelable argument, and tapping the row hands the same profile back as the "delete_chat"
 * fragment result on parentFragmentManager before the sheet dismisses itself. A listener
 * registered there under that key does the actual deletion. The row is built in code instead of a
 * layout.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.pair.R
import app.pair.databinding.BottomSheetDeleteChatBinding
import app.pair.extensions.dp
import app.pair.models.PeopleAroundProfile
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DeleteChatBottomSheet : BottomSheetDialogFragment() {
    private var _binding: BottomSheetDeleteChatBinding? = null
    private val binding get() = _binding!!

    companion object {
        fun newInstance(
            peopleAroundProfile: PeopleAroundProfile
        ) = DeleteChatBottomSheet().apply {
            // This key must match the one read back in initItems when the result is sent.
            arguments = bundleOf("people_around_profile" to peopleAroundProfile)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        BottomSheetDeleteChatBinding.inflate(inflater, container, false).apply {
            _binding = this
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initItems()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initItems() {
        binding.menuItemsLayout.apply {
            addView(getMenuItemView(getString(R.string.client_text_delete)) {
                // Only a result listener on the parent fragment manager with the key "delete_chat"
                // receives this bundle.
                parentFragmentManager.setFragmentResult(
                    "delete_chat",
                    bundleOf(
                        "people_around_profile" to requireArguments().getParcelable<PeopleAroundProfile>("people_around_profile")
                    )
                )
                // The state-loss variant avoids an exception if the host state was already saved
                // when the row is tapped.
                dismissAllowingStateLoss()
            })
        }
    }

    /**
     * Builds a full-width row 48dp tall, with 24dp start and end padding and vertically centred
     * 16sp text in the error colour.
     */
    private fun getMenuItemView(text: String, onClick: View.OnClickListener?) =
        TextView(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 48.dp)
            this.text = text
            gravity = Gravity.CENTER_VERTICAL
            setTextSize(16f)
            setTextColor(ContextCompat.getColor(context, R.color.error))
            setPaddingRelative(24.dp, 0, 24.dp, 0)
            setOnClickListener(onClick)

            val outValue = TypedValue()
            // The theme's selectableItemBackground is resolved to a resource id, so the row shows
            // the theme's standard press feedback.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            setBackgroundResource(outValue.resourceId)
        }
}
