/*
 * Shows the app's standard dialogs through DialogBuilder. Each method picks a message, buttons and
 * cancelability, then ends the chain with showDialog(). The internet-check variants funnel into
 * one private helper and differ only in listeners and the cancelable flag. The View overloads turn
 * the retry button into a repeat of that view's click. @JvmStatic lets Java callers skip the
 * INSTANCE reference, but the two Stripe methods lack it.
 */
package app.pair.ui.dialog

import android.content.DialogInterface.OnClickListener
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.pair.R

object DialogShower {

    /**
     * Shared body of the retry/cancel internet-check dialogs; callers differ only in the listeners
     * they supply and the flag handed to disableCancelable.
     */
    private fun showCheckInternetDialog(
        fragmentManager: FragmentManager,
        listenerPositive: OnClickListener,
        listenerNegative: OnClickListener?,
        isDisableCancelable: Boolean,
    ) {
        DialogBuilder.getInstance(fragmentManager)
            .setMessage(R.string.dialog_message_check_internet)
            .setPositiveButton(R.string.dialog_button_try_again, listenerPositive)
            .setNegativeButton(R.string.dialog_button_cancel, listenerNegative)
            .disableCancelable(isDisableCancelable)
            .showDialog()
    }

    @JvmStatic
    fun showBlockingCheckInternetDialog(
        fragmentManager: FragmentManager,
        listenerPositive: OnClickListener,
        listenerNegative: OnClickListener?,
    ) {
        // Passes true to disableCancelable, while the View overloads below pass false.
        showCheckInternetDialog(fragmentManager, listenerPositive, listenerNegative, true)
    }

    @JvmStatic
    fun showCheckInternetDialog(fragmentManager: FragmentManager, view: View) {
        // Try again re-fires the view's own click handler, so the original action runs again; no
        // cancel listener is attached.
        val listenerPositive = OnClickListener{ _, _ -> view.callOnClick() }
        showCheckInternetDialog(fragmentManager, listenerPositive, null, false)
    }

    @JvmStatic
    fun showCheckInternetDialog(
        fragmentManager: FragmentManager,
        view: View,
        listenerNegative: OnClickListener?,
    ) {
        val listenerPositive = OnClickListener { _, _ -> view.callOnClick() }
        showCheckInternetDialog(fragmentManager, listenerPositive, listenerNegative, false)
    }

    /**
     * Single OK button with no listener and no cancelability call; a null manager is handed
     * straight to getInstance.
     */
    @JvmStatic
    fun showCheckInternetDialog(fragmentManager: FragmentManager?) {
        DialogBuilder.getInstance(fragmentManager)
            .setMessage(R.string.dialog_message_check_internet)
            .setPositiveButton(R.string.dialog_button_ok)
            .showDialog()
    }

    @JvmStatic
    fun showSuccessPurchasingDialog(
        fragmentManager: FragmentManager?,
        @StringRes messageId: Int,
        listener: OnClickListener?
    ) {
        // Both purchase dialogs pass true to disableCancelable; OK runs listener when one is
        // given.
        DialogBuilder.getInstance(fragmentManager)
            .setMessage(messageId)
            .setPositiveButton(R.string.dialog_button_ok, listener)
            .disableCancelable(true)
            .showDialog()
    }

    @JvmStatic
    fun showErrorPurchasingDialog(fragmentManager: FragmentManager?) {
        DialogBuilder.getInstance(fragmentManager)
            .setMessage(R.string.dialog_message_vip_activated_failed)
            .setPositiveButton(R.string.dialog_button_ok)
            .disableCancelable(true)
            .showDialog()
    }

    /**
     * Shows msg in the error colour at 16f under a warning title; positive offers Google Play,
     * negative retries. parentFragmentManager throws IllegalStateException if the fragment is not
     * attached.
     */
    fun showStripeBuyWithGoogleDialog(
        fragment: Fragment,
        msg: String,
        buyWithGoogleListener: OnClickListener?,
        tryAgainListener: OnClickListener?,
    ) {
        DialogBuilder.getInstance(fragment.parentFragmentManager)
            .setTitle(R.string.client_text_warning)
            .setMessage(msg)
            .setMessageTextColor(R.color.error)
            .setMessageFont(R.font.noto_sans_regular)
            .setMessageTextSize(16f)
            .setPositiveButton(R.string.client_text_buy_with_google_play, buyWithGoogleListener)
            .setNegativeButton(R.string.dialog_button_try_again, tryAgainListener)
            .showDialog()
    }

    /**
     * Same styled warning as above but with a single OK, placed in the negative slot with no
     * listener.
     */
    fun showStripeDefaultPaymentError(
        fragment: Fragment,
        msg: String,
    ) {
        DialogBuilder.getInstance(fragment.parentFragmentManager)
            .setTitle(R.string.client_text_warning)
            .setMessage(msg)
            .setMessageTextColor(R.color.error)
            .setMessageFont(R.font.noto_sans_regular)
            .setMessageTextSize(16f)
            .setNegativeButton(R.string.dialog_button_ok)
            .showDialog()
    }

    @JvmStatic
    fun showPermissionDialog(fragment: Fragment) {
        DialogBuilder.getInstance(fragment.parentFragmentManager)
            .setTitle(R.string.dialog_title_access_storage)
            .setMessage(R.string.dialog_message_access_storage)
            .setPositiveButton(R.string.dialog_button_open_settings) { _, _ ->
                val intent = Intent()
                // Targets the system app-details screen for this app through a URI of the form
                // package:<packageName>.
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                intent.data = uri
                // requireActivity throws if the fragment has left its activity by the time the
                // button is tapped.
                fragment.requireActivity().startActivity(intent)
            }
            .showDialog()
    }
}
