/*
 * Wraps a lazily built Retrofit interface for four back-office form POST endpoints. Each public
 * method fills in the current token and shop id itself, so callers pass only page-specific values.
 * Every request goes through onMainThread. getApi is synchronized so that concurrent first calls
 * build a single Api that is then reused. Nothing is sent until the returned Observable is
 * subscribed.
 */
package com.belnerel.buss.hbd.constant;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.bean.OrderBean;
import com.belnerel.buss.hbd.bean.PurchaseAccountDetailListBean;
import com.belnerel.buss.hbd.bean.PurchaseOrderListBean;
import com.belnerel.buss.hbd.bean.PurchaseRechargeBean;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.CustomGsonConverterFactory;

import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit 方式的接口请求。每个方法返回的 Observable 在 io 线程请求，在主线程回调 onNext/onError，
 * 响应体整体（code、message、data）解析为返回的 bean；登录失效（401）以 ApiException 走 onError。
 */
public class RetrofitService {

    /**
     * The trailing "/" is required: Retrofit rejects a base URL without it and resolves the
     * relative paths in Api beneath it.
     */
    private static final String BASE_URL = "https://api.shop.example/";

    /**
     * 精简版首页订单列表每页条数（不足一页时页面提示加载历史订单）
     */
    private static final int LITE_ORDER_PAGE_SIZE = 10;

    /**
     * 把回调转到主线程
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        // Each command is posted to the main Looper's queue, so emissions run on the UI thread in
        // the order they were posted.
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    });

    private static Api api;

    interface Api {

        @FormUrlEncoded
        @POST("boss/orderlite/orderList")
        Observable<OrderBean> getLiteOrders(@Field("token") String token,
                                            @Field("shop_id") String shopId,
                                            @Field("search_type") int searchType,
                                            @Field("page") int page,
                                            @Field("page_size") int pageSize,
                                            @Field("start_time") String startTime,
                                            @Field("end_time") String endTime,
                                            @Field("order_status") String orderStatus);

        @FormUrlEncoded
        @POST("boss/bossorder/orderList")
        Observable<PurchaseOrderListBean> getOrderList(@Field("token") String token,
                                                       @Field("shop_id") String shopId);

        @FormUrlEncoded
        @POST("boss/bossaccount/accountDetail")
        Observable<PurchaseAccountDetailListBean> getAccountDetailList(@Field("token") String token,
                                                                       @Field("shop_id") String shopId,
                                                                       @Field("account_id") String accountId);

        @FormUrlEncoded
        @POST("boss/bossaccount/recharge")
        Observable<PurchaseRechargeBean> recharge(@Field("token") String token,
                                                  @Field("shop_id") String shopId,
                                                  @Field("user_id") String userId,
                                                  @Field("money") String money,
                                                  @Field("account") String account);
    }

    private static synchronized Api getApi() {
        if (api == null) {
            // Responses are parsed by CustomGsonConverterFactory, and RxJava2CallAdapterFactory
            // turns each call into an Observable.
            api = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(CustomGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    private static <T> Observable<T> onMainThread(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD);
    }

    /**
     * 精简版订单列表
     * @param page        页码，从1开始
     * @param begin       开始日期，空串表示不限
     * @param end         结束日期，空串表示不限
     * @param orderStatus 订单状态，空串表示全部
     * @param type        1 热表（近期订单），2 历史表
     */
    public static Observable<OrderBean> getLiteOrders(int page, String begin, String end, String orderStatus, int type) {
        // As in OrderBiz.getOrderLiteList, the range is sent only when both ends are given.
        boolean hasRange = !TextUtils.isEmpty(begin) && !TextUtils.isEmpty(end);
        // Example: begin set and end empty gives hasRange false, so both dates go as null and no
        // range is sent. An orderStatus of "" becomes null and is omitted as well.
        return onMainThread(getApi().getLiteOrders(AppInfo.getToken(), MainApplication.getShopId(), type,
                page, LITE_ORDER_PAGE_SIZE, hasRange ? begin : null, hasRange ? end : null,
                TextUtils.isEmpty(orderStatus) ? null : orderStatus));
    }

    /**
     * 购买服务的订单列表
     */
    public static Observable<PurchaseOrderListBean> getOrderList() {
        // The token and shop id are read at call time, so a request built after a new login
        // carries the new values.
        return onMainThread(getApi().getOrderList(AppInfo.getToken(), MainApplication.getShopId()));
    }

    /**
     * 账户收支明细
     */
    public static Observable<PurchaseAccountDetailListBean> getAccountDetailList() {
        return onMainThread(getApi().getAccountDetailList(AppInfo.getToken(), MainApplication.getShopId(),
                AppInfo.getAccountId()));
    }

    /**
     * 提现
     * @param amount  提现金额（两位小数）
     * @param account 收款账号
     */
    public static Observable<PurchaseRechargeBean> recharge(String amount, String account) {
        // The amount is sent as given. DecimalFormatUtils.get2Decimal produces the two-decimal
        // form with a "." separator.
        return onMainThread(getApi().recharge(AppInfo.getToken(), MainApplication.getShopId(),
                AppInfo.getUserId(), amount, account));
    }
}
