/*
 * Keeps the app's login, shop and device settings in LocalStore as static key–value pairs, with no
 * instance state, so every getter reads the stored value on each call. Each property has a get/set
 * pair bound to one key, either a Constants field or a literal string. setClearAppInfo is the
 * logout path: it blanks only the session and shop keys and leaves device, client, rule,
 * login-name, voice and account keys in place. The shop list is the one structured value: it is
 * serialized to a string by Utils.ListToString on write and turned back into a List by
 * Utils.StringToList on read.
 */
package com.belnerel.buss.hbd.db;

import android.text.TextUtils;

import com.belnerel.buss.hbd.constant.Constants;
import com.belnerel.buss.hbd.frame.util.LocalStore;
import com.belnerel.buss.hbd.util.Utils;

import java.io.IOException;
import java.util.List;

public class AppInfo {

    private static boolean is_new;

    /**
     * Overwrites the session keys with empty strings instead of removing them, so after logout the
     * getters for these keys return "" rather than whatever LocalStore gives for a key that was
     * never set. Keys it does not touch survive logout: device id, client id, validate rule,
     * mobile, both login names, voice, shop type, shop index url, shop list, login time and the
     * wx/zfb/bank/account ids.
     */
    public static void setClearAppInfo() {
        LocalStore.putString(Constants.TOKEN, "");// token
        LocalStore.putString(Constants.SHOP_ID, "");// shop_id
        LocalStore.putString("user_id", "");// user_id
        LocalStore.putString("shop_id", "");// shop_id
        LocalStore.putString("name", "");// 店铺名称
        LocalStore.putString("shop_url", "");// shop_url
        LocalStore.putString("pwd", "");// login password
        LocalStore.putString("boss_type", "");// boss_type
        LocalStore.putString("chain_store_id", "");// chain_store_id
        LocalStore.putString("setPower_id", "");// setPower_id
        LocalStore.putString(Constants.SHOP_LOGO, "");// 店铺logo
        // Resetting IS_NEW here means getIs_new reports false after logout, the same as on a fresh
        // install where the key was never written.
        LocalStore.putBoolean(Constants.IS_NEW, false);

    }

    /**
     * The flag lives in LocalStore rather than a field, so it is shared by any code reading
     * AppInfo and persists across process restarts.
     */
    public static void setIsForeground(boolean isForeground) {
        LocalStore.putBoolean(Constants.IS_FOREGROUND, isForeground);
    }

    public static boolean getIsForeground() {
        return LocalStore.getBoolean(Constants.IS_FOREGROUND);
    }

    /**
     * APP 的设备号
     */
    public static String getDeviceId() {
        return LocalStore.getString(Constants.DEVICE_ID);
    }

    public static void setDeviceId(String device_id) {
        LocalStore.putString(Constants.DEVICE_ID, device_id);
    }

    /**
     * 验证规则
     */
    public static String getValidateRule() {
        return LocalStore.getString(Constants.VALIDATE_RULES);
    }

    public static void setValidateRule(String rule) {
        LocalStore.putString(Constants.VALIDATE_RULES, rule);
    }

    /**
     * clientid
     */
    public static String getClientId() {
        return LocalStore.getString(Constants.CLIENT_ID);
    }

    public static void setClientId(String rule) {
        LocalStore.putString(Constants.CLIENT_ID, rule);
    }

    /**
     * 登录token
     */
    public static String getToken() {
        return LocalStore.getString(Constants.TOKEN);
    }

    public static void setToken(String token) {
        LocalStore.putString(Constants.TOKEN, token);
    }

    /**
     * 登录user_id
     */
    public static String getUserId() {
        return LocalStore.getString("user_id");
    }

    public static void setUserId(String user_id) {
        LocalStore.putString("user_id", user_id);
    }

    /**
     * 用户手机号登录
     */
    public static String getMobile() {
        return LocalStore.getString(Constants.MOBILE);
    }

    public static void setMobile(String token) {
        LocalStore.putString(Constants.MOBILE, token);
    }

    /**
     * 登录名，账号
     */
    public static String getLoginUserName() {
        return LocalStore.getString(Constants.LOGIN_USER_NAME);
    }

    public static void setLoginUserName(String username) {
        // 保存登录账号
        LocalStore.putString(Constants.LOGIN_USER_NAME, username);
    }

    /**
     * 登录名
     */
    public static String getLoginName() {
        return LocalStore.getString(Constants.LOGIN_NAME);
    }

    public static void setLoginName(String username) {
        // 保存登录账号
        LocalStore.putString(Constants.LOGIN_NAME, username);
    }

    /**
     * 语音提示
     */
    public static boolean isBeepNotice() {
        // Uses the overload with a default, so voice notices count as on until
        // setBeepNotice(false) is stored; getIsForeground and getIs_new use the single-argument
        // form instead.
        return LocalStore.getBoolean(Constants.VOICE, true);
    }

    public static void setBeepNotice(Boolean beepNotice) {
        LocalStore.putBoolean(Constants.VOICE, beepNotice);
    }

