/*
 * Lists the shops of the current chain for a date range, shows the chain's totals above the list,
 * and opens a shop's detail screen on tap. Every list load creates a new MultipleShopBiz and sends
 * one of two requests: page 1 under CODE_MUS_FIRST_REFRESH, or page nextPage under
 * HTTP_CODE_MULTOTAL_MORE. The answer comes back to onResponse keyed by that code. After a list
 * page arrives, refurbish asks OrderBiz for the totals under HTTP_CODE_MULTOTAL, and onResponse
 * writes them to the header. The range lives in startTime and endTime, which are set from the
 * launching intent or from the date picker result and shared by every request.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.MultipleShopAdapter;
import com.belnerel.buss.hbd.bean.Home_two;
import com.belnerel.buss.hbd.bean.ShopList;
import com.belnerel.buss.hbd.bean.TotalCount;
import com.belnerel.buss.hbd.biz.MultipleShopBiz;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.frame.util.XListView;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.utils.Utils;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 链盟商户(门店信息）
 */
@SuppressLint("SimpleDateFormat")
public class MultipleShopActivity extends BaseActivity implements View.OnClickListener, OnHttpListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Header figures shown above the shop list: refurbish fills them with the chain's totals for
     * the range.
     */
    private TextView totalAmount, orderNumber, totalShopNumber, tvTitle;
    private MultipleShopAdapter adapter;
    private TotalCount mTotalCount;
    private int start = 0;
    private static int refreshCnt;
    private ImageView boss_mus_search;
    private RelativeLayout msl_no_lv;
    private ImageView date_iv;
    private LinearLayout multiple_back;
    /**
     * Request code that onActivityResult matches to accept the date picker's result.
     */
    private static final int REQUEST_CODE_CHOOSE_DATE = 1;
    private TextView chain_time;
    private String where;
    private String startTime, endTime;
    /**
     * Last page of shops received, used only between the cast and the copy into mDataSource.
     */
    private ShopList[] comments;
    /**
     * Rows behind the adapter: replaced by each page-1 answer and extended by each non-empty later
     * page.
     */
    private List<ShopList> mDataSource = new ArrayList<ShopList>();
    private PullToRefreshListView mListView;
    private MultipleShopBiz mMultipleShopBiz;
    private final int HTTP_CODE_MULTOTAL = 100;//第一次请求code
    private final int HTTP_CODE_MULTOTAL_MORE = 110;//加载更多code
    private final int CODE_MUS_FIRST_REFRESH = 112;//首次加载及刷新code
    public int defaultPage = 1;//第一页
    /**
     * Page the next load-more asks for. Each page-1 answer resets it to 2, and each non-empty
     * extra page raises it by one. For example: page 1 loaded gives 2, page 2 with rows gives 3,
     * and a pull refresh sets it back to 2.
     */
    public int nextPage = 2;//第二页
    private NoNetworkView noNetworkView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.multiple_shop);

    }

    @Override
    protected void findView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        mListView = (PullToRefreshListView) findViewById(R.id.multiple_listView);
        mListView.setOnItemClickListener(this);
        multiple_back = (LinearLayout) findViewById(R.id.multiple_back);
        multiple_back.setVisibility(View.VISIBLE);
        totalAmount = (TextView) findViewById(R.id.mus_totalAmount_tx);
        orderNumber = (TextView) findViewById(R.id.mus_orderNum_tx);
        totalShopNumber = (TextView) findViewById(R.id.mus_shopNum_tx);
        msl_no_lv = (RelativeLayout) findViewById(R.id.msl_no_lv);
        msl_no_lv.setVisibility(View.GONE);//默认隐藏该lv
        //网络控件
        noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
        // Retry button of the no-network view: it reloads page 1 when the connection is up,
        // otherwise it shows the view again.
        noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {
            @Override
            public void onRefurbishClick() {
                //加载中
                if (NetworkUtils.isConectionReady(MultipleShopActivity.this)) {
                    showLoadingProgressDialog();
                    if (mMultipleShopBiz != null) {
                        // The old biz is unhooked from this activity by clearing its listener
                        // before a fresh one replaces it; every request path below does the same
                        // swap.
                        mMultipleShopBiz.setHttpListener(null);
                        mMultipleShopBiz = null;
                    }
                    mMultipleShopBiz = MultipleShopBiz.getNewBiz(MultipleShopActivity.this, MultipleShopActivity.this);
                    mMultipleShopBiz.addRequestCode(CODE_MUS_FIRST_REFRESH);
                    mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(), startTime, endTime, defaultPage, null);
                } else {
                    noNetworkView.show();
                }
            }
        });
        // Pull-down refresh reloads page 1 with the current range; unlike the other paths it shows
        // no dialog and does not check the network first.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mMultipleShopBiz != null) {
                    mMultipleShopBiz.setHttpListener(null);
                    mMultipleShopBiz = null;
                }
                mMultipleShopBiz = MultipleShopBiz.getNewBiz(MultipleShopActivity.this, MultipleShopActivity.this);
                mMultipleShopBiz.addRequestCode(CODE_MUS_FIRST_REFRESH);
                mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(), startTime, endTime, defaultPage, null);
            }
        });
        // Reaching the last row asks for page nextPage; nextPage itself only moves once a
        // non-empty answer reaches onResponse.
        mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                //加载中
                showLoadingProgressDialog();
                if (mMultipleShopBiz != null) {
                    mMultipleShopBiz.setHttpListener(null);
                    mMultipleShopBiz = null;
                }
                mMultipleShopBiz = MultipleShopBiz.getNewBiz(MultipleShopActivity.this, MultipleShopActivity.this);
                mMultipleShopBiz.addRequestCode(HTTP_CODE_MULTOTAL_MORE);
                mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(), startTime, endTime, nextPage, null);
            }
        });
        boss_mus_search = (ImageView) findViewById(R.id.boss_mus_search);
        boss_mus_search.setOnClickListener(this);
        date_iv = (ImageView) findViewById(R.id.date_iv);
        date_iv.setOnClickListener(this);
        chain_time = (TextView) findViewById(R.id.chain_time);
    }

    /**
     * Called from onResponse after a list page arrives, so the totals follow each successful list
     * load; a fresh OrderBiz is made for every call.
     */
    private void refurbish() {
        // 合计：连锁店本时段的门店数、金额和订单数
        OrderBiz totalBiz = OrderBiz.getNewBiz(this, this);
        totalBiz.addRequestCode(HTTP_CODE_MULTOTAL);
        totalBiz.chainindex(startTime, endTime);
    }

    @Override
    protected void initialize() {
        if (!TextUtils.isEmpty(AppInfo.getName())) {
            tvTitle.setText("" + AppInfo.getName());
        }
        mTotalCount = new TotalCount();
        adapter = new MultipleShopAdapter(getApplicationContext());
        mListView.setAdapter(adapter);
        // The "where" extra picks the range. "first" shows 今日 and leaves startTime and endTime
        // null, so the request sends null bounds. "second" takes both times from the extras and
        // hides the date button. Any other value also loads with null bounds, and a missing extra
        // closes the screen at once.
        Bundle extras = getIntent().getExtras();
        where = extras != null ? extras.getString("where") : null;
        if (where != null) {
            if (where.equals("first")) {
                chain_time.setText("今日");
            } else if (where.equals("second")&&extras!=null) {
                startTime = extras.getString("start_time");
                endTime = extras.getString("end_time");
                chain_time.setText(DataFormate.getOffTwoString(startTime) + "~" + DataFormate.getOffTwoString(endTime));
                date_iv.setVisibility(View.GONE);
            }
            //请求数据
            if (NetworkUtils.isConectionReady(this)) {
                //显示加载框
                showLoadingProgressDialog();
                if (mMultipleShopBiz != null) {
                    mMultipleShopBiz.setHttpListener(null);
                    mMultipleShopBiz = null;
                }
                mMultipleShopBiz = MultipleShopBiz.getNewBiz(this, this);
                mMultipleShopBiz.addRequestCode(CODE_MUS_FIRST_REFRESH);
                mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(), startTime, endTime, defaultPage, null);
            } else {
                noNetworkView.show();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onResponse(Object obj, int code) {
        // Every response, whatever its code, stamps the update time and closes the loading dialog
        // before it is handled.
        String nowTime = DataFormate.dataFormaate();
        ((TextView) findViewById(R.id.tv_update_time)).setText(nowTime + " " + "更新");
        dismissProgressDialog();
        switch (code) {
            // 合计：refurbish 请求的连锁店本时段汇总
            case HTTP_CODE_MULTOTAL:
                if (obj instanceof Home_two) {
                    Home_two total = (Home_two) obj;
                    totalAmount.setText(total.getTotalAmount());
                    orderNumber.setText(total.getTotalNum());
                    totalShopNumber.setText(total.getChain_store_num());
                }
                break;
            case HTTP_CODE_MULTOTAL_MORE:
                // Load-more: an empty page only shows a toast and leaves nextPage unchanged, while
                // a page with rows is appended. Totals are requested in both cases.
                if (obj instanceof ShopList[]) {
                    mListView.onRefreshComplete();
                    comments = (ShopList[]) obj;
                    if (Utils.isArrayEmpty(comments)) {
                        Utils.showToast(this, "没有更多数据");
                    } else {
                        nextPage++;
                        mDataSource.addAll(Arrays.asList(comments));
                        adapter.update(mDataSource);

                    }
                    refurbish();
                }
                break;
            case CODE_MUS_FIRST_REFRESH:
                // Page-1 answer: the refresh spinner is ended first, even when the result has an
                // unexpected type.
                mListView.onRefreshComplete();
                if (obj instanceof ShopList[]) {
                    nextPage = 2;
                    comments = (ShopList[]) obj;
                    // Empty range: the rows are cleared and the empty placeholder is shown, and no
                    // totals are requested.
                    if (Utils.isArrayEmpty(comments)) {
                        clearDistanceAdapter();
                        msl_no_lv.setVisibility(View.VISIBLE);
                    } else {
                        mDataSource.clear();
                        mDataSource.addAll(Arrays.asList(comments));
                        msl_no_lv.setVisibility(View.GONE);
                        adapter.update(mDataSource);
                        refurbish();
                    }
                } else {
                    // A result that is not a ShopList[] clears the list.
                    clearDistanceAdapter();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empties the rows and pushes the empty list to the adapter so the list redraws blank.
     */
    private void clearDistanceAdapter() {
        mDataSource.clear();
        adapter.update(mDataSource);
    }

    @Override
    public void onFailure(String failure, int arg1, int arg2) {
        dismissProgressDialog();
        mListView.onRefreshComplete();
        Utils.showToast(this, failure);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.boss_mus_search:
                // The search screen is told it was opened from here by "from" = "mus".
                Bundle bundle_search = new Bundle();
                bundle_search.putString("from", "mus");
                startIntent(SearchActivity.class, bundle_search);
                break;
            case R.id.date_iv:
                // Opens the date picker, passing this screen's name under the extra key spelled
                // "serarchPath".
                Bundle bundle_root = new Bundle();
                bundle_root.putString("serarchPath", "MultipleShopActivity");
                startIntent(SelectDateActivity.class, bundle_root);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for REQUEST_CODE_CHOOSE_DATE changes the range. The picker's strings
        // are shown unformatted, then page 1 is reloaded the same way as the first load.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_DATE:
                    startTime = data.getStringExtra(SelectDateActivity.START_TIME);
                    endTime = data.getStringExtra(SelectDateActivity.END_TIME);
                    chain_time.setText(startTime + "~" + endTime);
                    //请求数据
                    if (NetworkUtils.isConectionReady(this)) {
                        //显示加载框
                        showLoadingProgressDialog();
                        if (mMultipleShopBiz != null) {
                            mMultipleShopBiz.setHttpListener(null);
                            mMultipleShopBiz = null;
                        }
                        mMultipleShopBiz = MultipleShopBiz.getNewBiz(this, this);
                        mMultipleShopBiz.addRequestCode(CODE_MUS_FIRST_REFRESH);
                        mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(), startTime, endTime, defaultPage, null);
                    }else {
                        noNetworkView.show();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the parent view; a null item opens nothing, otherwise the shop id
        // and name go to BranchHomeActivity.
        ShopList shopList = (ShopList) parent.getItemAtPosition(position);
        if (shopList != null) {
            Bundle singleBundle = new Bundle();
            singleBundle.putString("shop_id", shopList.getShop_id());
            singleBundle.putString("shop_name", shopList.getShop_name());
            startIntent(BranchHomeActivity.class, singleBundle);
        }
    }

    /**
     * These XListView callbacks do nothing; refresh and paging come through the
     * PullToRefreshListView listeners set in findView.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }
}
