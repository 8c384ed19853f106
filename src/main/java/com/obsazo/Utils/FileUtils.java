package com.obsazo.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

public class FileUtils {
    public static boolean isOBB;
    public static String dataPath;

    /**
     * Copies a file of the game's data (from the OBB at dataPath, or from the app's assets) to
     * external storage and opens it in the app that views mimeType.
     */
    public static void OpenFile(String file, String mimeType, Activity activity) {
        File copy = new File(activity.getExternalCacheDir(), new File(file).getName());
        try (ZipFile obb = isOBB ? new ZipFile(dataPath) : null;
             InputStream in = isOBB ? obb.getInputStream(obb.getEntry("assets/" + file)) : activity.getAssets().open(file);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(copy), mimeType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