    /**
     * 商家id
     */
    public static String getShopId() {
        // Reads the literal "shop_id" key; setClearAppInfo blanks both this key and
        // Constants.SHOP_ID, so the two stay consistent after logout.
        return LocalStore.getString("shop_id");
    }

    public static void setShopId(String shop_id) {
        LocalStore.putString("shop_id", shop_id);
    }

    /**
     * 商家类型
     */
    public static String getShopType() {
        // Not reset by setClearAppInfo, so a value from the previous login stays until it is
        // overwritten.
        return LocalStore.getString("shop_type");
    }

    public static void setShopType(String shop_type) {
        LocalStore.putString("shop_type", shop_type);
    }

    /**
     * 店铺配置信息
     */
    public static String getShopIndexUrl() {
        return LocalStore.getString("shop_index_url");
    }

    public static void setShopIndexUrl(String shop_index_url) {
        LocalStore.putString("shop_index_url", shop_index_url);
    }

    /**
     * 商家名称
     */
    public static String getName() {
        return LocalStore.getString("name");
    }

    public static void setName(String shop_id) {
        LocalStore.putString("name", shop_id);
    }

    /**
     * 商家地址
     */
    public static String getShopUrl() {
        return LocalStore.getString("shop_url");
    }

    public static void setShopUrl(String shop_id) {
        LocalStore.putString("shop_url", shop_id);
    }

    /**
     * 商家账号密码
     */
    public static String getPwd() {
        return LocalStore.getString("pwd");
    }

    public static void setPwd(String shop_id) {
        LocalStore.putString("pwd", shop_id);
    }

    /**
     * boss_type
     */
    public static String getBossType() {
        return LocalStore.getString("boss_type");
    }

    public static void setBossType(String shop_id) {
        LocalStore.putString("boss_type", shop_id);
    }

    /**
     * 店铺ID
     */
    public static String getChainStoreId() {
        return LocalStore.getString("chain_store_id");
    }

    public static void setChainStoreId(String shop_id) {
        LocalStore.putString("chain_store_id", shop_id);
    }

    /**
     * power_id
     */
    public static String getPowerId() {
        // The stored key is "setPower_id", not "power_id"; setPowerid and setClearAppInfo use the
        // same string, and all three must change together or clearing will miss it.
        return LocalStore.getString("setPower_id");
    }

    public static void setPowerid(String shop_id) {
        LocalStore.putString("setPower_id", shop_id);
    }

    /**
     * 店铺logo
     */
    public static String getShopLogo() {
        return LocalStore.getString(Constants.SHOP_LOGO);
    }

    public static void setShopLogo(String shop_log) {
        LocalStore.putString(Constants.SHOP_LOGO, shop_log);
    }

    /**
     * 所有店铺
     */
    public static List getShopList() {
        // Returns null in three cases: nothing stored, an empty string stored, or a
        // deserialization failure, which is only printed. Callers must null-check. The result is a
        // raw List, so element types depend on what setPutShopList was given.
        List mList = null;
        String url = LocalStore.getString("shop_list");
        if (!TextUtils.isEmpty(url)) {
            try {
                mList = Utils.StringToList(url);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return mList;
    }

    /**
     * If serialization throws, nothing is written and the previously stored list stays in place,
     * so a later getShopList returns the old list.
     */
    public static void setPutShopList(List list) {
        try {
            LocalStore.putString("shop_list", Utils.ListToString(list));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否第一次启动
     */
    public static void setIs_new(boolean is_new) {
        LocalStore.putBoolean(Constants.IS_NEW, is_new);
    }

    public static boolean getIs_new() {
        return LocalStore.getBoolean(Constants.IS_NEW);
    }

    /**
     * 登录时间
     */
    public static long getLoginTime() {
        // The value is whatever long the caller stored; the class does not compare it with the
        // current time.
        return LocalStore.getLong(Constants.LOGIN_TIME);
    }

    public static void setLoginTime(long time) {
        LocalStore.putLong(Constants.LOGIN_TIME, time);
    }

    /**
     * 微信账号
     */
    public static String getWxAccount() {
        // The wx, zfb, bank and account keys are not cleared by setClearAppInfo.
        return LocalStore.getString("wx_account");
    }

    public static void setWxAccount(String wx_account) {
        LocalStore.putString("wx_account", wx_account);
    }

    /**
     * 支付宝账号
     */
    public static String getZfbAccount() {
        return LocalStore.getString("zfb_account");
    }

    public static void setZfbAccount(String wx_account) {
        LocalStore.putString("zfb_account", wx_account);
    }

    /**
     * 银行账号
     */
    public static String getBankAccount() {
        return LocalStore.getString("bank_account");
    }

    public static void setBankAccount(String wx_account) {
        LocalStore.putString("bank_account", wx_account);
    }

    /**
     * 账户信息id
     */
    public static String getAccountId() {
        return LocalStore.getString("account_id");
    }

    public static void setAccountId(String zfb_account) {
        LocalStore.putString("account_id", zfb_account);
    }
}
