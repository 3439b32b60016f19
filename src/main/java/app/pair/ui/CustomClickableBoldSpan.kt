/*
 * Clickable span drawn like its parent, with no underline, but with synthetic bold text.
 */
package app.pair.ui

import android.text.TextPaint
import android.view.View

class CustomClickableBoldSpan(
    listener: View.OnClickListener
) : CustomClickableSpan(listener) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isFakeBoldText = true
    }
}
