/*
 * Overlay that inflates a progress layout over a tinted background and is shown or hidden by
 * toggling its own visibility.
 */
package app.pair.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.pair.R

class FullScreenProgress(
    context: Context, attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    init {
        inflate(context, R.layout.view_full_screen_progress, this)
        setBackgroundColor(Color.parseColor("#3F000000"))
    }

    /**
     * True only for VISIBLE, so INVISIBLE set elsewhere also counts as not showing.
     */
    fun isShowing(): Boolean = visibility == View.VISIBLE

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

}
