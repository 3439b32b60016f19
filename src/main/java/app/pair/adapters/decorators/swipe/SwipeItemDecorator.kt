/*
 * A touch listener passes every list event to one GestureDetector. On ACTION_DOWN it picks the
 * SwipeViewHolder under the finger and sets this decorator as that holder's callback. Horizontal
 * scrolling moves the row and marks it SWIPING. From then on the listener intercepts the gesture,
 * so the list stops scrolling. Lifting or cancelling ends the row's scroll.
 */
package app.pair.adapters.decorators.swipe

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Turns horizontal drags and flings on the rows of [recyclerView] into [SwipeViewHolder] swipes,
 * and keeps track of the rows left open.
 */
class SwipeItemDecorator(recyclerView: RecyclerView) : RecyclerView.ItemDecoration(),
    SwipeViewHolder.DecoratorCallback {

    /**
     * Rows currently open, in the order they opened. Adding a row that is already present has no
     * effect.
     */
    private val swipedItems = LinkedHashSet<Swipable>()
    private var lastSwipedItem: Swipable? = null
    private var touchedHolder: SwipeViewHolder? = null

    private val gestureDetector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true from onDown keeps the detector tracking the gesture, so later onScroll
        // and onFling calls arrive.
        override fun onDown(e: MotionEvent) = true

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val holder = touchedHolder ?: return false
            // A mostly vertical drag is left to the list unless the row already slides.
            if (holder.state != Swipable.State.SWIPING && abs(distanceX) <= abs(distanceY)) return false
            // distanceX is the previous x minus the current x, so a positive value means the
            // finger moved left. For example, moving from x 300 to 290 gives 10, which means LEFT.
            holder.moveDirection = if (distanceX > 0) Swipable.MoveDirection.LEFT else Swipable.MoveDirection.RIGHT
            if (holder.state != Swipable.State.SWIPING) holder.state = Swipable.State.SWIPING
            holder.scrollHorizontally(distanceX)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val holder = touchedHolder ?: return false
            // A fling counts only for a row already sliding and moving mostly sideways. For
            // example, velocityX -2000 with velocityY 300 gives LEFT.
            if (holder.state != Swipable.State.SWIPING || abs(velocityX) <= abs(velocityY)) return false
            holder.moveDirection = if (velocityX < 0) Swipable.MoveDirection.LEFT else Swipable.MoveDirection.RIGHT
            holder.state = Swipable.State.FLING
            return true
        }
    })

    init {
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.actionMasked == MotionEvent.ACTION_DOWN) {
                    touchedHolder = rv.findChildViewUnder(e.x, e.y)
                        ?.let { rv.getChildViewHolder(it) as? SwipeViewHolder }
                        ?.also { it.decoratorCallback = this@SwipeItemDecorator }
                }
                gestureDetector.onTouchEvent(e)
                // Once the row is SWIPING, the list takes the rest of the gesture, so later moves
                // and the final UP reach onTouchEvent below.
                return touchedHolder?.state == Swipable.State.SWIPING
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                gestureDetector.onTouchEvent(e)
                if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) {
                    touchedHolder?.finishScrollHorizontally()
                    touchedHolder = null
                }
            }
        })
    }

    override fun onStateChanged(swipableViewHolder: Swipable, state: Swipable.State) {
        when (state) {
            Swipable.State.NORMAL -> {
                swipedItems.remove(swipableViewHolder)
                if (lastSwipedItem == swipableViewHolder) lastSwipedItem = null
            }
            Swipable.State.LEFT_SWIPED, Swipable.State.RIGHT_SWIPED,
            Swipable.State.TOP_SWIPED, Swipable.State.BOTTOM_SWIPED -> {
                // Only one row stays open: opening another closes the previous one.
                lastSwipedItem?.takeIf { it != swipableViewHolder }?.close()
                swipedItems.add(swipableViewHolder)
                lastSwipedItem = swipableViewHolder
            }
            else -> {}
        }
    }

    fun closeLastSwipedItem() {
        lastSwipedItem?.close()
    }

    fun closeAllSwipedItems() {
        // The loop runs over a copy. A close that reports NORMAL back through onStateChanged
        // removes the row from the set without disturbing the iteration.
        swipedItems.toList().forEach { it.close() }
    }
}
