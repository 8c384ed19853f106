/*
 * Builds the path of the app's main or patch expansion file from the external storage root, the
 * package name and the installed version code.
 */
package com.obsazo.Launcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class DownloaderActivity {
    /**
     * The expansion file's path: <external storage>/Android/obb/<package>/<main|patch>.<versionCode>.<package>.obb
     */
    public static String getDataXAPKFilePath(Context context, boolean main) {
        try {
            // For package com.garrivik.comlolsurprise.ballpop at version 1, main gives
            // .../Android/obb/com.garrivik.comlolsurprise.ballpop/main.1.com.garrivik.comlolsurprise.ballpop.obb.
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return new File(Environment.getExternalStorageDirectory(), "Android/obb/" + context.getPackageName() + "/" + (main ? "main." : "patch.") + versionCode + "." + context.getPackageName() + ".obb").getPath();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The package lookup failed, so callers get null and must check for it before building
            // a File.
            return null;
        }
    }
}
