// Stand-in for the CardStackView library: direction and length of a swipe started in code.
package com.yuyakaido.android.cardstackview;

public class SwipeAnimationSetting {
    private final Direction direction;
    private final long duration;

    SwipeAnimationSetting(Direction direction, long duration) {
        this.direction = direction;
        this.duration = duration;
    }

    public Direction getDirection() { return direction; }

    public long getDuration() { return duration; }

    /**
     * Unlike the library's builder, this one has no setInterpolator, and the stub's swipe reads
     * only the direction, never the duration.
     */
    public static class Builder {
        private Direction direction = Direction.Right;
        private long duration = Duration.Normal.duration;

        public Builder setDirection(Direction direction) { this.direction = direction; return this; }

        public Builder setDuration(long duration) { this.duration = duration; return this; }

        public SwipeAnimationSetting build() { return new SwipeAnimationSetting(direction, duration); }
    }
}
