/*
 * Loads and shows order statistics for one shop: order count, total amount and average per order,
 * plus a count and amount for each of four order channels. findView binds the views and wires the
 * Today, Week and Month buttons, and initialize reads the intent extras and sends the first query,
 * so initialize depends on the views that findView has bound. Every query goes through a fresh
 * OrderBiz tagged with HTTP_CODE_HOME and reports back to onResponse or onFailure. The fields
 * time_type, startTime and endTime hold the current period. The refresh and the channel detail
 * screens reuse them, so every handler that changes the period updates all three.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.OrderStatisticsResponse;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.view.TopDateView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtil;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

import java.util.Date;

/**
 * 订单统计（搜索入口）
 */
public class OrderStatisticsActivitySearch extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>,View.OnClickListener,OnHttpListener {
	/**
	 * Request code added to every statistics query; onResponse only updates the figures for
	 * results carrying this code, so a new query that skipped addRequestCode would only refresh
	 * the timestamp.
	 */
	private final int HTTP_CODE_HOME=111;
	public static final int DOWNLOAD_FROM_MORE = 1002;

	private LinearLayout orders_date_ly;//日期
	private TextView orders_selecttime_tx;//日期文本  1
	private TextView orders_total_tx;//订单数  2
	private TextView orders_totalMoney_tx;//订单金额  3
	private TextView orders_averageMoney_tx;//客单均价  4
	private LinearLayout order_cashier_ly;//收银员  5
	private TextView order_cashier_quantity_tx;//收银数量  6
	private TextView order_cashier_money_tx;//收银金额  7
	private LinearLayout order_toShop_ly;//到店  8
	private TextView order_toShop_quantity_tx;//到店数量  9
	private TextView order_toShop_money_tx;//到店金额  10
	private LinearLayout order_takeOut_ly;//外卖  11
	private TextView order_takeOut_quantity_tx;//外卖数量  12
	private TextView order_takeOut_money_tx;//外卖金额  13
	private LinearLayout order_payment_ly;//自助结账  14
	private TextView order_payment_quantity_tx;//自助结账数量  15
	private TextView order_payment_money_tx;//自助结账金额  16
	
	private TopDateView topDateView;
	
	private OrderBiz orderBiz;
	private String shop_id;
	private String type;
	private String start_time;
	private String end_time;
	private Date timeDate;
	
	private static final int REQUEST_CODE_CHOOSE_DATE = 1;
	public final static int ACTIVITY_CODE_DATE = 112;
	
