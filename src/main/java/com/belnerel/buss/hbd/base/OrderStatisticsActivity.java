/*
 * Loads order statistics for one shop and shows the overall count, total and average. It also
 * shows a count and an amount for each of four groups: cashier, to-shop, takeout and payment. The
 * period is today, this week or this month from the top buttons, or a custom start/end range.
 * Every request goes through a fresh OrderBiz under code HTTP_CODE_HOME, after the previous one's
 * listener has been cleared. The current period state is kept in time_type, startTime, endTime and
 * the top buttons' selection. Pull-down reuses that state, and tapping a group forwards it to that
 * group's detail screen. A success fills the views through refurbish, and a failure blanks them
 * through clearData.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.OrderStatisticsResponse;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.belnerel.buss.hbd.view.TopDateView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.utils.ToastUtil;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

import java.util.Date;

/**
 * 订单统计
 */
public class OrderStatisticsActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ScrollView>, View.OnClickListener, OnHttpListener {
	public final static int DOWNLOAD_FROM_MORE = 1002;
	public static final int ACTIVITY_CODE_DATE = 112;
	/**
	 * The request code onActivityResult matches to take a chosen start and end time.
	 */
	private static final int REQUEST_CODE_CHOOSE_DATE = 1;

	/** 是哪个店或分店，是否是公司 */
	private String shop_id;

	/**
	 * Shop type taken from the "type" extra. It is sent with every statistics request and
	 * forwarded to the detail screens as "shop_type".
	 */
	private String type;

	/**
	 * Null for today or a custom range, "week" or "month" for those presets. Detail screens
	 * receive it as "time_type".
	 */
	private String time_type;

	/** 顶部选择时间控件 "今日,本周,本月" */
	private TopDateView topDateView;

	private TextView orders_selecttime_tx;// 选择时间

	private LinearLayout orders_date_ly;// 日期选择

	private TextView orders_total_tx;

	private TextView orders_totalMoney_tx;

	private TextView orders_averageMoney_tx;

	private LinearLayout order_cashier_ly;// 收银员点击

	private TextView order_cashier_quantity_tx;

	private TextView order_cashier_money_tx;

	private LinearLayout order_toShop_ly;// 到店

	private TextView order_toShop_quantity_tx;

	private TextView order_toShop_money_tx;

	private LinearLayout order_takeOut_ly;// 外卖

	private TextView order_takeOut_quantity_tx;

	private TextView order_takeOut_money_tx;

	private LinearLayout order_payment_ly;// 后付费

	private TextView order_payment_quantity_tx;

	private TextView order_payment_money_tx;

	/**
	 * The last statistics reply that was successfully shown.
	 */
	private OrderStatisticsResponse osr;

	
	private NoNetworkView noNetworkView;

	private OrderBiz orderBiz;

	/**
	 * The only request code onResponse acts on.
	 */
	private final int HTTP_CODE_HOME = 111;

	/**
	 * The custom range; startTime and endTime are set to null whenever a preset button is chosen.
	 */
	private String startTime;

	private String endTime;
	private String start_time;
	private String end_time;
	private PullToRefreshScrollView svTables;
	private Date timeDate;

	@Override
	protected void onCreate(Bundle savedInstanceState, String process) {
		setContentView(R.layout.order_statistics);
	}

