/*
 * Gives a list item a container that slides sideways to reveal action views, then snaps open or
 * closed when the gesture ends. The constructor defers reading swipeActionsConfig to a posted
 * block. That block caches the container, the allowed directions, each side's action views and
 * their summed widths, and most later calls rely on it having run. scrollHorizontally moves the
 * container with the finger, and finishScrollHorizontally picks open or close from the state and
 * position. Both paths reposition the action views through animateActionViews on each animation
 * update. decoratorCallback hears each target state as an animation starts, while stateListener
 * hears every assignment to state.
 */
package app.pair.adapters.decorators.swipe

import android.view.View
import app.pair.adapters.base.recycler.VhBase

/**
 * Base view holder for all the items that can get swiped.
 *
 * To make views swiping functional and set it's animation properties: see [SwipeConfig].
 * */
abstract class SwipeViewHolder(itemView: View) : VhBase(itemView), Swipable {

    /** Callback used to notify the decorator about swipe state changes. */
    internal var decoratorCallback: DecoratorCallback? = null

    // Container view that gets moved while swiping
    private lateinit var swipeContainer: View

    /**
     * Summed widths of each side's action views, filled once in the posted init block. They stay 0
     * when the config gives no list, and they bound how far the container may travel and where it
     * stops when opened.
     */
    private var leftActionsWidth = 0f
    private var topActionsWidth = 0f
    private var rightActionsWidth = 0f
    private var bottomActionsWidth = 0f

    /**
     * These start empty so the loops that walk them do nothing until the config's lists replace
     * them.
     */
    private var leftActionViews: List<View> = ArrayList()
    private var topActionViews: List<View> = ArrayList()
    private var rightActionViews: List<View> = ArrayList()
    private var bottomActionViews: List<View> = ArrayList()

    /**
     * This is only assigned in the posted block, so reading it earlier throws.
     */
    private lateinit var swipeDirections: List<Swipable.MoveDirection>

    /**
     * An interface to notify the user's [stateListener] about the swipe state and to notify on swipe results.
     * */
    override var stateListener: Swipable.StateListener? = null

    /**
     * The setter notifies stateListener on every assignment, even if the value is unchanged, so
     * each end action that sets it produces a callback.
     */
    override var state = Swipable.State.NORMAL
        set(value) {
            field = value
            stateListener?.onStateChanged(this, value)
        }

    /**
     * Only finishScrollHorizontally reads this here, and only in FLING state, to choose between
     * open and close.
     */
    override var moveDirection = Swipable.MoveDirection.UNDEFINED

    init {
        // post runs the block later on the view's message queue, not in the constructor, so the
        // config and the view widths are read at that later moment.
        itemView.post {
            swipeContainer = swipeActionsConfig.swipeContainer
            swipeDirections = swipeActionsConfig.swipeDirections

            swipeActionsConfig.leftActionViews?.let { views ->
                leftActionViews = views
                // Widths add up per side. For example, right views 120 and 80 wide give
                // rightActionsWidth 200.
                views.forEach { view -> leftActionsWidth += view.width }
            }

            swipeActionsConfig.topActionViews?.let { views ->
                topActionViews = views
                views.forEach { view -> topActionsWidth += view.width }
            }

            swipeActionsConfig.rightActionViews?.let { views ->
                rightActionViews = views
                views.forEach { view -> rightActionsWidth += view.width }
            }

            swipeActionsConfig.bottomActionViews?.let { views ->
                bottomActionViews = views
                views.forEach { view -> bottomActionsWidth += view.width }
            }
        }
    }

    /**
     * Scroll view horizontally by [distance].
     *
     * Applies restrictions imposed by [SwipeConfig.swipeDirections].
     * */
    override fun scrollHorizontally(distance: Float) {
        // A gesture that arrives before the posted init block has run is ignored.
        if (!::swipeContainer.isInitialized) {
            return
        }

        // A zero-duration animation places the container at once but still fires the update
        // listener, so the action views follow each step.
        swipeContainer.animate()
            .x(calculateScrollDistanceX(distance))
            .setDuration(0)
            .setInterpolator(swipeActionsConfig.animInterpolator)
            .setUpdateListener { animateActionViews() }
            .start()
    }

