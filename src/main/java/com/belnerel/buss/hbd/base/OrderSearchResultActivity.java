/*
 * Shows a paged list of orders that match an order id and/or a start and end time taken from the
 * intent extras. The first load and each pull-down send request code 301, which replaces the list.
 * Each pull-up sends 302, which appends to it. Both replies come back through onResponse, keyed by
 * request code, and advance the shared page counter. Tapping a row opens that order's detail
 * screen with its order id.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.OrderLiteListAdapter;
import com.belnerel.buss.hbd.bean.OrderResponse;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;
import com.landatia.library.utils.Utils;
import com.landatia.library.widget.pulltorefresh.ILoadingLayout;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 订单搜索结果
 */
public class OrderSearchResultActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, OnHttpListener {

	private PullToRefreshListView mOrderListView;
	
	private List<OrderResponse> mDataSoure = new ArrayList<OrderResponse>();// 数据源,订单数据源
	private OrderLiteListAdapter mOrderLiteAdapter;
	/**
	 * Next page to request: it starts at 1, becomes 2 after a non-empty first load, and is reset
	 * to 1 by pull-down.
	 */
	private int page = 1;

	private OrderBiz mOrderBiz;
	private RelativeLayout notExist_rllayout,layout_order_content;
	
	/**
	 * These three default to "" and are sent as they are when the matching extra is absent.
	 */
	private String order_id = "";// 订单ID
	private String start_time = "";// 开始时间
	private String end_time = "";// 结束时间
	private TextView tv_no_data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String process) {
		setContentView(R.layout.activity_order_lite_list);
	}

	@Override
	protected void findView() {
		// 深色高斯模糊
		IMGUtils.rsBlur(findViewById(R.id.root_view), this,
				R.drawable.dark_base_background, 20);
		layout_order_content = (RelativeLayout) findViewById(R.id.layout_order_content);
		notExist_rllayout = (RelativeLayout) findViewById(R.id.notExist_rllayout);
		tv_no_data = (TextView) findViewById(R.id.mNotExists_tv);
		mOrderListView = (PullToRefreshListView) findViewById(R.id.order_lite_list);
		findViewById(R.id.btn_next_step).setVisibility(View.GONE);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);

		mOrderListView.setOnItemClickListener(this);
		mOrderListView.setOnRefreshListener(this);
		mOrderListView.setMode(PullToRefreshBase.Mode.BOTH);
		initRefreshListView();

	}

	@Override
	protected void initialize() {
		mOrderBiz = OrderBiz.getNewBiz(this, this);
		Bundle params = getIntent().getExtras();
		// An order id takes precedence, with start and end each optional. Without one, both start
		// and end must be present, or both times stay "".
		if (params.containsKey("order_id")) {
			order_id = params.getString("order_id");
			if (params.containsKey("start")) {
				start_time = params.getString("start");
			}
			if (params.containsKey("end")) {
				end_time = params.getString("end");
			}
		} else if (params.containsKey("start")
				&& params.containsKey("end")) {
			start_time = params.getString("start");
			end_time = params.getString("end");
		}

		showMyProgressDialog(false);
		// The request code is registered before the call, so onResponse can tell a fresh load
		// (301) from a load-more (302).
		mOrderBiz.addRequestCode(301);
		mOrderBiz.getOrderLiteList(page, order_id, start_time, end_time);

		mOrderLiteAdapter = new OrderLiteListAdapter(this);
		mOrderListView.setAdapter(mOrderLiteAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is shifted down by one so that the first data row of the pull-to-refresh
		// list maps to adapter item 0.
		String order_id = mOrderLiteAdapter.getItem(position - 1).getOrder_id();
		Bundle params = new Bundle();
		params.putString("order_id", order_id);
		startIntent(OrderLiteDetailActivity.class, params);
	}

	@Override
	public void onResponse(Object obj, int requestCode) {
		// These run for every request code, so the refresh spinner and progress dialog stop even
		// for replies that are not handled below.
		mOrderListView.onRefreshComplete();
		layout_order_content.setVisibility(View.VISIBLE);
		dismissMyProgressDialog();
		switch (requestCode) {
		case 301:
			mOrderListView.setVisibility(View.VISIBLE);
			// Code 301 rebuilds the list from scratch. The adapter is only updated inside the
			// array branch below.
			mDataSoure.clear();
			if (obj instanceof OrderResponse[]) {
				List<OrderResponse> toAdd = Arrays
						.asList((OrderResponse[]) obj);
				mDataSoure.addAll(toAdd);
				if(Utils.isCollectionEmpty(mDataSoure)){
					notExist_rllayout.setVisibility(View.VISIBLE);
					tv_no_data.setText("暂无相关订单");
					mDataSoure.clear();
				}else{
					notExist_rllayout.setVisibility(View.GONE);
					mOrderLiteAdapter.update(mDataSoure);
					// The page moves on only when the first page had rows. For example, a 301
					// reply with 10 orders sets page from 1 to 2.
					page++;
				}
			}
			break;
		case 302:
			if (obj instanceof OrderResponse[]) {
				// The page advances before the empty check, so an empty reply still moves it on by
				// one.
				page++;
				List<OrderResponse> toAdd = Arrays
						.asList((OrderResponse[]) obj);
				if (Utils.isCollectionEmpty(toAdd)) {
					Utils.showToast(this, "没有更多数据");
				} else {
					mDataSoure.addAll(toAdd);
				}
				mOrderLiteAdapter.update(mDataSoure);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailure(String message, int requestCode, int errorNo) {
		// A failure leaves the page and the data untouched, so the next pull-up asks for the same
		// page again.
		mOrderListView.onRefreshComplete();
		layout_order_content.setVisibility(View.VISIBLE);
		dismissMyProgressDialog();
		ToastUtils.showShorTost(this, message);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		showMyProgressDialog(false);
		mOrderBiz.addRequestCode(301);
		mOrderBiz.getOrderLiteList(page, order_id, start_time, end_time);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The current page is sent unchanged; it only advances when the 302 reply arrives.
		showMyProgressDialog(false);
		mOrderBiz.addRequestCode(302);
		mOrderBiz.getOrderLiteList(page, order_id, start_time, end_time);
	}

	/**
	 * 初始化底部
	 * */
	private void initRefreshListView() {
		// Arguments (false, true) select only the bottom loading layout, so only the pull-up
		// labels change and the pull-down header keeps its defaults.
		ILoadingLayout loadingLabels = mOrderListView
				.getLoadingLayoutProxy(false, true);
		loadingLabels.setPullLabel("上拉刷新");
		loadingLabels.setRefreshingLabel("正在载入...");
		loadingLabels.setReleaseLabel("放开加载更多");
	}
}
