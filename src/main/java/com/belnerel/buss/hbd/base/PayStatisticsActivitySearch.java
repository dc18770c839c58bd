/*
 * Shows payment statistics for one id: total order count and amount, online and offline counts and
 * amounts, and a per-item list, for today, this week, this month or a date range, using the
 * pay_statistics_search layout. initialize reads id, type and an optional range from the Intent
 * and sends the first request. Date tabs, pull-to-refresh, the no-network retry and a picked range
 * all rewrite the shared period fields and call request. Results reach onResponse or onFailure,
 * which fill or blank the summary. The online/offline toggle reuses the cached response without
 * requesting again.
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
import com.belnerel.buss.hbd.adapter.PayStatisticsAdapter;
import com.belnerel.buss.hbd.bean.PayStatistics;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.belnerel.buss.hbd.view.TopDateView;
import com.belnerel.buss.hbd.widget.ListViewEx;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.utils.ToastUtil;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

import java.text.DecimalFormat;

/**
 * findView has to have assigned topDateView, selectTimeTx and noNetworkView before initialize
 * runs, since initialize uses them directly.
 */
public class PayStatisticsActivitySearch extends BaseActivity implements
		View.OnClickListener, OnHttpListener {
	// 点击时间
	private LinearLayout dateLy;
	// 选择时间
	private TextView selectTimeTx;

	private TopDateView topDateView;
	// 总数量
	private TextView totalCountTx;
	// 总金额
	private TextView totalMoneyTx;
	// 线上支付 订单数
	private TextView onLineCountTx;
	// 线上支付 订单金额
	private TextView onLineMoneyTx;

	// 线下支付 订单数
	private TextView offCountTx;
	// 线下支付 订单金额
	private TextView offMoneyTx;

	// 线上支付联合布局
	private LinearLayout onLineLy;
	// 线下支付联合布局
	private LinearLayout offLineLy;

	private ListViewEx lv;
	private PayStatisticsAdapter adapter;

	/**
	 * Required Intent extra; its absence makes initialize finish the activity.
	 */
	private String id;
	/**
	 * Together with startTime/endTime this selects the period: all null is today, "week" or
	 * "month" a preset, and null with both times set a custom range.
	 */
	private String time_type;
	// 选择开始时间
	private String startTime;

	// 选择结束时间
	private String endTime;
	private String type;
	// 请求码 --选择日期
	private static final int REQUEST_CODE_CHOOSE_DATE = 1;

	NoNetworkView noNetworkView;
	private PullToRefreshScrollView sV;

	private OrderBiz orderBiz;

	/**
	 * Chooses the online (true) or offline (false) list; kept across requests so refurbish shows
	 * the same tab.
	 */
	private boolean isOn = true;

	@Override
	protected void onCreate(Bundle savedInstanceState, String titleName) {
		setContentView(R.layout.pay_statistics_search);
	}

	@Override
	protected void findView() {
		dateLy = (LinearLayout) findViewById(R.id.pay_statistics_date_ly);
		dateLy.setOnClickListener(this);

		selectTimeTx = (TextView) findViewById(R.id.pay_statistics_selecttime_tx);

		// 总数量
		totalCountTx = (TextView) findViewById(R.id.pay_statistics_totalCount_tx);
		// 总金额
		totalMoneyTx = (TextView) findViewById(R.id.pay_statistics_totalMoney_tx);
		// 线上支付 订单数
		onLineCountTx = (TextView) findViewById(R.id.pay_statistics_onLineCount_tx);
		// 线上支付 订单金额
		onLineMoneyTx = (TextView) findViewById(R.id.pay_statistics_onLineMoney_tx);

		// 线下支付 订单数
		offCountTx = (TextView) findViewById(R.id.pay_statistics_offCount_tx);
		// 线下支付 订单金额
		offMoneyTx = (TextView) findViewById(R.id.pay_statistics_offMoney_tx);

		// 线上支付联合布局
		onLineLy = (LinearLayout) findViewById(R.id.pay_statistics_onLine_ly);
		lv = (ListViewEx) findViewById(R.id.pay_statistics_lv);
		adapter = new PayStatisticsAdapter(this);
		lv.setAdapter(adapter);

		onLineLy.setOnClickListener(this);
		// 线下支付联合布局
		offLineLy = (LinearLayout) findViewById(R.id.pay_statistics_offLine_ly);
		offLineLy.setOnClickListener(this);
		// Online tab starts selected, matching isOn = true.
		onLineLy.setSelected(true);
		offLineLy.setSelected(false);

		noNetworkView = new NoNetworkView(this,
				findViewById(R.id.no_network));
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {

			@Override
			public void onRefurbishClick() {
				// The retry requests only with a ready connection; offline it just re-shows the
				// no-network view.
				if (NetworkUtils.isConectionReady(PayStatisticsActivitySearch.this)) {
					showLoadingProgressDialog();
					request();
				} else {
					noNetworkView.show();
				}
			}
		});

		sV = (PullToRefreshScrollView) findViewById(R.id.pay_statistics_sv);
		sV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

				// A pull shows no progress dialog. Offline, the pull header is closed here, as no
				// response will come to close it.
				if (NetworkUtils.isConectionReady(PayStatisticsActivitySearch.this)) {
					request();
				} else {
					sV.onRefreshComplete();
					noNetworkView.show();
				}
			}
		});
		topDateView = new TopDateView(this, findViewById(R.id.top_select_date));
		topDateView.setTodayOnclick(new TopDateView.OnMyClick() {
			@Override
			public void onMyClick() {
				// Today: every period field is nulled and the label reset.
				time_type = null;
				startTime = null;
				endTime = null;
				selectTimeTx.setText("今日");
				if (NetworkUtils.isConectionReady(PayStatisticsActivitySearch.this)) {
					showLoadingProgressDialog();
					request();
				} else {
					noNetworkView.show();
				}
			}
		});
		topDateView.setWeekOnclick(new TopDateView.OnMyClick() {
			@Override
			public void onMyClick() {
				// Week: startTime/endTime are cleared so a range from the Intent or picker no
				// longer applies.
				time_type = "week";
				startTime = null;
				endTime = null;
				selectTimeTx.setText("本周");
				if (NetworkUtils.isConectionReady(PayStatisticsActivitySearch.this)) {
					showLoadingProgressDialog();
					request();
				} else {
					noNetworkView.show();
				}
			}
		});
		topDateView.setMonthOnclick(new TopDateView.OnMyClick() {
			@Override
			public void onMyClick() {
				time_type = "month";
				startTime = null;
				endTime = null;
				selectTimeTx.setText("本月");
				if (NetworkUtils.isConectionReady(PayStatisticsActivitySearch.this)) {
					showLoadingProgressDialog();
					request();
				} else {
					noNetworkView.show();
				}
			}
		});
	}

	@Override
	protected void initialize() {
		Bundle bundle = getIntent().getExtras();
		// With no bundle or no "id" key, the activity finishes and nothing is requested.
		if (bundle == null || !bundle.containsKey("id")) {
			finish();
		} else {
			id = bundle.getString("id");
			type = bundle.getString("type");
			startTime = bundle.getString("start_time");
			endTime = bundle.getString("end_time");
			// With a start_time extra the tabs are all deselected and the label shows the range
			// through DataFormate.getOffTwoString; the tabs and date row stay visible, so the
			// period can still be changed.
			if (startTime != null) {
				topDateView.clearSelected();
				selectTimeTx.setText(DataFormate.getOffTwoString(startTime)
						+ "~" + DataFormate.getOffTwoString(endTime));
			} else {
				// Without a range, today is selected and the label reads "今日".
				topDateView.todaySelected();
				selectTimeTx.setText("今日");
			}

			// request() discards this instance at once when connected.
			orderBiz = OrderBiz.getNewBiz(this, this);
			if (NetworkUtils.isConectionReady(this)) {
				showLoadingProgressDialog();
				request();
			} else {
				noNetworkView.show();
			}
		}
	}

	/**
	 * The old OrderBiz's listener is set to null before it is replaced, so only the newest
	 * instance is wired to this activity. Code 111 marks the results.
	 */
	void request() {
		if (orderBiz != null) {
			orderBiz.setHttpListener(null);
			orderBiz = null;
		}
		orderBiz = OrderBiz.getNewBiz(this, this);
		orderBiz.addRequestCode(111);
		orderBiz.payorder(id, type, startTime, endTime, time_type);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 选择日期
		case R.id.pay_statistics_date_ly:
			Intent intent = new Intent(this,SelectDateActivity.class);
			// id is sent only when non-empty, and type goes out as both "type" and "shop_type".
			if(!TextUtils.isEmpty(id)){
				intent.putExtra("id", id);
			}
			intent.putExtra("type", type);
			intent.putExtra("shop_type", type);
			intent.putExtra("serarchPath", "/boss/count/payorder");
			intent.putExtra("tittle", "支付统计");
			startActivity(intent);
			break;
		// 线上支付
		case R.id.pay_statistics_onLine_ly:
			isOn = true;
			onLineLy.setSelected(true);
			offLineLy.setSelected(false);
			// With no response yet the adapter gets null, so the list is empty.
			if(payStatistics!=null){
				adapter.update(payStatistics.getOn_line());
			}else{
				adapter.update(null);
			}
			break;

		// 线下支付
		case R.id.pay_statistics_offLine_ly:
			isOn = false;
			onLineLy.setSelected(false);
			offLineLy.setSelected(true);
			if(payStatistics!=null){
				adapter.update(payStatistics.getOff_line());
			}else{
				adapter.update(null);
			}
			break;
		}
	}

	@Override
	public void onResponse(Object response, int requestCode) {
		// The update time is stamped on every response, before the request code is checked.
		TextView tvUpdateCurrentData = (TextView) findViewById(R.id.tv_update_time);
		tvUpdateCurrentData.setText(
				DataFormate.dataFormaate() + " 更新");
		// The pull header and progress dialog close for any code-111 response; refurbish runs only
		// for a PayStatistics.
		if (requestCode == 111) {
			sV.onRefreshComplete();
			dismissProgressDialog();
			if (response instanceof PayStatistics) {
				payStatistics = (PayStatistics) response;
				refurbish();
			}
		}
	}

	/**
	 * Most recent successful response, null until the first; the tab toggle reads it.
	 */
	PayStatistics payStatistics;

	/**
	 * Needs payStatistics set; onResponse calls it only right after assignment.
	 */
	void refurbish() {
		totalCountTx.setText(payStatistics.getTotal_count() + "");
		// Empty total money shows "￥0.00"; otherwise a decimal number string is expected and
		// formatted to two places, e.g. "7" → "￥7.00". Per-channel amounts are shown as received.
		if(TextUtils.isEmpty(payStatistics.getTotal_money()))
			totalMoneyTx.setText("￥0.00");
		else
			totalMoneyTx.setText("￥"
					+ df.format(Double.parseDouble(payStatistics
							.getTotal_money())));
		onLineCountTx.setText("订单总数："+payStatistics.getOn_line_count() + "单");
		onLineMoneyTx.setText("订单金额：￥"+ payStatistics.getOn_line_money() + "元");

		offCountTx.setText("订单总数："+payStatistics.getOff_line_count() + "单");
		offMoneyTx.setText("订单金额：￥"+payStatistics.getOff_line_money() + "元");
		// The list follows the currently selected tab.
		if(isOn)
			adapter.update( payStatistics.getOn_line());
		else
			adapter.update( payStatistics.getOff_line());
	}

	/**
	 * Leaves the label text with empty values, e.g. "订单金额：元", and clears the list.
	 */
	void refurbishFail() {
		totalCountTx.setText("");
		totalMoneyTx.setText("");
		onLineCountTx.setText("订单总数：单");
		onLineMoneyTx.setText("订单金额：元");
		offCountTx.setText("订单总数：单");
		offMoneyTx.setText("订单金额：元");
		adapter.update(null);
	}

	@Override
	public void onFailure(String messages, int requestCode, int failCode) {
		dismissProgressDialog();
		sV.onRefreshComplete();
		refurbishFail();
		ToastUtil.show(this, messages);
	}

	/**
	 * "#0.00" gives two decimals and at least one integer digit: 0.456 → "0.46", 100 → "100.00".
	 */
	DecimalFormat df = new DecimalFormat("#0.00");

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with REQUEST_CODE_CHOOSE_DATE is handled. time_type is cleared so the
		// picked start and end times decide the period, and every tab is deselected before
		// requesting.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 选择日期
			case REQUEST_CODE_CHOOSE_DATE:
				time_type = null;
				// 开始时间
				startTime = data.getStringExtra(SelectDateActivity.START_TIME);
				// 结束时间
				endTime = data.getStringExtra(SelectDateActivity.END_TIME);
				topDateView.clearSelected();
				if (NetworkUtils.isConectionReady(PayStatisticsActivitySearch.this)) {
					showLoadingProgressDialog();
					request();
				} else {
					noNetworkView.show();
				}
				break;
			}
		}

		// Every result is passed on to the base class, whether handled here or not.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
