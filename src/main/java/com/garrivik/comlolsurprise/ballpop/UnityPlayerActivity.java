/*
 * Unity player activity that reports an expansion-file path as its code path, gives its Unity
 * player view to ViewUtils once created, and forwards pause, resume and permission results to the
 * video player and MiscUtils.
 */
package com.garrivik.comlolsurprise.ballpop;

import android.os.Bundle;

import com.obsazo.Launcher.Constants;
import com.obsazo.Launcher.DownloaderActivity;
import com.obsazo.Utils.MiscUtils;
import com.obsazo.Utils.VideoPlayer.VideoPlayerInterface;
import com.obsazo.Utils.ViewUtils;

public class UnityPlayerActivity extends com.unity3d.player.UnityPlayerActivity {
    @Override public String getPackageCodePath() {
        // The path comes from DownloaderActivity rather than the installed package, with
        // Constants.USE_MAIN_EXP_FOR_ASSETS_FOLDER passed through as its second argument.
        return DownloaderActivity.getDataXAPKFilePath(this, Constants.USE_MAIN_EXP_FOR_ASSETS_FOLDER);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mUnityPlayer exists only after super.onCreate, so this call must stay below it.
        ViewUtils.SetViews(mUnityPlayer);
    }

    @Override public void onPause() {
        super.onPause();
        VideoPlayerInterface.OnPause();
    }
    
    @Override public void onResume() {
        super.onResume();
        VideoPlayerInterface.OnResume();
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // MiscUtils looks up the callback stored by RequestPermission; without this call, requests
        // made from this activity would never call back.
        MiscUtils.DidReceivePermissionResult(requestCode, permissions, grantResults);
    }
}
