/*
 * Sends statistics requests; for now only the user comment list. The filters are posted through
 * `doPost`, and the reply is decoded as `Comment`.
 */
package com.belnerel.buss.hbd.biz;

import android.content.Context;

import com.belnerel.buss.hbd.bean.Comment;
import com.landatia.library.http.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 统计相关的请求
 */
public class CountBiz extends BizBase {

    public CountBiz(Context context) {
        super(context);
    }

    public CountBiz(Context context, OnHttpListener listener) {
        super(context);
        setHttpListener(listener);
    }

    /**
     * 静态创建函数
     */
    public static CountBiz getNewBiz(Context context, OnHttpListener listener) {
        CountBiz biz = new CountBiz(context);
        biz.setHttpListener(listener);
        biz.unReceiverBroadcast(false);
        return biz;
    }

    /**
     * 用户评论（用户评价）列表
     */
    public void comment(String id, String type, String startTime, String endTime, String lastId) {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("id", id));
        paramList.add(new BasicNameValuePair("type", type));
        // The time range is sent only when both ends are non-null; a single bound alone is
        // dropped.
        if (startTime != null && endTime != null) {
            paramList.add(new BasicNameValuePair("start_time", startTime));
            paramList.add(new BasicNameValuePair("end_time", endTime));
        }
        // lastId is posted only when non-null and non-empty.
        if (lastId != null && !"".equals(lastId)) {
            paramList.add(new BasicNameValuePair("lastId", lastId));
        }
        doPost("/boss/count/commentList", Comment.class, paramList);
    }

}
