/*
 * Static helpers that format times for display in the device's default time zone.
 */
package com.belnerel.buss.hbd.widget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeTool {

	public static String timedate(String time) {
		SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Long.valueOf(time);
		// The seconds value must fit in an int, and the multiplication is done in long, so 86400
		// formats as one day after the epoch in local time.
		int dateint = Integer.parseInt(time);
		String times = sdformat.format(new Date(dateint * 1000L));
		return times;
	}


	public static String convertTime(String strdate) {

		String str = strdate;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date = null;
		try {
			date = dateFormat.parse(str);
		} catch (IllegalArgumentException e) {
			return null;
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (NullPointerException e2) {
			e2.printStackTrace();
		}

		// An input that cannot be parsed, or a null input, is returned unchanged.
		if (date == null)
			return strdate;
		long unixTime = System.currentTimeMillis();
		int nowyear = Calendar.getInstance().get(Calendar.YEAR);

		long prvStampTime = date.getTime();
		long prvTime = (System.currentTimeMillis() - prvStampTime) / 1000L;

		// Seconds since local midnight, the boundary used for "today".
		long lostTime = (unixTime + TimeZone.getDefault().getOffset(unixTime)) % 86400000L / 1000L;

		// Sorts by age against local midnight. At 10:00 (lostTime 36000), a time 5 h old shows as
		// HH:mm and one 20 h old gets the yesterday prefix. An older time in the same year and
		// under 365 days old shows as MM-dd HH:mm, and anything else stays as the full string.
		if (prvTime <= lostTime) {
			str = str.substring(11, 16);
		} else if ((lostTime < prvTime) && (prvTime < lostTime + 86400L)) {
			str = "昨天 " + str.substring(11, 16);
		} else if ((lostTime + 86400L < prvTime) && (prvTime < lostTime + 172800L)) {
			str = "前天 " + str.substring(11, 16);
		} else if ((nowyear == Integer.valueOf(str.substring(0, 4)).intValue()) && (prvTime < 31536000L)) {
			str = str.substring(5, 16);
		}

		return str;
	}

	public static String getDefaultTime() {
		long unixTime = System.currentTimeMillis();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return dateFormat.format(new Date(unixTime));
	}

}
