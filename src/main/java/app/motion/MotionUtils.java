package app.motion;

import android.view.animation.DecelerateInterpolator;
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
        new DecelerateInterpolator();
    }

    public static float lerp(float f3, float f4, float f5) {
        return ((f4 - f3) * f5) + f3;
    }

    public static float lerpInRange(float f3, float f4, float f5, float f6, float f7) {
        if (f7 <= f5) {
            return f3;
        }
        if (f7 >= f6) {
            return f4;
        }
        return lerp(f3, f4, (f7 - f5) / (f6 - f5));
    }

    public static int lerpInt(int i3, int i4, float f3) {
        return Math.round(f3 * (i4 - i3)) + i3;
    }
}
