package app.font;

import android.graphics.Typeface;

/**
 * Receives a typeface; the caller of UiTaskRunnable implements it and hands it in.
 */
public interface TypefaceCallback {
    void onTypefaceLoaded(Typeface typeface);
}
