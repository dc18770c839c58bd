package com.landatia.library.utils;

import java.math.BigDecimal;

public class MoneyUtil {

	/** The amount with two decimals ("0.00" for an empty or unreadable one). */
	public static String convertTwoDecimal(String money) {
		try {
			// "2.345" gives "2.35", and "1E3" gives "1000.00", never exponent form.
			return new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (RuntimeException e) {
			return "0.00";
		}
	}
}
