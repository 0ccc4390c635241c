/*
 * Decides whether a context needs a theme-overlay wrapper and builds it. The themeOverlay id is
 * resolved from the view attributes and default styles. Only a nonzero id that the base does not
 * already carry leads to a new ThemeOverlayContext, whose theme then gets the base or fallback
 * style applied.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.context.ThemeOverlayContext;

import com.braratra.screensaver.R;

/**
 * Helper to wrap a context with the theme overlay declared in the given attributes,
 * unless the context already carries that overlay.
 */
public abstract class ThemeContextHelper {
    public static final int[] androidThemeAttrs = {
            android.R.attr.theme,       // Base theme
            R.attr.materialThemeOverlay // Fallback theme
    };

    public static final int[] appThemeAttrs = new int[]{
            R.attr.themeOverlay // Theme overlay
    };

    @NonNull
    public static Context wrapWithTheme(
            @NonNull Context base,
            @Nullable AttributeSet attrs,
            int defStyle,
            int defStyleRes
    ) {
        TypedArray overlayArray = base.obtainStyledAttributes(attrs, appThemeAttrs, defStyle, defStyleRes);
        int themeOverlayResId = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();
        // Ids are compared, so a base wrapped with a different overlay is wrapped again rather
        // than returned.
        boolean hasThemeOverlay = base instanceof ThemeOverlayContext ctx && ctx.themeResId == themeOverlayResId;

        if (themeOverlayResId != 0 && !hasThemeOverlay) {
            // Create new wrapper with the theme overlay applied
            ThemeOverlayContext wrapped = new ThemeOverlayContext(base);
            wrapped.themeResId = themeOverlayResId;

            // Read without the default style arguments, so only the given attributes and the base
            // theme supply these two ids.
            TypedArray ta = base.obtainStyledAttributes(attrs, androidThemeAttrs);

            int baseTheme = ta.getResourceId(0, 0);
            int materialTheme = ta.getResourceId(1, 0);
            ta.recycle();

            // Example: with no android:theme but a materialThemeOverlay set, index 0 reads 0, so
            // the fallback id is applied instead.
            if (baseTheme == 0) {
                baseTheme = materialTheme;
            }

            if (baseTheme != 0) {
                wrapped.getTheme().applyStyle(baseTheme, true);
            }

            return wrapped;
        }

        return base;
    }
}
