package app.interpolator;

import android.view.animation.PathInterpolator;

/**
 * A cubic Bézier easing curve from (0, 0) to (1, 1), given by its two control points.
 */
public final class MotionCurve extends PathInterpolator {
    public static final float[] FAST_OUT_SLOW_IN_CURVE = {0.4f, 0f, 0.2f, 1f};
    public static final float[] FAST_OUT_LINEAR_IN_CURVE = {0.4f, 0f, 1f, 1f};
    private static final float[] LINEAR_OUT_SLOW_IN_CURVE = {0f, 0f, 0.2f, 1f};

    /** The linear-out-slow-in curve. */
    public MotionCurve() {
        this(LINEAR_OUT_SLOW_IN_CURVE);
    }

    public MotionCurve(float[] curve) {
        super(curve[0], curve[1], curve[2], curve[3]);
    }
}
