/*
 * Shows a dish ranking page in a web view, loaded from a server path built from the shop id, the
 * shop type, an optional date range and a display mode. initialize reads the id, type and dates
 * from the intent extras and then calls request(), which builds the URL and loads it.
 * Pull-to-refresh, the no-network retry and the three top buttons all go back through request().
 * The page client disables the top buttons while a page loads and enables them when it finishes.
 * The progress callback hides the spinner, scrolls to the top and ends the pull refresh once
 * progress reaches 100.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.util.Html5LinkUtil;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.belnerel.buss.hbd.view.TopFoodView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 菜品排行
 */
public class FoodRankNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shop id from the "id" extra, sent as shop_id and passed on to the date screen.
     */
    private String id;
    /**
     * Shop type from the "type" extra, sent as shop_type.
     */
    private String type;
    private String from;
    private LinearLayout food_rank_date_ly;
    private WebView webview;
    private TextView orders_selecttime_tx;

    /**
     * When start_time is non-null, both ends are shown on screen and sent with the request; when
     * it is null, the label reads today and no range is sent.
     */
    private String start_time;
    private String end_time;
    /**
     * Set only by pull refresh, so the progress callback keeps the full-screen spinner hidden
     * during that load; it is reset once progress reaches 100.
     */
    private Boolean isRefresh = false;
    private PullToRefreshScrollView pullWebView;
    //view出现，如果网络不通显示的界面
    private NoNetworkView noNetworkView;
    private TopFoodView topFoodView;
    /**
     * Sent as show_type, set to "1", "2" or "3" by the three top buttons; it is null until one is
     * tapped, so the first load omits it.
     */
    private String show_type;
    /**
     * 日期选择请求码
     */
    public static final int ACTIVITY_CODE_DATE = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState, String bundle) {
        setContentView(R.layout.food_rank_new_activity);

    }

    @Override
    protected void findView() {
        food_rank_date_ly = (LinearLayout) findViewById(R.id.food_rank_date_ly);
        food_rank_date_ly.setOnClickListener(this);
        orders_selecttime_tx = (TextView) findViewById(R.id.orders_selecttime_tx);
        pullWebView = (PullToRefreshScrollView) findViewById(R.id.pull_WebView);
        webview = (WebView) findViewById(R.id.food_rank_new_webview);
        //使webview背景色透明
        webview.setBackgroundColor(0);//透明色
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //没网络时显示的view
        noNetworkView = new NoNetworkView(this, findViewById(
                R.id.no_network));
        //点击界面，初始化网页
        noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {
            @Override
            public void onRefurbishClick() {
                // Reloads only when connected; otherwise the no-network view stays shown.
                if (NetworkUtils.isConectionReady(FoodRankNewActivity.this)) {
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
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (NetworkUtils.isConectionReady(FoodRankNewActivity.this)) {
                    // The flag is set before request() so the progress callbacks of this load
                    // already see it.
                    isRefresh = true;
                    request();
                    webview.reload();
                } else {
                    // Offline, no page load starts, so the pull indicator is stopped here;
                    // otherwise it would keep spinning.
                    pullWebView.onRefreshComplete();
                    noNetworkView.show();
                }

            }
        });
        //顶部点击banner
        topFoodView = new TopFoodView(this, findViewById(R.id.top_select_date_food));
        topFoodView.setFoodOnclick(new TopFoodView.OnMyClick() {
            @Override
            public void onMyClick() {
                // request() runs even when offline, and the no-network view is then shown over the
                // result.
                show_type = "1";
                request();

                if (!NetworkUtils.isConectionReady(FoodRankNewActivity.this)) {
                    noNetworkView.show();
                }
            }
        });
        topFoodView.setLableOnclick(new TopFoodView.OnMyClick() {
            @Override
            public void onMyClick() {
                show_type = "2";
                request();

                if (!NetworkUtils.isConectionReady(FoodRankNewActivity.this)) {
                    noNetworkView.show();
                }
            }
        });
        topFoodView.setClassifyOnclick(new TopFoodView.OnMyClick() {
            @Override
            public void onMyClick() {
                show_type = "3";
                request();

                if (!NetworkUtils.isConectionReady(FoodRankNewActivity.this)) {
                    noNetworkView.show();
                }
            }
        });
        webview.setWebViewClient(mWebViewClient);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("landatia", newProgress + "");
                // Below 100 the spinner shows unless this is a pull refresh; at 100 the scroll
                // view returns to the top, the flag is cleared, the spinner is hidden and the pull
                // refresh ends.
                if (newProgress < 100) {
                    if (!isRefresh) {
                        findViewById(R.id.base_progress_bar).setVisibility(View.VISIBLE);
                    }
                } else {
                    ((ScrollView) pullWebView.getRefreshableView()).scrollTo(0, 0);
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


    @Override
    protected void initialize() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        Bundle bundle = this.getIntent().getExtras();
        // Without an id no request can name the shop, so the screen closes at once.
        if (bundle == null || !bundle.containsKey("id")) {
            finish();
            return;
        }
        id = bundle.getString("id");
        type = bundle.getString("type");
        start_time = bundle.getString("start_time");
        end_time = bundle.getString("end_time");
        // Uses topFoodView, which findView creates, so findView must have run first.
        topFoodView.tofoodSelected();
        // A preset range hides the date row and shows both ends reformatted, e.g. "start~end".
        if (start_time != null) {
            food_rank_date_ly.setVisibility(View.GONE);
            orders_selecttime_tx.setText(DataFormate.getOffTwoString(start_time) + "~" + DataFormate.getOffTwoString(end_time));
        } else {
            orders_selecttime_tx.setText("今日");
        }
        // The page is requested even offline; the no-network view is then laid over it.
        request();

        if (!NetworkUtils.isConectionReady(this)) {
            noNetworkView.show();
        }
    }

    /**
     * Stamps the update time, then builds the ranking URL from the fixed path and the parameters
     * and loads it. For example, with id "5", type "2", no dates and show_type "3", the parameters
     * are shop_id=5, shop_type=2, type=1 and show_type=3.
     */
    void request() {
        ((TextView) findViewById(R.id.tv_update_time)).setText(DataFormate.dataFormaate() + " 更新");
        Html5LinkUtil html5LinkUtil = new Html5LinkUtil();
        html5LinkUtil.setHtmlLink("/boss/SalesVolumeCount/byWebGoodsCount");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("shop_id", id));
        params.add(new BasicNameValuePair("shop_type", type));
        params.add(new BasicNameValuePair("type", "1"));
        // end_time is added only under the start_time check, so the two are always sent as a pair.
        if (start_time != null) {
            params.add(new BasicNameValuePair("start_time", start_time));
            params.add(new BasicNameValuePair("end_time", end_time));
        }
        if (show_type != null) {
            params.add(new BasicNameValuePair("show_type", show_type));
        }
        String url = html5LinkUtil.doHtml(params);
        webview.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.food_rank_date_ly:
                // The date screen gets the same path and the same type "1" that request() uses;
                // the id is added only when it is non-empty.
                Intent intent = new Intent(this, SelectDateActivity.class);
                if (!TextUtils.isEmpty(id)) {
                    intent.putExtra("id", id);
                }
                intent.putExtra("shop_type", type);
                intent.putExtra("type", "1");
                intent.putExtra("serarchPath", "/boss/SalesVolumeCount/byWebGoodsCount");
                intent.putExtra("tittle", "菜品排行");
                intent.putExtra("food", "food");
                startActivity(intent);
                break;
        }
    }

    /**
     * Keeps every link inside this web view; returning true after loadUrl stops the system from
     * also handling the URL.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The top buttons are cleared when a page starts and enabled when it finishes, so each
            // load is bracketed by the two calls.
            topFoodView.setEnabled();
            super.onPageFinished(view, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            topFoodView.clearEnabled();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error shows the no-network view, whatever its cause.
            noNetworkView.show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //非RESULT_OK时不处理
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            //时间筛选
            case ACTIVITY_CODE_DATE:
                // The picked range replaces any preset one and is shown unformatted, unlike in
                // initialize; the page is reloaded and the top selection is cleared.
                start_time = data.getStringExtra(SelectDateActivity.START_TIME);
                end_time = data.getStringExtra(SelectDateActivity.END_TIME);
                orders_selecttime_tx.setText(start_time + "~" + end_time);
                request();
                topFoodView.clearSelected();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            // Releases the web view's resources once the activity is torn down.
            webview.destroy();
        }
    }


}
