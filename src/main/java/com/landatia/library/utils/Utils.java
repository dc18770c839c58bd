/*
 * Null-tolerant emptiness checks, pattern tests for phone numbers, IPv4 addresses and mail
 * addresses, and toast shortcuts that forward to ToastUtil.
 */
package com.landatia.library.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collection;
import java.util.regex.Pattern;

public class Utils {

	/**
	 * Exactly eleven digits beginning with 1: "13800000000" matches, while "+8613800000000" and
	 * text with spaces do not.
	 */
	private static final Pattern TEL = Pattern.compile("^1\\d{10}$");
	private static final Pattern IP = Pattern
			.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
	private static final Pattern MAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isArrayEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isCollectionEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/**
	 * Also true for whitespace-only text, because the trimmed text is tested too.
	 */
	public static boolean isStringEmpty(String text) {
		return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim());
	}

	public static boolean isTel(String text) {
		return text != null && TEL.matcher(text).matches();
	}

	public static boolean isIP(String text) {
		return text != null && IP.matcher(text).matches();
	}

	public static boolean isMail(String text) {
		return text != null && MAIL.matcher(text).matches();
	}

	public static void showToast(Context context, String text) {
		ToastUtil.show(context, text);
	}

	public static void showToast(Context context, int resId) {
		ToastUtil.show(context, resId);
	}
}
