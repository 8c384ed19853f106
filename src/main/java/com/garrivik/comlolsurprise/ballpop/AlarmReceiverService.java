/*
 * Broadcast receiver that, on every broadcast it gets, asks the expansion-file downloader library
 * to start OwnDownloaderService if a download is still required; a NameNotFoundException is only
 * printed.
 */
package com.garrivik.comlolsurprise.ballpop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class AlarmReceiverService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, OwnDownloaderService.class);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
