/*
 * Dream that shows the stored screensaver content full-screen in a WebView; it is non-interactive,
 * so a touch ends the dream.
 */
package com.braratra.screensaver;

import android.service.dreams.DreamService;
import android.webkit.WebView;

import app.util.ScreensaverUtils;

public class MyDaydreamService extends DreamService {
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        setInteractive(false);
        setFullscreen(true);
        setContentView(R.layout.activity_screensaver);
        WebView webView = findViewById(R.id.webView);
        ScreensaverUtils.loadContent(this, webView);
    }
}
