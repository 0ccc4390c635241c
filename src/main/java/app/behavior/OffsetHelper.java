package app.behavior;

import android.view.View;

/**
 * Holds the place where a view was laid out.
 */
public final class OffsetHelper {
    public final View view;
    public int layoutTop;
    public int layoutLeft;

    public OffsetHelper(View view) {
        this.view = view;
    }
}
