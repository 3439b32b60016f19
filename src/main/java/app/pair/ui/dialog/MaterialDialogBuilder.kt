/*
 * Material alert builder that hides the keyboard through AcBase before every show(); the context
 * must be an AcBase or the cast throws ClassCastException.
 */
package app.pair.ui.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.pair.activities.AcBase
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MaterialDialogBuilder(ctx: Context) : MaterialAlertDialogBuilder(ctx) {
    private val ctx: Context
    init {
        this.ctx = ctx
    }

    override fun show(): AlertDialog {
        (ctx as AcBase).hideKeyboard()
        return super.show()
    }
}
