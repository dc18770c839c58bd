package com.landatia.library.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardUtil {

	public static boolean isSDCardAvaiable(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& context.getExternalFilesDir(null) != null;
	}

	/** Free space of the external storage in MB. */
	public static long getSDFreeSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Bytes are scaled down and truncated: 1000 blocks of 4096 bytes give 4,096,000 bytes,
		// which is 3 MB.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024 / 1024;
	}

	/** The app's folder on the external storage, without a trailing slash. */
	public static String getSDCardPath(Context context) {
		File dir = context.getExternalFilesDir(null);
		// Falls back to the internal files folder when external storage gives no folder.
		return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
	}
}
