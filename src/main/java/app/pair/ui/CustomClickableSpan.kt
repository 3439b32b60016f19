/*
 * Clickable text span that keeps the default link colour, drops the underline and forwards each
 * tap to the given listener.
 */
package app.pair.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

open class CustomClickableSpan(
    val listener: View.OnClickListener
) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
    override fun onClick(widget: View) {
        listener.onClick(widget)
    }
}
