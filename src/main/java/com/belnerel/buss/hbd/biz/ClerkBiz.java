/*
 * Sends the clerk (waiter) management requests: list, add, edit, permission lookup, update and
 * delete. Each method fills a name/value list, often including the shop id from `MainApplication`,
 * and posts it through `doPost`. `doPost` adds the token and decodes the reply into the given
 * class. Results arrive on the listener set through `setHttpListener`.
 */
package com.belnerel.buss.hbd.biz;

import android.content.Context;
import android.text.TextUtils;

import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.bean.ClerkList;
import com.belnerel.buss.hbd.bean.PowerList;
import com.belnerel.buss.hbd.db.AppInfo;
import com.landatia.library.http.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ClerkBiz extends BizBase {

    public ClerkBiz(Context context) {
        super(context);
    }

    /**
     * Unlike `getNewBiz`, this constructor does not call `unReceiverBroadcast(false)`.
     */
    public ClerkBiz(Context context, OnHttpListener listener) {
        super(context);
        setHttpListener(listener);
    }

    /**
     * 静态创建函数
     */
    public static ClerkBiz getNewBiz(Context context, OnHttpListener listener) {
        // Order matters: `setHttpListener` creates the `HttpManager` that `unReceiverBroadcast`
        // then uses.
        ClerkBiz biz = new ClerkBiz(context);
        biz.setHttpListener(listener);
        biz.unReceiverBroadcast(false);
        return biz;
    }

    public void clerkList(String boss_id) {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        // The boss_id sent is the application's shop id; when that is null, the field is omitted
        // and only the token is posted.
        if (MainApplication.getShopId() != null)
            paramList.add(new BasicNameValuePair("boss_id", MainApplication.getShopId()));
        // The reply is decoded as an array of `ClerkList`.
        doPost("/boss/waiter/list", ClerkList[].class, paramList);
    }

    public void newAdd(String mobile, String name, String password, String power_id) {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        // Only a null shop id omits shop_id here; an empty string is still sent.
        if (MainApplication.getShopId() != null)
            paramList.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
        paramList.add(new BasicNameValuePair("mobile", mobile));
        paramList.add(new BasicNameValuePair("name", name));
        paramList.add(new BasicNameValuePair("password", password));
        paramList.add(new BasicNameValuePair("power_id", power_id));
        // The reply decodes to a Boolean.
        doPost("/boss/waiterlite/add", Boolean.class, paramList);
    }

    public void edit(String waiter_id) {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("waiter_id", waiter_id));
        // The reply decodes to a single `ClerkList` rather than an array.
        doPost("/boss/waiter/edit", ClerkList.class, paramList);
    }

    public void getShopPower(String shop_id) {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        // Both null and "" fall back to the shop id stored in `AppInfo`.
        if (TextUtils.isEmpty(shop_id))
            shop_id = AppInfo.getShopId();
        paramList.add(new BasicNameValuePair("shop_id", shop_id));
        doPost("/boss/waiterlite/getWaiterPower", PowerList.class, paramList);
    }

    public void update(String waiter_id, String mobile, String name, String password, String power_id) {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("waiter_id", waiter_id));
        // This uses `isEmpty`, so both a null and an empty shop id omit the field, which differs
        // from `newAdd`.
        if (!TextUtils.isEmpty(MainApplication.getShopId()))
            paramList.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
        paramList.add(new BasicNameValuePair("mobile", mobile));
        paramList.add(new BasicNameValuePair("name", name));
        paramList.add(new BasicNameValuePair("password", password));
        paramList.add(new BasicNameValuePair("power_id", power_id));
        doPost("/boss/waiterlite/update", Boolean.class, paramList);
    }

    public void delete(String waiter_id) {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("waiter_id", waiter_id));
        doPost("/boss/waiter/delete", Boolean.class, paramList);
    }
}
