/*
 * Value holder for one animated property's timing. Two timings are equal when delay, duration,
 * repeat count, repeat mode and interpolator all match, with the interpolator compared through
 * Objects.equals so that nulls are allowed.
 */
package app.motion;

import android.animation.TimeInterpolator;

import java.util.Objects;

/**
 * The timing of one animated property.
 */
public final class Timing {
    public long delay;
    public long duration;
    public TimeInterpolator interpolator;
    public int repeatCount;
    public int repeatMode;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Timing)) {
            return false;
        }
        Timing timing = (Timing) other;
        return delay == timing.delay && duration == timing.duration && repeatCount == timing.repeatCount
                && repeatMode == timing.repeatMode && Objects.equals(interpolator, timing.interpolator);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal timings always hash alike.
        return Objects.hash(delay, duration, interpolator, repeatCount, repeatMode);
    }

    @Override
    public String toString() {
        return "delay: " + delay + " duration: " + duration + " interpolator: " + interpolator
                + " repeatCount: " + repeatCount + " repeatMode: " + repeatMode;
    }
}
