/*
 * Launch activity that checks a list of runtime permissions and then starts the package's
 * UnityPlayerActivity. Below Android M it starts Unity directly. On M and later it requests any
 * missing permission through MiscUtils, re-requesting after each denial, and starts Unity once all
 * are granted. onRequestPermissionsResult is what feeds results back to the MiscUtils callback.
 */
package com.obsazo.Utils.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.obsazo.Utils.Callbacks.GenericCallback;
import com.obsazo.Utils.MiscUtils;

public class PermissionCheckActivity extends Activity {
	/**
	 * Permissions that must be granted before launch; an empty array means the check passes at
	 * once.
	 */
	private String[] permissions = new String[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Before M, permissions are granted at install, so there is nothing to ask.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			LaunchUnity();
		}
		else {
			RequestPermissions();	
		}
	}

	@SuppressLint("NewApi")
	private void RequestPermissions() {
		boolean allAccepted = true;

		for(int i = 0; i < permissions.length; ++i) {
			if(checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
				allAccepted = false;
				
				// The whole array is passed; MiscUtils itself filters out those already granted.
				MiscUtils.RequestPermission(this, permissions, new GenericCallback() {
					@Override
					public void callBack(Boolean granted) {
						if(granted) {
							LaunchUnity();
						}
						else {
							// A denial asks again, so launch waits until the user grants every
							// permission.
							RequestPermissions();	
						}
					}
				});

				// Only one request is started per pass; the callback drives the next step.
				break;
			}
		}

		if(allAccepted) {
			LaunchUnity();
		}
	}

	private void LaunchUnity() {
		try {
			// Class name is the package name plus ".UnityPlayerActivity", e.g.
			// com.garrivik.comlolsurprise.ballpop.UnityPlayerActivity.
			Intent newIntent = new Intent(getApplicationContext(), Class.forName(getApplicationContext().getPackageName() + ".UnityPlayerActivity"));
			// Starting from the application context rather than an activity requires
			// FLAG_ACTIVITY_NEW_TASK.
			newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(newIntent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		// Runs even when the class lookup fails, so this activity always closes.
		finish();
	}

	@Override
	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		MiscUtils.DidReceivePermissionResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Drops callbacks left from a dialog that never returned, then checks again.
		MiscUtils.ClearRequests();

		RequestPermissions();
	}
}
