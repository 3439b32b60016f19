// Stand-in for the CardStackView library: animation lengths in milliseconds.
package com.yuyakaido.android.cardstackview;

public enum Duration {
    Fast(100), Normal(200), Slow(500);

    public final long duration;

    Duration(long duration) { this.duration = duration; }
}
