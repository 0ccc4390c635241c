/*
 * Settings screen that previews the imported screensaver content in a WebView and lets the user
 * pick a ZIP to import. A ZIP arrives either as a launch intent with the custom set-zip action or
 * as an activity result with request code 2. Both paths go through handleIntent, which imports the
 * ZIP, marks webview_prefs so the app knows content exists, and reloads the preview. A missing URI
 * or an import failure is reported by posting a UiTaskRunnable to the UI thread.
 */
package com.braratra.screensaver;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.ui.SettingsClickListener;
import app.ui.UiTaskRunnable;

import app.util.ScreensaverUtils;

public class MainActivity extends Activity {
    public static final int ERROR_DIALOG_KIND = 0;

    public WebView webView;
    public Button actionButton;

    public final void handleIntent(Intent intentToProcess) {
        Uri zipUri = intentToProcess.getData();
        // Without a URI the method shows the error and returns, leaving the cache and the preview
        // untouched.
        if (zipUri == null) {
            runOnUiThread(new UiTaskRunnable(this, getString(R.string.noZipSelected), ERROR_DIALOG_KIND));
            return;
        }

        try {
            ScreensaverUtils.prepareImport(this);
            ScreensaverUtils.importZip(this, zipUri);
            SharedPreferences sharedPreferences = getSharedPreferences("webview_prefs", MODE_PRIVATE);
            // The flag is set only after importZip returns normally, so a failed import never
            // marks content as present.
            sharedPreferences.edit().putBoolean("has_zip_content", true).apply();
        } catch (Exception exception) {
            // The full stack trace is appended to the localized message so the dialog shows the
            // cause.
            StringWriter stackTrace = new StringWriter();
            exception.printStackTrace(new PrintWriter(stackTrace));
            String errorText = getString(R.string.zipLoadFailed) + ": " + stackTrace.toString();
            runOnUiThread(new UiTaskRunnable(this, errorText, ERROR_DIALOG_KIND));
        }

        // Reached after both success and failure, so the preview always reloads. Passing true also
        // clears disk-cached files, which stops content from an earlier ZIP from being served.
        webView.clearCache(true);
        ScreensaverUtils.loadContent(this, webView);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            handleIntent(data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webView = findViewById(R.id.webView);
        Button changeZipButton = findViewById(R.id.selectFileButton);
        changeZipButton.setText(getString(R.string.selectZip));
        changeZipButton.setOnClickListener(new SettingsClickListener(this, 0));

        Button createZipButton = findViewById(R.id.createZipButton);
        createZipButton.setText(getString(R.string.createZip));
        createZipButton.setOnClickListener(new SettingsClickListener(this, 1));

        actionButton = findViewById(R.id.actionButton);
        actionButton.setText(getString(R.string.preview));
        actionButton.setOnClickListener(new SettingsClickListener(this, 2));

        WebSettings webSettings = webView.getSettings();
        // The page is fitted to the screen width, and pinch zoom stays available with the
        // on-screen zoom buttons hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // The WebView is kept out of focus and click handling so it acts only as a preview.
        webView.setFocusable(false);
        webView.setClickable(false);

        Intent launchIntent = getIntent();
        // Only this action imports on launch; any other launch just shows what is already stored.
        if ("com.braratra.screensaver.ACTION_SET_ZIP".equals(launchIntent.getAction())) {
            handleIntent(launchIntent);
        } else {
            ScreensaverUtils.loadContent(this, webView);
        }
    }
}
