// Stand-in for the CardStackView library: the callbacks of a card stack, with the app's own
// onCardPreSwiped, which can cancel a swipe before it happens.
package com.yuyakaido.android.cardstackview;

import android.view.View;

public interface CardStackListener {
    void onCardDragging(Direction direction, float ratio);
    boolean onCardPreSwiped(Direction direction);
    void onCardSwiped(Direction direction);
    void onCardRewound();
    void onCardCanceled();
    void onCardAppeared(View view, int position);
    void onCardDisappeared(View view, int position);
}
