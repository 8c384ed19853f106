// Stand-in for the Play expansion downloader's service: the licence server that would hand out the
// download always refuses, so it downloads nothing and stops.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class DownloaderService extends Service {
    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        Log.w("Downloader", "licence refused: nothing to download");
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
