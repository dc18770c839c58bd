/*
 * Shows a hot-goods page for a shop id and a date range in a pull-to-refresh web view. findView
 * blurs the background, hides the date, share and pay-service controls and shows the back arrow.
 * initialize reads the extras, then newLoadUrl builds the shop index URL from them and loads it
 * into the web view.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.Html5LinkUtil;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.belnerel.buss.hbd.widget.PullToRefreshNewWebView;
import com.belnerel.buss.hbd.widget.TouchWebView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 热销商品界面
 */

public class GoodsSearchResultActivity extends BaseActivity {

    private TextView tvTitle;
    private TouchWebView mWebview;
    //view出现，如果网络不通显示的界面
    private NoNetworkView noNetworkView;

    private RelativeLayout mRlPayServices;
    private PullToRefreshNewWebView pull_WebView;
    private PullToRefreshScrollView pullWebView;

    private String mShareurl;
    private String startTime;
    private String endTime;
    private String ids;

    @Override
    protected void onCreate(Bundle savedInstanceState, String bundle) {
        setContentView(R.layout.fragment_goods);
    }

    @Override
    protected void findView() {

        // Blurs the dark home background into the root view.
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_home_bg,20);

        findViewById(R.id.select_date_img).setVisibility(View.GONE);
        findViewById(R.id.home_data_share).setVisibility(View.GONE);
        findViewById(R.id.iv_back_arrow).setVisibility(View.VISIBLE);

        pull_WebView = (PullToRefreshNewWebView) findViewById(R.id.pull_WebView);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        mRlPayServices = (RelativeLayout) findViewById(R.id.rl_pay_service);
        mRlPayServices.setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {
        tvTitle.setText(AppInfo.getName());
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no shop or date range to load, so the screen closes.
        if(bundle == null) {
            finish();
            return;
        }

        if(bundle.containsKey("ids")) {
            ids = bundle.getString("ids");
        }

        // These keys are read without checks; a missing key yields null, and that null is still
        // sent as a parameter.
        startTime=bundle.getString("start_time");
        endTime=bundle.getString("end_time");
        newLoadUrl(ids);
    }

    //加载数据
    private void newLoadUrl(String id) {
        Html5LinkUtil util = new Html5LinkUtil();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // An absolute link from AppInfo is used instead of a relative path; the parameters are
        // shop_id, start_time and end_time in that order, and the finished URL is kept in
        // mShareurl.
        util.setAbsoluteHtmlLink(AppInfo.getShopIndexUrl());
        params.add(new BasicNameValuePair("shop_id", id));
        params.add(new BasicNameValuePair("start_time", startTime));
        params.add(new BasicNameValuePair("end_time", endTime));
        mShareurl = util.doHtml(params);
        pull_WebView.loadUrl(mShareurl);
    }
}
