/*
 * The check is left entirely to the library, so changing what counts as available means changing
 * NetworkUtils.
 */
package com.belnerel.buss.hbd.util;

import android.content.Context;

import com.landatia.library.utils.NetworkUtils;

/**
 * 网络状态
 */
public class NetConnectUtil {

    /**
     * 是否有可用网络；与 NetworkUtils.isConectionReady 同一判断
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConectionReady(context);
    }
}
