/*
 * Gives static typed read and write access to one private preferences file. init must run before
 * any other method, or sp is still null and each call throws a NullPointerException. Reads of a
 * missing key return a fixed default: null, false or 0. Each put writes synchronously with commit,
 * so the value is on disk when the call returns, and the calling thread blocks until then.
 */
package com.belnerel.buss.hbd.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: one SharedPreferences file, set up once by init().
 */
public class LocalStore {

    private static SharedPreferences sp;

    public static void init(Context context) {
        // The application context avoids keeping an Activity. Calling init again only looks up the
        // same file.
        sp = context.getApplicationContext().getSharedPreferences("local_store", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp.getString(key, null);
    }

    public static void putString(String key, String value) {
        // In SharedPreferences, putString with a null value removes the key, so a later getString
        // returns null.
        sp.edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public static long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }

    public static int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }
}
