/*
 * Keeps a count and a state and redraws through refresh after every change, so the two setters can
 * be called in any order.
 */
package app.pair.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.pair.R

/**
 * Unread counter. Hidden at 0; EXPANDED shows the number, COLLAPSED only a half-size dot.
 */
class Badge(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    enum class State { EXPANDED, COLLAPSED }

    private var count = 0
    private var state = State.EXPANDED

    init {
        gravity = Gravity.CENTER
        // A background set in the layout is kept; only a view without one gets the red circle.
        if (background == null) setBackgroundResource(R.drawable.circle_red_badge)
        refresh()
    }

    fun updateBadge(count: Int) {
        this.count = count
        refresh()
    }

    fun setState(state: State) {
        this.state = state
        refresh()
    }

    private fun refresh() {
        visibility = if (count > 0) VISIBLE else GONE
        text = if (state == State.EXPANDED) count.toString() else null
        // Collapsing scales the whole view, background included, to half size around its center,
        // and the cleared text leaves no digit.
        val scale = if (state == State.EXPANDED) 1f else 0.5f
        scaleX = scale
        scaleY = scale
    }
}
