package app.ui;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.widget.Toast;

import com.braratra.screensaver.MainActivity;
import com.braratra.screensaver.R;

import app.font.TypefaceCallback;

/**
 * The kind decides how target and payload are cast. A target or payload of the wrong type throws
 * ClassCastException when run.
 */
public final class UiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * @param target The target to run with.
     * @param payload The payload to run with.
     * @param kind The kind, 0 for an error dialog, 1 for a toast, any other value for a typeface.
     */
    public UiTaskRunnable(Object target, Object payload, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            // The target must be a TypefaceCallback. The payload may be null, since the cast
            // allows it.
            default -> ((TypefaceCallback) target).onTypefaceLoaded((Typeface) payload);

            case 0 -> {
                final String message = (String) payload;

                final MainActivity target = (MainActivity) this.target;

                // Any failure to show the dialog is swallowed, so the error is then dropped
                // silently.
                try {
                    new AlertDialog.Builder(target)
                            .setTitle(R.string.alert_title_error)
                            .setMessage(message)
                            .setCancelable(true)
                            .setPositiveButton(R.string.button_ok, null)
                            .show();

                } catch (Exception ignored) {}
            }

            case 1 -> Toast.makeText((MainActivity) target, (String) payload, Toast.LENGTH_SHORT).show();
        }
    }
}
