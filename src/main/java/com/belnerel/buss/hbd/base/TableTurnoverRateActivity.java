/*
 * Shows the table use rate report as a web page in a WebView. request() builds the URL from id and
 * shop_type plus either the start/end period passed in extras or a time_type of "d", "w" or "m"
 * chosen with the top buttons. Pull-to-refresh, the no-network retry and the period buttons all
 * call request() again. The WebChromeClient progress hides the progress bar and ends the pull
 * refresh, and the date row opens SelectDateActivity.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.util.Html5LinkUtil;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.belnerel.buss.hbd.view.NoNetworkView.OnRefurbishClick;
import com.belnerel.buss.hbd.view.TopDateView;
import com.belnerel.buss.hbd.view.TopDateView.OnMyClick;
import com.belnerel.buss.hbd.widget.TouchWebView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 台位使用率（餐桌翻台率）
 * 
 */
public class TableTurnoverRateActivity extends BaseActivity implements View.OnClickListener {

    private TouchWebView webview;
    private PullToRefreshScrollView pullWebView;
    /**
     * Set only by pull-to-refresh, so the progress bar stays hidden during that load; cleared
     * again at 100 percent progress.
     */
    private Boolean isRefresh = false;
    private TopDateView topDateView;
    /**
     * "d", "w", "m" or null; it is sent only when it is not null.
     */
    private String time_type;
    private LinearLayout dateLy;
    private TextView selectTimeTx;
    NoNetworkView noNetworkView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.table_turnover_rate);
    }

    @Override
    protected void findView() {
        dateLy = (LinearLayout) findViewById(R.id.consumption_per_date_ly);
        dateLy.setOnClickListener(this);
        selectTimeTx = (TextView) findViewById(R.id.consumption_per_selecttime_tx);
        webview = (TouchWebView) findViewById(R.id.consumption_per_webview);
        webview.setBackgroundColor(0); // 透明背景设置
        webview.getSettings().setJavaScriptEnabled(true);

        noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
        noNetworkView.setRefurbish(new OnRefurbishClick() {
            @Override
            public void onRefurbishClick() {
                // Retries only while a connection is up; otherwise the no-network view stays
                // shown.
                if (NetworkUtils.isConectionReady(TableTurnoverRateActivity.this)) {
                    request();
                    webview.reload();
                } else {
                    noNetworkView.show();
                }

            }
        });
        pullWebView = (PullToRefreshScrollView) findViewById(R.id.pull_WebView);
        pullWebView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (NetworkUtils.isConectionReady(TableTurnoverRateActivity.this)) {
                    // Set before loading so that the progress callback sees it on the very first
                    // update.
                    isRefresh = true;
                    request();
                    webview.reload();
                } else {
                    // Without a connection no page load reaches 100 percent, so the spinner is
                    // stopped here instead.
                    pullWebView.onRefreshComplete();
                    noNetworkView.show();
                }
            }
        });

        topDateView = new TopDateView(this, findViewById(R.id.top_select_date));
        topDateView.setTodayOnclick(new OnMyClick() {
            @Override
            public void onMyClick() {
                time_type = "d";
                // Each period button clears the start and end times, so request() then sends only
                // time_type. The page loads even when offline, and the no-network view is shown
                // afterwards.
                startTime = null;
                endTime = null;
                selectTimeTx.setText("今日");
                request();
                if (!NetworkUtils.isConectionReady(TableTurnoverRateActivity.this)) {
                    noNetworkView.show();
                }

            }
        });
        topDateView.setWeekOnclick(new OnMyClick() {
            @Override
            public void onMyClick() {
                time_type = "w";
                startTime = null;
                endTime = null;
                selectTimeTx.setText("本周");
                request();
                if (!NetworkUtils.isConectionReady(TableTurnoverRateActivity.this)) {
                    noNetworkView.show();
                }

            }
        });
        topDateView.setMonthOnclick(new OnMyClick() {
            @Override
            public void onMyClick() {
                time_type = "m";
                startTime = null;
                endTime = null;
                selectTimeTx.setText("本月");
                request();
                if (!NetworkUtils.isConectionReady(TableTurnoverRateActivity.this)) {
                    noNetworkView.show();
                }
            }
        });

        webview.setWebViewClient(mWebViewClient);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("landatia", "" + newProgress);
                // Below 100 the bar is shown unless a pull refresh is running; at 100 the flag is
                // cleared, the bar is hidden and the pull refresh is ended.
                if (newProgress < 100) {
                    if (!isRefresh) {// 下拉刷新时，不显示
                        findViewById(R.id.base_progress_bar).setVisibility(View.VISIBLE);
                    }
                } else {
                    isRefresh = false;
                    findViewById(R.id.base_progress_bar).setVisibility(View.GONE);
                    pullWebView.onRefreshComplete();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });
    }

    /**
     * Read from the intent extras in initialize() and sent with every request.
     */
    private String id;
    private String shop_type;
    private String startTime, endTime;

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        // Without an "id" extra the page closes at once; shop_type, start_time and end_time may
        // each be missing.
        if (bundle != null && bundle.containsKey("id")) {
            id = bundle.getString("id");
            shop_type = bundle.getString("shop_type");
            startTime = bundle.getString("start_time");
            endTime = bundle.getString("end_time");
            // 传入了时间段：隐藏今日/本周/本月和日期选择，只看这一段
            if (startTime != null) {
                topDateView.clearSelected();
                topDateView.setViewInVisible();
                dateLy.setVisibility(View.GONE);
                // In this mode time_type stays null, so request() sends only start_time and
                // end_time.
                selectTimeTx.setText(DataFormate.getOffTwoString(startTime) + "~" + DataFormate.getOffTwoString(endTime));
            } else {
                time_type = "d";// 默认今日
                topDateView.todaySelected();
                // The label stays hidden in period mode, even though the period buttons keep
                // setting its text.
                selectTimeTx.setVisibility(View.GONE);

            }
            request();
            if (!NetworkUtils.isConectionReady(this)) {
                noNetworkView.show();
            }

        } else {
            finish();
        }
    }

    /**
     * 按当前时间条件重新加载台位使用率页面
     */
    void request() {
        // Stamps the label with the current time each time the page is reloaded.
        TextView tv = (TextView) findViewById(R.id.tv_update_time);
        tv.setText(DataFormate.dataFormaate() + " 更新");
        Html5LinkUtil util = new Html5LinkUtil();
        // Example: opened with id "5" and no period, the parameters are id=5, the shop_type, and
        // time_type=d.
        util.setHtmlLink("/boss/showweb/tableUseRate");
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        listParams.add(new BasicNameValuePair("id", id));
        listParams.add(new BasicNameValuePair("shop_type", shop_type));
        if (startTime != null) {
            listParams.add(new BasicNameValuePair("start_time", startTime));
            listParams.add(new BasicNameValuePair("end_time", endTime));
        }
        if (time_type != null) {
            listParams.add(new BasicNameValuePair("time_type", time_type));
        }

        // The full URL comes from Html5LinkUtil, built from the path and the parameter list above.
        webview.loadUrl(util.doHtml(listParams));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.consumption_per_date_ly) {
            // The id is passed only when it is non-empty. The page is started without asking for a
            // result, so nothing here changes when it returns.
            Intent intent = new Intent(this, SelectDateActivity.class);
            if (!TextUtils.isEmpty(id)) {
                intent.putExtra("id", id);
            }
            intent.putExtra("shop_type", shop_type);
            intent.putExtra("table_tur", "table_tur");
            intent.putExtra("serarchPath", "/boss/showweb/tableUseRate");
            intent.putExtra("tittle", "台位使用率");
            startActivity(intent);
        }
    }

    WebViewClient mWebViewClient = new WebViewClient() {

        // Keeps link navigation inside this WebView instead of handing the URL to another app.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        // 页面加载失败
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error reported through this callback shows the no-network view.
            noNetworkView.show();
        }

    };

}
