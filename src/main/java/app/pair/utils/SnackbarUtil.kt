/*
 * Shows long snackbars with the primary colour as background and white text. The resource overload
 * resolves its text through App.context, not the view's context.
 */
package app.pair.utils

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import app.pair.App
import app.pair.R
import com.google.android.material.snackbar.Snackbar

fun showSnackbar(view: View, resId: Int) = showSnackbar(view, App.context.getString(resId))

fun showSnackbar(view: View, text: String) {
    Snackbar.make(view, text, Snackbar.LENGTH_LONG).apply {
        setBackgroundTint(ContextCompat.getColor(context, R.color.primary))
        setTextColor(Color.WHITE)
    }.show()
}
