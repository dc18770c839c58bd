/*
 * Formats money with exactly two decimals and a "." separator whatever the device locale.
 */
package com.belnerel.buss.hbd.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 金额格式化
 */
public class DecimalFormatUtils {

    /**
     * 保留两位小数，如 12.5 → "12.50"（小数点固定为 "."，结果可再用 Double.parseDouble 解析）
     */
    public static String get2Decimal(double number) {
        // DecimalFormat rounds HALF_EVEN by default, so 0.125 gives "0.12".
        DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(number);
    }
}
