package app.util;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Imports a mode (a zip holding index.html and its files) into the app's storage and shows it.
 */
public abstract class ScreensaverUtils {
    /** Shown while no mode has been imported. */
    public static final String DEFAULT_PAGE = "file:///android_asset/default.html";

    public static File modeDir(Context context) {
        return new File(context.getFilesDir(), "zip_content");
    }

    /**
     * Removes the mode imported before, so that the next import starts from an empty folder, and
     * shows the default page until an import succeeds.
     */
    public static void prepareImport(Context context) {
        context.getSharedPreferences("webview_prefs", Context.MODE_PRIVATE).edit().putBoolean("has_zip_content", false).apply();
        File dir = modeDir(context);
        delete(dir);
        dir.mkdirs();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Extracts every entry of the zip at the Uri into the mode folder, sub-folders included. */
    public static void importZip(Context context, Uri zipUri) {
        File dir = modeDir(context);
        try (InputStream in = context.getContentResolver().openInputStream(zipUri);
             ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File target = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Loads the imported mode's index.html, or the default page while none is imported. */
    public static void loadContent(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        boolean hasZipContent = context.getSharedPreferences("webview_prefs", Context.MODE_PRIVATE).getBoolean("has_zip_content", false);
        webView.loadUrl(hasZipContent ? Uri.fromFile(new File(modeDir(context), "index.html")).toString() : DEFAULT_PAGE);
    }
}
