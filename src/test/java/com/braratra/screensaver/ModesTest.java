/*
 * Covers the ways a mode reaches the screen: MainActivity picking or receiving a zip, the dream
 * service showing it, and a broadcast that imports a zip from a path. Before each test a zip
 * holding index.html and a nested js/app.js is rebuilt in the cache folder. The assertions read
 * the imported files and the has_zip_content preference flag, which decides between the mode and
 * the default page.
 */
package com.braratra.screensaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.service.dreams.DreamService;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.util.ScreensaverUtils;

/** J1, J2, J3, J6, J7: the app's three starts, as Android starts them, on a zip made here. */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Rewritten by makeZip before each test.
     */
    private File zip;
    /**
     * The file URL the web view loads once a mode is imported: index.html inside the mode folder.
     */
    private String modeUrl;

    @Before
    public void makeZip() throws Exception {
        zip = new File(context.getCacheDir(), "mode.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<script src=\"js/app.js\"></script>".getBytes(StandardCharsets.UTF_8));
            // An entry under js/ forces the import to create a sub-folder, and its script text is
            // checked after the import.
            out.putNextEntry(new ZipEntry("js/app.js"));
            out.write("var mode = 1;".getBytes(StandardCharsets.UTF_8));
        }
        modeUrl = Uri.fromFile(new File(ScreensaverUtils.modeDir(context), "index.html")).toString();
    }

    /**
     * Reads the same flag that ScreensaverUtils.loadContent checks to choose the mode over the
     * default page.
     */
    private boolean hasZipContent() {
        return context.getSharedPreferences("webview_prefs", 0).getBoolean("has_zip_content", false);
    }

    private void assertImported() throws Exception {
        File dir = ScreensaverUtils.modeDir(context);
        // Matching the nested file's text shows that entries are extracted with their folders and
        // contents intact.
        assertEquals("var mode = 1;", new String(Files.readAllBytes(new File(dir, "js/app.js").toPath())));
        assertTrue(new File(dir, "index.html").isFile());
        assertTrue(hasZipContent());
    }

    private static String shownUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void openWithoutModeShowsDefaultPageAndThreeButtons() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With the flag unset the default asset page loads, with JavaScript enabled by
        // loadContent.
        assertEquals("file:///android_asset/default.html", shownUrl(activity.webView));
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertEquals("Select zip", ((Button) activity.findViewById(R.id.selectFileButton)).getText().toString());
        assertEquals("Manual", ((Button) activity.findViewById(R.id.createZipButton)).getText().toString());
        assertEquals("Set as screensaver", activity.actionButton.getText().toString());
    }

    @Test
    public void chooseModeImportsPickedZipAndShowsIt() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.selectFileButton).performClick();
        // The select button asks for a document of type application/zip with request code 2, the
        // code the result handler is called with below.
        var request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        assertEquals("application/zip", request.intent.getType());
        assertEquals(2, request.requestCode);

        // Delivering a file Uri as the picker's result imports the zip and reloads the web view on
        // its index.html.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        assertImported();
        assertEquals(modeUrl, shownUrl(activity.webView));
    }

    @Test
    public void pickerResultWithoutUriOrWithUnreadableZipShowsError() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A result with no data Uri shows an error dialog instead of importing.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No zip was selected.", shadowOf(dialog).getMessage().toString());

        // A Uri to a file that does not exist fails on opening, shows the load error and leaves
        // the flag false.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(zip + ".missing"))));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("The zip could not be loaded: "));
        assertFalse(hasZipContent());
    }

    @Test
    public void launchWithSetZipImportsIt() throws Exception {
        // The zip Uri travels as the intent's data, and creating the activity imports it before
        // the page is shown.
        Intent intent = new Intent("com.braratra.screensaver.ACTION_SET_ZIP", Uri.fromFile(zip), context, MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertImported();
        assertEquals(modeUrl, shownUrl(activity.webView));
    }

    @Test
    public void dreamShowsTheMode() throws Exception {
        // Only the flag is set here, because the dream loads the mode URL without the files having
        // to exist.
        context.getSharedPreferences("webview_prefs", 0).edit().putBoolean("has_zip_content", true).apply();
        MyDaydreamService dream = Robolectric.buildService(MyDaydreamService.class).create().get();
        // The host's part: the system hands a dream its window and attaches it.
        WindowManager windowManager = dream.getSystemService(WindowManager.class);
        Window window = ShadowWindow.create(dream);
        window.setWindowManager(windowManager, null, "dream");
        // Private DreamService members are reached by reflection, so these names must match the
        // platform's own.
        Field dispatch = DreamService.class.getDeclaredField("mDispatchAfterOnAttachedToWindow");
        dispatch.setAccessible(true);
        dispatch.set(dream, (Runnable) () -> {});
        Method onWindowCreated = DreamService.class.getDeclaredMethod("onWindowCreated", Window.class);
        onWindowCreated.setAccessible(true);
        onWindowCreated.invoke(dream, window);
        windowManager.addView(window.getDecorView(), window.getAttributes());
        // Idling the main looper runs the callbacks posted during attachment before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The dream must be non-interactive and fullscreen, and its web view must show the
        // imported index.html.
        assertFalse(dream.isInteractive());
        assertTrue(dream.isFullscreen());
        assertEquals(modeUrl, shownUrl(dream.findViewById(R.id.webView)));
    }

    @Test
    public void loadZipBroadcastImportsIt() throws Exception {
        // The explicit package keeps the broadcast inside the app; without a zip_path extra
        // nothing is imported.
        Intent empty = new Intent("com.braratra.screensaver.ACTION_LOAD_ZIP").setPackage(context.getPackageName());
        context.sendBroadcast(empty);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hasZipContent());

        // The copy adds a zip_path extra pointing at the cached zip, which the receiver then
        // imports.
        context.sendBroadcast(new Intent(empty).putExtra("zip_path", zip.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        assertImported();
    }
}
