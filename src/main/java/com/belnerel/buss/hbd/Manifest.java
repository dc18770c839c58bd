/*
 * Declares two permission-name string constants inside a nested holder class, so other code can
 * refer to them by field name.
 */
package com.belnerel.buss.hbd;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.belnerel.buss.hbdlite.permission.JPUSH_MESSAGE";
        public static final java.lang.String hbdlite = "getui.permission.GetuiService.com.boss.buss.hbdlite";
    }
}
