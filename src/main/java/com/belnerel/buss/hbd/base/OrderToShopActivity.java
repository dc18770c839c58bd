/*
 * Shows a paged list of orders filtered by the shop and time values passed in the launching
 * Intent. Each load builds a fresh OrderBiz with this activity as its listener. Request code 111
 * asks for the first page and replaces the list; it is used for the first load, the no-network
 * retry, a pull-down refresh and a newly picked date range. Code 112 appends the page after the
 * last loaded order's id. onResponse routes each reply by code, and tapping a row opens
 * OrderToshopDetailsActivity for that order.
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
import com.belnerel.buss.hbd.adapter.OrderToshopAdapter;
import com.belnerel.buss.hbd.bean.OrderListResponse;
import com.belnerel.buss.hbd.bean.OrderResponse;
import com.belnerel.buss.hbd.biz.OrderBiz;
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
 * 订单列表
 */
@SuppressLint("SimpleDateFormat")
public class OrderToShopActivity extends BaseActivity implements View.OnClickListener,OnHttpListener,com.belnerel.buss.hbd.frame.util.XListView.IXListViewListener,AdapterView.OnItemClickListener{
	private TextView tv_update_time;
	private RelativeLayout notExist_rllayout;
	private NoNetworkView noNetworkView;
	private TextView order_toshop_time_tx,order_toshop_number_tx;
	private ImageView order_toshop_date;
	
	private PullToRefreshListView mListView;
	/**
	 * Holds every order loaded so far, in the order received. The adapter is always updated with
	 * this same list. The id of its last element is the cursor for the next page.
	 */
	private List<OrderResponse> mRecentDataSource = new ArrayList<OrderResponse>();
	private OrderToshopAdapter ordertoshopAdapter;
	
	/**
	 * Compared with requestCode in onActivityResult; a result carrying any other code is ignored.
	 */
	private static final int REQUEST_CODE_CHOOSE_DATE=1;//点击日历
	
