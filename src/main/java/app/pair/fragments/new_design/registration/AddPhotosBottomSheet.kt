/*
 * Bottom sheet with two choices. Each posts an empty fragment result to the parent fragment
 * manager under its own request key, then closes. The listener on the parent side learns the
 * choice from which key arrives.
 */
package app.pair.fragments.new_design.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.pair.R
import app.pair.constants.RequestKey

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Asks where new photos come from and hands the choice to the parent fragment, which checks the
 * permissions itself.
 */
class AddPhotosBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_add_photos, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.selectFromPhoneBtn).setOnClickListener { sendResult(RequestKey.SELECT_FROM_PHONE) }
        view.findViewById<View>(R.id.takePhotoBtn).setOnClickListener { sendResult(RequestKey.TAKE_PHOTO) }
    }

    private fun sendResult(requestKey: String) {
        // The bundle stays empty because the request key alone carries the answer.
        parentFragmentManager.setFragmentResult(requestKey, Bundle())
        // Closing this way does not throw when the state has already been saved.
        dismissAllowingStateLoss()
    }
}
