/*
 * Shows the chain store's shops for a date range as a paged list, with totals for amount, order
 * count and shop count above it. A full reload of page `defaultPage` can come from `initialize`,
 * pull-down, the no-network retry or a date result; each discards the current `MultipleShopBiz`
 * and tags a new request with code 112. Reaching the last row requests `nextPage` with code 110.
 * `onResponse` routes by code: 112 replaces `mDataSource`, 110 appends to it and advances
 * `nextPage`. Non-empty replies (and every 110 reply) call `refurbish`, whose totals come back
 * under `HTTP_CODE_MULTOTAL`.
 */
package com.belnerel.buss.hbd.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.MultipleShopAdapter;
import com.belnerel.buss.hbd.base.BranchHomeActivity;
import com.belnerel.buss.hbd.base.SearchActivity;
import com.belnerel.buss.hbd.base.SelectDateActivity;
import com.belnerel.buss.hbd.bean.Home_two;
import com.belnerel.buss.hbd.bean.ShopList;
import com.belnerel.buss.hbd.bean.TotalCount;
import com.belnerel.buss.hbd.biz.MultipleShopBiz;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.frame.util.XListView;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.landatia.library.activity.BaseFragment;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.utils.Utils;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 连锁店店铺列表Fragment
 */
@SuppressLint("SimpleDateFormat")
public class ChainShopFragment extends BaseFragment implements View.OnClickListener,
        OnHttpListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private View view;
    private ImageView boss_mus_search;
    private RelativeLayout msl_no_lv;
    private static int refreshCnt;
    private MultipleShopAdapter adapter;
    private PullToRefreshListView mListView;
    private int start = 0;
    /**
     * Backing list handed to the adapter on every update; it is cleared by a code-112 reply and
     * appended to by a non-empty code-110 reply.
     */
    private List<ShopList> mDataSource = new ArrayList<>();
    /**
     * Most recent page of shops received; it is only kept until it has been copied into
     * `mDataSource`.
     */
    private ShopList[] comments;
    private MultipleShopBiz mMultipleShopBiz;
    private TextView totalAmount, orderNumber, totalShopNumber;
    /**
     * Request code for the totals call in `refurbish`; it must differ from the list codes 110 and
     * 112 so `onResponse` can route the reply.
     */
    private final int HTTP_CODE_MULTOTAL = 100;
    private TotalCount mTotalCount;
    private TextView tvTitle, chain_time;
    /**
     * Page sent for a full reload. `nextPage` is the next page to append: a code-112 reply resets
     * it to 2, and each non-empty code-110 reply adds one. For example, after pages 2 and 3 have
     * loaded it is 4.
     */
    public int defaultPage = 1;
    public int nextPage = 2;
    /**
     * Request code `onActivityResult` checks before reading the chosen start and end dates.
     */
    private static final int REQUEST_CODE_CHOOSE_DATE = 1;
    /**
     * The date range is shared by the list and totals requests; it stays null until
     * `onActivityResult` sets it.
     */
    private String startTime;
    private String endTime;
    private ImageView date_iv;
    private String where;
    private TextView tv_update_time;
    NoNetworkView noNetworkView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String TAG) {

        view = inflater.inflate(R.layout.multiple_shop, null);
        return view;
    }

    @Override
    protected void findView() {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mListView = (PullToRefreshListView) view.findViewById(R.id.multiple_listView);
        mListView.setOnItemClickListener(this);
        tv_update_time = (TextView) findViewById(R.id.tv_update_time);
        totalAmount = (TextView) view.findViewById(R.id.mus_totalAmount_tx);
        orderNumber = (TextView) view.findViewById(R.id.mus_orderNum_tx);
        totalShopNumber = (TextView) view.findViewById(R.id.mus_shopNum_tx);
        msl_no_lv = (RelativeLayout) view.findViewById(R.id.msl_no_lv);
        msl_no_lv.setVisibility(View.GONE);
        // Its retry callback runs the same page-1 reload as `initialize`, but only when a
        // connection is ready; otherwise the view is shown again.
        noNetworkView = new NoNetworkView(getActivity(), view.findViewById(R.id.no_network));
        noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {
            @Override
            public void onRefurbishClick() {
                if (NetworkUtils.isConectionReady(getActivity())) {
                    showLoadingProgressDialog();
                    if (mMultipleShopBiz != null) {
                        // The previous biz has its listener cleared and is dropped. A fresh biz
                        // with this fragment as listener is then tagged 112, so the reply is
                        // treated as a full reload.
                        mMultipleShopBiz.setHttpListener(null);
                        mMultipleShopBiz = null;
                    }
                    mMultipleShopBiz = MultipleShopBiz.getNewBiz(getActivity(),
                            ChainShopFragment.this);
                    mMultipleShopBiz.addRequestCode(112);
                    mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(), startTime, endTime,
                            defaultPage, null);
                } else {
                    noNetworkView.show();
                }
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mMultipleShopBiz != null) {
                    mMultipleShopBiz.setHttpListener(null);
                    mMultipleShopBiz = null;
                }
                mMultipleShopBiz = MultipleShopBiz.getNewBiz(getActivity(),
                        ChainShopFragment.this);
                mMultipleShopBiz.addRequestCode(112);
                mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(), startTime, endTime,
                        defaultPage, null);
            }
        });

        mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                //表示最后一个条目显示出来之后，我们的刷新数据方法
                //添加新数据
                showLoadingProgressDialog();
                // Code 110 marks this as an append request for `nextPage`; the reply is added
                // below the rows already shown.
                if (mMultipleShopBiz != null) {
                    mMultipleShopBiz.setHttpListener(null);
                    mMultipleShopBiz = null;
                }
                mMultipleShopBiz = MultipleShopBiz.getNewBiz(getActivity(),
                        ChainShopFragment.this);
                mMultipleShopBiz.addRequestCode(110);
                mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(), startTime, endTime,
                        nextPage, null);
            }
        });
        boss_mus_search = (ImageView) view.findViewById(R.id.boss_mus_search);
        boss_mus_search.setOnClickListener(this);

        date_iv = (ImageView) view.findViewById(R.id.date_iv);
        date_iv.setOnClickListener(this);
        chain_time = (TextView) view.findViewById(R.id.chain_time);
    }

    @Override
    protected void initialize() {
        // The title is set only when a name is stored, so the layout's own text stays otherwise.
        if (!TextUtils.isEmpty(AppInfo.getName())) {
            tvTitle.setText(AppInfo.getName() + "");
        }

        mTotalCount = new TotalCount();

        adapter = new MultipleShopAdapter(getActivity());
        mListView.setAdapter(adapter);

        // Initial load: page `defaultPage` with code 112 and a null date range, or the no-network
        // view when offline.
        if (NetworkUtils.isConectionReady(getActivity())) {
            showLoadingProgressDialog();
            if (mMultipleShopBiz != null) {
                mMultipleShopBiz.setHttpListener(null);
                mMultipleShopBiz = null;
            }
            mMultipleShopBiz = MultipleShopBiz.getNewBiz(getActivity(),
                    ChainShopFragment.this);
            mMultipleShopBiz.addRequestCode(112);
            mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(), startTime, endTime,
                    defaultPage, null);
        } else {
            noNetworkView.show();
        }
    }

    /**
     * Requests the chain totals for the current `startTime`/`endTime` through `OrderBiz`. The
     * reply arrives as `Home_two` under `HTTP_CODE_MULTOTAL` and fills the three summary fields.
     */
    private void refurbish() {
        // 合计：连锁店本时段的门店数、金额和订单数
        OrderBiz totalBiz = OrderBiz.getNewBiz(getActivity(), this);
        totalBiz.addRequestCode(HTTP_CODE_MULTOTAL);
        totalBiz.chainindex(startTime, endTime);
    }


    @Override
    public void onResponse(Object info, int requestCode) {
        // Every reply, totals included, stamps the update time and dismisses the dialog before
        // being routed by request code.
        tv_update_time.setText(DataFormate.dataFormaate() + " 更新");
        dismissProgressDialog();
        switch (requestCode) {
            // 合计：refurbish 请求的连锁店本时段汇总
            case HTTP_CODE_MULTOTAL:
                if (info instanceof Home_two) {
                    Home_two total = (Home_two) info;
                    totalAmount.setText(total.getTotalAmount());
                    orderNumber.setText(total.getTotalNum());
                    totalShopNumber.setText(total.getChain_store_num());
                }
                break;
            // Append reply from `onLastItemVisible`.
            case 110:
                if (info instanceof ShopList[]) {
                    mListView.onRefreshComplete();
                    comments = (ShopList[]) info;
                    // An empty page leaves `nextPage` unchanged, so the same page is asked for
                    // again the next time the last row shows.
                    if (Utils.isArrayEmpty(comments)) {
                        Utils.showToast(getActivity(), "没有更多数据");
                    } else {
                        nextPage++;
                        mDataSource.addAll(Arrays.asList(comments));
                        adapter.update(mDataSource);
                    }
                    // Totals are re-requested after every append reply, even an empty one.
                    refurbish();
                }
                break;
            case 112:
                // Called before the type check, so the pull indicator stops even when `info` is
                // not a shop array.
                mListView.onRefreshComplete();
                if (info instanceof ShopList[]) {
                    nextPage = 2;
                    comments = (ShopList[]) info;
                    if (Utils.isArrayEmpty(comments)) {
                        // Empty result: the list is cleared and the empty view shown; totals are
                        // not refreshed in this case.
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
                    // A reply that is not a shop array clears the list but leaves `msl_no_lv` as
                    // it was.
                    clearDistanceAdapter();
                }
                break;
        }
    }

    private void clearDistanceAdapter() {
        //清空数据并刷新列表
        mDataSource.clear();
        adapter.update(mDataSource);
    }

    @Override
    public void onFailure(String errorString, int requestCode, int errorCode) {
        dismissProgressDialog();
        mListView.onRefreshComplete();
        Utils.showToast(getActivity(), errorString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.boss_mus_search: {
                Bundle extras = new Bundle();
                // The "from" value "mus" tags the search screen's caller.
                extras.putString("from", "mus");
                startIntent(SearchActivity.class, extras);
                break;
            }
            case R.id.date_iv: {
                Bundle bundle = new Bundle();
                // The key "serarchPath" is used as spelled here; the receiving screen must read
                // the same key.
                bundle.putString("serarchPath", "MultipleShopActivity");
                startIntent(SelectDateActivity.class, bundle);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is acted on only when it is OK and carries `REQUEST_CODE_CHOOSE_DATE`. The
        // range is then shown as "start~end" and page 1 is reloaded for it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_DATE) {
                //根据前一个页面传递来的起始日期和结束日期，进行数据取值
                startTime = data.getStringExtra(SelectDateActivity.START_TIME);
                endTime = data.getStringExtra(SelectDateActivity.END_TIME);
                chain_time.setText(startTime + "~" + endTime);
                if (NetworkUtils.isConectionReady(getActivity())) {
                    showLoadingProgressDialog();
                    if (mMultipleShopBiz != null) {
                        mMultipleShopBiz.setHttpListener(null);
                        mMultipleShopBiz = null;
                    }
                    mMultipleShopBiz = MultipleShopBiz.getNewBiz(getActivity(),
                            ChainShopFragment.this);
                    mMultipleShopBiz.addRequestCode(112);
                    mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(), startTime, endTime,
                            defaultPage, null);
                } else {
                    noNetworkView.show();
                }
            }
        }
        // The superclass sees the result after the date handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These `XListView` callbacks are empty; paging and refresh run through the
     * `PullToRefreshListView` listeners set in `findView`.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the `AdapterView` rather than `mDataSource`, and a null item
        // opens nothing.
        ShopList homeData = (ShopList) parent.getItemAtPosition(position);
        if (homeData != null) {
            Bundle bundle = new Bundle();
            bundle.putString("shop_id", homeData.getShop_id());
            bundle.putString("shop_name", homeData.getShop_name());
            startIntent(BranchHomeActivity.class, bundle);
        }
    }
}
