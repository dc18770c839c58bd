/*
 * Two more entry points that pass the text on to ToastUtil's short and long toasts.
 */
package com.landatia.library.utils;

import android.content.Context;

public class ToastUtils {

	public static void showShorTost(Context context, String text) {
		ToastUtil.show(context, text);
	}

	public static void showLongTost(Context context, String text) {
		ToastUtil.showLong(context, text);
	}
}
