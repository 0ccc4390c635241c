/*
 * Exercises the app's helper classes under Robolectric the way callers use them: a lazy value that
 * retries after a failing initializer, a pair that compares by value, theme overlay wrapping from
 * layout attributes, motion specs read from animator resources together with their curve mapping
 * and interpolation helpers, and a coordinator behavior that records where its child was laid out.
 * Each test builds its own objects; only the activity is a field.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.braratra.screensaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.behavior.ViewOffsetBehavior;
import app.motion.MotionSpec;
import app.motion.MotionUtils;
import app.motion.Timing;
import app.theme.ThemeContextHelper;
import app.util.ObjectPair;
import app.util.SynchronizedLazy;

/** J8, J9, J11, J12, J13: the app.* helpers as a caller uses them. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh activity, whose
     * theme is the base that the overlay test wraps.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void lazyValueInitializesOnceAndRetriesAfterFailure() {
        // A one-element array lets the lambda count how many times the initializer runs.
        int[] runs = {0};
        SynchronizedLazy lazy = new SynchronizedLazy(() -> {
            if (++runs[0] == 1) {
                throw new IllegalStateException("first run fails");
            }
            return "value";
        });
        // Before any successful get, toString reports the uninitialized state instead of running
        // the initializer.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        // The first run throws, and the exception reaches the caller; the value stays unset, so
        // the next get runs the initializer again.
        assertThrows(IllegalStateException.class, lazy::getValue);
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals("value", lazy.getValue());
        assertEquals("value", lazy.getValue());
        assertEquals("value", lazy.toString());
        // Two runs: the failed one and the successful one, because the later gets reuse the stored
        // value.
        assertEquals(2, runs[0]);
    }

    @Test
    public void pairsCompareByValueWithNulls() {
        ObjectPair pair = new ObjectPair("a", null);
        // Equality and hash code must hold with a null second component, while a null first
        // component on only one side makes the pairs unequal.
        assertEquals(new ObjectPair("a", null), pair);
        assertEquals(new ObjectPair("a", null).hashCode(), pair.hashCode());
        assertNotEquals(new ObjectPair("a", "b"), pair);
        assertNotEquals(new ObjectPair(null, null), pair);
        assertEquals("(a, null)", pair.toString());
    }

    /**
     * Returns null when the theme does not resolve the attribute, so a test can tell an applied
     * overlay from a missing one.
     */
    private static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    @Test
    public void themeOverlayWrapsOnceWithAndroidThemeOrElseMaterialOverlay() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.themeOverlay, "@android:style/TextAppearance.Large")
                .addAttribute(android.R.attr.theme, "@android:style/Widget.ProgressBar")
                .build();
        // The plain activity theme resolves neither attribute, so their presence after wrapping
        // can only come from the overlays.
        assertNull(resolve(activity, android.R.attr.textSize));
        assertNull(resolve(activity, android.R.attr.indeterminateOnly));
        Context wrapped = ThemeContextHelper.wrapWithTheme(activity, attrs, 0, 0);
        assertNotSame(activity, wrapped);
        // textSize comes from the themeOverlay style and indeterminateOnly from the android:theme
        // style, so both layers are applied.
        assertEquals(TypedValue.TYPE_DIMENSION, resolve(wrapped, android.R.attr.textSize).type);
        assertTrue(resolve(wrapped, android.R.attr.indeterminateOnly).data != 0);
        // Wrapping an already wrapped context with the same attributes returns that context, so
        // the overlays are not stacked twice.
        assertSame(wrapped, ThemeContextHelper.wrapWithTheme(wrapped, attrs, 0, 0));

        AttributeSet material = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.themeOverlay, "@android:style/TextAppearance.Large")
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/Widget.ProgressBar")
                .build();
        // Without android:theme, materialThemeOverlay supplies the second style instead.
        assertTrue(resolve(ThemeContextHelper.wrapWithTheme(activity, material, 0, 0), android.R.attr.indeterminateOnly).data != 0);
        // With neither attribute set, the helper returns the context it was given.
        assertSame(activity, ThemeContextHelper.wrapWithTheme(activity, Robolectric.buildAttributeSet().build(), 0, 0));
    }

    @Test
    public void motionSpecReadsTimingsFromResource() {
        // The fade_in resource animates the alpha property, so its timing is stored under the key
        // "alpha".
        MotionSpec spec = MotionSpec.fromResource(activity, android.R.animator.fade_in);
        ValueAnimator animator = (ValueAnimator) AnimatorInflater.loadAnimator(activity, android.R.animator.fade_in);
        Timing alpha = (Timing) spec.timings.get("alpha");
        assertEquals(animator.getStartDelay(), alpha.delay);
        assertEquals(animator.getDuration(), alpha.duration);
        assertEquals(animator.getRepeatCount(), alpha.repeatCount);
        assertEquals(animator.getRepeatMode(), alpha.repeatMode);
        // The resource's accelerate curve is replaced by the shared fastOutLinearInInterpolator
        // instance itself.
        assertTrue(animator.getInterpolator() instanceof AccelerateInterpolator);
        assertSame(MotionUtils.fastOutLinearInInterpolator, alpha.interpolator);
        // Two specs from the same resource compare equal because each Timing compares field by
        // field.
        assertEquals(spec, MotionSpec.fromResource(activity, android.R.animator.fade_in));

        // A ValueAnimator built this way is not bound to a named property, and the test expects
        // fromAnimators to refuse it.
        ArrayList<Animator> refused = new ArrayList<>(List.of(ValueAnimator.ofFloat(0f, 1f)));
        assertThrows(IllegalArgumentException.class, () -> MotionSpec.fromAnimators(refused));
    }

    private static Object mapped(TimeInterpolator interpolator) {
        // An ObjectAnimator with a null target still carries the property name "x", which is the
        // key the timing is read back under.
        ObjectAnimator animator = ObjectAnimator.ofFloat(null, "x", 0f, 1f);
        animator.setInterpolator((TimeInterpolator) interpolator);
        return ((Timing) MotionSpec.fromAnimators(new ArrayList<>(List.of(animator))).timings.get("x")).interpolator;
    }

    @Test
    public void motionSpecMapsCurvesAndLerpHelpersInterpolate() {
        // AccelerateDecelerate maps to fast-out-slow-in and Decelerate to linear-out-slow-in,
        // while an interpolator with no mapping comes back as the same instance.
        assertSame(MotionUtils.fastOutSlowInInterpolator, mapped(new AccelerateDecelerateInterpolator()));
        assertSame(MotionUtils.linearOutSlowInInterpolator, mapped(new DecelerateInterpolator()));
        LinearInterpolator linear = new LinearInterpolator();
        assertSame(linear, mapped(linear));
        // The bounds check the curve shapes at the midpoint: the slow-in curves are past 0.7 and
        // 0.8 of the way, fast-out-linear-in is under 0.35, and fast-out-slow-in ends at 1.
        assertTrue(MotionUtils.fastOutSlowInInterpolator.getInterpolation(0.5f) > 0.7f);
        assertTrue(MotionUtils.linearOutSlowInInterpolator.getInterpolation(0.5f) > 0.8f);
        assertTrue(MotionUtils.fastOutLinearInInterpolator.getInterpolation(0.5f) < 0.35f);
        assertEquals(1f, MotionUtils.fastOutSlowInInterpolator.getInterpolation(1f), 0.001f);

        // lerp(0, 10, 0.25) is 0 + 0.25 × 10 = 2.5.
        assertEquals(2.5f, MotionUtils.lerp(0f, 10f, 0.25f), 0f);
        // lerpInRange maps the fraction range 2 to 4 onto 0 to 10: a fraction of 1 lies below the
        // range and gives the start 0, 3 is halfway and gives 5, and 5 lies above and gives the
        // end 10.
        assertEquals(0f, MotionUtils.lerpInRange(0f, 10f, 2f, 4f, 1f), 0f);
        assertEquals(5f, MotionUtils.lerpInRange(0f, 10f, 2f, 4f, 3f), 0f);
        assertEquals(10f, MotionUtils.lerpInRange(0f, 10f, 2f, 4f, 5f), 0f);
        // 0.26 × 10 = 2.6 comes out as 3, so lerpInt rounds to the nearest integer rather than
        // truncating.
        assertEquals(3, MotionUtils.lerpInt(0, 10, 0.26f));
    }

    @Test
    public void offsetBehaviorLaysChildOutThroughCoordinatorLayout() {
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        View child = new View(activity);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(100, 50);
        params.leftMargin = 10;
        params.topMargin = 20;
        // An empty anonymous subclass is enough, because the layout pass reaches the behavior
        // through CoordinatorLayout.
        ViewOffsetBehavior behavior = new ViewOffsetBehavior() {};
        params.setBehavior(behavior);
        parent.addView(child, params);
        // Measuring at exactly 400 by 300 before layout gives the child the 100 by 50 size from
        // its layout params.
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 300);

        // The behavior records the child and its laid-out top, 20 from the top margin, and the
        // child sits at the margins (10, 20).
        assertSame(child, behavior.offsetHelper.view);
        assertEquals(20, behavior.offsetHelper.layoutTop);
        assertEquals(10, child.getLeft());
        assertEquals(20, child.getTop());
        assertEquals(100, child.getWidth());
        assertEquals(50, child.getHeight());
    }
}
