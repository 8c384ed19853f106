/*
 * Native-activity variant of the Unity player that reports an expansion-file path as its code
 * path, hands the Unity view to ViewUtils, and passes pause, resume and permission results on to
 * the video player and MiscUtils.
 */
package com.garrivik.comlolsurprise.ballpop;

import android.os.Bundle;

import com.obsazo.Launcher.Constants;
import com.obsazo.Launcher.DownloaderActivity;
import com.obsazo.Utils.MiscUtils;
import com.obsazo.Utils.VideoPlayer.VideoPlayerInterface;
import com.obsazo.Utils.ViewUtils;

public class UnityPlayerNativeActivity extends com.unity3d.player.UnityPlayerNativeActivity {
    @Override public String getPackageCodePath() {
        // DownloaderActivity builds the path that is returned instead of the installed package
        // path, using Constants.USE_MAIN_EXP_FOR_ASSETS_FOLDER.
        return DownloaderActivity.getDataXAPKFilePath(this, Constants.USE_MAIN_EXP_FOR_ASSETS_FOLDER);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run after super.onCreate, which sets up mUnityPlayer.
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
        // Forwarding lets MiscUtils match requestCode to a pending callback and invoke it.
        MiscUtils.DidReceivePermissionResult(requestCode, permissions, grantResults);
    }
}