	@Override
	protected void findView() {

		// 深色高斯模糊
		IMGUtils.rsBlur(findViewById(R.id.root_view), this,
				R.drawable.dark_shop_info, 20);

		orders_date_ly = (LinearLayout) findViewById(R.id.orders_date_ly);
		orders_date_ly.setOnClickListener(this);
		orders_selecttime_tx = (TextView) findViewById(R.id.orders_selecttime_tx);// 选择时间

		orders_total_tx = (TextView) findViewById(R.id.orders_total_tx);

		orders_totalMoney_tx = (TextView) findViewById(R.id.orders_totalMoney_tx);

		orders_averageMoney_tx = (TextView) findViewById(R.id.orders_averageMoney_tx);

		order_cashier_ly = (LinearLayout) findViewById(R.id.order_cashier_ly);// 收银员
		order_cashier_ly.setOnClickListener(this);
		order_cashier_quantity_tx = (TextView) findViewById(R.id.order_cashier_quantity_tx);

		order_cashier_money_tx = (TextView) findViewById(R.id.order_cashier_money_tx);

		order_toShop_ly = (LinearLayout) findViewById(R.id.order_toShop_ly);// 到店
		order_toShop_ly.setOnClickListener(this);
		order_toShop_quantity_tx = (TextView) findViewById(R.id.order_toShop_quantity_tx);

		order_toShop_money_tx = (TextView) findViewById(R.id.order_toShop_money_tx);

		order_takeOut_ly = (LinearLayout) findViewById(R.id.order_takeOut_ly);// 外卖
		order_takeOut_ly.setOnClickListener(this);
		order_takeOut_quantity_tx = (TextView) findViewById(R.id.order_takeOut_quantity_tx);

		order_takeOut_money_tx = (TextView) findViewById(R.id.order_takeOut_money_tx);

		order_payment_ly = (LinearLayout) findViewById(R.id.order_payment_ly);// 后付费
		order_payment_ly.setOnClickListener(this);
		order_payment_quantity_tx = (TextView) findViewById(R.id.order_payment_quantity_tx);

		order_payment_money_tx = (TextView) findViewById(R.id.order_payment_money_tx);

		topDateView = new TopDateView(this, findViewById(R.id.top_select_date));
		// Each preset handler resets the range, updates the label, and sends a request. Today
		// sends no range and no time type, while week and month pass "week" or "month" as the last
		// argument.
		topDateView.setTodayOnclick(new TopDateView.OnMyClick() {
			@Override
			public void onMyClick() {
				showLoadingProgressDialog();
				orders_selecttime_tx.setText("今日");
				time_type = null;
				startTime = null;
				endTime = null;

				// Clears the old instance's listener before replacing it, so only the new OrderBiz
				// reports to this activity.
				if (orderBiz != null) {
					orderBiz.setHttpListener(null);
					orderBiz = null;
				}

				orderBiz = OrderBiz.getNewBiz(OrderStatisticsActivity.this,
						OrderStatisticsActivity.this);
				orderBiz.addRequestCode(HTTP_CODE_HOME);
				orderBiz.getOrderStatistics(shop_id, type, null, null, null);
			}
		});

		topDateView.setWeekOnclick(new TopDateView.OnMyClick() {
			@Override
			public void onMyClick() {
				showLoadingProgressDialog();
				time_type = "week";
				orders_selecttime_tx.setText("本周");
				startTime = null;
				endTime = null;

				if (orderBiz != null) {
					orderBiz.setHttpListener(null);
					orderBiz = null;
				}

				orderBiz = OrderBiz.getNewBiz(OrderStatisticsActivity.this,
						OrderStatisticsActivity.this);
				orderBiz.addRequestCode(HTTP_CODE_HOME);
				orderBiz.getOrderStatistics(shop_id, type, null, null, "week");
			}
		});

		topDateView.setMonthOnclick(new TopDateView.OnMyClick() {
			@Override
			public void onMyClick() {
				showLoadingProgressDialog();
				orders_selecttime_tx.setText("本月");
				time_type = "month";
				startTime = null;
				endTime = null;

				if (orderBiz != null) {
					orderBiz.setHttpListener(null);
					orderBiz = null;
				}

				orderBiz = OrderBiz.getNewBiz(OrderStatisticsActivity.this,
						OrderStatisticsActivity.this);
				orderBiz.addRequestCode(HTTP_CODE_HOME);
				orderBiz.getOrderStatistics(shop_id, type, null, null, "month");

			}
		});
		svTables = (PullToRefreshScrollView) findViewById(R.id.sv_tables);
		svTables.setOnRefreshListener(this);
		noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {
			@Override
			public void onRefurbishClick() {
				// The retry reruns initialize, which rereads the extras and resends the request
				// once a connection is ready.
				if (NetworkUtils.isConectionReady(OrderStatisticsActivity.this)) {
					initialize();
				} else {
					noNetworkView.show();
				}
			}
		});

	}

	@Override
	protected void initialize() {
		Bundle bundle = getIntent().getExtras();
		// Without extras there is no shop to query, so the screen closes.
		if (bundle == null) {
			finish();
			return;
		}

		shop_id = bundle.getString("id");
		type = bundle.getString("type");
		startTime = bundle.getString("start_time");
		endTime = bundle.getString("end_time");

		// 显示日期
		if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
			topDateView.todaySelected();
			orders_selecttime_tx.setVisibility(View.GONE);
		} else {
			topDateView.setViewInVisible();
			orders_date_ly.setVisibility(View.GONE);
			orders_selecttime_tx.setText(DataFormate.getOffTwoString(startTime)
					+ "~" + DataFormate.getOffTwoString(endTime));
		}

		showLoadingProgressDialog();

		if (orderBiz != null) {
			orderBiz.setHttpListener(null);
			orderBiz = null;
		}
		orderBiz = OrderBiz.getNewBiz(this, this);
		orderBiz.addRequestCode(HTTP_CODE_HOME);
		// The request is sent before the network check, so the no-network view may appear while
		// that request is still pending.
		orderBiz.getOrderStatistics(shop_id, type, startTime, endTime, null);

		if (!NetworkUtils.isConectionReady(this)) {
			noNetworkView.show();
		}
	}

	/**
	 * 详细点击
	 */
	@Override
	public void onClick(View v) {
		// The same bundle keys go to every detail screen; only "type" differs: "waiter", "3", "1"
		// or "7".
		Bundle bundle = new Bundle();

		switch (v.getId()) {
		case R.id.orders_date_ly:
			Intent intent = new Intent(OrderStatisticsActivity.this,
					SelectDateActivity.class);
			// "id" is added only when shop_id is non-empty, while "shop_id" below is always put,
			// even when null.
			if (!TextUtils.isEmpty(shop_id)) {
				intent.putExtra("id", shop_id);
			}
			intent.putExtra("type", type);
			intent.putExtra("shop_id", shop_id);
			intent.putExtra("serarchPath", "/boss/count/orderCount");
			intent.putExtra("tittle", "订单统计");
			startActivity(intent);
			break;

		case R.id.order_cashier_ly:
			bundle.putString("shop_id", shop_id);
			bundle.putString("type", "waiter");
			bundle.putString("start_time", startTime);
			bundle.putString("end_time", endTime);
			bundle.putString("shop_type", type);
			bundle.putString("time_type", time_type);
			// Appending "" turns the label's CharSequence into a String. The detail screen
			// receives the period as shown, such as "本周" or "start~end".
			bundle.putString("time", orders_selecttime_tx.getText() + "");
			startIntent(OrderCashierActivity.class, bundle);
			break;

		case R.id.order_toShop_ly:
			bundle.putString("shop_id", shop_id);
			bundle.putString("type", "3");
			bundle.putString("start_time", startTime);
			bundle.putString("end_time", endTime);
			bundle.putString("shop_type", type);
			bundle.putString("time_type", time_type);
			bundle.putString("time", orders_selecttime_tx.getText() + "");
			startIntent(OrderToShopActivity.class, bundle);
			break;

		case R.id.order_takeOut_ly:
			bundle.putString("shop_id", shop_id);
			bundle.putString("type", "1");
			bundle.putString("start_time", startTime);
			bundle.putString("end_time", endTime);
			bundle.putString("shop_type", type);
			bundle.putString("time_type", time_type);
			bundle.putString("time", orders_selecttime_tx.getText() + "");
			startIntent(OrderTakeOutActivity.class, bundle);
			break;

		case R.id.order_payment_ly:
			bundle.putString("shop_id", shop_id);
			bundle.putString("type", "7");
			bundle.putString("start_time", startTime);
			bundle.putString("end_time", endTime);
			bundle.putString("shop_type", type);
			bundle.putString("time_type", time_type);
			bundle.putString("time", orders_selecttime_tx.getText() + "");
			startIntent(OrderPaymentActivity.class, bundle);
			break;
		}
	}

	/**
	 * Numbers are shown through string concatenation, so a null wrapper value would appear as
	 * "null". A null response leaves every view unchanged.
	 */
	protected void refurbish(OrderStatisticsResponse osr) {
		if (osr != null) {
			orders_total_tx.setText(osr.getTotalNum() + "");

			orders_totalMoney_tx.setText(osr.getTotalAmount() + "");

			orders_averageMoney_tx.setText(osr.getTotalAverage() + "");

			order_cashier_quantity_tx.setText(osr.getWaiterNum() + "");

			order_cashier_money_tx.setText(osr.getWaiterAmount() + "");

			order_toShop_quantity_tx.setText(osr.getArrivearrNum() + "");

			order_toShop_money_tx.setText(osr.getArrivearrAmount() + "");

			order_takeOut_quantity_tx.setText(osr.getTakeoutNum() + "");

			order_takeOut_money_tx.setText(osr.getTakeoutAmount() + "");

			order_payment_quantity_tx.setText(osr.getCheckNum() + "");

			order_payment_money_tx.setText(osr.getCheckAmount() + "");

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick changes nothing and sends no request.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_CHOOSE_DATE:
			// 更新头部时间
			startTime = data.getStringExtra(SelectDateActivity.START_TIME);
			endTime = data.getStringExtra(SelectDateActivity.END_TIME);

			orders_selecttime_tx.setText(startTime.replace("-", "-") + "~"
					+ endTime.replace("-", "-"));

			// A custom range drops the preset type. Clearing the top buttons below makes pull-down
			// fall through to the startTime/endTime branch.
			time_type = null;

			showLoadingProgressDialog();
			if (orderBiz != null) {
				orderBiz.setHttpListener(null);
				orderBiz = null;
			}
			orderBiz = OrderBiz.getNewBiz(this, this);
			orderBiz.addRequestCode(HTTP_CODE_HOME);
			orderBiz.getOrderStatistics(shop_id, type, startTime, endTime, null);
			topDateView.clearSelected();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(Object obj, int requestCode) {
		((TextView) findViewById(R.id.tv_update_time)).setText(DataFormate
				.dataFormaate() + " 更新");
		if (requestCode == HTTP_CODE_HOME) {
			svTables.onRefreshComplete();
			dismissProgressDialog();
			// A reply of another type leaves the previously shown values in place.
			if (obj instanceof OrderStatisticsResponse) {
				this.osr = (OrderStatisticsResponse) obj;
				refurbish(osr);
			}

		}
	}

	@Override
	public void onFailure(String strMsg, int requestCode, int errorNo) {
		svTables.onRefreshComplete();
		dismissProgressDialog();
		// A failure blanks all figures, so stale numbers from an earlier period are not left on
		// screen.
		clearData();
		ToastUtil.show(this, strMsg);
	}

	/**
	 * 清空统计数据
	 */
	public void clearData() {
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
		if (orderBiz != null) {
			orderBiz.setHttpListener(null);
			orderBiz = null;
		}
		// The period is chosen from whichever top button is selected. With none selected, the
		// stored custom range is used. No progress dialog is shown here; the pull-down spinner
		// stands in for it.
		if (topDateView.todayBtn.isSelected()) {
			orderBiz = OrderBiz.getNewBiz(this, this);
			orderBiz.addRequestCode(HTTP_CODE_HOME);
			orderBiz.getOrderStatistics(shop_id, type, null, null, null);
		} else if (topDateView.weekBtn.isSelected()) {
			orderBiz = OrderBiz.getNewBiz(this, this);
			orderBiz.addRequestCode(HTTP_CODE_HOME);
			orderBiz.getOrderStatistics(shop_id, type, null, null, "week");

		} else if (topDateView.monthBtn.isSelected()) {
			orderBiz = OrderBiz.getNewBiz(this, this);
			orderBiz.addRequestCode(HTTP_CODE_HOME);
			orderBiz.getOrderStatistics(shop_id, type, null, null, "month");
		} else {
			orderBiz = OrderBiz.getNewBiz(this, this);
			orderBiz.addRequestCode(HTTP_CODE_HOME);
			orderBiz.getOrderStatistics(shop_id, type, startTime, endTime, null);
		}
	
	}

	/**
	 * Pull-up does nothing here; only pull-down reloads the figures.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}

}
