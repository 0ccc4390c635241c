/*
 * Holds shared interpolator instances and small interpolation helpers that turn an animation
 * fraction into a value. The curve instances are built once in the static initializer and are what
 * MotionSpec substitutes for platform interpolators.
 */
package app.motion;

import android.view.animation.LinearInterpolator;

import app.interpolator.MotionCurve;

public abstract class MotionUtils {
    public static final MotionCurve fastOutLinearInInterpolator;
    public static final MotionCurve fastOutSlowInInterpolator;
    public static final LinearInterpolator linearInterpolator;
    public static final MotionCurve linearOutSlowInInterpolator;

    static {
        linearInterpolator = new LinearInterpolator();
        fastOutSlowInInterpolator = new MotionCurve(MotionCurve.FAST_OUT_SLOW_IN_CURVE);
        linearOutSlowInInterpolator = new MotionCurve();
        fastOutLinearInInterpolator = new MotionCurve(MotionCurve.FAST_OUT_LINEAR_IN_CURVE);
    }

    /**
     * The fraction is not clamped, so lerp(0, 10, 1.5f) gives 15.
     */
    public static float lerp(float startValue, float endValue, float fraction) {
        return ((endValue - startValue) * fraction) + startValue;
    }

    /**
     * Maps the fraction window onto the full value range: for 0 to 100 over 0.2 to 0.6, a fraction
     * of 0.4 gives (0.4-0.2)/0.4 = 0.5, which is 50. When both fractions are equal, the two early
     * returns cover every input, so the division never runs with a zero span.
     */
    public static float lerpInRange(float startValue, float endValue, float startFraction, float endFraction,
            float fraction) {
        if (fraction <= startFraction) {
            return startValue;
        }
        if (fraction >= endFraction) {
            return endValue;
        }
        return lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
    }

    /**
     * Only the delta is rounded: for 0 to 3 at 0.5, round(1.5) is 2.
     */
    public static int lerpInt(int startValue, int endValue, float fraction) {
        return Math.round(fraction * (endValue - startValue)) + startValue;
    }
}
