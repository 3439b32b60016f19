// Stand-in for the CardStackView library (not served by any registry here): lays the adapter's
// items out as a stack, the top card last so it is drawn above the others, and swipes or rewinds
// the top card, either dragged sideways or started in code by CardStackView.swipe()/rewind().
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final CardStackListener listener;
    private final CardStackSetting setting = new CardStackSetting();
    private int topPosition = 0;
    private float dragX = 0f;
    private Direction lastSwiped;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    public CardStackSetting getCardStackSetting() { return setting; }

    public int getTopPosition() { return topPosition; }

    public void setVisibleCount(int count) { setting.visibleCount = count; }

    public void setMaxDegree(float degree) { setting.maxDegree = degree; }

    public void setSwipeThreshold(float threshold) { setting.swipeThreshold = threshold; }

    public void setCanScrollVertical(boolean can) { setting.canScrollVertical = can; }

    public void setOverlayInterpolator(Interpolator interpolator) { setting.overlayInterpolator = interpolator; }

    public void setSwipeAnimationSetting(SwipeAnimationSetting s) { setting.swipeAnimationSetting = s; }

    public void setRewindAnimationSetting(RewindAnimationSetting s) { setting.rewindAnimationSetting = s; }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (topPosition > state.getItemCount()) topPosition = state.getItemCount();
        int last = Math.min(topPosition + setting.visibleCount, state.getItemCount()) - 1;
        for (int position = last; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            float scale = 1f - 0.05f * (position - topPosition);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX(position == topPosition ? dragX : 0f);
            view.setRotation(position == topPosition ? rotation() : 0f);
        }
    }

    @Override
    public boolean canScrollHorizontally() { return topPosition < getItemCount(); }

    /**
     * Always false here, ignoring setCanScrollVertical, whereas the library lets the top card be
     * dragged vertically when that setting is on.
     */
    @Override
    public boolean canScrollVertically() { return false; }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        dragX -= dx;
        View top = getTopView();
        if (top != null) {
            top.setTranslationX(dragX);
            top.setRotation(rotation());
        }
        listener.onCardDragging(dragX > 0 ? Direction.Right : Direction.Left, Math.min(1f, ratio()));
        return dx;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || dragX == 0f) return;
        Direction direction = dragX > 0 ? Direction.Right : Direction.Left;
        boolean past = ratio() >= setting.swipeThreshold;
        dragX = 0f;
        if (past) {
            swipe(direction);
        } else {
            listener.onCardCanceled();
            requestLayout();
        }
    }

    /**
     * Moves the top card off at once with no animation, unlike the library, which animates a swipe
     * with the swipe animation setting's duration and interpolator.
     */
    void swipe(Direction direction) {
        if (topPosition >= getItemCount() || !listener.onCardPreSwiped(direction)) {
            requestLayout();
            return;
        }
        View top = getTopView();
        if (top != null) listener.onCardDisappeared(top, topPosition);
        topPosition++;
        lastSwiped = direction;
        listener.onCardSwiped(direction);
        requestLayout();
    }

    /**
     * Brings the last card back at once, where the library animates the rewind with the rewind
     * animation setting.
     */
    void rewind() {
        if (topPosition == 0 || lastSwiped == null) return;
        topPosition--;
        listener.onCardRewound();
        requestLayout();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        View top = getTopView();
        if (top != null && dragX == 0f) listener.onCardAppeared(top, topPosition);
    }

    private View getTopView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private float ratio() {
        return getWidth() == 0 ? 0f : Math.abs(dragX) / getWidth();
    }

    private float rotation() {
        return setting.maxDegree * Math.max(-1f, Math.min(1f, getWidth() == 0 ? 0f : dragX / getWidth()));
    }
}
