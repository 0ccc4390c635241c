/*
 * Builds a per-property description of animation timing and target values from ObjectAnimators,
 * given either directly or inflated from an animator resource. fromResource inflates the resource
 * and passes a set's direct children, or a single animator, to fromAnimators. fromAnimators stores
 * each animator's values and a Timing under its property name. The Timing holds the delay,
 * duration, a mapped interpolator, the repeat count and the repeat mode. Equality and hashing use
 * only the timings, so two specs whose timings match but whose values differ compare equal.
 */
package app.motion;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.collection.KeyValueMap;

import java.util.ArrayList;

public final class MotionSpec {
    public final KeyValueMap timings = new KeyValueMap();
    public final KeyValueMap values = new KeyValueMap();

    public static MotionSpec fromAnimators(ArrayList<Animator> animators) {
        MotionSpec spec = new MotionSpec();
        int size = animators.size();
        for (int i = 0; i < size; i++) {
            Animator animator = animators.get(i);
            // Any other animator type, including a nested AnimatorSet, aborts the whole build,
            // because only ObjectAnimator gives a property name to key by. When the call comes
            // from fromResource, this exception is caught and becomes a null result.
            if (!(animator instanceof ObjectAnimator)) {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
            ObjectAnimator objAnimator = (ObjectAnimator) animator;
            spec.values.put(objAnimator.getPropertyName(), objAnimator.getValues());
            String propName = objAnimator.getPropertyName();
            long startDelay = objAnimator.getStartDelay();
            long duration = objAnimator.getDuration();
            TimeInterpolator interpolator = objAnimator.getInterpolator();
            TimeInterpolator effectiveInterpolator;
            // Platform interpolators are swapped for the MotionUtils curves of matching name. No
            // interpolator or accelerate-decelerate becomes fast-out-slow-in, accelerate becomes
            // fast-out-linear-in, and decelerate becomes linear-out-slow-in. Any other
            // interpolator is kept as it is.
            if ((interpolator instanceof AccelerateDecelerateInterpolator) || interpolator == null) {
                effectiveInterpolator = MotionUtils.fastOutSlowInInterpolator;
            } else if (interpolator instanceof AccelerateInterpolator) {
                effectiveInterpolator = MotionUtils.fastOutLinearInInterpolator;
            } else if (interpolator instanceof DecelerateInterpolator) {
                effectiveInterpolator = MotionUtils.linearOutSlowInInterpolator;
            } else {
                effectiveInterpolator = interpolator;
            }
            Timing timing = new Timing();
            timing.delay = startDelay;
            timing.duration = duration;
            timing.interpolator = effectiveInterpolator;
            // Repeat count and mode are copied as well, so a repeating animator keeps its
            // repetition in the spec.
            timing.repeatCount = objAnimator.getRepeatCount();
            timing.repeatMode = objAnimator.getRepeatMode();
            
            spec.timings.put(propName, timing);
        }
        return spec;
    }

    /**
     * Returns null instead of throwing when the resource inflates to nothing or when inflation or
     * conversion fails. Failures are logged with the resource ID in hex, so callers must handle
     * null.
     */
    public static MotionSpec fromResource(Context context, int resId) {
        try {
            Animator anim = AnimatorInflater.loadAnimator(context, resId);
            if (anim instanceof AnimatorSet) {
                // Only the set's direct child animators are read; a nested set among them makes
                // fromAnimators throw, which is caught below.
                return fromAnimators(((AnimatorSet) anim).getChildAnimations());
            } else if (anim != null) {
                ArrayList<Animator> list = new ArrayList<>();
                list.add(anim);
                return fromAnimators(list);
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(resId), e);
            return null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MotionSpec)) {
            return false;
        }
        // Values are ignored here, matching hashCode, which also uses only the timings.
        return this.timings.equals(((MotionSpec) other).timings);
    }

    @Override
    public final int hashCode() {
        return this.timings.hashCode();
    }

    @Override
    public final String toString() {
        // The identity hash tells instances apart in logs even when their timings are equal.
        return "\n" + MotionSpec.class.getName() + "{" + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
    }
}
