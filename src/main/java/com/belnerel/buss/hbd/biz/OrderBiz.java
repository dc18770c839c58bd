/*
 * Builds form-parameter lists for the boss-side order, statistics, purchase, payment and account
 * requests, and hands each one to doPost from BizBase together with an endpoint path and a
 * response class, either a single class or an array class. Every method is self-contained: it
 * creates a fresh list, adds its fixed keys, adds optional keys only when their arguments pass a
 * null or empty check, then posts. The constructors and getNewBiz share no request state beyond
 * the listener set on the instance. Several methods take the shop id, account id or chain store id
 * from MainApplication or AppInfo instead of from their arguments.
 */
package com.belnerel.buss.hbd.biz;

import android.content.Context;
import android.text.TextUtils;

import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.bean.Home_two;
import com.belnerel.buss.hbd.bean.OrderDetail;
import com.belnerel.buss.hbd.bean.OrderListResponse;
import com.belnerel.buss.hbd.bean.OrderResponse;
import com.belnerel.buss.hbd.bean.OrderStatisticsResponse;
import com.belnerel.buss.hbd.bean.OrderWaiterDetail;
import com.belnerel.buss.hbd.bean.PayStatistics;
import com.belnerel.buss.hbd.bean.PurchaseAccountBean;
import com.belnerel.buss.hbd.bean.PurchaseAccountDetailListBean;
import com.belnerel.buss.hbd.bean.PurchaseAddOrderBean;
import com.belnerel.buss.hbd.bean.PurchaseCompanyInfoBean;
import com.belnerel.buss.hbd.bean.PurchaseOnlinePay2Bean;
import com.belnerel.buss.hbd.bean.PurchaseOnlinePayBean;
import com.belnerel.buss.hbd.bean.PurchaseOrderDetailBean;
import com.belnerel.buss.hbd.bean.PurchaseOrderListBean;
import com.belnerel.buss.hbd.bean.PurchaseRechargeBean;
import com.belnerel.buss.hbd.bean.PurchaseServicesBean;
import com.belnerel.buss.hbd.bean.ShareShopData;
import com.belnerel.buss.hbd.db.AppInfo;
import com.landatia.library.http.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 订单相关网络接口Business Object（核心业务逻辑）
 *
 */
public class OrderBiz extends BizBase{

    /**
     * Sets no listener, so a caller using this constructor attaches one later through
     * setHttpListener.
     */
    public OrderBiz(Context context) {
        super(context);
    }

    /**
     * The listener is attached right after the base constructor runs, before any request method
     * can be called on the new object.
     */
    public OrderBiz(Context context, OnHttpListener httpListener) {
        super(context);
        setHttpListener(httpListener);
    }

    /**
     * Differs from the two-argument constructor only by the extra unReceiverBroadcast(false) call
     * made before the instance is returned.
     */
    public static OrderBiz getNewBiz(Context context, OnHttpListener httpListener){
        OrderBiz biz = new OrderBiz(context);
        biz.setHttpListener(httpListener);
        biz.unReceiverBroadcast(false);
        return biz;
    }

    /**
     * 首页个数和金额相关统计
     * @param shop_id
     */
    public void shopNumber(String shop_id, String start, String end){
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shop_id", shop_id));
        // The date range goes in only when both ends are non-null. With start set and end null,
        // only shop_id is posted. Empty strings pass this check and are sent as they are.
        if (start != null && end != null) {
            params.add(new BasicNameValuePair("start_time", start));
            params.add(new BasicNameValuePair("end_time", end));
        }
        doPost("/boss/index/indexNumber", Home_two.class, params);
    }

