/*
 * Requests the food sales ranking for one shop. Optional filters are included only when given, and
 * the result is decoded as an array of `FoodRankInfo` through `doPost`.
 */
package com.belnerel.buss.hbd.biz;

import android.content.Context;

import com.belnerel.buss.hbd.bean.FoodRankInfo;
import com.landatia.library.http.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FoodRankBiz extends BizBase {

    public FoodRankBiz(Context context) {
        super(context);
    }

    public FoodRankBiz(Context context, OnHttpListener listener) {
        super(context);
        setHttpListener(listener);
    }

    /**
     * 静态创建函数
     */
    public static FoodRankBiz getNewBiz(Context context,
                                        OnHttpListener listener) {
        FoodRankBiz biz = new FoodRankBiz(context);
        biz.setHttpListener(listener);
        biz.unReceiverBroadcast(false);
        return biz;
    }

    public void getFoodRankAll(String shop_id, String type, String top, String startTime, String endTime) {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("shop_id", shop_id));
        paramList.add(new BasicNameValuePair("type", type));
        // top is sent only when non-null and non-empty; otherwise the request carries no limit
        // field.
        if (top != null && !"".equals(top)) {
            paramList.add(new BasicNameValuePair("top", top));
        }
        // Both times must be non-null for either to be sent.
        if (startTime != null && endTime != null) {
            paramList.add(new BasicNameValuePair("start_time", startTime));
            paramList.add(new BasicNameValuePair("end_time", endTime));
        }
        doPost("/boss/SalesvolumeCount/goodscount", FoodRankInfo[].class, paramList);
    }
}
