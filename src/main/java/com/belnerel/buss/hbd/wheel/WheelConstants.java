/*
 * Separator strings used when building date and time text.
 */
package com.belnerel.buss.hbd.wheel;

public class WheelConstants {
	public final static String BLANK_ES = "";
	public final static String TIME_MINUTE = ":";
	public final static String DATE_SUB = "-";
}
