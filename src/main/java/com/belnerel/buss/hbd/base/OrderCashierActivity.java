/*
 * Shows a pull-to-refresh list of one shop's orders for a time range. The shop, type and range
 * come from the launching intent's extras, and a header shows the range and the last update time.
 * Every request path (initial load, retry from the no-network view, pull-down, reaching the last
 * item, and a returned date pick) drops the current OrderBiz after clearing its listener and
 * builds a new one. Each path tags the request 111 for a full reload or 112 for the next page.
 * onResponse dispatches on that code: 111 replaces the shared mRecentDataSource and 112 appends to
 * it, and the adapter is then updated from that list. Paging sends the id of the last loaded item
 * as its cursor, so the list's order decides which page comes next.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.OrderCashierAdapter;
import com.belnerel.buss.hbd.bean.OrderListResponse;
import com.belnerel.buss.hbd.bean.OrderResponse;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.frame.util.XListView;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.utils.Utils;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * [订单统计模块页面]<br/>
 */
@SuppressLint("SimpleDateFormat")
public class OrderCashierActivity extends BaseActivity implements View.OnClickListener, OnHttpListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	/**
	 * onActivityResult acts only on results carrying this request code; results with any other
	 * code are ignored.
	 */
	private static final int REQUEST_CODE_CHOOSE_DATE = 1;
	private TextView order_cashier_time_tx;
	private TextView order_cashier_number_tx;
	private ImageView order_cashier_date;
	private PullToRefreshListView mListView;
	private RelativeLayout notExist_rllayout;
	private TextView tv_update_time;
	private String time_type;
	private OrderCashierAdapter orderCashierAdapter;
	/**
	 * Backs the adapter. It is replaced on a 111 response, appended to on 112 and cleared on an
	 * empty or non-list 111 result. Its last element's id is the paging cursor.
	 */
	private List<OrderResponse> mRecentDataSource = new ArrayList<>();
	private OrderBiz orderBiz;
	private String shop_id;
	private String type;
	private String startTime;
	private String endTime;
	private String time;
	private String shop_type;
	private NoNetworkView noNetworkView;

	@Override
	protected void onCreate(Bundle savedInstanceState, String TAG) {
		setContentView(R.layout.order_cashier);
	}

	@Override
	protected void findView() {
		IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);
		tv_update_time = (TextView) findViewById(R.id.tv_update_time);
		this.notExist_rllayout = (RelativeLayout) this.findViewById(R.id.notExist_rllayout);
		// Stays hidden until a 111 response comes back empty or is not a list.
		this.notExist_rllayout.setVisibility(View.GONE);
		//网络管理
		noNetworkView = new NoNetworkView(this, this.findViewById(R.id.no_network));
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {
			@Override
			public void onRefurbishClick() {
				if(NetworkUtils.isConectionReady(OrderCashierActivity.this)) {
					showLoadingProgressDialog();
					if (orderBiz != null) {
						// The same clear-and-replace of the biz precedes every request in this
						// class, so only the newest biz holds this activity as its listener.
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz = OrderBiz.getNewBiz(OrderCashierActivity.this, OrderCashierActivity.this);
					orderBiz.addRequestCode(111);
					// A null cursor asks for the first page, and code 111 makes onResponse replace
					// the list rather than append to it.
					orderBiz.getOrderList(shop_id, startTime, endTime, type, null, shop_type, time_type);
				}else{
					noNetworkView.show();
				}
			}
		});
		this.order_cashier_time_tx = (TextView) this.findViewById(R.id.order_cashier_time_tx);
		this.order_cashier_number_tx = (TextView) this.findViewById(R.id.order_cashier_number_tx);
		this.order_cashier_date = (ImageView) this.findViewById(R.id.order_cashier_date);
		this.order_cashier_date.setOnClickListener(this);
		this.mListView = (PullToRefreshListView) this.findViewById(R.id.order_cashier_listView);
		this.mListView.setOnItemClickListener(this);
		//  添加下拉刷新监听回调
		this.mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Hidden when a pull starts so that it reappears only if the new result is empty.
				notExist_rllayout.setVisibility(View.GONE);
				if(NetworkUtils.isConectionReady(OrderCashierActivity.this)) {
					showLoadingProgressDialog();
					if (orderBiz != null) {
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz = OrderBiz.getNewBiz(OrderCashierActivity.this, OrderCashierActivity.this);
					orderBiz.addRequestCode(111);
					orderBiz.getOrderList(shop_id, startTime, endTime, type, null, shop_type, time_type);
				}else{
					// No request is sent here, so the pull animation has to be ended now.
					// Otherwise only onResponse or onFailure would end it.
					mListView.onRefreshComplete();
					noNetworkView.show();
				}
			}
		});
		//添加上拉加载更多监听回调
		this.mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// With nothing loaded there is no last id to page from, so no request is made.
				if (mRecentDataSource.size() == 0) {
					return;
				}
				if(NetworkUtils.isConectionReady(OrderCashierActivity.this)) {
					if (orderBiz != null) {
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz = OrderBiz.getNewBiz(OrderCashierActivity.this, OrderCashierActivity.this);
					if (mRecentDataSource.size() != 0) {
						showLoadingProgressDialog();
						orderBiz.addRequestCode(112);
						// The cursor is the last loaded item's id. For example, with 20 items
						// loaded, item 19's getId() is sent, and code 112 makes onResponse append
						// the page.
						orderBiz.getOrderList(shop_id, startTime, endTime, type,
								mRecentDataSource.get(mRecentDataSource.size() - 1).getId(), shop_type, time_type);
					}
				}else{
					noNetworkView.show();
				}
			}
		});
	}

	@Override
	protected void initialize() {
		// Despite its name, this holds the launching intent's extras. Without them there is no
		// shop or range to query, so the activity closes before any view is filled.
		Bundle savedInstanceState = this.getIntent().getExtras();
		if (savedInstanceState != null) {
			this.shop_id = savedInstanceState.getString("shop_id");
			this.type = savedInstanceState.getString("type");
			this.startTime = savedInstanceState.getString("start_time");
			this.endTime = savedInstanceState.getString("end_time");
			this.shop_type = savedInstanceState.getString("shop_type");
			this.time_type = savedInstanceState.getString("time_type");
			this.time = savedInstanceState.getString("time");
		} else {
			this.finish();
			return;
		}
		showLoadingProgressDialog();
		if (!TextUtils.isEmpty(this.time)) {
			this.order_cashier_time_tx.setText(time);
		}
		// When a start time is present, this overwrites the plain time text with "start~end", each
		// end formatted by getOffTwoString.
		if (!TextUtils.isEmpty(this.startTime)) {
			this.order_cashier_time_tx.setText(DataFormate.getOffTwoString(startTime) + "~"
					+ DataFormate.getOffTwoString(endTime));
		}
		if (!TextUtils.isEmpty(this.startTime)) {
			// The date picker button is hidden when a fixed range was passed in.
			this.order_cashier_date.setVisibility(View.GONE);
		}
		// 获取订单列表数据
		if (orderBiz != null) {
			orderBiz.setHttpListener(null);
			orderBiz = null;
		}
		orderBiz = OrderBiz.getNewBiz(this, this);
		orderBiz.addRequestCode(111);
		orderBiz.getOrderList(shop_id, startTime, endTime, type, null, shop_type, time_type);
		orderCashierAdapter = new OrderCashierAdapter(this);
		mListView.setAdapter(orderCashierAdapter);
		// The request above is still issued without a connection; the no-network view is shown in
		// addition.
		if(!NetworkUtils.isConectionReady(OrderCashierActivity.this)) {
			noNetworkView.show();
		}
	}

	@Override
	public void onResponse(Object result, int requestCode) {
		// Every response, whatever its code, stamps the update time and ends both the spinner and
		// the pull animation.
		this.tv_update_time.setText(DataFormate.dataFormaate() + " 更新");
		this.dismissProgressDialog();
		this.mListView.onRefreshComplete();
		switch (requestCode) {
			case 111:
				if (result instanceof OrderListResponse) {
					OrderListResponse response = (OrderListResponse) result;
					// An empty first page clears the list and shows the empty layout, then returns
					// before refurbish runs.
					if (Utils.isCollectionEmpty(response.getList())) {
						clearDistanceAdapter();
						return;
					}
					mRecentDataSource.clear();
					mRecentDataSource.addAll(response.getList());
					orderCashierAdapter.update(mRecentDataSource);
					refurbish(response);
				} else {
					clearDistanceAdapter();
					return;
				}
				break;
			case 112:
				if (result instanceof OrderListResponse) {
					OrderListResponse response = (OrderListResponse) result;
					if (Utils.isCollectionEmpty(response.getList())) {
						// An empty next page keeps the current list and only shows a toast.
						Utils.showToast(this, "没有更多数据");
					} else {
						mRecentDataSource.addAll(response.getList());
						orderCashierAdapter.update(mRecentDataSource);
					}
					// Runs for both empty and non-empty pages.
					refurbish(response);
				}
				break;
			default:
				break;
		}
	}

	private void refurbish(OrderListResponse response) {
		if (response != null) {
			// The total order count is written into the view, but the view is then hidden.
			order_cashier_number_tx.setText(response.getOrder_number() + "");
			order_cashier_number_tx.setVisibility(View.GONE);
		}
	}

	/**
	 * 清空操作
	 */
	private void clearDistanceAdapter() {
		mRecentDataSource.clear();
		orderCashierAdapter.update(mRecentDataSource);
		this.notExist_rllayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(String error, int requestCode, int statusCode) {
		// A failure leaves the current list and the empty-state layout as they were.
		this.dismissProgressDialog();
		this.mListView.onRefreshComplete();
		Utils.showToast(this, error);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.order_cashier_date:
				Bundle bundle = new Bundle();
				// Tells the picker which screen opened it. The shop id goes under the key "id",
				// not "shop_id".
				bundle.putString("serarchPath", "OrderCashierActivity");
				bundle.putString("id", this.shop_id);
				bundle.putString("type", this.type);
				bundle.putString("shop_type", this.shop_type);
				startIntent(SelectDateActivity.class, bundle);
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OrderResponse item = (OrderResponse) parent.getItemAtPosition(position);
		// The null check skips positions that have no order item.
		if (item != null) {
			Bundle bundle = new Bundle();
			bundle.putString("order_id", item.getOrder_id());
			bundle.putString("start_time", startTime);
			bundle.putString("end_time", endTime);
			// The detail screen gets the current range along with the order id.
			startIntent(OrderCashierDetailsActivity.class, bundle);
		}
	}

	@Override
	protected void onActivityResult(int requestCode_request, int resultCode_result, Intent data) {
		// A cancelled pick leaves the range and the list unchanged.
		if (resultCode_result != RESULT_OK) {
			return;
		}
		if (requestCode_request == REQUEST_CODE_CHOOSE_DATE) {
			// 选择日期返回后面操作
			startTime = data.getStringExtra(SelectDateActivity.START_TIME);
			endTime = data.getStringExtra(SelectDateActivity.END_TIME);
			// Clearing time_type makes this and every later request use only the explicit start
			// and end times.
			this.time_type = null;
			showLoadingProgressDialog();
			notExist_rllayout.setVisibility(View.GONE);
			// Makes the list visible again before reloading with code 111.
			mListView.setVisibility(View.VISIBLE);
			if (orderBiz != null) {
				orderBiz.setHttpListener(null);
				orderBiz = null;
			}
			orderBiz = OrderBiz.getNewBiz(this, this);
			orderBiz.addRequestCode(111);
			orderBiz.getOrderList(shop_id, startTime, endTime, type, null, shop_type, time_type);
			// Unlike initialize, the range label here is built from the raw picker strings without
			// getOffTwoString formatting.
			order_cashier_time_tx.setText(startTime.replace("-", "-") + "~" + endTime.replace("-", "-"));
		}
	}

	/**
	 * These XListView callbacks do nothing. Refresh and paging are driven by the
	 * PullToRefreshListView listeners set in findView.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}
}
