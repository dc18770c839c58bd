/*
 * Handles WeChat Pay result callbacks. onCreate builds the WeChat API object and hands it the
 * launching intent, and onNewIntent hands it each later intent. The API calls back onResp. For a
 * pay response, onResp shows a toast chosen by the error code, broadcasts code 993 on success, and
 * closes the activity.
 */
package com.belnerel.buss.hbdlite.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.landatia.library.activity.BaseActivity;
import com.landatia.library.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Set only in onCreate, and onNewIntent uses it with no null check, so onCreate must run
     * first.
     */
    private IWXAPI api;


    @Override
    protected void initialize() {
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String fragmentDatas) {
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls return this intent instead of the one that launched
        // the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode + "\n " + resp.errStr + "\n"
                + resp.openId);
        // Responses of other types are ignored, and the activity stays open because finish is not
        // reached.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Code 0 is success and -2 is a user cancel. Any other code counts as failure, and
            // only success sends the broadcast.
            if (resp.errCode == 0) {
                ToastUtils.showShorTost(this, "支付成功");
                sendBroadcast(993);//支付成功

            } else if (resp.errCode == -2) {

                ToastUtils.showLongTost(this, "你已取消支付");
            } else {
                ToastUtils.showLongTost(this, "支付失败");

            }
            finish();
        }
    }

}
