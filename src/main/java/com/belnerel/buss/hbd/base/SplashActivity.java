/*
 * Routes the app launch and returns nothing: it opens the main page or the login page and then
 * closes itself at once.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belnerel.buss.hbd.db.AppInfo;
import com.landatia.library.activity.BaseActivity;

/**
 * 启动页：有登录信息（token、用户 id 和店铺 id）时进入主页面，否则进入登录页。
 * 通知点击也从这里打开应用（extras "state"、"from"="receiver"）。
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // All three of token, user id and shop id must be present; if any one is empty, the login
        // page opens.
        if (!TextUtils.isEmpty(AppInfo.getToken()) && !TextUtils.isEmpty(AppInfo.getUserId())
                && !TextUtils.isEmpty(AppInfo.getShopId())) {
            Intent intent = new Intent(this, MainActivity.class);
            // 应用已在运行时回到已有的主页面，不再叠加一个
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Copies the notification extras, such as "state" and "from", to MainActivity.
            intent.putExtras(getIntent());
            startActivity(intent);
        } else {
            startIntent(LoginActivityLite.class);
        }
        // Finishing here keeps the back key from returning to this blank page.
        finish();
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
    }
}