    public void chainindex(String start, String end) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The presence of getUser_2() only decides whether the key is sent. The value itself comes
        // from AppInfo, so with no such user the request carries only the optional date range, or
        // no parameters at all.
        if (MainApplication.getUser_2() != null) {
            params.add(new BasicNameValuePair("chain_store_id",AppInfo.getChainStoreId()));
        }
        if (start != null && end != null) {
            params.add(new BasicNameValuePair("start_time", start));
            params.add(new BasicNameValuePair("end_time", end));
        }
        doPost("/boss/Chainstore/chainindex", Home_two.class, params);
    }

    public void shareData(String shop_id) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("shop_id", shop_id));
        doPost("boss/SalesVolumeCount/share", ShareShopData.class, params);
    }

    public void payorder(String id, String type, String start, String end, String timeType) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Both dates, or neither, are sent, as in shopNumber. The time_type key below is checked
        // on its own, so it can be sent without any dates.
        if (start != null && end != null) {
            params.add(new BasicNameValuePair("start_time", start));
            params.add(new BasicNameValuePair("end_time", end));
        }
        // type and id are added unconditionally, so a null argument is still put into the list as
        // a pair.
        params.add(new BasicNameValuePair("type", type));
        if (timeType != null) {
            params.add(new BasicNameValuePair("time_type", timeType));
        }
        params.add(new BasicNameValuePair("id", id));
        doPost("/boss/count/payorder", PayStatistics.class, params);
    }

    /**
     * 销售精简版订单列表
     * @param page
     * @param orderId
     * @param startTime
     * @param endTime
     */
    public void getOrderLiteList(int page, String orderId, String startTime, String endTime) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The shop comes from MainApplication, not from a parameter. search_type is fixed at 3 and
        // page_size at 20, so page 2 requests items 21 to 40 if the server counts pages from 1.
        params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
        params.add(new BasicNameValuePair("search_type", String.valueOf(3)));
        params.add(new BasicNameValuePair("page", String.valueOf(page))); //页码
        params.add(new BasicNameValuePair("page_size", String.valueOf(20))); //页大小
        // TextUtils.isEmpty treats null and "" alike, so either value leaves out the order filter.
        // This is unlike the plain null checks used in shopNumber and payorder.
        if (!TextUtils.isEmpty(orderId))
            params.add(new BasicNameValuePair("order_id", orderId)); //搜索订单号

        // The dates use the same both-or-neither rule as shopNumber, but here an empty string
        // counts as missing.
        if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            params.add(new BasicNameValuePair("start_time", startTime));
            params.add(new BasicNameValuePair("end_time", endTime));
        }

        doPost("/boss/orderlite/orderList", OrderResponse[].class, params);
    }

    /**
     * 获取产品列表
     * @param shop_id
     */
    public void getProductData(String shop_id) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shop_id", shop_id));
        doPost("/boss/bossproduct/product", PurchaseServicesBean.DataBean[].class, params);
    }

    public void getCompanyInfo() {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The list stays empty, so the request carries no parameters.
        doPost("/boss/bossaccount/getCompanyInfo", PurchaseCompanyInfoBean.DataBean.class, params);
    }

    /**
     * 添加订单
     * @param shop_id
     */
    public void addOrder(String shop_id, String product_id, String prices, String name) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shop_id", shop_id));
        params.add(new BasicNameValuePair("product_id", product_id));
        // The quantity is fixed at one item per order. The name argument is sent under the key
        // mobile.
        params.add(new BasicNameValuePair("number", "1"));
        params.add(new BasicNameValuePair("order_amount", prices));
        params.add(new BasicNameValuePair("mobile", name));
        doPost("/boss/bossorder/addorder", PurchaseAddOrderBean.DataBean.class, params);
    }

    /**
     * 获取订单详情
     * @param order_id
     */
    public void getOrderDetail(String order_id) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("order_id", order_id));
        doPost("/boss/bossorder/orderDetail", PurchaseOrderDetailBean.DataBean.class, params);
    }

    /**
     * 在线购买微信支付接口
     * @param order_id
     */
    public void onLinePayWx(String order_id, String order_amount, String account_money, String product_name, String type) {
        // Uses the same path and the same six keys as onLinePay, including the fixed app_type
        // "boss". The two methods differ only in the response class given to doPost.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("order_id", order_id));
        params.add(new BasicNameValuePair("order_amount", order_amount));
        params.add(new BasicNameValuePair("account_money", account_money));
        params.add(new BasicNameValuePair("product_name", product_name));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("app_type", "boss"));
        doPost("/boss/bosspay/pay", PurchaseOnlinePayBean.DataBean.class, params);
    }

    /**
     * 在线购买支付接口
     * @param order_id
     */
    public void onLinePay(String order_id, String order_amount, String account_money, String product_name, String type) {
        // Same request as onLinePayWx, paired instead with PurchaseOnlinePay2Bean.DataBean.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("order_id", order_id));
        params.add(new BasicNameValuePair("order_amount", order_amount));
        params.add(new BasicNameValuePair("account_money", account_money));
        params.add(new BasicNameValuePair("product_name", product_name));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("app_type", "boss"));
        doPost("/boss/bosspay/pay", PurchaseOnlinePay2Bean.DataBean.class, params);
    }

    /***
     * 微信余额充值接口
     *
     * @param shop_id
     * @param account_money
     * @param type
     **/
    public void onLineInvestWx(String shop_id, String account_money, String type) {
        // The account_money argument is sent under order_amount, and name is fixed to the recharge
        // label. Only the response class separates this method from onLineInvest.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shop_id", shop_id));
        params.add(new BasicNameValuePair("order_amount", account_money));
        params.add(new BasicNameValuePair("name", "余额充值"));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("app_type", "boss"));
        doPost("/boss/bossaccount/rechargePay", PurchaseOnlinePayBean.DataBean.class, params);
    }

    /***
     * 余额充值接口
     *
     * @param shop_id
     * @param account_money
     * @param type
     **/
    public void onLineInvest(String shop_id, String account_money, String type) {
        // Same path and keys as onLineInvestWx, paired with PurchaseOnlinePay2Bean.DataBean.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shop_id", shop_id));
        params.add(new BasicNameValuePair("order_amount", account_money));
        params.add(new BasicNameValuePair("name", "余额充值"));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("app_type", "boss"));
        doPost("/boss/bossaccount/rechargePay", PurchaseOnlinePay2Bean.DataBean.class, params);
    }

    /**
     * 其他方式支付接口
     * @param order_id
     */
    public void otherPay(String shop_id, String order_id, String order_amount, String online_money, String account_money,
                         String is_pos, String type) {
        // All seven values are added with no null or empty checks, and the reply is requested as a
        // plain String.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shop_id", shop_id));
        params.add(new BasicNameValuePair("order_id", order_id));
        params.add(new BasicNameValuePair("order_amount", order_amount));
        params.add(new BasicNameValuePair("online_money", online_money));
        params.add(new BasicNameValuePair("account_money", account_money));
        params.add(new BasicNameValuePair("type", is_pos));
        params.add(new BasicNameValuePair("cash_money", type));
        doPost("/boss/bosspay/otherPay", String.class, params);
    }

    /**
     * 获取账户信息
     * @param user_id
     */
    public void getAccountInfo(String user_id) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The user_id argument is posted under the key shop_id.
        params.add(new BasicNameValuePair("shop_id", user_id));
        doPost("/boss/bossaccount/getAccount", PurchaseAccountBean.DataBean.class, params);
    }

    /**
     * 获取账户详情信息
     */
    public void getAccountDetailList() {
        // Both ids are read from AppInfo at call time, so they must already be stored there for
        // the request to name an account.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shop_id", AppInfo.getShopId()));
        params.add(new BasicNameValuePair("account_id", AppInfo.getAccountId()));
        doPost("/boss/bossaccount/accountDetail", PurchaseAccountDetailListBean.DataBean[].class, params);
    }

    /**
     * 获取订单列表
     */
    public void getOrderList() {
        // Shares its name with the seven-argument getOrderList below but uses a different path and
        // an array response type, with only the stored shop id as input.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shop_id", AppInfo.getShopId()));
        doPost("/boss/bossorder/orderList", PurchaseOrderListBean.DataBean[].class, params);
    }

    /**
     * 充值
     * @param user_id
     * @param shop_id
     * @param money
     * @param from_source
     */
    public void recharge(String user_id, String shop_id, String money, String from_source) {
        // Posts to a different path than rechargePay in onLineInvest. All four arguments are sent
        // even when null.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("user_id", user_id));
        params.add(new BasicNameValuePair("shop_id", shop_id));
        params.add(new BasicNameValuePair("money", money));
        params.add(new BasicNameValuePair("from_source", from_source));
        doPost("/boss/bossaccount/recharge", PurchaseRechargeBean.DataBean.class, params);
    }

    /**
     * 销售精简版订单详情
     * @param orderId
     */
    public void getOrderLiteDetail(String orderId) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Takes the shop from MainApplication, as getOrderLiteList does, so list and detail
        // requests refer to the same shop.
        params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
        params.add(new BasicNameValuePair("order_id", orderId));
        doPost("/boss/orderlite/orderInfo", OrderDetail.class, params);
    }

    public void getOrderStatistics(String pid, String sid, String start, String end, String timeType) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The arguments pid and sid are sent under the keys id and type.
        params.add(new BasicNameValuePair("id", pid));
        params.add(new BasicNameValuePair("type", sid));
        // Each date is checked on its own, unlike the both-or-neither rule in payorder. Start
        // alone sends start_time without end_time.
        if (start != null) {
            params.add(new BasicNameValuePair("start_time", start));
        }
        if (end != null) {
            params.add(new BasicNameValuePair("end_time", end));
        }
        if (timeType != null) {
            params.add(new BasicNameValuePair("time_type", timeType));
        }
        doPost("/boss/count/orderCount", OrderStatisticsResponse.class, params);
    }

    public void getOrderList(String shopId, String start, String end, String type, String lastId,
                             String shopType, String timeType) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // shop_id and shop_type are always added. The remaining five keys are each sent only when
        // their own argument is non-null.
        params.add(new BasicNameValuePair("shop_id", shopId));
        params.add(new BasicNameValuePair("shop_type", shopType));
        if (start != null) {
            params.add(new BasicNameValuePair("start_time", start));
        }
        if (end != null) {
            params.add(new BasicNameValuePair("end_time", end));
        }
        if (type != null) {
            params.add(new BasicNameValuePair("type", type));
        }
        if (lastId != null) {
            // The lastId argument is forwarded under the key lastOrderId.
            params.add(new BasicNameValuePair("lastOrderId", lastId));
        }
        if (timeType != null) {
            params.add(new BasicNameValuePair("time_type", timeType));
        }
        doPost("/boss/order/list", OrderListResponse.class, params);
    }

    public void getOrderCheckInfo(String orderId) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Posts only order_id. This method and getNewOrderInfo share OrderResponse and differ only
        // in endpoint.
        params.add(new BasicNameValuePair("order_id", orderId));
        doPost("/boss/order/getCheckOrderInfo", OrderResponse.class, params);
    }

    public void getNewOrderInfo(String orderId) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Same single order_id parameter and response class as getOrderCheckInfo, sent to the
        // getNewOrderInfo path.
        params.add(new BasicNameValuePair("order_id", orderId));
        doPost("/boss/order/getNewOrderInfo", OrderResponse.class, params);
    }

    public void getWaiterInfo(String orderId) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Same single-key request as the two methods above, paired with OrderWaiterDetail instead
        // of OrderResponse.
        params.add(new BasicNameValuePair("order_id", orderId));
        doPost("/boss/order/waiterOrderInfo", OrderWaiterDetail.class, params);
    }

}
