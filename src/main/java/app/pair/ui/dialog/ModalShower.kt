/*
 * Creates FrViewerBlockedUserModal with the given listener and the profile under
 * "people_around_profile", then shows it tagged with the class's simple name.
 */
package app.pair.ui.dialog

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.pair.fragments.main.FrViewerBlockedUserModal
import app.pair.models.PeopleAroundProfile

/**
 * Shows the app's modal fragments with their arguments.
 */
object ModalShower {

    @JvmStatic
    fun showViewerBlockedUserModal(
        fragmentManager: FragmentManager,
        peopleAroundProfile: PeopleAroundProfile,
        listener: FrViewerBlockedUserModal.OnClickUnblockListener,
    ) {
        FrViewerBlockedUserModal(listener).apply {
            // bundleOf throws unless the profile is Parcelable or Serializable.
            arguments = bundleOf("people_around_profile" to peopleAroundProfile)
        }.show(fragmentManager, FrViewerBlockedUserModal::class.java.simpleName)
    }
}
