/*
 * Shows the passenger-flow report page in a WebView for one shop, filtered by today, this week,
 * this month or a custom range. findView wires the widgets and listeners, and initialize reads the
 * shop and an optional range from the launching Intent. request rebuilds the URL from the shared
 * fields id, shop_type, startTime, endTime and time_type, so every handler updates those fields
 * before calling it. Unlike the locked view, a range passed in still leaves the tabs and date row
 * usable, and the no-network retry rebuilds the URL as well as reloading.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.util.Html5LinkUtil;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.belnerel.buss.hbd.view.TopDateView;
import com.belnerel.buss.hbd.widget.TouchWebView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PassengerFlowActivitySearch extends BaseActivity implements View.OnClickListener {
    private TouchWebView webview;
    private TextView selectTimeTx;
    private TopDateView topDateView;
    private String startTime;
    private String endTime;
    private LinearLayout dateLy;
    private static final int REQUEST_CODE_CHOOSE_DATE = 1;
    /**
     * Preset period code sent as time_type: "d", "w" or "m". It is null when a custom range
     * applies.
     */
    private String time_type;
    /**
     * True only during pull-to-refresh, so the progress bar stays hidden while the pull header
     * shows loading.
     */
    private Boolean isRefresh = false;
    private PullToRefreshScrollView pullWebView;
    NoNetworkView noNetworkView;

    private String id;
    /**
     * Read from the type extra; request sends a fixed type of 3 instead.
     */
    private String type;
    /**
     * From the shop_type extra. This, not type, is what request and the date picker send as
     * shop_type.
     */
    private String shop_type;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        // Only inflates the layout; the view lookups happen in findView.
        setContentView(R.layout.passenger_flow_search);

    }

    @Override
    protected void findView() {
        dateLy = (LinearLayout) findViewById(R.id.consumption_per_date_ly);
        dateLy.setOnClickListener(this);
        selectTimeTx = (TextView) findViewById(R.id.consumption_per_selecttime_tx);
        webview = (TouchWebView) findViewById(R.id.consumption_per_webview);
        // Color 0 is fully transparent, so the layout behind the page shows through.
        webview.setBackgroundColor(0);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
        noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {
            @Override
            public void onRefurbishClick() {
                if (NetworkUtils.isConectionReady(PassengerFlowActivitySearch.this)) {
                    // Retry rebuilds the URL from the current filter and refreshes the update
                    // label before reloading.
                    request();
                    webview.reload();
                } else {
                    noNetworkView.show();
                }
            }
        });
        pullWebView = (PullToRefreshScrollView) findViewById(R.id.pull_WebView);
        pullWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                if (NetworkUtils.isConectionReady(PassengerFlowActivitySearch.this)) {
                    // The flag must be set before loading so the progress callback keeps the
                    // progress bar hidden.
                    isRefresh = true;
                    request();
                    webview.reload();
                } else {
                    // Offline, the pull header is closed here, because no progress callback will
                    // close it.
                    pullWebView.onRefreshComplete();
                    noNetworkView.show();

                }
            }
        });
        topDateView = new TopDateView(this, findViewById(R.id.top_select_date));
        topDateView.setTodayOnclick(new TopDateView.OnMyClick() {

            @Override
            public void onMyClick() {
                // A preset clears any custom range, so request sends only time_type.
                time_type = "d";
                startTime = null;
                endTime = null;
                selectTimeTx.setText("今日");
                request();
                // The load is attempted even offline; the check only adds the no-network view.
                if (!NetworkUtils.isConectionReady(PassengerFlowActivitySearch.this)) {
                    noNetworkView.show();
                }
            }
        });
        topDateView.setWeekOnclick(new TopDateView.OnMyClick() {

            @Override
            public void onMyClick() {
                time_type = "w";
                startTime = null;
                endTime = null;
                selectTimeTx.setText("本周");
                request();
                if (!NetworkUtils.isConectionReady(PassengerFlowActivitySearch.this)) {
                    noNetworkView.show();
                }
            }
        });
        topDateView.setMonthOnclick(new TopDateView.OnMyClick() {

            @Override
            public void onMyClick() {
                time_type = "m";
                startTime = null;
                endTime = null;
                selectTimeTx.setText("本月");
                request();
                if (!NetworkUtils.isConectionReady(PassengerFlowActivitySearch.this)) {
                    noNetworkView.show();
                }
            }
        });
        webview.setWebViewClient(mWebViewClient);
        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                Log.i("landatia", progress + "");
                // Below 100 the progress bar shows unless a pull is running. At 100 the flag
                // resets, the bar hides and the pull header closes.
                if (progress < 100) {
                    if (!isRefresh) {
                        findViewById(R.id.base_progress_bar).setVisibility(View.VISIBLE);
                    }

                } else {
                    isRefresh = false;
                    findViewById(R.id.base_progress_bar).setVisibility(View.GONE);
                    pullWebView.onRefreshComplete();
                }
            }

            public void onReceivedTitle(WebView view, String title) {
            }
        });
    }

    @Override
    protected void initialize() {
        /** 页面传递过来的值 */
        Bundle intent_extra = getIntent().getExtras();
        // With no id extra the activity finishes, since every request needs shop_id.
        if (intent_extra != null && intent_extra.containsKey("id")) {
            id = intent_extra.getString("id");
            type = intent_extra.getString("type");
            shop_type = intent_extra.getString("shop_type");
            startTime = intent_extra.getString("start_time");
            endTime = intent_extra.getString("end_time");
            // A range handed in clears the tab highlight and shows both bounds. The tabs and date
            // row stay visible, so the user can still switch.
            if (startTime != null) {
                topDateView.clearSelected();
                selectTimeTx.setText(DataFormate.getOffTwoString(startTime) + "~" + DataFormate.getOffTwoString(endTime));
            } else {
                // Otherwise the screen defaults to today, with the label set to match.
                time_type = "d";
                topDateView.todaySelected();
                selectTimeTx.setText("今日");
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
     * Keeps navigation inside this WebView and shows the no-network view on load errors.
     */
    WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading here stops the URL from going to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Any reported load error shows the no-network view; no automatic retry follows.
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            noNetworkView.show();
        }
    };

    /**
     * Loads the report for the current filters and stamps the update label with the current time.
     * It sends shop_id, shop_type, type fixed at 3, then start_time and end_time only when a range
     * is set, then time_type only when a preset is set. For example, after the month tab it sends
     * time_type=m and no times.
     */
    void request() {
        ((TextView) findViewById(R.id.tv_update_time)).setText(DataFormate
                .dataFormaate()
                + " 更新");

        Html5LinkUtil html5LinkUtil = new Html5LinkUtil();
        html5LinkUtil.setHtmlLink("/boss/SalesvolumeCount/consumptionCount");
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("shop_id", id));
        list.add(new BasicNameValuePair("shop_type", shop_type));
        list.add(new BasicNameValuePair("type", "3"));
        if (startTime != null) {
            list.add(new BasicNameValuePair("start_time", startTime));
            list.add(new BasicNameValuePair("end_time", endTime));
        }
        if (time_type != null) {
            list.add(new BasicNameValuePair("time_type", time_type));
        }
        webview.loadUrl(html5LinkUtil.doHtml(list));
    }

    /**
     * The date row opens SelectDateActivity with the shop, type 3, the same report path and the
     * title, so the picker queries the same report.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consumption_per_date_ly:
                Intent selectDateInten = new Intent(PassengerFlowActivitySearch.this, SelectDateActivity.class);
                // id is forwarded only when non-empty; shop_type is always put.
                if (!TextUtils.isEmpty(id)) {
                    selectDateInten.putExtra("id", id);
                }
                selectDateInten.putExtra("shop_type", shop_type);
                selectDateInten.putExtra("type", "3");
                selectDateInten.putExtra("serarchPath", "/boss/SalesvolumeCount/consumptionCount");
                selectDateInten.putExtra("tittle", "客流量");
                startActivity(selectDateInten);
                break;
        }
    }

    /**
     * On RESULT_OK with request code 1, stores the picked range and shows it unformatted. It
     * clears time_type so only the range is sent, reloads, and clears the tab highlight.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_DATE) {
                startTime = data.getStringExtra(SelectDateActivity.START_TIME);
                endTime = data.getStringExtra(SelectDateActivity.END_TIME);
                selectTimeTx.setText(startTime + "~" + endTime);
                time_type = null;
                request();
                topDateView.clearSelected();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
