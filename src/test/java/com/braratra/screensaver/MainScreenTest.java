/*
 * Drives MainActivity's manual dialog and its set-as-screensaver button, and runs UiTaskRunnable
 * with each of its three task kinds. The checks read the shown dialogs, the toasts, the
 * screensaver_components secure setting and the typeface handed to the callback.
 */
package com.braratra.screensaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.graphics.Typeface;
import android.provider.Settings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.font.TypefaceCallback;
import app.ui.UiTaskRunnable;

/** J4, J5, J10: the manual, setting the screensaver and the UI tasks, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Each test gets its own freshly created and resumed MainActivity.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void manualButtonShowsBundledManualAndDismissCloses() throws Exception {
        // The button with id createZipButton opens the manual dialog.
        activity.findViewById(R.id.createZipButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView webView = dialog.findViewById(R.id.webview);
        // The #top fragment points at the id="top" anchor, and the bundled asset is read below to
        // confirm that the anchor exists; JavaScript stays off in this web view.
        assertEquals("file:///android_asset/manual/manual.html#top", shadowOf(webView).getLastLoadedUrl());
        assertFalse(webView.getSettings().getJavaScriptEnabled());
        try (InputStream manual = activity.getAssets().open("manual/manual.html")) {
            assertTrue(new String(manual.readAllBytes(), StandardCharsets.UTF_8).contains("id=\"top\""));
        }

        // The dialog's positive button closes it.
        dialog.findViewById(R.id.button_positive).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void actionButtonSetsScreensaverOnlyWithPermission() {
        // Without WRITE_SECURE_SETTINGS the click only shows a toast and leaves
        // screensaver_components unset.
        activity.actionButton.performClick();
        assertEquals("Permission WRITE_SECURE_SETTINGS is missing: the manual tells how to grant it.",
                ShadowToast.getTextOfLatestToast());
        assertNull(Settings.Secure.getString(activity.getContentResolver(), "screensaver_components"));

        // Once the permission is granted, the setting holds the flattened component name of
        // MyDaydreamService.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_SECURE_SETTINGS");
        activity.actionButton.performClick();
        assertEquals(new ComponentName(activity, MyDaydreamService.class).flattenToString(),
                Settings.Secure.getString(activity.getContentResolver(), "screensaver_components"));
        assertEquals("Screensaver set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uiTasksShowDialogToastOrHandOverTypeface() {
        // Kind 0 shows an "Error" alert with the given text as its message, kind 1 a toast of the
        // text, and kind 2 hands the typeface to the callback passed first.
        new UiTaskRunnable(activity, "broken", 0).run();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(dialog).getTitle().toString());
        assertEquals("broken", shadowOf(dialog).getMessage().toString());

        new UiTaskRunnable(activity, "done", 1).run();
        assertEquals("done", ShadowToast.getTextOfLatestToast());

        // A one-element array lets the lambda hand the received typeface back to the test.
        Typeface[] received = new Typeface[1];
        TypefaceCallback callback = typeface -> received[0] = typeface;
        new UiTaskRunnable(callback, Typeface.MONOSPACE, 2).run();
        assertSame(Typeface.MONOSPACE, received[0]);
    }
}
