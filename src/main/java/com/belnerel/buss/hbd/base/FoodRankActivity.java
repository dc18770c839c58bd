/*
 * Shows a shop's dish sales ranking for a date range in two tabs: a top-ten web page loaded into a
 * WebView and a full list filled from FoodRankBiz responses tagged 1. initialize reads shop id,
 * type and dates from the intent and starts both loads. The no-network retry and a new range from
 * SelectDateActivity also start both loads. showDialog and dismissDialog keep one loading dialog
 * open until both the web load and the list load have finished. The tab buttons only switch which
 * view is visible; pull-to-refresh reloads each view on its own.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.FoodRankAdapter;
import com.belnerel.buss.hbd.bean.FoodRankInfo;
import com.belnerel.buss.hbd.biz.FoodRankBiz;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.util.Html5LinkUtil;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.belnerel.buss.hbd.widget.TouchWebView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.utils.Utils;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshListView;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FoodRankActivity extends BaseActivity implements View.OnClickListener,
        OnHttpListener {
    /**
     * Shop id and type come from the intent extras "id" and "type" and are sent with every list
     * and web request.
     */
    private String mShopId,mShopType;
    private PullToRefreshScrollView pullWebView;
    private Button mBtnRankTopten, mBtnRankAll;
    private Intent intent;
    private static final int REQUEST_CODE_CHOOSE_DATE = 1; // 选择日期
    private PullToRefreshListView mListvFoodRankAll;
    private TouchWebView mWebview;
    private LinearLayout dateLy;
    private TextView mTvSelectTime;
    /**
     * Date range sent with both requests, set from the intent and replaced by the date picker
     * result.
     */
    private String startTime, endTime;
    private FoodRankBiz mFoodRankBiz;
    /**
     * Pending-load flags for the web page and the list; the shared dialog is dismissed only when
     * both are false.
     */
    private boolean mWebv, mListv;
    private Html5LinkUtil mHTMLUti;
    private FoodRankAdapter mAdapter;
    private RelativeLayout mTvNoData;
    private ListView mListView;
    /**
     * Column-title row built from the list item layout, shown only while the list has data.
     */
    private View headerView;
    private LinearLayout invis;
    private NoNetworkView noNetworkView;
    /**
     * True while a pull-to-refresh reload of the web page runs, so progress updates do not open
     * the loading dialog.
     */
    private Boolean isRefresh = false;
    private List<FoodRankInfo> mFoodRankInfoList = new ArrayList<FoodRankInfo>();
    private RelativeLayout mRelaBack;
    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.food_rank);
    }

    @Override
    protected void findView() {
        dateLy = (LinearLayout) findViewById(R.id.food_rank_date_ly);
        dateLy.setOnClickListener(this);
        mRelaBack = (RelativeLayout) findViewById(R.id.back_rela);
        mTvSelectTime = (TextView) findViewById(R.id.food_rank_selecttime_tx);
        mListvFoodRankAll = (PullToRefreshListView) findViewById(R.id.food_rank_all_listview);
        // The header is inflated without attaching to a parent, so it is given list layout params
        // explicitly.
        ListView.LayoutParams lParams = new ListView.LayoutParams(
                ListView.LayoutParams.MATCH_PARENT,
                ListView.LayoutParams.WRAP_CONTENT);
        headerView = getLayoutInflater().inflate(R.layout.food_rank_list_item,
                mListvFoodRankAll, false);
        TextView one = (TextView) headerView.findViewById(R.id.ranking_tv);
        TextView two = (TextView) headerView.findViewById(R.id.name_tv);
        TextView three = (TextView) headerView.findViewById(R.id.number_tv);
        TextView four = (TextView) headerView.findViewById(R.id.money_tv);
        // The header's four titles are drawn in the grey title colour so they stand apart from the
        // data rows.
        one.setTextColor(getResources().getColor(R.color.font_9696a5));
        two.setTextColor(getResources().getColor(R.color.font_9696a5));
        three.setTextColor(getResources().getColor(R.color.font_9696a5));
        four.setTextColor(getResources().getColor(R.color.font_9696a5));
        headerView.setLayoutParams(lParams);
        mListView = mListvFoodRankAll.getRefreshableView();
        // The header is added before the adapter is set further down; older Android versions do
        // not allow addHeaderView after setAdapter.
        mListView.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
        invis = (LinearLayout) findViewById(R.id.invis);
        // 设置listview滑动监听，显示隐藏标题布局
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // Once the first list position has scrolled off the top, the invis layout is
                // shown; it is hidden again when position 0 returns.
                if (firstVisibleItem >= 1) {
                    invis.setVisibility(View.VISIBLE);
                } else {
                    invis.setVisibility(View.GONE);
                }
            }
        });
        mListvFoodRankAll
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // The previous biz has its listener cleared and is replaced by a fresh one
                        // bound to this activity before the list is requested again.
                        if (mFoodRankBiz != null) {
                            mFoodRankBiz.setHttpListener(null);
                            mFoodRankBiz = null;
                        }

                        mFoodRankBiz = FoodRankBiz.getNewBiz(
                                FoodRankActivity.this, FoodRankActivity.this);
                        // Request code 1 is the tag that onResponse matches for list data.
                        mFoodRankBiz.addRequestCode(1);
                        mFoodRankBiz.getFoodRankAll(mShopId,mShopType, null, startTime,
                                endTime);

                    }
                });

        mBtnRankTopten = (Button) findViewById(R.id.food_rank_topten);
        mBtnRankAll = (Button) findViewById(R.id.food_rank_all);
        mBtnRankTopten.setOnClickListener(this);
        mBtnRankAll.setOnClickListener(this);

        mAdapter = new FoodRankAdapter(this);
        mListvFoodRankAll.setAdapter(mAdapter);
        mTvNoData = (RelativeLayout) findViewById(R.id.no_data_tx);

        noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
        noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {

            @Override
            public void onRefurbishClick() {
                if (NetworkUtils.isConectionReady(FoodRankActivity.this)) {

                    // 显示网络
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("shop_id", mShopId));
                    params.add(new BasicNameValuePair("start_time", startTime));
                    params.add(new BasicNameValuePair("end_time", endTime));
                    // The web URL is built by doHtml from shop_id, start_time and end_time, the
                    // same values the list request uses.
                    mWebview.loadUrl(mHTMLUti.doHtml(params));
                    showDialog("list");
                    mFoodRankBiz.addRequestCode(1);
                    mFoodRankBiz.getFoodRankAll(mShopId,mShopType, null, startTime,
                            endTime);
                } else {
                    noNetworkView.show();
                }
            }
        });
        pullWebView = (PullToRefreshScrollView) findViewById(R.id.pull_WebView);
        pullWebView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        if (NetworkUtils.isConectionReady(FoodRankActivity.this)) {
                            // The pull indicator shows progress during this reload instead of the
                            // dialog; onProgressChanged clears the flag at 100.
                            isRefresh = true;
                            mWebview.reload();
                        } else {
                            // Without a connection the pull is ended at once so the indicator does
                            // not keep spinning.
                            pullWebView.onRefreshComplete();
                            noNetworkView.show();
                        }

                    }
                });
        mWebview = (TouchWebView) findViewById(R.id.food_rank_webview);
        // Colour 0 is fully transparent, so the layout background shows behind the page.
        mWebview.setBackgroundColor(0);
        mWebview.setWebViewClient(mWebViewClient);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("landatia", newProgress + "");
                // Below 100 the web part of the dialog is shown, unless this is a pull refresh; at
                // 100 the refresh flag is cleared, the web flag is released and the pull indicator
                // is ended.
                if (newProgress < 100) {
                    if (!isRefresh) {
                        showDialog("web");
                    }
                } else {
                    isRefresh = false;
                    dismissDialog("web");
                    pullWebView.onRefreshComplete();

                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

            }
        });

    }

    /**
     * Links are loaded in this same WebView; returning true stops the system from passing them to
     * another app.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
    };

    @Override
    protected void initialize() {
        // Top ten is the tab shown first, before any data has loaded.
        SelectedShow("topten");
        intent = getIntent();
        mShopId = intent.getStringExtra("id");
        mShopType = intent.getStringExtra("type");
        startTime = intent.getStringExtra("start_time");
        endTime = intent.getStringExtra("end_time");
        // Dates from the intent are shown after formatting with getOffTwoString, while dates from
        // the picker are shown as received.
        if (startTime != null) {
        	String start = DataFormate.getOffTwoString(startTime);
        	String end = DataFormate.getOffTwoString(endTime);
        	mTvSelectTime.setText(start+"~"+end);
        }
        
        mHTMLUti = new Html5LinkUtil();
        mHTMLUti.setHtmlLink("/boss/salesvolumecount/bywebgoodscount");
        mFoodRankBiz = FoodRankBiz.getNewBiz(FoodRankActivity.this, this);

        // Without a connection neither load starts and only the no-network view is shown.
        if (!NetworkUtils.isConectionReady(this)) {
            noNetworkView.show();
        } else {
            // 显示网络
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("shop_id", mShopId));
            params.add(new BasicNameValuePair("start_time", startTime));
            params.add(new BasicNameValuePair("end_time", endTime));
            mWebview.loadUrl(mHTMLUti.doHtml(params));
            // The list flag is set here; the web flag is set separately by onProgressChanged once
            // the page starts loading.
            showDialog("list");
            mFoodRankBiz.addRequestCode(1);
            mFoodRankBiz.getFoodRankAll(mShopId,mShopType, null, startTime, endTime);
        }
    }

    @Override
    public void onResponse(Object t, int tag) {
        switch (tag) {
            case 1: // 返回列表数据
                // Only an array of FoodRankInfo is handled; it ends the pull refresh and releases
                // the list part of the dialog.
                if (t instanceof FoodRankInfo[]) {
                    mListvFoodRankAll.onRefreshComplete();
                    dismissDialog("list");
                    FoodRankInfo[] foodRank = (FoodRankInfo[]) t;
                    mFoodRankInfoList = Arrays.asList(foodRank);
                    // 没有数据
                    if (Utils.isCollectionEmpty(mFoodRankInfoList)) {
                        // With no rows, the no-data view and the plain app colour background are
                        // shown, the header is hidden, and the all-tab button uses its zero label.
                        mTvNoData.setVisibility(View.VISIBLE);
                        mFoodRankInfoList.clear();
                        mAdapter.update(mFoodRankInfoList);
                        headerView.setVisibility(View.GONE);
                        mBtnRankAll.setText(getString(R.string.food_rank_all_zero));
                        mRelaBack.setBackgroundResource(R.color.app_colour);
                    } else {

                        mRelaBack.setBackgroundResource(R.drawable.background3);
                        headerView.setVisibility(View.VISIBLE);
                        mTvNoData.setVisibility(View.GONE);
                        mAdapter.update(mFoodRankInfoList);
                        // The button shows the row count, for example the food_rank_all text
                        // followed by " (12)" for 12 dishes.
                        mBtnRankAll
                                .setText(getString(R.string.food_rank_all)
                                        + " (" + mFoodRankInfoList.size() + ")");
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFailure(String json, int error, int tag) {
        // A failed list request ends the pull refresh and releases only the list flag, so the
        // dialog stays open if the web page is still loading.
        mListvFoodRankAll.onRefreshComplete();
        dismissDialog("list");
        Utils.showToast(this, json);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.food_rank_date_ly:
                startActivityForResult(SelectDateActivity.class,
                        REQUEST_CODE_CHOOSE_DATE);
                break;
            case R.id.food_rank_topten:
                SelectedShow("topten");
                break;
            case R.id.food_rank_all:
                SelectedShow("all");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_DATE:
                    // The new range replaces the old one for later refreshes as well as for the
                    // two loads started here.
                    startTime = data.getStringExtra(SelectDateActivity.START_TIME);
                    endTime = data.getStringExtra(SelectDateActivity.END_TIME);

                    mTvSelectTime.setText(startTime+"~"+endTime);
                    if (!NetworkUtils.isConectionReady(this)) {
                        noNetworkView.show();
                    } else {
                        showDialog("list");
                        mFoodRankBiz.getFoodRankAll(mShopId,mShopType, null, startTime,
                                endTime);
                        // 显示网络
                        List<NameValuePair> params = new ArrayList<NameValuePair>();
                        params.add(new BasicNameValuePair("shop_id", mShopId));
                        params.add(new BasicNameValuePair("start_time",
                                startTime));
                        params.add(new BasicNameValuePair("end_time", endTime));
                        mWebview.loadUrl(mHTMLUti.doHtml(params));
                    }

                    break;
            }
        }
        // The superclass is called for every result, including cancelled ones and other request
        // codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * "all" shows the list and hides the WebView and its pull container; "topten" does the
     * reverse; any other string changes nothing.
     */
    private void SelectedShow(String s) {
        if ("all".equals(s)) {
            mBtnRankTopten.setSelected(false);
            mBtnRankAll.setSelected(true);
            mWebview.setVisibility(View.GONE);
            mListvFoodRankAll.setVisibility(View.VISIBLE);
            pullWebView.setVisibility(View.GONE);
        }
        if ("topten".equals(s)) {
            mBtnRankTopten.setSelected(true);
            mBtnRankAll.setSelected(false);
            mWebview.setVisibility(View.VISIBLE);
            mListvFoodRankAll.setVisibility(View.GONE);
            pullWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call marks its part as pending and asks the base class to show the loading dialog.
     */
    private void showDialog(String s) {
        if ("web".equals(s)) {
            mWebv = true;
        }
        if ("list".equals(s)) {
            mListv = true;
        }
        this.showLoadingProgressDialog();
    }

    private void dismissDialog(String s) {
        if ("web".equals(s)) {
            mWebv = false;
        }
        if ("list".equals(s)) {
            mListv = false;
        }
        // For example, if the web page finishes first, mWebv becomes false but mListv is still
        // true, so the dialog stays; the list response then clears mListv and the dialog closes.
        if (!mWebv && !mListv) {
            this.dismissProgressDialog();
        }
    }

}
