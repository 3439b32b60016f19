package app.pair.ui.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2

/**
 * Page scroll that leaves vertical drags on the photo pager to the pager while it still has photos
 * in the drag's direction; after the last (or before the first) photo the page scrolls.
 */
class UserPhotosScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {

    private var viewPager: ViewPager2? = null
    private var lastY = 0f
    private val pagerRect = Rect()

    fun setViewPager(pager: ViewPager2) {
        viewPager = pager
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val pager = viewPager
        if (pager != null && pager.getGlobalVisibleRect(pagerRect) && pagerRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> lastY = ev.y
                MotionEvent.ACTION_MOVE -> {
                    val direction = if (lastY > ev.y) 1 else -1
                    lastY = ev.y
                    if (pager.canScrollVertically(direction)) return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