    override fun finishScrollHorizontally() {
        when (state) {
            // When the drag ends, past half the revealed width opens the item and short of it
            // closes. For example, with leftActionsWidth 200, x 130 opens to the right and x 60
            // closes.
            Swipable.State.SWIPING -> when {
                // Check if view is open and open in direction it was dragged
                swipeContainer.x > 0f && swipeContainer.x > leftActionsWidth / 2 -> open(Swipable.MoveDirection.RIGHT)
                swipeContainer.x > 0f && swipeContainer.x < leftActionsWidth / 2 -> close()

                // Negative x mirrors the same half-width test against the right actions.
                swipeContainer.x < 0f && swipeContainer.x > -rightActionsWidth / 2 -> close()
                swipeContainer.x < 0f && swipeContainer.x < -rightActionsWidth / 2 -> open(Swipable.MoveDirection.LEFT)

                else -> state = Swipable.State.NORMAL
            }

            // A fling ignores distance: a fling in the direction of the offset opens the item, and
            // a fling back closes it.
            Swipable.State.FLING -> when {
                // Check if view is open and open in direction it was flinged
                swipeContainer.x > 0f && moveDirection == Swipable.MoveDirection.RIGHT -> open(moveDirection)
                swipeContainer.x > 0f && moveDirection == Swipable.MoveDirection.LEFT -> close()

                swipeContainer.x < 0f && moveDirection == Swipable.MoveDirection.LEFT -> open(moveDirection)
                swipeContainer.x < 0f && moveDirection == Swipable.MoveDirection.RIGHT -> close()

                else -> state = Swipable.State.NORMAL
            }

            else -> return
        }
    }

    /**
     * Smoothly make [swipeContainer] view to take it's [rightActionsWidth] / [leftActionsWidth] / [topActionsWidth] / [bottomActionsWidth] so it is fully visible to user.
     *
     * [Animation][swipeActionsConfig.animDuration], [interpolation][swipeActionsConfig.animInterpolator] and [type][swipeActionsConfig.mRightActionsAnimation] must be specified beforehand.
     * */
    override fun open(moveDirection: Swipable.MoveDirection?) {
        // The decorator hears SWIPING first and then the target state, both before the animation
        // runs. state and stateListener change only in withEndAction.
        decoratorCallback?.onStateChanged(
                swipableViewHolder = this,
                state = Swipable.State.SWIPING
        )

        swipeContainer.animate().apply {
            setDuration(swipeActionsConfig.animDuration)
            setInterpolator(swipeActionsConfig.animInterpolator)
            setUpdateListener { animateActionViews() }

            when (moveDirection) {
                Swipable.MoveDirection.LEFT -> {
                    decoratorCallback?.onStateChanged(
                            swipableViewHolder = this@SwipeViewHolder,
                            state = Swipable.State.LEFT_SWIPED
                    )

                    // Sliding left by the right actions' width exposes all of them at the item's
                    // right edge.
                    x(-rightActionsWidth)
                    withEndAction { state = Swipable.State.LEFT_SWIPED }
                }

                Swipable.MoveDirection.RIGHT -> {
                    decoratorCallback?.onStateChanged(
                            swipableViewHolder = this@SwipeViewHolder,
                            state = Swipable.State.RIGHT_SWIPED
                    )

                    x(leftActionsWidth)
                    withEndAction { state = Swipable.State.RIGHT_SWIPED }
                }

                Swipable.MoveDirection.TOP -> {
                    decoratorCallback?.onStateChanged(
                            swipableViewHolder = this@SwipeViewHolder,
                            state = Swipable.State.TOP_SWIPED
                    )

                    // Moving up uses the bottom width, and moving down uses the top width.
                    y(-bottomActionsWidth)
                    withEndAction { state = Swipable.State.TOP_SWIPED }
                }

                Swipable.MoveDirection.BOTTOM -> {
                    decoratorCallback?.onStateChanged(
                            swipableViewHolder = this@SwipeViewHolder,
                            state = Swipable.State.BOTTOM_SWIPED
                    )

                    y(topActionsWidth)
                    withEndAction { state = Swipable.State.BOTTOM_SWIPED }
                }

                else -> {}
            }
        }.start()
    }

