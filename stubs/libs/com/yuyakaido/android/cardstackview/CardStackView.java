// Stand-in for the CardStackView library (not served by any registry here): a RecyclerView whose
// CardStackLayoutManager stacks the cards; swipe() and rewind() act on the top card.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {
    public CardStackView(Context context) { this(context, null); }

    public CardStackView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void swipe() {
        if (getLayoutManager() instanceof CardStackLayoutManager) {
            CardStackLayoutManager manager = (CardStackLayoutManager) getLayoutManager();
            manager.swipe(manager.getCardStackSetting().swipeAnimationSetting.getDirection());
        }
    }

    public void rewind() {
        if (getLayoutManager() instanceof CardStackLayoutManager) {
            ((CardStackLayoutManager) getLayoutManager()).rewind();
        }
    }
}
