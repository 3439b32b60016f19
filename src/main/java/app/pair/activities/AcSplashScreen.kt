/*
 * Shows the splash wall while HelperAcSplashScreen requests the Google advertising id, and exposes
 * two failure dialogs. Both dialogs share one rule: the positive button repeats the same request
 * through the same helper, and the negative button finishes the activity. The check-internet
 * dialog is blocking and the server dialog is non-cancelable, so neither can be dismissed without
 * making that choice.
 */
package app.pair.activities

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import app.pair.R
import app.pair.databinding.AcSplashLoadingScreenBinding
import app.pair.helpers.for_activities.HelperAcSplashScreen
import app.pair.ui.dialog.DialogShower
import app.pair.ui.dialog.MaterialDialogBuilder

class AcSplashScreen : AcBase() {
    private lateinit var binding: AcSplashLoadingScreenBinding
    private lateinit var helper: HelperAcSplashScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AcSplashLoadingScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The request starts as soon as the helper exists; helper must be assigned here before
        // either dialog's retry button can run.
        helper = HelperAcSplashScreen(this).also { it.getGoogleAdvertisingId() }
        showSplashWall()
    }

    private fun showSplashWall() {
        binding.wall.logo.setAnimation(AnimationUtils.loadAnimation(this, R.anim.logo_scale))
        binding.wall.root.visibility = View.VISIBLE
    }

    fun showCheckInternetDialog() {
        DialogShower.showBlockingCheckInternetDialog(
            supportFragmentManager,
            { _: DialogInterface?, _: Int -> helper.getGoogleAdvertisingId() },
            { _: DialogInterface?, _: Int -> finish() }
        )
    }

    /**
     * setCancelable(false) leaves only two exits, retrying the request or finishing the screen.
     */
    fun showServerUnavailableDialog(message: String?) {
        MaterialDialogBuilder(this)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_button_try_again) { _: DialogInterface?, _: Int -> helper.getGoogleAdvertisingId() }
            .setNegativeButton(R.string.dialog_button_cancel) { _: DialogInterface?, _: Int -> finish() }
            .setCancelable(false)
            .show()
    }
}
