/*
 * Helpers that format the current time as month-day and 24-hour time, and drop the first two
 * characters of a code.
 */
package com.belnerel.buss.hbd.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获取当前时间工具类
 */
public class DataFormate {
	public static String dataFormaate() {
		long nowTime = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd  HH:mm");// 24小时制
		Date date = new Date(nowTime);
		return format.format(date);
	}
	
	public static String getOffTwoString(String code) {
		// A code shorter than two characters throws StringIndexOutOfBoundsException.
		return code.substring(2, code.length());
	}
}
