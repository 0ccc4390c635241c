/*
 * Broadcast entry point that imports a ZIP from the file path in the zip_path extra. It uses the
 * same prepare, import and flag steps as MainActivity but has no UI.
 */
package com.braratra.screensaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;

import app.util.ScreensaverUtils;

public class ZipImportReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored, as is a missing or empty path below.
        if (intent == null || !"com.braratra.screensaver.ACTION_LOAD_ZIP".equals(intent.getAction())) {
            return;
        }

        String zipPath = intent.getStringExtra("zip_path");
        if (zipPath == null || zipPath.isEmpty()) {
            return;
        }

        // Failures are swallowed: nothing is reported, and the content flag keeps its previous
        // value.
        try {
            ScreensaverUtils.prepareImport(context);
            // The extra is wrapped as a file URI, so it must be a filesystem path rather than a
            // content URI.
            ScreensaverUtils.importZip(context, Uri.fromFile(new File(zipPath)));
            SharedPreferences sharedPreferences = context.getSharedPreferences("webview_prefs", Context.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean("has_zip_content", true).apply();
        } catch (Exception ignored) {
        }
    }
}
