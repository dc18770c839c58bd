/*
 * Shows discount statistics as a web page. Each reload builds a URL from four things: the shop id
 * and shop_type taken from the launching intent, the period, and show_type. The period is either a
 * d/w/m code in time_type or an explicit start_time/end_time pair. findView wires the radio group,
 * the preset date bar, pull-to-refresh and the no-network retry, and all of them lead into
 * request(). initialize reads the extras and makes the first request, or finishes when no id was
 * passed. The WebChromeClient progress callback hides the progress bar and ends a pull refresh
 * once loading reaches 100.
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
import android.widget.RadioGroup;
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
 * 优惠统计
 * 
 */
public class PreferentialStatisticsActivity extends BaseActivity implements View.OnClickListener {

    private TouchWebView webview;
    /**
     * onActivityResult checks this code before it reads a chosen start/end pair.
     */
    private final static int REQUEST_CODE_CHOOSE_DATE = 1;
    private PullToRefreshScrollView pullWebView;
    /**
     * Set by a pull refresh so the progress callback leaves the base progress bar hidden while the
     * pull header is showing; reset to false when a load reaches 100.
     */
    private Boolean isRefresh = false;
    private TopDateView topDateView;
    /**
     * Period code sent as time_type: "d", "w" or "m" from the preset bar, or null while an
     * explicit start/end range is in use.
     */
    private String time_type;
    private LinearLayout dateLy;
    private TextView selectTimeTx;
    private String type;
    NoNetworkView noNetworkView;
    private RadioGroup rg_change;
    /**
     * Sent on every request; "2" matches rb_list and "1" matches rb_pic, so the default is the
     * list button's value.
     */
    private String show_type="2";

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.preferential_statistics);
    }

    @Override
    protected void findView() {
        rg_change = (RadioGroup) findViewById(R.id.rg_change_view);
        // Switching buttons changes only show_type and reloads; the current period fields are kept
        // as they are.
        rg_change.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_list:
                            show_type="2";
                        request();
                        break;
                    case R.id.rb_pic:
                        show_type="1";
                        request();
                        break;
                }
            }
        });
        dateLy = (LinearLayout) findViewById(R.id.consumption_per_date_ly);
        dateLy.setOnClickListener(this);
        selectTimeTx = (TextView) findViewById(R.id.consumption_per_selecttime_tx);
        webview = (TouchWebView) findViewById(R.id.consumption_per_webview);
        webview.setBackgroundColor(0); // 透明背景设置
        // Script stays enabled for every page this WebView loads, including links that
        // mWebViewClient keeps inside it.
        webview.getSettings().setJavaScriptEnabled(true);

        noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
        // Retry rechecks connectivity first; when online it rebuilds the URL via request() and
        // also calls reload(), otherwise it shows the no-network panel again.
        noNetworkView.setRefurbish(new OnRefurbishClick() {
            @Override
            public void onRefurbishClick() {
                if (NetworkUtils.isConectionReady(PreferentialStatisticsActivity.this)) {
                    request();
                    webview.reload();
                } else {
                    noNetworkView.show();
                }

            }
        });
        pullWebView = (PullToRefreshScrollView) findViewById(R.id.pull_WebView);
        // isRefresh is set before loading so only the pull header shows progress; offline, the
        // pull is ended at once because no page load will reach the callback that completes it.
        pullWebView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (NetworkUtils.isConectionReady(PreferentialStatisticsActivity.this)) {
                    isRefresh = true;
                    request();
                    webview.reload();
                } else {
                    pullWebView.onRefreshComplete();
                    noNetworkView.show();
                }
            }
        });

        topDateView = new TopDateView(this, findViewById(R.id.top_select_date));
        // Each preset clears any explicit range, so request() sends only time_type. For example,
        // Week sends time_type=w with no start_time or end_time. request() runs even offline, and
        // the panel is then shown as well.
        topDateView.setTodayOnclick(new OnMyClick() {
            @Override
            public void onMyClick() {
                time_type = "d";
                startTime = null;
                endTime = null;
                selectTimeTx.setText("今日");
                request();
                if (!NetworkUtils.isConectionReady(PreferentialStatisticsActivity.this)) {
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
                if (!NetworkUtils.isConectionReady(PreferentialStatisticsActivity.this)) {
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
                if (!NetworkUtils.isConectionReady(PreferentialStatisticsActivity.this)) {
                    noNetworkView.show();
                }
            }
        });

        webview.setWebViewClient(mWebViewClient);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("landatia", "" + newProgress);
                // Below 100 the base progress bar is shown unless a pull refresh is running; at
                // 100 both indicators are cleared and isRefresh is reset for the next load.
                if (newProgress < 100) {
                    if (!isRefresh) {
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
     * Filled from the intent extras in initialize; startTime and endTime are replaced by a
     * date-range result and set to null by the preset buttons.
     */
    private String id;
    private String shop_type;
    private String startTime, endTime;

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        // Without an id extra there is nothing to query, so the screen closes instead.
        if (bundle != null && bundle.containsKey("id")) {
            id = bundle.getString("id");
            shop_type = bundle.getString("shop_type");
            startTime = bundle.getString("start_time");
            endTime = bundle.getString("end_time");
            // A passed start_time fixes the period: the preset bar and the date picker row are
            // hidden and the formatted range is shown. time_type stays null, so only start_time
            // and end_time are sent.
            if (startTime != null) {
                topDateView.clearSelected();
                topDateView.setViewInVisible();
                dateLy.setVisibility(View.GONE);
                selectTimeTx.setText(DataFormate.getOffTwoString(startTime) + "~" + DataFormate.getOffTwoString(endTime));
            } else {
                time_type = "d";// 默认今日
                // The range label is hidden here because the highlighted preset already shows the
                // period.
                topDateView.todaySelected();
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
     * Stamps the update label with the current time, then builds the discountStatistics link. id
     * and shop_type are always added, start_time/end_time only when startTime is set, and
     * time_type and show_type only when they are non-null. For example, the default Today list
     * view sends id, shop_type, time_type=d and show_type=2.
     */
    void request() {
        TextView tv = (TextView) findViewById(R.id.tv_update_time);
        tv.setText(DataFormate.dataFormaate() + " 更新");
        Html5LinkUtil util = new Html5LinkUtil();
        util.setHtmlLink("/boss/showweb/discountStatistics");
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
        if(show_type!=null){
            listParams.add(new BasicNameValuePair("show_type", show_type));
        }


        // Loading the new URL replaces whatever page is showing, so every period or view change is
        // a full page load.
        webview.loadUrl(util.doHtml(listParams));
    }

    @Override
    public void onClick(View view) {
        // Opens SelectDateActivity with the shop type, the same server path and the screen title;
        // the id extra is added only when non-empty.
        if (view.getId() == R.id.consumption_per_date_ly) {
            Intent intent = new Intent(this, SelectDateActivity.class);
            if (!TextUtils.isEmpty(id)) {
                intent.putExtra("id", id);
            }
            intent.putExtra("shop_type", shop_type);
            intent.putExtra("pre", "pre");
            intent.putExtra("type", "2");
            intent.putExtra("serarchPath", "/boss/showweb/discountStatistics");
            intent.putExtra("tittle", "优惠统计");
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for REQUEST_CODE_CHOOSE_DATE is used. time_type is nulled so
        // the request carries just the chosen range, and the label shows the returned strings
        // without the formatting initialize applies.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_DATE) {
            startTime = data.getStringExtra(SelectDateActivity.START_TIME);
            endTime = data.getStringExtra(SelectDateActivity.END_TIME);
            selectTimeTx.setText(startTime + "~" + endTime);
            time_type = null;
            request();
            topDateView.clearSelected();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    WebViewClient mWebViewClient = new WebViewClient() {

        // Links followed inside the page load in this same WebView; returning true tells WebView
        // the navigation was handled here.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        // 页面加载完成
        @Override
        public void onPageFinished(final WebView view, String url) {

            super.onPageFinished(view, url);
        }

        // 页面开始加载
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

        }

        // 页面加载失败
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error, including one for a followed link, shows the no-network panel.
            noNetworkView.show();
        }

    };

}
