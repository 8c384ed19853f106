// Stand-in for the Play expansion downloader library, which no registry serves: starts the
// download service when the main expansion file is missing.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;

import java.io.File;

public class DownloaderClientMarshaller {
    public static void startDownloadServiceIfRequired(Context context, Intent notificationClient, Class<?> serviceClass) throws NameNotFoundException {
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        if (!new File(Environment.getExternalStorageDirectory(), "Android/obb/" + context.getPackageName() + "/main." + versionCode + "." + context.getPackageName() + ".obb").exists()) {
            context.startService(new Intent(context, serviceClass));
        }
    }
}
