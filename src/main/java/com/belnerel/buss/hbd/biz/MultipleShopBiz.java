/*
 * Requests a page of shops under one chain store. Paging, the chain store id and optional time and
 * search filters are posted through `doPost`, and the reply is decoded as an array of `ShopList`.
 */
package com.belnerel.buss.hbd.biz;

import android.content.Context;

import com.belnerel.buss.hbd.bean.ShopList;
import com.landatia.library.http.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MultipleShopBiz extends BizBase {

    public MultipleShopBiz(Context context) {
        super(context);
    }

    public MultipleShopBiz(Context context, OnHttpListener listener) {
        super(context);
        setHttpListener(listener);
    }

    /**
     * 静态创建函数
     */
    public static MultipleShopBiz getNewBiz(Context context, OnHttpListener listener) {
        MultipleShopBiz biz = new MultipleShopBiz(context);
        biz.setHttpListener(listener);
        biz.unReceiverBroadcast(false);
        return biz;
    }

    /**
     * 分页请求连锁店列表，每页15条
     */
    public void multipleShop(String chain_store_id, String start_time, String end_time, int page, String search_time_type) {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        // The page number is sent as text, so page 2 becomes "2".
        paramList.add(new BasicNameValuePair("page", page + ""));
        // The page size is fixed at 15 rows.
        paramList.add(new BasicNameValuePair("pageCount", "15"));
        paramList.add(new BasicNameValuePair("chain_store_id", chain_store_id));
        // Only start_time is checked; when it is non-null, end_time is sent even if it is null.
        if (start_time != null) {
            paramList.add(new BasicNameValuePair("start_time", start_time));
            paramList.add(new BasicNameValuePair("end_time", end_time));
        }
        if (search_time_type != null) {
            // The search-type argument is posted under the field name search.
            paramList.add(new BasicNameValuePair("search", search_time_type));
        }
        doPost("/boss/Chainstore/chainstorelist", ShopList[].class, paramList);
    }

}
