/*
 * Delegates to the library's Utils.isCollectionEmpty, so callers need no separate null check.
 */
package com.belnerel.buss.hbd.util;

import com.landatia.library.utils.Utils;

import java.util.Collection;

/**
 * 判空工具
 */
public class NoNullUtils {

    /**
     * 集合为 null 或没有元素时返回 true
     */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        return Utils.isCollectionEmpty(collection);
    }
}