    /**
     * Smoothly make [swipeContainer] view to take it's 0 x / 0 y axis position.
     *
     * [Animation][swipeActionsConfig.animDuration], [interpolation][swipeActionsConfig.animInterpolator] and [type][swipeActionsConfig.mRightActionsAnimation] must be specified beforehand.
     * */
    override fun close() {
        // The decorator hears NORMAL when the animation starts, but state becomes NORMAL only when
        // it ends.
        decoratorCallback?.onStateChanged(
                swipableViewHolder = this@SwipeViewHolder,
                state = Swipable.State.NORMAL
        )

        swipeContainer.animate().run {
            setDuration(swipeActionsConfig.animDuration)
            setInterpolator(swipeActionsConfig.animInterpolator)
            // Both axes return to 0, whichever direction the item was opened in.
            x(0f)
            y(0f)
            setUpdateListener { animateActionViews() }
            withEndAction { state = Swipable.State.NORMAL }
        }.start()
    }

    /**
     * An empty body means vertical drags do not move the item.
     */
    override fun scrollVertically(distance: Float) {
    }

    /** Calculate overall moving distance of the item. */
    private fun calculateScrollDistanceX(distance: Float) = (swipeContainer.x - distance).let { currentDistance ->
        when {
            // The target is the current x minus the drag distance, then clamped. For example, with
            // x -50 and distance 30 the target is -80. If LEFT is not allowed it becomes 0, and
            // past -rightActionsWidth (say -200) it stops at -200.
            currentDistance > 0f && !swipeDirections.contains(Swipable.MoveDirection.RIGHT) -> 0f
            currentDistance > 0f && currentDistance > leftActionsWidth -> leftActionsWidth

            currentDistance < 0f && !swipeDirections.contains(Swipable.MoveDirection.LEFT) -> 0f
            currentDistance < 0f && currentDistance < -rightActionsWidth -> -rightActionsWidth

            else -> currentDistance
        }
    }

    override fun finishScrollVertically() {
    }

    override fun animateActionViews() {
        when {
            // x is checked before y, so one side's views are handled per update.
            swipeContainer.x < 0 -> animateRightActionViews()
            swipeContainer.x > 0 -> animateLeftActionViews()
            swipeContainer.y > 0 -> animateTopActionViews()
            swipeContainer.y < 0 -> animateBottomActionViews()
        }
    }

    private fun animateLeftActionViews() {
        when (swipeActionsConfig.mRightActionsAnimation) {
            SwipeConfig.ActionAnimation.SLIP_DOWN_FROM_TOP -> {}
            else -> {}
        }
    }

    /** Moves the right action views along with the swipe container. */
    private fun animateRightActionViews() {
        when (swipeActionsConfig.mRightActionsAnimation) {
            SwipeConfig.ActionAnimation.SLIP_DOWN_FROM_TOP -> {
                // Running total of the widths of the views so far, including the current one.
                var childDistances = 0f
                rightActionViews.forEachIndexed { index, view ->
                    childDistances += view.width

                    // The first view is not repositioned here.
                    if (index != 0) {
                        // result works out to minus the widths of the earlier views over
                        // rightActionsWidth. For example, with itemView 1000 and two 100-wide
                        // views, index 1 gives mainChildX 900 and result -0.5. At container x -200
                        // the view sits at 800, trailing at half the container's travel.
                        val mainChildX = (itemView.width - view.width).toFloat()
                        //Used to calculate actionsWidth to stop at one point
                        val result = (itemView.width - childDistances - mainChildX) / rightActionsWidth
                        view.animate().x(mainChildX - result * swipeContainer.x).setDuration(0).start()
                    }
                }
            }

            else -> {}
        }
    }

    private fun animateTopActionViews() {
    }

    private fun animateBottomActionViews() {
    }


    /** An interface to notify the user about [DecoratorCallback]. */
    interface DecoratorCallback {
        /** An entry point to notify about current [swipableViewHolder] at its current [state]. */
        fun onStateChanged(swipableViewHolder: Swipable, state: Swipable.State)
    }
}
