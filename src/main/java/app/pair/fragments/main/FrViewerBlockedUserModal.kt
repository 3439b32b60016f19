/*
 * Shows a modal telling the viewer that a profile is blocked, offering close and unblock actions.
 * The profile comes in as a parcelable argument that is read lazily. onCreateView binds the layout
 * before onActivityCreated wires the buttons and fills the text. Unblock dismisses the modal first
 * and then notifies the optional listener.
 */
package app.pair.fragments.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.pair.R
import app.pair.databinding.FrViewerBlockedUserModalBinding
import app.pair.models.PeopleAroundProfile
import java.util.Locale

class FrViewerBlockedUserModal(val listener: OnClickUnblockListener? = null) : FrModalBase() {

    private lateinit var binding: FrViewerBlockedUserModalBinding

    /**
     * The "people_around_profile" argument must be present, or the non-null assertion throws on
     * first access in onActivityCreated.
     */
    private val peopleAroundProfile by lazy { requireArguments().getParcelable<PeopleAroundProfile>("people_around_profile")!! }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fr_viewer_blocked_user_modal, container, false)
        binding = FrViewerBlockedUserModalBinding.bind(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.apply {
            close.setOnClickListener {
                dismiss()
            }
            unblock.setOnClickListener {
                dismiss()
                listener?.onClickUnblock()
            }
            // The same lowercased dative form fills both placeholders of the format string.
            content.text = getString(R.string.bottom_sheet_chat_blocked_user_content, peopleAroundProfile.dativeCase.lowercase(Locale.getDefault()), peopleAroundProfile.dativeCase.lowercase(Locale.getDefault()))
        }
    }

    interface OnClickUnblockListener {
        fun onClickUnblock()
    }

}
