/*
 * Forwards to TextUtils.isEmpty, so it depends on the Android runtime.
 */
package com.belnerel.buss.hbd.util;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null 或空串返回 true
     */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
