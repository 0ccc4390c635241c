package app.coordinator;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A CoordinatorLayout behaviour for any view.
 */
public abstract class CoordinatorBehavior extends CoordinatorLayout.Behavior<View> {}
