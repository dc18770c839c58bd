/*
 * Shows a shop's paid-order list for the time window, payment status and shop fields passed in the
 * intent extras, with pull-down refresh, loading more when the last row is reached, and a date
 * picker that reloads the list. Every load builds a fresh OrderBiz with this activity as its
 * listener and tags the request with a code: 111 replaces the list and 112 appends a page fetched
 * after the last loaded order's id. onResponse routes each result by that code into
 * mRecentDataSource, the list the adapter is updated from. initialize uses the views bound in
 * findView, so findView must run before it.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.OrderPaymentAdapter;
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
 * 订单支付列表
 */
@SuppressLint("SimpleDateFormat")
public class OrderPaymentActivity extends BaseActivity implements View.OnClickListener, OnHttpListener,XListView.IXListViewListener ,AdapterView.OnItemClickListener{
	private TextView tv_update_time;
	private PullToRefreshListView mListView;
	private TextView order_payment_time_tx;//时间
	private TextView order_payment_number_tx;//订单数量
	private ImageView order_payment_date;//日历选择 
	private OrderPaymentAdapter orderpaymentAdapter;
	/**
	 * Backing list given to the adapter on every update; it is replaced by a 111 result, appended
	 * to by a 112 result, and its last element's id is the paging cursor.
	 */
	private List<OrderResponse> mRecentDataSource = new ArrayList<OrderResponse>();
	private String shop_id;
	private String shop_type;
	private String type;//支付状态
	private String time_type;//时间类型
	private String time;//时间
	/**
	 * When a start time is present, the header shows the formatted start~end range and the
	 * calendar icon is hidden.
	 */
	private String startTime;//开始时间
	private String endTime;//结束时间
	/** 日历 */
	private static final int REQUEST_CODE_CHOOSE_DATE = 1;
	private RelativeLayout notExist_rllayout;//无数据页面
	private NoNetworkView noNetworkView;
	/**
	 * Helper for the latest request; each new request detaches the old instance's listener and
	 * builds a new one, so only one instance has this activity as its listener at a time.
	 */
	private OrderBiz orderBiz;
	
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState, String className) {
		 setContentView(R.layout.order_payment);
	};

	@Override
	protected void findView() {
		IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_shop_info, 20);
		tv_update_time=(TextView) findViewById(R.id.tv_update_time);
		notExist_rllayout = (RelativeLayout) findViewById(R.id.notExist_rllayout);
		notExist_rllayout.setVisibility(View.GONE);
		noNetworkView = new NoNetworkView(this,
				findViewById(R.id.no_network));
		// Retry from the no-network view re-requests the first page with the current filters;
		// without a connection it only shows the view again.
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {
			@Override
			public void onRefurbishClick() {
				 if (NetworkUtils.isConectionReady(OrderPaymentActivity.this)) {
					 showLoadingProgressDialog();
					 if (orderBiz != null) {
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz = OrderBiz.getNewBiz(OrderPaymentActivity.this, OrderPaymentActivity.this);
					orderBiz.addRequestCode(111);
					orderBiz.getOrderList(shop_id,startTime,endTime,type,null,shop_type,time_type);
					} else {
						noNetworkView.show();
					}
			}
		});
		
		order_payment_time_tx = (TextView) findViewById(R.id.order_payment_time_tx);
		order_payment_number_tx = (TextView) findViewById(R.id.order_payment_number_tx);
		order_payment_date = (ImageView) findViewById(R.id.order_payment_date);
		order_payment_date.setOnClickListener(this);
		 mListView = (PullToRefreshListView) findViewById(R.id.order_payment_listView);
		 mListView.setOnItemClickListener(this);
		 // Pull-down reloads the first page (code 111) and hides the no-data layout; offline it
		 // ends the refresh animation at once so the list does not stay stuck refreshing.
		 mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					showLoadingProgressDialog();
					notExist_rllayout.setVisibility(View.GONE);
					if (NetworkUtils.isConectionReady(OrderPaymentActivity.this)) {
				    showLoadingProgressDialog();
					if (orderBiz != null) {
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz = OrderBiz.getNewBiz(OrderPaymentActivity.this, OrderPaymentActivity.this);
					orderBiz.addRequestCode(111);//下拉刷新
					orderBiz.getOrderList(shop_id,startTime,endTime,type,null,shop_type,time_type);
				}else{
					dismissProgressDialog();
					mListView.onRefreshComplete();
					noNetworkView.show();
				}}
		 });
		 // Reaching the last row requests the next page (code 112), using the last loaded order as
		 // the cursor.
		 mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){
				@Override
				public void onLastItemVisible() {
					// An empty list has no cursor to page from, so nothing is requested and no
					// dialog is shown.
					if (mRecentDataSource.size()==0) {
						return;
					}
					showLoadingProgressDialog();
					if (NetworkUtils.isConectionReady(OrderPaymentActivity.this)) {
				    showLoadingProgressDialog();
					if (orderBiz != null) {
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz = OrderBiz.getNewBiz(OrderPaymentActivity.this, OrderPaymentActivity.this);
					// An empty list returns early above, so a last id to page from exists here.
					if(mRecentDataSource.size()!=0){
					orderBiz.addRequestCode(112);//上拉加载
					// The cursor is the id of the final element; with 20 orders loaded it is
					// mRecentDataSource.get(19).getId(), and the server is asked for orders after
					// it.
					orderBiz.getOrderList(shop_id,startTime,endTime,type,mRecentDataSource.get(mRecentDataSource.size()-1).getId(),shop_type,time_type);
					}	
				}else{
					dismissProgressDialog();
					noNetworkView.show();
				}}	
			});
	}

	@Override
	protected void initialize() {
		Bundle extras = this.getIntent().getExtras();
		if (extras == null) {
			finish();
			return;
		}
		shop_id = extras.getString("shop_id");
		type = extras.getString("type");
		startTime = extras.getString("start_time");
		endTime = extras.getString("end_time");
		shop_type = extras.getString("shop_type");
		time_type = extras.getString("time_type");
		time =extras.getString("time");		
		showLoadingProgressDialog();
		// Header text: the time extra is shown first, but a non-empty start_time overwrites it
		// with the range, so the range wins when both are given.
		if (!TextUtils.isEmpty(time)) {
			order_payment_time_tx.setText(time);
		}
		if (!TextUtils.isEmpty(startTime)) {
			order_payment_time_tx.setText(DataFormate.getOffTwoString(startTime)
					+ "~"
					+ DataFormate.getOffTwoString(endTime));
		}
		if (!TextUtils.isEmpty(startTime)) {
			order_payment_date.setVisibility(View.GONE);//日历
		}
		/**初始化order_payment-------点类别,时间段**/
		if (orderBiz != null) {
			orderBiz.setHttpListener(null);
			orderBiz = null;
		}
		orderBiz = OrderBiz.getNewBiz(this, this);
		orderBiz.addRequestCode(111);
		orderBiz.getOrderList(shop_id,startTime,endTime,type,null,shop_type,time_type);
		Log.i("456","----111111-----"+shop_id+startTime+endTime+type+shop_type+time_type);
		orderpaymentAdapter = new OrderPaymentAdapter(this);
		mListView.setAdapter(orderpaymentAdapter);
		// Only toggles the no-network view; the request above has been issued either way.
		if (!NetworkUtils.isConectionReady(this)) {
			noNetworkView.show();
		} 
	}

	@Override
	public void onResponse(Object result, int requestCode) {
		// Update time, dialog and refresh state are reset for every result, whatever its request
		// code.
		tv_update_time.setText(DataFormate.dataFormaate() + " 更新");
		dismissProgressDialog();
		mListView.onRefreshComplete();
		switch (requestCode){
		    //订单列表
		     case 111:
		    	 if (result instanceof OrderListResponse) {
		    		 OrderListResponse orderlistResponse=(OrderListResponse)result;
		    		 // An empty or missing list on a first-page load empties the adapter and shows
		    		 // the no-data layout instead.
		    		 if (Utils.isCollectionEmpty(orderlistResponse.getList())) {
		    				clearDistanceAdapter();
		    			return;
		    			}
				    // Clearing before adding makes a first-page result replace, not extend, the
				    // current rows.
				    mRecentDataSource.clear();
		    	    mRecentDataSource.addAll(orderlistResponse.getList());
			        orderpaymentAdapter.update(mRecentDataSource);
			        refurbish(orderlistResponse);
		    	} else {
		    		clearDistanceAdapter();
				}
		     break;
		    //上拉加载
		     case 112:
		    	 if (result instanceof OrderListResponse) {
		    		 OrderListResponse orderlistResponse=(OrderListResponse)result;
		    		 // An empty page only shows a toast; the rows already loaded stay.
		    		 if (Utils.isCollectionEmpty(orderlistResponse.getList())) {
		    			 Utils.showToast(this, "没有更多数据");
		    			}else{
					       mRecentDataSource.addAll(orderlistResponse.getList());
					       orderpaymentAdapter.update(mRecentDataSource);
		    			}
		    		 // The count is refreshed even when the page was empty.
		    		 refurbish(orderlistResponse);
		    	}
		     break;
		}
	}
	
	/**刷新订单数量**/
	private void refurbish(OrderListResponse orderlistResponse){
		// Writes the order count into its view and then sets that view to GONE, so the text is set
		// but the view stays hidden.
		if (orderlistResponse!=null) {
			order_payment_number_tx.setText(""+orderlistResponse.getOrder_number());
			order_payment_number_tx.setVisibility(View.GONE);
		}
	}

	/**
	 * 清空订单支付信息
	 */
	private void clearDistanceAdapter() {
		mRecentDataSource.clear();
		orderpaymentAdapter.update(mRecentDataSource);
		notExist_rllayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(String msg, int errorNo, int requestCode) {
		// Failures leave the current list unchanged; only the dialog and refresh animation are
		// ended and the message is shown.
		dismissProgressDialog();
		mListView.onRefreshComplete();
		Utils.showToast(this, msg);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle =null;
		switch (v.getId()) {
		case R.id.order_payment_date:   //日历
			bundle = new Bundle();
			bundle.putString("serarchPath", "OrderPaymentActivity");
			bundle.putString("id",shop_id);
			bundle.putString("type", type);
			bundle.putString("shop_type",shop_type);
			startIntent(SelectDateActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	/**
	 * Left empty; refresh and load-more come from the pull-to-refresh listeners set in findView.
	 */
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the detail screen for the tapped order, passing its order_id and the current start
		// and end times.
		OrderResponse orderResponse = (OrderResponse) parent.getItemAtPosition(position);
		if (orderResponse!=null) {
			 Bundle bundle = new Bundle();
			 bundle.putString("order_id",orderResponse.getOrder_id());
			 bundle.putString("start_time",startTime);
			 bundle.putString("end_time",endTime);
			 startIntent(OrderPaymentDetailsActivity.class, bundle);
		}
	}
	
	/**
	 * 日历
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  // Canceled or failed results leave the current window and list untouched.
	  if (resultCode != Activity.RESULT_OK) {
		return;
	   }
	switch (requestCode) {
		case REQUEST_CODE_CHOOSE_DATE:
			startTime = data.getStringExtra(SelectDateActivity.START_TIME);
			endTime = data.getStringExtra(SelectDateActivity.END_TIME);
			// time_type is cleared so the reload carries only the chosen start and end times.
			time_type =null;
			showLoadingProgressDialog();
			notExist_rllayout.setVisibility(View.GONE);  
			mListView.setVisibility(View.VISIBLE);
			if (orderBiz != null) {
				orderBiz.setHttpListener(null);
				orderBiz = null;
			}
			orderBiz = OrderBiz.getNewBiz(this, this);
			orderBiz.addRequestCode(111);
			orderBiz.getOrderList(shop_id,startTime,endTime,type,null,shop_type,time_type);
			Log.i("456","----2222-----"+shop_id+startTime+endTime+type+shop_type+time_type);
			// The header shows the returned strings directly, unlike initialize, which formats
			// them with DataFormate.getOffTwoString.
			order_payment_time_tx.setText(startTime.replace("-","-")+ "~"+ endTime.replace("-","-"));
			break;
		default:
			break;
		}
	  }
}
