/*
 * Builds a Baidu LocationClient set up for one fix in bd09ll coordinates with address details,
 * with the listener already registered. The caller still has to start the client to get a result.
 */
package com.belnerel.buss.hbd.bmap.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位的公共设置
 */
public class BaiduCommon {

    /**
     * 创建定位客户端：百度经纬度坐标（bd09ll），带地址信息（城市），只定位一次
     * @param listener 定位结果回调
     */
    public static LocationClient initBaiduLocate(Context context, BDLocationListener listener) {
        // The application context keeps the client from holding on to the Activity or Service
        // passed in.
        LocationClient client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // 0: a single fix per start
        option.setScanSpan(0);
        client.setLocOption(option);
        client.registerLocationListener(listener);
        return client;
    }
}