	private PullToRefreshScrollView svTables; 
	/**
	 * Last successful response; it is replaced only when a result of the expected type arrives.
	 */
	private OrderStatisticsResponse osr;
	private String time_type;//"week","month"，今日及自选时间段为null
	/**
	 * Custom range bounds, read from the intent extras or from the date picker result; the preset
	 * handlers set both to null so the refresh and the detail screens see no range.
	 */
	private String startTime;
	private String endTime;
	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.order_statistics_search);
	}

	@Override
	protected void findView() {
		IMGUtils.rsBlur(findViewById(R.id.root_view), OrderStatisticsActivitySearch.this, R.drawable.dark_base_background, 20);
		orders_date_ly = (LinearLayout) findViewById(R.id.orders_date_ly);
		orders_selecttime_tx = (TextView) findViewById(R.id.orders_selecttime_tx);
		orders_total_tx = (TextView) findViewById(R.id.orders_total_tx);
		orders_totalMoney_tx = (TextView) findViewById(R.id.orders_totalMoney_tx);
		orders_averageMoney_tx = (TextView) findViewById(R.id.orders_averageMoney_tx);
		order_cashier_ly  =(LinearLayout) findViewById(R.id.order_cashier_ly);
		order_cashier_quantity_tx = (TextView) findViewById(R.id.order_cashier_quantity_tx);
		order_cashier_money_tx = (TextView) findViewById(R.id.order_cashier_money_tx);
		order_toShop_ly = (LinearLayout) findViewById(R.id.order_toShop_ly);
		order_toShop_quantity_tx = (TextView) findViewById(R.id.order_toShop_quantity_tx);
		order_toShop_money_tx = (TextView) findViewById(R.id.order_toShop_money_tx);
		order_takeOut_ly = (LinearLayout) findViewById(R.id.order_takeOut_ly);
		order_takeOut_quantity_tx = (TextView) findViewById(R.id.order_takeOut_quantity_tx);
		order_takeOut_money_tx = (TextView) findViewById(R.id.order_takeOut_money_tx);
		order_payment_ly = (LinearLayout) findViewById(R.id.order_payment_ly);
		order_payment_quantity_tx = (TextView) findViewById(R.id.order_payment_quantity_tx);
		order_payment_money_tx = (TextView) findViewById(R.id.order_payment_money_tx);
		
		// The date row and the four channel rows share onClick, which tells them apart by view id.
		orders_date_ly.setOnClickListener(this);
		order_cashier_ly.setOnClickListener(this);
		order_toShop_ly.setOnClickListener(this);
		order_takeOut_ly.setOnClickListener(this);
		order_payment_ly.setOnClickListener(this);
		//今日、本周、本月
		topDateView=new TopDateView(this, findViewById(R.id.top_select_date));
		// Each preset handler sets the label and the three period fields, clears the listener on
		// the old OrderBiz and builds a new one with this activity as listener. Today sends null
		// bounds and a null time_type.
		topDateView.setTodayOnclick(new TopDateView.OnMyClick() {
			
			@Override
			public void onMyClick() {
				showLoadingProgressDialog();
				orders_selecttime_tx.setText("今日");
				time_type=null;
				startTime=null;
				endTime=null;
				if (orderBiz != null) {
					orderBiz.setHttpListener(null);
					orderBiz = null;
				}
				orderBiz = OrderBiz.getNewBiz(OrderStatisticsActivitySearch.this, OrderStatisticsActivitySearch.this);
				orderBiz.addRequestCode(HTTP_CODE_HOME);
				orderBiz.getOrderStatistics(shop_id,type, null, null, null);
			}
		});
		// Same pattern as Today, with "week" passed as the fifth argument to match time_type.
		topDateView.setWeekOnclick(new TopDateView.OnMyClick() {
			
			@Override
			public void onMyClick() {
				showLoadingProgressDialog();
				time_type="week";
				orders_selecttime_tx.setText("本周");
				startTime=null;
				endTime=null;
				if (orderBiz != null) {
					orderBiz.setHttpListener(null);
					orderBiz = null;
				}
				orderBiz = OrderBiz.getNewBiz(OrderStatisticsActivitySearch.this, OrderStatisticsActivitySearch.this);
				orderBiz.addRequestCode(HTTP_CODE_HOME);
				orderBiz.getOrderStatistics(shop_id,type, null, null, "week");
			}
		});
		topDateView.setMonthOnclick(new TopDateView.OnMyClick() {
			
			@Override
			public void onMyClick() {
				showLoadingProgressDialog();
				orders_selecttime_tx.setText("本月");
				time_type="month";
				startTime=null;
				endTime=null;
				if (orderBiz != null) {
					orderBiz.setHttpListener(null);
					orderBiz = null;
				}
				orderBiz = OrderBiz.getNewBiz(OrderStatisticsActivitySearch.this, OrderStatisticsActivitySearch.this);
				orderBiz.addRequestCode(HTTP_CODE_HOME);
				orderBiz.getOrderStatistics(shop_id,type, null, null, "month");
			}
		});
		//刷新----
		svTables = (PullToRefreshScrollView) findViewById(R.id.sv_tables);	
	}

	@Override
	protected void initialize() {	
		// svTables and topDateView are assigned in findView; this line and the preset selection
		// below would fail if findView had not run.
		svTables.setOnRefreshListener(this);
		Bundle b = getIntent().getExtras();
		// With no extras the activity closes before any request is built, so shop_id is never read
		// as null by a query.
		if(b==null){
			//没有入参时直接关闭
			finish();
			return ;
		}
			shop_id = b.getString("id");
			type = b.getString("type");
			startTime=b.getString("start_time");
			endTime=b.getString("end_time");
			//默认“今日”选中
			if(TextUtils.isEmpty(startTime)&&
					TextUtils.isEmpty(endTime)){
				topDateView.todaySelected();
				orders_selecttime_tx.setText("今日");
			}else{
				orders_selecttime_tx.setText(DataFormate.getOffTwoString(startTime)+"~"+DataFormate.getOffTwoString(endTime));
			}
			
		showLoadingProgressDialog();
		if (orderBiz != null) {
			orderBiz.setHttpListener(null);
			orderBiz = null;
		}		
		
		orderBiz = OrderBiz.getNewBiz(this, this);
		orderBiz.addRequestCode(HTTP_CODE_HOME);
		Log.e("check", shop_id+"**"+startTime+"**"+endTime+"**"+type+"**");
		// The first query always passes a null time_type; with empty bounds it has the same shape
		// as the Today query.
		orderBiz.getOrderStatistics(shop_id,type, startTime, endTime, null);

		
	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		// The bundle is filled only by the channel cases; the date row passes its values as intent
		// extras instead.
		switch (v.getId()) {
		case R.id.orders_date_ly://订单统计日期
			// The shop id is added only when it is non-empty; the shop type, search path and title
			// are always passed to the date picker.
			Intent i = new Intent(this, SelectDateActivity.class);
			if (!TextUtils.isEmpty(shop_id)) {
				i.putExtra("id", shop_id);
			}
			i.putExtra("type", type);
			
			i.putExtra("serarchPath", "/boss/count/orderCount");
			i.putExtra("tittle", "订单统计");
			startActivity(i);
			
			break;
		// Each channel row forwards the same period state and puts its own channel code under
		// "type": "waiter", "3", "1" or "7". The shop's own type moves to "shop_type". For
		// example, after the Week button the extras are time_type "week", start and end null, and
		// time "本周".
		case R.id.order_cashier_ly://收银员入口
			b.putString("shop_id", shop_id);
			b.putString("type", "waiter");
			b.putString("start_time", startTime);
			b.putString("end_time",endTime );
			b.putString("shop_type", type);
			b.putString("time_type", time_type);
			b.putString("time", orders_selecttime_tx.getText()+"");
			startIntent(OrderCashierActivity.class, b);
			
			break;
		case R.id.order_toShop_ly://到店入口
			b.putString("shop_id", shop_id);
			b.putString("type", "3");
			b.putString("start_time", startTime);
			b.putString("end_time",endTime );
			b.putString("shop_type", type);
			b.putString("time_type", time_type);
			b.putString("time", orders_selecttime_tx.getText()+"");
			startIntent(OrderToShopActivity.class, b);
			break;
		case R.id.order_takeOut_ly://外卖入口
			b.putString("shop_id", shop_id);
			b.putString("type", "1");
			b.putString("start_time", startTime);
			b.putString("end_time",endTime );
			b.putString("shop_type", type);
			b.putString("time_type", time_type);
			b.putString("time", orders_selecttime_tx.getText()+"");
			startIntent(OrderTakeOutActivity.class, b);
			break;
		case R.id.order_payment_ly://自助结账入口
			b.putString("shop_id", shop_id);
			b.putString("type", "7");
			b.putString("start_time", startTime);
			b.putString("end_time",endTime );
			b.putString("shop_type", type);
			b.putString("time_type", time_type);
			b.putString("time", orders_selecttime_tx.getText()+"");
			startIntent(OrderPaymentActivity.class, b);
			break;
		}
		
	}
	
	/**
	 * A null response leaves every figure as it was; otherwise it fills the same eleven views that
	 * clearData blanks.
	 */
	protected void refurbish(OrderStatisticsResponse osr){
		if (osr != null) {
			orders_total_tx.setText(osr.getTotalNum()+"");
			orders_totalMoney_tx.setText(osr.getTotalAmount()+"");
			orders_averageMoney_tx.setText(osr.getTotalAverage()+"");
			order_cashier_quantity_tx.setText(osr.getWaiterNum()+"");
			order_cashier_money_tx.setText(osr.getWaiterAmount()+"");
			order_toShop_quantity_tx.setText(osr.getArrivearrNum()+"");
			order_toShop_money_tx.setText(osr.getArrivearrAmount()+"");
			order_takeOut_quantity_tx.setText(osr.getTakeoutNum()+"");
			order_takeOut_money_tx.setText(osr.getTakeoutAmount()+"");
			order_payment_quantity_tx.setText(osr.getCheckNum()+"");
			order_payment_money_tx.setText(osr.getCheckAmount()+"");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picker results are ignored, so the current period and figures stay.
		if(resultCode != RESULT_OK){
			return;
		}
		
		// A picked range replaces the preset: time_type becomes null and the bounds are sent as
		// the query range.
		if(requestCode==REQUEST_CODE_CHOOSE_DATE){
			startTime=data.getStringExtra(SelectDateActivity.START_TIME);
			endTime=data.getStringExtra(SelectDateActivity.END_TIME);
			orders_selecttime_tx.setText(startTime.replace("-", "-")+"~"+endTime.replace("-", "-"));
			time_type=null;
			showLoadingProgressDialog();
			if (orderBiz != null) {
				orderBiz.setHttpListener(null);
				orderBiz = null;
			}
			orderBiz = OrderBiz.getNewBiz(this, this);
			orderBiz.addRequestCode(HTTP_CODE_HOME);
			orderBiz.getOrderStatistics(shop_id,type, startTime, endTime, null);
			// Once no preset button is selected, a later pull-down refresh takes its last branch
			// and reuses this range.
			topDateView.clearSelected();
		}
		
	}
	@Override
	public void onResponse(Object result, int requestCode) {
		// The update time is written for every response, before the request code is checked.
		TextView tv_update_time = (TextView) findViewById(R.id.tv_update_time);
		tv_update_time.setText(DataFormate.dataFormaate() +" 更新");
		switch (requestCode) {
		case HTTP_CODE_HOME:
			// Ends both the pull-to-refresh spinner and the loading dialog, because a query may
			// come from either path. A result of another type leaves the figures unchanged.
			svTables.onRefreshComplete();
			dismissProgressDialog();
			if (result instanceof OrderStatisticsResponse) {
				osr = (OrderStatisticsResponse) result;
				refurbish(osr);
			}
			break;
		}
		
	}

	@Override
	public void onFailure(String error_msg, int requestCode, int errorCode) {
		// On failure all figures are blanked, so numbers from an earlier period are not shown
		// under a changed period label; the message from the error callback is shown as a toast.
		svTables.onRefreshComplete();
		dismissProgressDialog();
		clearData();
		ToastUtil.show(this, error_msg);
	}
	
	/**
	 * Blanks the same eleven views that refurbish fills; the two lists must stay in step when a
	 * figure is added.
	 */
	public void clearData(){
		orders_total_tx.setText("");
		orders_totalMoney_tx.setText("");
		orders_averageMoney_tx.setText("");
		order_cashier_quantity_tx.setText("");
		order_cashier_money_tx.setText("");
		order_toShop_quantity_tx.setText("");
		order_toShop_money_tx.setText("");
		order_takeOut_quantity_tx.setText("");
		order_takeOut_money_tx.setText("");
		order_payment_quantity_tx.setText("");
		order_payment_money_tx.setText("");
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The query is chosen from which preset button is selected. When none is, the custom or
		// initial range in startTime and endTime is sent with a null time_type. Unlike the preset
		// handlers, no loading dialog is shown here; onResponse or onFailure ends the refresh
		// animation.
		if (orderBiz != null) {
			orderBiz.setHttpListener(null);
			orderBiz = null;
		}
		if(topDateView.todayBtn.isSelected()){
			orderBiz = OrderBiz.getNewBiz(OrderStatisticsActivitySearch.this, OrderStatisticsActivitySearch.this);
			orderBiz.addRequestCode(HTTP_CODE_HOME);
			orderBiz.getOrderStatistics(shop_id,type, null, null, null);
		}else if(topDateView.weekBtn.isSelected()){
			//本周
			orderBiz = OrderBiz.getNewBiz(OrderStatisticsActivitySearch.this, OrderStatisticsActivitySearch.this);
			orderBiz.addRequestCode(HTTP_CODE_HOME);
			orderBiz.getOrderStatistics(shop_id,type, null, null, "week");
		}else if(topDateView.monthBtn.isSelected()){
			//本月
			orderBiz = OrderBiz.getNewBiz(OrderStatisticsActivitySearch.this, OrderStatisticsActivitySearch.this);
			orderBiz.addRequestCode(HTTP_CODE_HOME);
			orderBiz.getOrderStatistics(shop_id,type, null, null, "month");
		}else{
			orderBiz = OrderBiz.getNewBiz(OrderStatisticsActivitySearch.this, OrderStatisticsActivitySearch.this);
			orderBiz.addRequestCode(HTTP_CODE_HOME);
			orderBiz.getOrderStatistics(shop_id,type, startTime, endTime, null);
		}
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		
	}

	
}
