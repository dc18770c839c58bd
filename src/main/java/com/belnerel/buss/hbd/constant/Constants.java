/*
 * Holds the string keys for login, shop and setting values. Changing a key's text leaves anything
 * already saved under the old key unreachable, because reads then look up the new name.
 */
package com.belnerel.buss.hbd.constant;

/**
 * Keys of the values that AppInfo keeps in LocalStore.
 */
public class Constants {

    public static final String TOKEN = "token";
    public static final String SHOP_ID = "shop_id";
    public static final String SHOP_LOGO = "shop_logo";
    public static final String IS_NEW = "is_new";
    public static final String IS_FOREGROUND = "is_foreground";
    public static final String DEVICE_ID = "device_id";
    public static final String VALIDATE_RULES = "validate_rules";
    public static final String CLIENT_ID = "client_id";
    public static final String MOBILE = "mobile";
    public static final String LOGIN_USER_NAME = "login_user_name";
    public static final String LOGIN_NAME = "login_name";
    public static final String VOICE = "voice";
    public static final String LOGIN_TIME = "login_time";
}
