/*
 * Runs one of three settings actions chosen by the integer fixed at construction. Action 0 opens
 * the system document picker for a zip file. Action 1 shows the bundled manual in a full-screen
 * dialog. Any other value tries to register MyDaydreamService as the screensaver by writing the
 * secure setting directly, and reports the outcome through UiTaskRunnable on the activity's UI
 * thread.
 */
package app.ui;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.braratra.screensaver.MainActivity;
import com.braratra.screensaver.MyDaydreamService;
import com.braratra.screensaver.R;

import app.listener.DismissClickListener;

/**
 * Click listener for the settings buttons within the main app.
 *
 * <p>Handles selecting a mode zip file, setting {@link MyDaydreamService} as the screensaver,
 * and showing the manual html page.</p>
 */
public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 and 1 are matched exactly, and every other value falls
     * through to screensaver activation.
     */
    public final int action;
    public final MainActivity ctx;

    public SettingsClickListener(MainActivity ctx, final int action) {
        this.action = action;
        this.ctx = ctx;
    }

    @Override
    public void onClick(final View view) {
        switch (action) {
            // Choose mode button
            case 0 -> {
                final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/zip");

                // Request code 2 is what lets the activity tell this picker's result apart in its
                // result callback.
                ctx.startActivityForResult(intent, 2);
            }

            // Manual button
            case 1 -> {
                final Dialog dialog = new Dialog(ctx, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                // Inflated with a null parent because the dialog becomes the parent through
                // setContentView.
                final View container = LayoutInflater.from(ctx).inflate(R.layout.layout_webview, null);
                dialog.setContentView(container);

                final WebView webView = container.findViewById(R.id.webview);
                final WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(false);
                // Loads a page from the app's assets, and the #top fragment opens it at that
                // anchor.
                webView.loadUrl("file:///android_asset/manual/manual.html#top");

                final Button button = container.findViewById(R.id.button_positive);
                button.setText(ctx.getString(R.string.button_dismiss));

                button.setOnClickListener(new DismissClickListener(3, dialog));

                dialog.show();
            }

            // Activate Screensaver button
            default -> {
                // Without this permission nothing is written and only a long toast is shown.
                if (ctx.checkSelfPermission("android.permission.WRITE_SECURE_SETTINGS") == PackageManager.PERMISSION_GRANTED) {
                    try {
                        ComponentName name = new ComponentName(ctx.getPackageName(), MyDaydreamService.class.getName());
                        // Produces the package/class string form that the screensaver_components
                        // setting holds.
                        String componentName = name.flattenToString();

                        boolean success = Settings.Secure.putString(
                                ctx.getContentResolver(), "screensaver_components", componentName);

                        if (success) {
                            final String message = ctx.getString(R.string.toast_activated);

                            // Kind 1 shows a short toast, while kind 0 in the other branches shows
                            // a cancelable error dialog.
                            ctx.runOnUiThread(new UiTaskRunnable(ctx, message, 1));
                        } else {
                            final String message = ctx.getString(R.string.alert_message_error);

                            ctx.runOnUiThread(new UiTaskRunnable(ctx, message, 0));
                        }
                    } catch (Exception e) {
                        // Any exception from the write is caught so the click does not crash, and
                        // its message is appended after a colon to the error text.
                        final String message = ctx.getString(R.string.alert_message_error) + ": " + e.getMessage();

                        ctx.runOnUiThread(new UiTaskRunnable(ctx, message, 0));
                    }
                } else Toast.makeText(ctx, R.string.toast_animyamused, Toast.LENGTH_LONG).show();
            }
        }
    }
}
