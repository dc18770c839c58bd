/*
 * Base for the request classes: it builds full request URLs, attaches the login token, and sends
 * requests through a lazily created `HttpManager`. The base address is `shop_url` when set,
 * otherwise a fixed default. `setHttpListener` wraps the caller's listener: every response or
 * failure first saves a token from the server when `AppInfo` holds none, then forwards the result.
 * Subclasses hold no request state and add only parameter lists and endpoint paths.
 */
package com.belnerel.buss.hbd.biz;

import android.content.Context;
import android.text.TextUtils;

import com.belnerel.buss.hbd.db.AppInfo;
import com.landatia.library.http.HttpManager;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.http.OnHttpTokenListener;
import com.landatia.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 所有Biz的基础类，已经封装好基本Http请求
 */
abstract class BizBase {

    /**
     * 日志打印TAG
     */
    public static final String TAG = "BizBase";

    /**
     * 上下文
     */
    protected Context mContext;

    /**
     * Http请求类
     */
    private HttpManager mHttpManager;

    /**
     * 网络请求结果回调，通过setHttpListener设置
     */
    private OnHttpListener listener;
    /**
     * Base address that replaces the default when non-empty; null or "" falls back to the default.
     */
    private String shop_url;

    /**
     * 子类初始化时必须调用的构造函数
     */
    public BizBase(Context context) {
        mContext = context;
    }

    /**
     * Get方式请求
     * @param mApi 接口地址
     * @param mClass 返回数据类名
     * @param params 网址Get参数(可变参数)，当前只传递token
     */
    protected void doGet(String mApi, Class<?> mClass, Object... params) {
        String url;
        if (TextUtils.isEmpty(shop_url)) {
            // The URL carries a {token} placeholder, and the token itself is handed to
            // `HttpManager` as the extra argument.
            url = "https://api.shop.example/" + mApi + "&token={token}";
        } else {
            url = shop_url + mApi + "&token={token}";
        }
        getHttpManager().doGet(url, mClass, AppInfo.getToken());
    }

    /**
     * Post方式请求
     * @param mApi 接口地址
     * @param mClass 返回数据类名
     * @param paramList 网址Post参数集合
     */
    protected void doPost(String mApi, Class<?> mClass,
                          List<? extends NameValuePair> params) {
        String url;
        if (TextUtils.isEmpty(shop_url)) {
            url = "https://api.shop.example/" + mApi;
        } else {
            url = shop_url + mApi;
        }
        // The parameters are copied, or a null list replaced, so the token can be added to any list.
        List<NameValuePair> paramList = params == null ? new ArrayList<NameValuePair>()
                : new ArrayList<NameValuePair>(params);
        /**
         * 设置token
         */
        String token = AppInfo.getToken();
        // The token is appended last, so it follows every subclass parameter in both the request
        // and the log line.
        paramList.add(new BasicNameValuePair("token", token));


        // 日志中只记录参数名，不输出参数值
        StringBuffer sb = new StringBuffer();
        // For example, parameters shop_id and name give the log line url?&shop_id&name&token.
        for (NameValuePair param : paramList)
            sb.append("&" + param.getName());
        LogUtil.info(getClass(), url + "?" + sb.toString());

        getHttpManager().doPost(url, mClass, paramList);

    }

    /**
     * 文件上传，目前仅拼接地址
     */
    protected void upload(String mApi, String filePath, String name) {
        String url = "https://api.shop.example/" + mApi + "?token={token}";

    }

    /**
     * 获取Http业务请求
     */
    protected HttpManager getHttpManager() {
        // Created on first use, so a subclass that never sends a request or sets a listener
        // creates no `HttpManager`.
        if (mHttpManager == null)
            mHttpManager = new HttpManager(mContext);
        return mHttpManager;
    }

    /**
     * 设置网络请求结果回调
     */
    public void setHttpListener(OnHttpListener listener) {
        this.listener = listener;
        // Each call replaces the listener on the shared `HttpManager`, and all callbacks go
        // through the latest listener field.
        getHttpManager().setListener(new OnHttpTokenListener() {
            @Override
            public void onResponse(Object result, int requestCode, String token) {
                // A stored token is never overwritten here; only an empty one is filled from the
                // server's token.
                if (TextUtils.isEmpty(AppInfo.getToken())) {
                    AppInfo.setToken(token);
                }

                // A null listener still lets the token be saved, but the result is dropped.
                if (BizBase.this.listener != null)
                    BizBase.this.listener.onResponse(result, requestCode);
            }

            @Override
            public void onFailure(String message, int responseCode, int requestCode, String token) {
                if (TextUtils.isEmpty(AppInfo.getToken())) {
                    AppInfo.setToken(token);
                }

                if (BizBase.this.listener != null)
                    BizBase.this.listener.onFailure(message, responseCode, requestCode);
            }
        });
    }

    public void setShopUrl (String shop_url) {
        this.shop_url = shop_url;
    }

    /** 设置requestCode过滤器 */
    public void addRequestCode(int requestCode) {
        // Reads the field directly, so `getHttpManager` must have run first, for instance through
        // `setHttpListener` or a request.
        mHttpManager.addRequestCode(requestCode);
    }

    /** 取消广播事件接收 */
    public void unReceiverBroadcast() {
        mHttpManager.unReceiverBroadcast();
    }

    public void unReceiverBroadcast(Boolean receiverBroadcast){
        // Uses the field directly like `addRequestCode`; the `getNewBiz` factories call this with
        // false right after setting the listener.
        mHttpManager.unReceiverBroadcast(receiverBroadcast);
    }

}
