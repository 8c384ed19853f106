/*
 * Runtime-permission requests with callbacks, plus helpers for adding an image to the media store
 * and reading the external storage path. RequestPermission stores each callback in a static map
 * under a key that DidReceivePermissionResult rebuilds from the request code, so an activity must
 * forward its permission results there. ClearRequests empties the map and restarts the numbering.
 * TransferToCameraRoll builds on RequestPermission to obtain storage access first.
 */
package com.obsazo.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.obsazo.Utils.Callbacks.GenericCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MiscUtils {
	/**
	 * Pending callbacks keyed "<permissions>:<index>"; entries are not removed after their result
	 * arrives, only by ClearRequests.
	 */
	private static HashMap<String, GenericCallback> requests = new HashMap<String, GenericCallback>();
	public static void TransferToCameraRoll(final Activity activity, final String pathToImage, final GenericCallback callback) {
		// Runs after the permission step: true means access is granted, and any false result
		// reaches the caller as false.
		GenericCallback gc = new GenericCallback() {
			@Override
			public void callBack(Boolean result) {
				if(result) {
					File newImage = new File(pathToImage);
		
					if(!newImage.exists()){
						callback.callBack(false);
					}
					else {
						ContentValues image = new ContentValues();
						image.put(MediaStore.Images.Media.TITLE, newImage.getName());
						image.put(MediaStore.Images.Media.DESCRIPTION, ViewUtils.GetString(activity, "app_name"));
						image.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
						// The MIME type is always recorded as PNG, whatever the file's real
						// format.
						image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
						// DATA holds the file's path; no image bytes are written through the
						// resolver here.
						image.put(MediaStore.MediaColumns.DATA, pathToImage);
			
						Uri cameraAlbumUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
						// insert returns null on failure, which becomes false for the caller.
						callback.callBack(cameraAlbumUri != null);
					}
				}
				else {
					callback.callBack(false);
				}
			}
		};

		// Below M storage access needs no runtime request, so the insert path runs at once.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			gc.callBack(true);
			return;
		}
		
		RequestPermission(activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" }, gc);
	}

	public static String GetAndroidExternalStoragePath() {
		File dir = Environment.getExternalStorageDirectory();
		return dir.toString();
	}

	@SuppressLint("NewApi") 
	public static boolean ShouldRequestPermission(final Activity currentActivity, final String[] permissions) {
		// Runtime permissions do not exist before M, so nothing ever needs requesting.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}

		// true as soon as any one permission is missing.
		for(int i = 0; i < permissions.length; ++i) {
			if(currentActivity.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}

		return false;
	}

	@SuppressLint("NewApi") 
	public static void RequestPermission(final Activity currentActivity, final String[] permissions, final GenericCallback callback) {
		// Before M there is nothing to request, so the callback gets true synchronously.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			callback.callBack(true);
			return;
		}

		List<String> permissionsRequests = new ArrayList<String>();

		for(int i = 0; i < permissions.length; ++i) {
			if(currentActivity.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
				permissionsRequests.add(permissions[i]);
			}
		}

		// Every permission already granted: no dialog is shown and the callback runs
		// synchronously.
		if(permissionsRequests.size() == 0) {
			callback.callBack(true);
			return;
		}

		String[] requestArray = permissionsRequests.toArray(new String[permissionsRequests.size()]);
		// With two entries already stored, the key ends in ":2", the map grows to 3 and 3 is sent
		// as the request code.
		requests.put(ConversionUtils.ArrayToString(requestArray) + ":" + requests.size(), callback);

		// The request code is the map size after insertion, i.e. the key index plus one
		currentActivity.requestPermissions(requestArray, requests.size());
	}

	public static void DidReceivePermissionResult(int requestCode, final String[] permissions, int[] grantResults) {
		GenericCallback callback;
		// Request code 3 becomes index 2, rebuilding the key stored by RequestPermission; the
		// joined permission string must match the requested array.
		String uniqueId = ConversionUtils.ArrayToString(permissions) + ":" + (requestCode - 1);
		
		// Codes with no stored callback, such as those made before ClearRequests, are ignored.
		if(!requests.containsKey(uniqueId))
			return;

		callback = requests.get(uniqueId);

		// false at the first denied entry; true only when every entry is granted.
		for(int i = 0; i < permissions.length; ++i) {
			if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				callback.callBack(false);
				return;
			}
		}

		callback.callBack(true);
	}

	public static void ClearRequests() {
		// Also resets the map size, so request codes start again at 1.
		requests.clear();
	}
}
