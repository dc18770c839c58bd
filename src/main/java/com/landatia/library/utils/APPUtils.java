/*
 * Static queries about the app and the device: the installed version, whether the camera can be
 * opened, whether the storage read and write permissions are granted, and a dialog that leads to
 * the app's settings page.
 */
package com.landatia.library.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

public class APPUtils {

	/**
	 * NameNotFoundException maps to null, which both getters turn into defaults: 0 for the code
	 * and "" for the name.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static int getAppVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getAppVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	/** Whether the camera can be opened now. */
	public static boolean cameraIsCanUse() {
		Camera camera = null;
		try {
			// Opening the camera is the test; if it is held elsewhere or not permitted, open
			// throws a RuntimeException, which is read as false, and it returns null when the
			// device has no back-facing camera.
			camera = Camera.open();
			return camera != null;
		} catch (RuntimeException e) {
			return false;
		} finally {
			// Release runs on every path, so a successful check does not keep the camera open.
			if (camera != null)
				camera.release();
		}
	}

	public static boolean hasReadExternalStoragePermission(Context context) {
		return ContextCompat.checkSelfPermission(context,
				Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean hasWriteExternalStoragePermission(Context context) {
		return ContextCompat.checkSelfPermission(context,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	/** Tells the user a permission is missing and offers the app's settings page. */
	public static void showMissingPermissionDialog(final Context context) {
		new AlertDialog.Builder(context).setMessage("缺少必要权限，请在设置中打开")
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> context.startActivity(
						new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.parse("package:" + context.getPackageName()))))
				.show();
	}
}