	private OrderBiz orderBiz;
	/**
	 * The date range sent with every list request. It starts from the Intent extras "start_time"
	 * and "end_time" and is replaced by the range returned from SelectDateActivity.
	 */
	private String startTime,endTime;
	private String time;
	/**
	 * Filters copied from the Intent and passed unchanged to each getOrderList call; time_type is
	 * set to null once a date range is picked.
	 */
	private String shop_type,type,shop_id,time_type;
	@Override
	protected void onCreate(Bundle savedInstanceState, String moduleName) {
		// Only inflates the layout. initialize uses views looked up in findView, so findView has
		// to run before it.
		setContentView(R.layout.order_toshop);
	}
	@Override
	protected void findView() {
		tv_update_time = (TextView) findViewById(R.id.tv_update_time);
		notExist_rllayout=(RelativeLayout) findViewById(R.id.notExist_rllayout);
		// Kept hidden until a first-page reply brings no rows.
		notExist_rllayout.setVisibility(View.GONE);
		noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {

			@Override
			public void onRefurbishClick() {
				if (NetworkUtils.isConectionReady(OrderToShopActivity.this)) {
					showLoadingProgressDialog();
					// Clears the old OrderBiz's listener before replacing it. After this, only the
					// newest OrderBiz is registered with this activity.
					if (orderBiz != null) {
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz = OrderBiz.getNewBiz(OrderToShopActivity.this,
							OrderToShopActivity.this);
					// Code 111 with a null cursor asks for the first page; onResponse replaces the
					// whole list for this code.
					orderBiz.addRequestCode(111);
					orderBiz.getOrderList(shop_id,startTime, endTime,type,null,shop_type,time_type);
				} else {
					noNetworkView.show();
				}

			}

		});
		order_toshop_time_tx=(TextView) findViewById(R.id.order_toshop_time_tx);
		order_toshop_number_tx=(TextView) findViewById(R.id.order_toshop_number_tx);
		order_toshop_date=(ImageView)findViewById(R.id.order_toshop_date);
		order_toshop_date.setOnClickListener(this);
		
		mListView = (PullToRefreshListView) findViewById(R.id.order_toshop_listView);
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				showLoadingProgressDialog();
				notExist_rllayout.setVisibility(View.GONE);
				if (NetworkUtils.isConectionReady(OrderToShopActivity.this)) {
					showLoadingProgressDialog();
					if (orderBiz != null) {
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz = OrderBiz.getNewBiz(OrderToShopActivity.this,
							OrderToShopActivity.this);
					orderBiz.addRequestCode(111);
					orderBiz.getOrderList(shop_id,startTime, endTime,type,null,shop_type,time_type);
				} else {
					// With no network no reply will come, so the progress dialog and the pull-down
					// indicator are stopped here.
					noNetworkView.show();
					dismissProgressDialog();
					mListView.onRefreshComplete();

				}
			}
		});
		mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				if (mRecentDataSource.size() == 0) {
					return;
				}
				showLoadingProgressDialog();
				if (NetworkUtils.isConectionReady(OrderToShopActivity.this)) {
					showLoadingProgressDialog();
					if (orderBiz != null) {
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz = OrderBiz.getNewBiz(OrderToShopActivity.this,
							OrderToShopActivity.this);
					// Paging is cursor based: the id of the last loaded order asks the server for
					// the orders after it. With nothing loaded there is no cursor, so the method
					// returns early above.
					if (mRecentDataSource.size() != 0) {
						// Code 112 makes onResponse append rows. An empty page only shows a toast
						// and keeps the loaded rows.
						orderBiz.addRequestCode(112);
						orderBiz.getOrderList(shop_id,startTime,
								endTime,type,mRecentDataSource.get(mRecentDataSource.size() - 1).getId(),shop_type,time_type);
					}
				} else {
					noNetworkView.show();
					dismissProgressDialog();

				}
			}
		});
	}

	@Override
	protected void initialize() {
		Bundle data=getIntent().getExtras();
		// Without extras there is nothing to query, so the screen closes at once.
		if (data != null) {
			shop_id = data.getString("shop_id");
			type = data.getString("type");
			startTime = data.getString("start_time");
			endTime = data.getString("end_time");
			shop_type = data.getString("shop_type");
			time_type=data.getString("time_type");
			time=data.getString("time");
		} else {
			finish();
			return;
		}
		showLoadingProgressDialog();
	// time is a ready-made label. When a start time is present, the formatted "start~end" range
	// overwrites it and the date icon is hidden, so that range cannot be changed here.
	if(!TextUtils.isEmpty(time)){
		order_toshop_time_tx.setText(time);
	}
		if(!TextUtils.isEmpty(startTime)){
			order_toshop_time_tx.setText(DataFormate.getOffTwoString(startTime)+"~"+DataFormate.getOffTwoString(endTime));
		}
		if(!TextUtils.isEmpty(startTime)){
			order_toshop_date.setVisibility(View.GONE);
		}
		if (orderBiz != null) {
			orderBiz.setHttpListener(null);
			orderBiz = null;
		}
		orderBiz = OrderBiz.getNewBiz(this, this);
		orderBiz.addRequestCode(111);
		// The first-page request is sent even when offline; the no-network view is shown
		// afterwards.
		orderBiz.getOrderList(shop_id,startTime,endTime,type,null,shop_type,time_type);
		
		ordertoshopAdapter = new OrderToshopAdapter(this);
		mListView.setAdapter(ordertoshopAdapter);
	
		if (!NetworkUtils.isConectionReady(this)) {
			noNetworkView.show();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_toshop_date:
			/**点击日历*/
			Bundle bundle = new Bundle();
			// Tells SelectDateActivity which screen asked for the date, together with the same
			// shop filters used here.
			bundle.putString("serarchPath","OrderToShopActivity");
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves the current range and rows as they are.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_CHOOSE_DATE:
			/**日历返回数据*/
			startTime = data.getStringExtra(SelectDateActivity.START_TIME);
			endTime = data.getStringExtra(SelectDateActivity.END_TIME);
            // time_type is cleared so the next requests carry only the chosen start and end dates
            // with a null time_type.
            time_type=null;
			showLoadingProgressDialog();
			notExist_rllayout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			if (orderBiz != null) {
				orderBiz.setHttpListener(null);
				orderBiz = null;
			}
			orderBiz = OrderBiz.getNewBiz(this, this);
			orderBiz.addRequestCode(111);
			orderBiz.getOrderList(shop_id,startTime, endTime,type,null,shop_type,time_type);
			order_toshop_time_tx.setText(startTime.replace("-", "-")+"~"+endTime.replace("-", "-"));
			break;
		}
	}
	@Override
	public void onResponse(Object data, int requestCode) {
		// Every reply, whatever its code, stamps the update time and ends both the progress dialog
		// and the pull-to-refresh state.
		tv_update_time.setText(DataFormate.dataFormaate() + " 更新");
		dismissProgressDialog();
		mListView.onRefreshComplete();
		switch (requestCode) {
		case 111:
			if (data instanceof OrderListResponse) {
				OrderListResponse rsp = (OrderListResponse) data;
				// An empty first page, or a reply that is not an OrderListResponse, empties the
				// rows and shows the empty panel.
				if (Utils.isCollectionEmpty(rsp.getList())) {
					clearDistanceAdapter();
				} else {
					// Clearing before addAll makes a refresh replace the old rows instead of
					// adding them a second time.
					mRecentDataSource.clear();
					mRecentDataSource.addAll(rsp.getList());
					ordertoshopAdapter.update(mRecentDataSource);
					refurbish(rsp);
			
				}
			} else {
				clearDistanceAdapter();
			}
			break;
		case 112:
			if (data instanceof OrderListResponse) {
				OrderListResponse rsp = (OrderListResponse) data;
				// A next page adds to the rows already loaded. For example, 20 rows plus an empty
				// page gives a toast and still 20 rows, and 20 plus 10 gives 30.
				if (Utils.isCollectionEmpty(rsp.getList())) {
					Utils.showToast(this, "没有更多数据");
				} else {
					mRecentDataSource.addAll(rsp.getList());
					ordertoshopAdapter.update(mRecentDataSource);
				}
				refurbish(rsp);
			}
			break;
		}
		
	}
	private void refurbish(OrderListResponse data) {
		if (data != null) {
			order_toshop_number_tx.setText(data.getOrder_number()+"");
			order_toshop_number_tx.setVisibility(View.GONE);

		}
	}

	// 清空数据栏
	private void clearDistanceAdapter() {
		// Empties the backing list and the adapter together so the rows shown match
		// mRecentDataSource.
		mRecentDataSource.clear();
		ordertoshopAdapter.update(mRecentDataSource);
		notExist_rllayout.setVisibility(View.VISIBLE);
	}
	@Override
	public void onFailure(String error, int errorCode, int requestCode) {

		// A failure keeps whatever rows are loaded; it only stops the indicators and shows the
		// error text.
		dismissProgressDialog();
		mListView.onRefreshComplete();
		Utils.showToast(this, error);
	
	}
	/**
	 * The XListView callbacks do nothing; refresh and paging come from the PullToRefreshListView
	 * listeners set in findView.
	 */
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The order is read through the list view rather than from mRecentDataSource. A null item
		// opens nothing.
		OrderResponse order = (OrderResponse) parent.getItemAtPosition(position);

		if (order != null) {
			Bundle bundle = new Bundle();
			// OrderToshopDetailsActivity reads these three keys in its initialize.
			bundle.putString("order_id", order.getOrder_id());
			bundle.putString("start_time", startTime);
			bundle.putString("end_time", endTime);
			startIntent(OrderToshopDetailsActivity.class, bundle);
		}
		
	}
	
	
}
