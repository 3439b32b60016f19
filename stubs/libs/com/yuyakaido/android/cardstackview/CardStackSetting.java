// Stand-in for the CardStackView library: the settings of a card stack.
package com.yuyakaido.android.cardstackview;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class CardStackSetting {
    public int visibleCount = 3;
    public float maxDegree = 20f;
    public float swipeThreshold = 0.3f;
    public boolean canScrollVertical = true;
    /**
     * This stub's layout manager never reads the interpolator or either animation setting.
     */
    public Interpolator overlayInterpolator = new LinearInterpolator();
    public SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    public RewindAnimationSetting rewindAnimationSetting = new RewindAnimationSetting.Builder().build();
}
