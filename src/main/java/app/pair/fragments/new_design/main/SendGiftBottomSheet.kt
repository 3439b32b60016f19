/*
 * Shows a grid of gifts filtered by the sex of the profile handed to newInstance, and when a gift
 * is tapped, posts it to the parent fragment manager as the "send_gift" result and closes the
 * sheet. The view binding lives in a nullable field that is set in onCreateView and cleared in
 * onDestroyView. The arguments must hold "people_around_profile", which newInstance supplies.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager

import app.pair.R
import app.pair.adapters.new_design.main.GiftsAdapter
import app.pair.constants.Data
import app.pair.databinding.BottomSheetSendGiftBinding
import app.pair.extensions.addItems
import app.pair.models.PeopleAroundProfile

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SendGiftBottomSheet: BottomSheetDialogFragment() {
    private var _binding: BottomSheetSendGiftBinding? = null
    /**
     * checkNotNull throws IllegalStateException if the binding is read before onCreateView or
     * after onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        _binding = BottomSheetSendGiftBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initRecycler()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop it holding the
        // destroyed view hierarchy.
        _binding = null
    }

    private fun initRecycler() {
        // Hands the picked gift back to the parent fragment and closes the sheet
        val adapter = GiftsAdapter { gift ->
            parentFragmentManager.setFragmentResult(
                "send_gift",
                bundleOf(
                    "gift" to gift
                )
            )
            // Unlike dismiss, this does not throw when the host state has already been saved.
            dismissAllowingStateLoss()
        }

        with(binding.recycler) {
            layoutManager = GridLayoutManager(
                context,
                resources.getInteger(R.integer.span_count_send_gift)
            )
            this.adapter = adapter
            setHasFixedSize(true)

            // Built without newInstance, the sheet crashes here: requireArguments throws if there
            // are no arguments, and the !! fails if the profile key is missing.
            addItems(
                Data.APP_CONFIG.getGiftsBySex(
                    requireArguments()
                        .getParcelable<PeopleAroundProfile>("people_around_profile")!!
                        .sex
                )
            )
        }
    }

    companion object {
        /**
         * Stores the profile under the key that initRecycler reads back.
         */
        fun newInstance(peopleAroundProfile: PeopleAroundProfile) = SendGiftBottomSheet()
            .apply {
                arguments = bundleOf(
                    "people_around_profile" to peopleAroundProfile
                )
            }
    }
}
