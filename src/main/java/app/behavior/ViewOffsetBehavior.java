package app.behavior;

import app.compat.ReflectionHelper;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Field;

import app.coordinator.CoordinatorBehavior;

public abstract class ViewOffsetBehavior extends CoordinatorBehavior {
    public OffsetHelper offsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int i3) {
        layoutChild(coordinatorLayout, view, i3);
        if (this.offsetHelper == null) {
            this.offsetHelper = new OffsetHelper(view);
        }
        // Remember the laid-out position, then move the view back onto it
        OffsetHelper offsetHelper = this.offsetHelper;
        offsetHelper.layoutTop = ((View) offsetHelper.view).getTop();
        offsetHelper.layoutLeft = ((View) offsetHelper.view).getLeft();
        OffsetHelper offsetHelper2 = this.offsetHelper;
        View view2 = (View) offsetHelper2.view;
        int top = 0 - (view2.getTop() - offsetHelper2.layoutTop);
        Field field = ReflectionHelper.cachedField;
        view2.offsetTopAndBottom(top);
        View view3 = (View) offsetHelper2.view;
        view3.offsetLeftAndRight(0 - (view3.getLeft() - offsetHelper2.layoutLeft));
        return true;
    }

    public void layoutChild(CoordinatorLayout coordinatorLayout, View view, int i3) {
        coordinatorLayout.onLayoutChild(view, i3);
    }
}
