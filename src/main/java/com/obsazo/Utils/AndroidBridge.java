/*
 * Static entry points for Unity's Java calls, each forwarding to ClipboardUtils, MiscUtils,
 * ViewUtils or FileUtils. Most use UnityPlayer.currentActivity as the context. Result-returning
 * calls take a game object name and method name, wrapped in a UnityCallback, so answers come back
 * asynchronously as Unity messages rather than as return values.
 */
package com.obsazo.Utils;

import com.obsazo.Utils.Callbacks.UnityCallback;
import com.unity3d.player.UnityPlayer;

public class AndroidBridge {
    public static void GetClipboard(String callbackObjectName, String callbackMethodName) {
        // The clipboard contents reach Unity through the callback, not a return value.
        ClipboardUtils.ReadFromClipboard(UnityPlayer.currentActivity, new UnityCallback(callbackObjectName, callbackMethodName));
    }

    public static void SetCliboardText(String label, String text) {
        ClipboardUtils.CopyToClipboard(UnityPlayer.currentActivity, label, text);
    }

    public static void TransferToCameraRoll(String pathToImage, String callbackObjectName, String callbackMethodName) {
        // The callback gets false if storage permission is refused, the file is missing, or the
        // media store insert fails; see MiscUtils.TransferToCameraRoll.
        MiscUtils.TransferToCameraRoll(UnityPlayer.currentActivity, pathToImage, new UnityCallback(callbackObjectName, callbackMethodName));
    }

    public static String GetAndroidExternalStoragePath() {
        // Root of the primary external storage as a path string.
        return MiscUtils.GetAndroidExternalStoragePath();
    }

    public static boolean ShouldRequestPermission(String permissions) {
		// Permissions come as one "/"-separated string:
		// "android.permission.CAMERA/android.permission.RECORD_AUDIO" becomes two entries.
		return MiscUtils.ShouldRequestPermission(UnityPlayer.currentActivity, permissions.split("/"));
	}

    public static void RequestPermission(String permissions, String callbackObjectName, String callbackMethodName) {
		// Same "/"-separated format; the callback receives true only when every listed permission
		// ends up granted.
		MiscUtils.RequestPermission(UnityPlayer.currentActivity, permissions.split("/"), new UnityCallback(callbackObjectName, callbackMethodName));
	}

    public static void PauseUnity(boolean pause) {
        ViewUtils.PauseUnity(pause);
    }

    public static void HidePopup() {
        ViewUtils.HidePopup();
    }

    public static void ShowDatePicker(String doneButtonText, String cancelButtontext, int date_year, int date_month, int date_day, int min_year, int min_month, int min_day, int max_year, int max_month, int max_day, String callbackObjectName, String callbackMethodName) {
        // Dates are passed as separate year, month and day ints for the initial value and both
        // bounds; the chosen date returns through the callback.
        ViewUtils.ShowDatePicker(UnityPlayer.currentActivity, doneButtonText, cancelButtontext, date_year, date_month, date_day, min_year, min_month, min_day, max_year, max_month, max_day, new UnityCallback(callbackObjectName, callbackMethodName));
    }

    public static void ShowLoadingPopup(String title) {
        ViewUtils.ShowLoadingPopup(UnityPlayer.currentActivity, title);
    }

    public static void ShowPopup(String title, String message, String firstButtonText, String secondButtonText, String callbackObjectName, String callbackMethodName) {
        // The callback tells Unity which of the two buttons was pressed.
        ViewUtils.ShowPopup(UnityPlayer.currentActivity, title, message, firstButtonText, secondButtonText, new UnityCallback(callbackObjectName, callbackMethodName));
    }

    public static void SetAndroidOBB(boolean isOBB, String dataPath){
        // Writes straight into FileUtils' static fields, so the values are shared process-wide
        // until the next call.
        FileUtils.isOBB = isOBB;
        FileUtils.dataPath = dataPath;
    }

    public static void OpenFile(String file, String mimeType) {
        FileUtils.OpenFile(file, mimeType, UnityPlayer.currentActivity);
    }
}
