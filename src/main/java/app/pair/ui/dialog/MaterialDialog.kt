/*
 * Top-level helpers that build and show simple alert dialogs with MaterialDialogBuilder from a
 * fragment's context. They mirror some DialogShower methods but make no cancelability call, so the
 * builder's default applies. Because MaterialDialogBuilder.show casts its context to AcBase, the
 * fragment's context must be an AcBase.
 */
package app.pair.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.pair.R

fun showErrorMessageDialog(fragment: Fragment, message: String) {
    // A null listener leaves OK with only the dialog's default dismiss.
    MaterialDialogBuilder(fragment.requireContext())
        .setMessage(message)
        .setPositiveButton(R.string.dialog_button_ok, null)
        .show()
}

fun showPermissionDialog(fragment: Fragment) {
    val context: Context = fragment.requireContext()
    MaterialDialogBuilder(context)
        .setTitle(R.string.dialog_title_access_storage)
        .setMessage(R.string.dialog_message_access_storage)
        .setPositiveButton(R.string.dialog_button_open_settings) { _, _ ->
            val activity: FragmentActivity = fragment.requireActivity()
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", fragment.requireActivity().packageName, null)
            intent.data = uri
            activity.startActivity(intent)
        }
        .show()
}

fun showSuccessPurchasingDialog(
    fragment: Fragment,
    @StringRes messageId: Int,
    listener: DialogInterface.OnClickListener
) {
    MaterialDialogBuilder(fragment.requireContext())
        .setMessage(messageId)
        .setPositiveButton(R.string.dialog_button_ok, listener)
        .show()
}

fun showErrorPurchasingDialog(fragment: Fragment) {
    MaterialDialogBuilder(fragment.requireContext())
        .setMessage(R.string.dialog_message_vip_activated_failed)
        .setPositiveButton(R.string.dialog_button_ok, null)
        .show()
}
