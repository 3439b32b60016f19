/*
 * The decorator in this package sets moveDirection and state on a row, feeds it drag distances
 * through scrollHorizontally, and calls finishScrollHorizontally when the finger lifts or the
 * gesture is cancelled.
 */
package app.pair.adapters.decorators.swipe

/** A row whose content slides aside to reveal action views. */
interface Swipable {

    var stateListener: StateListener?

    var state: State

    var moveDirection: MoveDirection

    val swipeActionsConfig: SwipeConfig

    fun scrollHorizontally(distance: Float)

    fun finishScrollHorizontally()

    fun open(moveDirection: MoveDirection?)

    fun close()

    fun scrollVertically(distance: Float)

    fun finishScrollVertically()

    fun animateActionViews()

    enum class MoveDirection { LEFT, RIGHT, TOP, BOTTOM, UNDEFINED }

    /**
     * The four *_SWIPED values mark a row left open, and NORMAL marks it closed.
     */
    enum class State { NORMAL, SWIPING, FLING, LEFT_SWIPED, RIGHT_SWIPED, TOP_SWIPED, BOTTOM_SWIPED }

    interface StateListener {
        fun onStateChanged(swipable: Swipable, state: State)
    }
}
