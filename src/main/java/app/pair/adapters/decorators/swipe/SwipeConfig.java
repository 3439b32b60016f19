/*
 * Holds the per-row swipe settings that a swipeable holder reads. Only the swipe directions and
 * the right action views can be changed after construction. Animation length and curve are fixed
 * defaults with getters only.
 */
package app.pair.adapters.decorators.swipe;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.Collections;
import java.util.List;

/**
 * Swipe settings of one {@link SwipeViewHolder}: the container that moves, the allowed directions
 * and the action views revealed on each side.
 */
public class SwipeConfig {

    /**
     * SLIP_DOWN_FROM_TOP is the only style. The public field below can be reassigned directly.
     */
    public enum ActionAnimation {
        SLIP_DOWN_FROM_TOP
    }

    public ActionAnimation mRightActionsAnimation = ActionAnimation.SLIP_DOWN_FROM_TOP;

    private final View mSwipeContainer;
    /**
     * Starts as an empty list rather than null, so a config without setSwipeDirections allows no
     * direction.
     */
    private List<Swipable.MoveDirection> mSwipeDirections = Collections.emptyList();
    /**
     * Left, top and bottom action lists have no setter here and stay null, so callers of their
     * getters must expect null.
     */
    private List<? extends View> mLeftActionViews;
    private List<? extends View> mTopActionViews;
    private List<? extends View> mRightActionViews;
    private List<? extends View> mBottomActionViews;
    /**
     * Milliseconds, used together with the decelerate curve below.
     */
    private long mAnimDuration = 250;
    private TimeInterpolator mAnimInterpolator = new DecelerateInterpolator();

    public SwipeConfig(View swipeContainer) {
        mSwipeContainer = swipeContainer;
    }

    public View getSwipeContainer() {
        return mSwipeContainer;
    }

    public List<Swipable.MoveDirection> getSwipeDirections() {
        return mSwipeDirections;
    }

    public void setSwipeDirections(List<Swipable.MoveDirection> swipeDirections) {
        mSwipeDirections = swipeDirections;
    }

    public List<? extends View> getLeftActionViews() {
        return mLeftActionViews;
    }

    public List<? extends View> getTopActionViews() {
        return mTopActionViews;
    }

    public List<? extends View> getRightActionViews() {
        return mRightActionViews;
    }

    public void setRightActionViews(List<? extends View> rightActionViews) {
        mRightActionViews = rightActionViews;
    }

    public List<? extends View> getBottomActionViews() {
        return mBottomActionViews;
    }

    public long getAnimDuration() {
        return mAnimDuration;
    }

    public TimeInterpolator getAnimInterpolator() {
        return mAnimInterpolator;
    }
}
