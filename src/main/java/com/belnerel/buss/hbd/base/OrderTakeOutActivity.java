/*
 * Shows a paged list of takeout orders for one shop, fetched through OrderBiz with the shop id,
 * order type, date range, shop type and time type taken from the launching Intent. initialize
 * reads those extras, labels the range, sends the first-page request and attaches the adapter.
 * Pull-to-refresh, the no-network retry and a newly chosen date range each resend the first-page
 * request, and reaching the last row asks for the next page keyed by the last loaded order's id.
 * Every result arrives in onResponse, where the request code decides whether mRecentDataSource is
 * replaced or extended before the adapter is updated from it. Tapping a row opens the detail
 * screen for that order.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.belnerel.buss.hbd.adapter.OrderTakeoutAdapter;
import com.belnerel.buss.hbd.bean.OrderListResponse;
import com.belnerel.buss.hbd.bean.OrderResponse;
import com.belnerel.buss.hbd.biz.OrderBiz;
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
import java.util.List;

/**
 * 外卖列表
 * 
 */
@SuppressLint("SimpleDateFormat")
public class OrderTakeOutActivity extends BaseActivity implements View.OnClickListener,OnHttpListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

	/**
	 * Matched in onActivityResult to read the start and end dates returned by the date screen.
	 */
	private static final int REQUEST_CODE_CHOOSE_DATE = 1;
	/**
	 * Request codes attached to each OrderBiz call and handed back in onResponse: 111 replaces the
	 * whole list, 112 appends a further page to it.
	 */
	private static final int HTTP_CODE_RESPONSE = 111;
	private static final int HTTP_CODE_REQUESTMORE = 112;

	private PullToRefreshListView mListView;
	// 无网络的view
	private NoNetworkView noNetworkView;
	// 传递过来的商户id
	private String shop_id;
	// 传递过来的订单类型
	private String type;
	// 开始时间
	private String startTime;
	// 结束时间
	private String endTime;
	// 用于判断的类型
	private String shop_type;
	private RelativeLayout notExist_rllayout;
	private TextView order_takeout_time_tx;
	private TextView order_takeout_number_tx;
	private TextView tv_update_time;
	private OrderTakeoutAdapter ordertakeoutAdapter;
	private ImageView order_takeout_date;

	/**
	 * Orders currently shown; the adapter is always updated from this same list, and the id of its
	 * last element is the paging key for the next page.
	 */
	private List<OrderResponse> mRecentDataSource = new ArrayList<OrderResponse>();
	private OrderBiz orderBiz;
	// 时间类型
	private String time_type;
	// 显示的时间段
	private String time;

	@Override
	protected void onCreate(Bundle savedInstanceState, String pageName) {
		setContentView(R.layout.order_takeout);
	}

	@Override
	protected void findView() {
		tv_update_time = (TextView) findViewById(R.id.tv_update_time);
		
		notExist_rllayout = (RelativeLayout) findViewById(R.id.notExist_rllayout);
		notExist_rllayout.setVisibility(View.GONE);
		
		// 无网络界面的初始化工作
		noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {

			@Override
			public void onRefurbishClick() {
				// The retry only resends the first-page request with the current filters; offline,
				// it just shows the no-network view again.
				if (NetworkUtils.isConectionReady(OrderTakeOutActivity.this)) {
					
					showLoadingProgressDialog();
					// The previous OrderBiz has its listener cleared before a new one is created,
					// and every request path in this class repeats this step.
					if (orderBiz != null) {
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz = OrderBiz.getNewBiz(OrderTakeOutActivity.this, OrderTakeOutActivity.this);
					orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
					// Passing null where load-more passes the last order id asks for the list from
					// its start.
					orderBiz.getOrderList(shop_id, startTime, endTime, type, null,
							shop_type,time_type);
				} else {
					noNetworkView.show();
				}

			}
		});

		order_takeout_time_tx = (TextView) findViewById(R.id.order_takeout_time_tx);
		order_takeout_number_tx = (TextView) findViewById(R.id.order_takeout_number_tx);

		// 日历
		order_takeout_date = (ImageView) findViewById(R.id.order_takeout_date);
		order_takeout_date.setOnClickListener(this);

		mListView = (PullToRefreshListView) findViewById(R.id.order_takeout_listView);
		mListView.setOnItemClickListener(this);

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The empty-result layout is hidden before reloading so it does not stay over
				// fresh data.
				showLoadingProgressDialog();
				notExist_rllayout.setVisibility(View.GONE);
				if (NetworkUtils.isConectionReady(OrderTakeOutActivity.this)) {
					showLoadingProgressDialog();
					if (orderBiz != null) {
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz = OrderBiz.getNewBiz(OrderTakeOutActivity.this, OrderTakeOutActivity.this);
					orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
					orderBiz.getOrderList(shop_id, startTime, endTime, type, null,
							shop_type,time_type);
				} else {
					// Offline, both the dialog and the pull animation are ended here, because no
					// onResponse or onFailure will arrive to end them.
					dismissProgressDialog();
					mListView.onRefreshComplete();
					noNetworkView.show();
				}
			}
		});
		mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// With no orders loaded there is no last id to page from, so the callback returns
				// before showing a dialog.
				if (mRecentDataSource.size() == 0) {
					return;
				}
				showLoadingProgressDialog();
				if (NetworkUtils.isConectionReady(OrderTakeOutActivity.this)) {
					
					showLoadingProgressDialog();
					if (orderBiz != null) {
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz = OrderBiz.getNewBiz(OrderTakeOutActivity.this, OrderTakeOutActivity.this);
					// With an empty list there is no last id to page from, so no request is sent.
					// The method returns early above in that case, leaving any pending request
					// attached.
					if (mRecentDataSource.size() != 0) {
						orderBiz.addRequestCode(HTTP_CODE_REQUESTMORE);
						// The last loaded order's id is the page key: with 20 orders shown, the id
						// at index 19 is sent.
						orderBiz.getOrderList(shop_id, startTime, endTime, type,mRecentDataSource.get(mRecentDataSource.size() - 1).getId(),
								shop_type,time_type);
					}
				} else {
					dismissProgressDialog();
					noNetworkView.show();
				}
			}

		});

	}

	@Override
	protected void initialize() {
		
		Bundle param = getIntent().getExtras();
		// Without extras there is no shop or range to query, so the screen closes at once.
		if (param == null) {
			finish();
			return;
		}

		shop_id = param.getString("shop_id");
		type = param.getString("type");
		startTime = param.getString("start_time");
		endTime = param.getString("end_time");
		shop_type = param.getString("shop_type");
		time_type = param.getString("time_type");
		time = param.getString("time");

		showLoadingProgressDialog();

		// Both label writes can run; when start_time is present the formatted range overwrites the
		// plain time text.
		if (!TextUtils.isEmpty(time)) {
			order_takeout_time_tx.setText(time);
		}
		if (!TextUtils.isEmpty(startTime)) {
			order_takeout_time_tx.setText(DataFormate.getOffTwoString(startTime)
					+ "~"
					+ DataFormate.getOffTwoString(endTime));
		}

		// An explicit date range from the caller hides the calendar button, so only screens opened
		// without one let the user pick dates.
		if (!TextUtils.isEmpty(startTime)) {
			order_takeout_date.setVisibility(View.GONE);
		}

		if (orderBiz != null) {
			orderBiz.setHttpListener(null);
			orderBiz = null;
		}

		orderBiz = OrderBiz.getNewBiz(OrderTakeOutActivity.this, this);
		orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
		orderBiz.getOrderList(shop_id, startTime, endTime, type, null,
				shop_type,time_type);

		// 外卖适配器
		ordertakeoutAdapter = new OrderTakeoutAdapter(this);
		mListView.setAdapter(ordertakeoutAdapter);

		// The request is still sent when offline; the no-network view is shown alongside it.
		if (!NetworkUtils.isConectionReady(this)) {
			noNetworkView.show();
		}

	}

	/** 返回数据加载失败 **/
	@Override
	public void onFailure(String msg, int code, int request) {
		dismissProgressDialog();
		mListView.onRefreshComplete();
		Utils.showToast(OrderTakeOutActivity.this, msg);
	}

	/** 返回数据加载成功 **/
	@Override
	public void onResponse(Object data, int request) {

		// The update timestamp is refreshed on every successful response, including load-more
		// pages.
		tv_update_time.setText(DataFormate.dataFormaate()+" 更新");
		
		dismissProgressDialog();
		mListView.onRefreshComplete();
		switch (request) {
		case HTTP_CODE_RESPONSE:
			// 外卖总列表
			if (data instanceof OrderListResponse) {
				OrderListResponse resp = (OrderListResponse) data;
				// An empty or non-list first page clears the shown orders and shows the
				// empty-result layout.
				if (Utils.isCollectionEmpty(resp.getList())) {
					clearDistanceAdapter();
				} else {
					// A first-page result replaces the list rather than adding to it, so a refresh
					// never duplicates orders.
					mRecentDataSource.clear();
					mRecentDataSource.addAll(resp.getList());
					ordertakeoutAdapter.update(mRecentDataSource);
					refurbish(resp);
				}
			} else {
				clearDistanceAdapter();
			}
			break;
		case HTTP_CODE_REQUESTMORE:
			// 加载更多
			if (data instanceof OrderListResponse) {
				OrderListResponse resp2 = (OrderListResponse) data;
				// An empty further page keeps the current orders and only shows a toast.
				if (Utils.isCollectionEmpty(resp2.getList())) {
					Utils.showToast(this, "没有更多数据");
				} else {
					mRecentDataSource.addAll(resp2.getList());
					ordertakeoutAdapter.update(mRecentDataSource);
				}
				// Runs for empty pages too, since the response object itself is not null.
				refurbish(resp2);
			}
			break;
		default:
			break;
		}

	}

	/** 进行数据刷新 **/
	private void refurbish(OrderListResponse resp) {
		if(resp != null){		
			// The order count is written and then hidden, so it is never visible.
			order_takeout_number_tx.setText(resp.getOrder_number() + "");
			
			// 订单数不显示
			order_takeout_number_tx.setVisibility(View.GONE);
		}
	}

	/** 清空数据 **/
	private void clearDistanceAdapter() {
		mRecentDataSource.clear();
		ordertakeoutAdapter.update(mRecentDataSource);
		// Shows the empty-result layout; the refresh and date paths hide it again before loading.
		notExist_rllayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 日历
		case R.id.order_takeout_date:
			// The date screen receives the shop id, order type and shop type along with the
			// calling screen's name.
			Bundle bundle = new Bundle();
			bundle.putString("serarchPath",
					"OrderTakeOutActivity");
			bundle.putString("id", shop_id);
			bundle.putString("type", type);
			bundle.putString("shop_type", shop_type);
			startIntent(SelectDateActivity.class, bundle);

			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The item comes from the AdapterView rather than mRecentDataSource, so the position needs
		// no adjustment for any list header.
		OrderResponse orderResponse = (OrderResponse) parent.getItemAtPosition(position);
		if (orderResponse != null) {
			Bundle bundle = new Bundle();
			bundle.putString("order_id", orderResponse.getOrder_id());
			bundle.putString("start_time", startTime);
			bundle.putString("end_time", endTime);
			startIntent(OrderTakeoutDetailsActivity.class,bundle);
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled date choice leaves the current range and list untouched.
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		case REQUEST_CODE_CHOOSE_DATE:
			startTime = data.getStringExtra(SelectDateActivity.START_TIME);
			endTime = data.getStringExtra(SelectDateActivity.END_TIME);
			// time_type is cleared so that the explicit start and end dates alone drive the new
			// query.
			time_type = null;

			showLoadingProgressDialog();
			notExist_rllayout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);

			if (orderBiz != null) {
				orderBiz.setHttpListener(null);
				orderBiz = null;
			}
			orderBiz = OrderBiz.getNewBiz(this, this);
			orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
			orderBiz.getOrderList(shop_id, startTime, endTime, type, null,
					shop_type,time_type);

			// The label shows the chosen dates joined by a tilde, without the shortening used in
			// initialize.
			order_takeout_time_tx.setText(startTime.replace("-",	"-")
					+ "~"
					+ endTime.replace("-","-"));

			break;
		default:
			break;
		}

	}

	/**
	 * XListView callbacks are left empty; refreshing and paging come from the
	 * PullToRefreshListView listeners set in findView.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

}
