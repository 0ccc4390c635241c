package app.context;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

/**
 * A context whose theme is the base context's theme with the style {@link #themeResId} on top.
 */
public class ThemeOverlayContext extends ContextThemeWrapper {
    public int themeResId;
    private Resources.Theme theme;

    public ThemeOverlayContext(Context base) {
        super(base, 0);
    }

    @Override
    public Resources.Theme getTheme() {
        if (theme == null) {
            theme = getResources().newTheme();
            theme.setTo(getBaseContext().getTheme());
            theme.applyStyle(themeResId, true);
        }
        return theme;
    }
}
