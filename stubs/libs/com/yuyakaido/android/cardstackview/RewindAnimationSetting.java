// Stand-in for the CardStackView library: direction and length of a rewind.
package com.yuyakaido.android.cardstackview;

public class RewindAnimationSetting {
    private final Direction direction;
    private final long duration;

    RewindAnimationSetting(Direction direction, long duration) {
        this.direction = direction;
        this.duration = duration;
    }

    public Direction getDirection() { return direction; }

    public long getDuration() { return duration; }

    /**
     * Unlike the library's builder, this one has no setInterpolator, and the stub's rewind reads
     * neither field.
     */
    public static class Builder {
        private Direction direction = Direction.Bottom;
        private long duration = Duration.Normal.duration;

        public Builder setDirection(Direction direction) { this.direction = direction; return this; }

        public Builder setDuration(long duration) { this.duration = duration; return this; }

        public RewindAnimationSetting build() { return new RewindAnimationSetting(direction, duration); }
    }
}
