/*
 * Base CoordinatorLayout behavior that lets the parent lay out a child and then records that
 * child's laid-out top and left in a lazily created OffsetHelper. Subclasses can override
 * layoutChild to change how the child is placed, and onLayoutChild always runs it before
 * recording, so the stored position reflects that layout.
 */
package app.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior extends CoordinatorLayout.Behavior<View> {
    public OffsetHelper offsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        layoutChild(coordinatorLayout, view, layoutDirection);
        // The helper is created on the first layout pass and reused on every later pass, so it
        // stays bound to the first view this behavior laid out.
        if (this.offsetHelper == null) {
            this.offsetHelper = new OffsetHelper(view);
        }
        // Remember the laid-out position, then move the view back onto it
        OffsetHelper offsetHelper = this.offsetHelper;
        offsetHelper.layoutTop = offsetHelper.view.getTop();
        offsetHelper.layoutLeft = offsetHelper.view.getLeft();
        View offsetView = offsetHelper.view;
        offsetView.offsetTopAndBottom(offsetHelper.layoutTop - offsetView.getTop());
        offsetView.offsetLeftAndRight(offsetHelper.layoutLeft - offsetView.getLeft());
        // Returning true tells CoordinatorLayout that the child was laid out here, so the parent
        // skips its default layout for this child.
        return true;
    }

    /**
     * By default this delegates to the parent's normal child layout.
     */
    public void layoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        coordinatorLayout.onLayoutChild(view, layoutDirection);
    }
}
