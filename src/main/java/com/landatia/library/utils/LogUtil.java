/*
 * Writes info-level logs tagged with the caller class's simple name, only while not in production
 * mode; String.valueOf turns a null message into "null".
 */
package com.landatia.library.utils;

import android.util.Log;

import com.landatia.library.constants.BaseConstants;

public class LogUtil {

	public static void info(Class<?> cls, String msg) {
		if (!BaseConstants.PRODUCTION_MODEL) {
			Log.i(cls.getSimpleName(), String.valueOf(msg));
		}
	}
}
