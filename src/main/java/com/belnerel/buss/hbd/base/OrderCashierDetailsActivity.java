/*
 * Shows the cashier details of one order: the order id, waiters, table, payment methods, payment
 * time and the money breakdown. initialize reads the order id from the launching intent and sends
 * one getWaiterInfo request through a fresh OrderBiz tagged with HTTP_CODE_RESPONSE. onResponse
 * checks that tag and hands an OrderWaiterDetail to refurbish, which fills the text views and
 * shows each optional money row only when its amount is non-empty and not "0.00". Pull-down,
 * pull-up and the no-network retry button all repeat the same request, and every path that shows
 * the loading dialog relies on onResponse or onFailure to dismiss it.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.OrderWaiterDetail;
import com.belnerel.buss.hbd.bean.PayMethodInfo;
import com.belnerel.buss.hbd.bean.WaiterBean;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.MoneyUtil;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.utils.ToastUtil;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

/**
 * 详情-- 收银信息
 */
public class OrderCashierDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, View.OnClickListener, OnHttpListener {

	/** 获取数据接口返回ID **/
	private final int HTTP_CODE_RESPONSE = 111;

	public static final int ACTIVITY_CODE_DATE = 112;

	/**
	 * Replaced on every load: the previous instance has its listener cleared before a new one is
	 * built, so this activity stays the listener of only the newest OrderBiz.
	 */
	private OrderBiz orderBiz;
	/**
	 * Set from the "order_id" extra in initialize and sent unchanged with every getWaiterInfo
	 * request, including refreshes and retries.
	 */
	private String order_id;
	private String startTime;
	private String endTime;
	private NoNetworkView noNetworkView;
	/** 流水号 **/
	private TextView order_cashier_details_number_tx;
	/** 服务员 **/
	private TextView order_cashier_details_waiter_tx;
	/** 桌位 **/
	private TextView order_cashier_details_table_tx;
	/** 支付方式 **/
	private TextView order_cashier_details_payway_tx;
	/** 完成时间 **/
	private TextView order_cashier_details_paytime_tx;
	/** 满减金额 **/
	private TextView order_cashier_details_voucher_tx;
	/** 会员卡 **/
	private TextView order_cashier_details_club_card_tx;
	/** 抹零 **/
	private TextView order_cashier_details_moling;
	/** 应付总额 **/
	private TextView order_cashier_details_totalmoney;
	/** 浮动金额 **/
	private TextView order_cashier_details_floating_amount_tx;
	/** 实付总额 **/
	private TextView order_cashier_details_realitymoney;
	/** 浮动金额备注 **/
	private TextView order_cashier_details_floating_remark;
	/** 各支付方式金额 **/
	private TextView order_cashier_details_payMethodInfo;
	/**
	 * Both pull directions run the same reload; neither pages through data.
	 */
	private PullToRefreshScrollView svTables;

	/** 满减布局 */
	private LinearLayout order_cashier_details_voucher_ll;
	/** 会员卡布局 */
	private LinearLayout order_cashier_details_club_card_ll;
	/** 抹零 **/
	private RelativeLayout order_cashier_details_moling_rl;
	/** 浮动金额 **/
	private RelativeLayout order_cashier_details_floating_amount_rl;

	/**
	 * Only inflates the layout; every view is looked up later in findView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.order_cashier_details);
	}

	/**
	 * Looks up all views and wires the retry button of the no-network view; initialize uses
	 * svTables and noNetworkView from here, so it must run after this method.
	 */
	@Override
	protected void findView() {

		IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);
		noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {

			@Override
			public void onRefurbishClick() {
				// The retry repeats the initial load only when a connection is ready; otherwise it
				// just shows the no-network view again.
				if (NetworkUtils.isConectionReady(OrderCashierDetailsActivity.this)) {
					showLoadingProgressDialog();
					if (orderBiz != null) {
						// Clears the listener on the old OrderBiz before dropping it, so this
						// activity is no longer registered with it.
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz = OrderBiz.getNewBiz(OrderCashierDetailsActivity.this, OrderCashierDetailsActivity.this);
					orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
					orderBiz.getWaiterInfo(order_id);
				} else {
					noNetworkView.show();
				}
			}
		});
		//详情-- 收银信息
		order_cashier_details_number_tx = (TextView) findViewById(R.id.order_cashier_details_number_tx);
		order_cashier_details_waiter_tx = (TextView) findViewById(R.id.order_cashier_details_waiter_tx);
		order_cashier_details_table_tx = (TextView) findViewById(R.id.order_cashier_details_table_tx);
		order_cashier_details_payway_tx = (TextView) findViewById(R.id.order_cashier_details_payway_tx);
		order_cashier_details_paytime_tx = (TextView) findViewById(R.id.order_cashier_details_paytime_tx);
		order_cashier_details_totalmoney = (TextView) findViewById(R.id.order_cashier_details_totalmoney);
		order_cashier_details_realitymoney = (TextView) findViewById(R.id.order_cashier_details_realitymoney);
		order_cashier_details_floating_amount_tx = (TextView) findViewById(R.id.order_cashier_details_floating_amount_tx);
		order_cashier_details_floating_remark = (TextView) findViewById(R.id.order_cashier_details_floating_remark);
		order_cashier_details_club_card_tx = (TextView) findViewById(R.id.order_cashier_details_club_card_tx);
		order_cashier_details_voucher_tx = (TextView) findViewById(R.id.order_cashier_details_voucher_tx);
		order_cashier_details_moling = (TextView) findViewById(R.id.order_cashier_details_moling);
		order_cashier_details_payMethodInfo = (TextView) findViewById(R.id.order_cashier_details_payMethodInfo);
		svTables = (PullToRefreshScrollView) findViewById(R.id.sv_tables);
		order_cashier_details_voucher_ll = (LinearLayout) findViewById(R.id.order_cashier_details_voucher_ll);
		order_cashier_details_club_card_ll = (LinearLayout) findViewById(R.id.order_cashier_details_club_card_ll);
		order_cashier_details_floating_amount_rl = (RelativeLayout) findViewById(R.id.order_cashier_details_floating_amount_rl);
		order_cashier_details_moling_rl = (RelativeLayout) findViewById(R.id.order_cashier_details_moling_rl);
	}

	/**
	 * Reads the intent extras and starts the first load; the request is sent even when no
	 * connection is ready, and the no-network view is shown in that case as well.
	 */
	@Override
	protected void initialize() {
		svTables.setOnRefreshListener(this);
		Bundle extras = getIntent().getExtras();
		// With no extras there is no order id to request, so the activity closes before any
		// request or progress dialog is started.
		if (extras == null) {
			finish();
			return;
		}
		order_id = extras.getString("order_id");
		startTime = extras.getString("start_time");
		endTime = extras.getString("end_time");

		// The progress dialog shown here stays up until onResponse or onFailure dismisses it.
		showLoadingProgressDialog();
		if (orderBiz != null) {
			orderBiz.setHttpListener(null);
			orderBiz = null;
		}
		orderBiz = OrderBiz.getNewBiz(this, this);
		orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
		orderBiz.getWaiterInfo(order_id);

		if (!NetworkUtils.isConectionReady(this)) {
			noNetworkView.show();
		}

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * A null detail changes nothing, and the views keep whatever they showed before.
	 */
	protected void refurbish(OrderWaiterDetail orderWaiterDetail) {
		if (orderWaiterDetail != null) {
			order_cashier_details_number_tx.setText(orderWaiterDetail.getOrder_id() + "");
			String waiter = "";
			if (orderWaiterDetail.getWaiter_log_list() != null && orderWaiterDetail.getWaiter_log_list().size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (WaiterBean waiterBean : orderWaiterDetail.getWaiter_log_list()) {
					String name = waiterBean.getWaiter_name();
					sb.append(name + "\u3001");
				}
				waiter = sb.substring(0, sb.length() - 1);
			}
			order_cashier_details_waiter_tx.setText(waiter);
			order_cashier_details_table_tx.setText(orderWaiterDetail.getTable_name() + "");
			String pmName = "";
			String str = "";
			if (orderWaiterDetail.getPay_method_info() != null && orderWaiterDetail.getPay_method_info().size() > 0) {
				for (int i = 0; i < orderWaiterDetail.getPay_method_info().size(); i++) {
					String pmname = orderWaiterDetail.getPay_method_info().get(i).getPm_name() + "\u3001";
					str += pmname;
				}
				pmName = str.toString().substring(0, str.toString().length() - 1);
			}
			order_cashier_details_payway_tx.setText(pmName);
			order_cashier_details_paytime_tx.setText(orderWaiterDetail.getCreate_time() + "");
			order_cashier_details_totalmoney.setText(" \u00a5 " + MoneyUtil.convertTwoDecimal(orderWaiterDetail.getItem_amount()));
			order_cashier_details_realitymoney.setText(" \u00a5 " + MoneyUtil.convertTwoDecimal(orderWaiterDetail.getAmount_payable()));
			// The remark is wrapped in parentheses and shown only when it is non-empty; otherwise
			// its view is removed from the layout.
			if (!TextUtils.isEmpty(orderWaiterDetail.getFloat_payable_remark())) {
				order_cashier_details_floating_remark.setText("(" + orderWaiterDetail.getFloat_payable_remark() + ")");
				order_cashier_details_floating_remark.setVisibility(View.VISIBLE);
			} else {
				order_cashier_details_floating_remark.setVisibility(View.GONE);
			}

			// This rule repeats for the rounding, floating, club card and full-minus rows: a row
			// is hidden when its amount is empty or formats to "0.00", and otherwise it is shown
			// with the formatted amount.
			if (TextUtils.isEmpty(orderWaiterDetail.getNeglect_price()) || MoneyUtil.convertTwoDecimal(orderWaiterDetail.getNeglect_price()).equals("0.00")) {
				//抹零
				order_cashier_details_moling_rl.setVisibility(View.GONE);
			} else {
				order_cashier_details_moling_rl.setVisibility(View.VISIBLE);
				order_cashier_details_moling.setText(" \u00a5 -" + MoneyUtil.convertTwoDecimal(orderWaiterDetail.getNeglect_price()));
			}


			// The per-method breakdown is hidden for a null or empty list.
			if (orderWaiterDetail.getPay_method_info() == null || orderWaiterDetail.getPay_method_info().size() == 0) {
				order_cashier_details_payMethodInfo.setVisibility(View.GONE);
			} else {
				order_cashier_details_payMethodInfo.setVisibility(View.VISIBLE);

				String payNames = "";
				String payStr = "";
				for (int i = 0; i < orderWaiterDetail.getPay_method_info().size(); i++) {
					String pmname = orderWaiterDetail.getPay_method_info().get(i).getPm_name() + ":" + "\uffe5";
					payStr += pmname;
					String price = orderWaiterDetail.getPay_method_info().get(i).getPm_price() + "\u3001";
					payStr += price;
				}
				payNames = payStr.toString().substring(0, payStr.toString().length() - 1);
				order_cashier_details_payMethodInfo.setText("(" + payNames + ")");
			}
			if (TextUtils.isEmpty(orderWaiterDetail.getFloat_payable()) || MoneyUtil.convertTwoDecimal(orderWaiterDetail.getFloat_payable()).equals("0.00")) {
				//浮动金额
				order_cashier_details_floating_amount_rl.setVisibility(View.GONE);
			} else {
				order_cashier_details_floating_amount_rl.setVisibility(View.VISIBLE);
				order_cashier_details_floating_amount_tx.setText(" \u00a5 " + MoneyUtil.convertTwoDecimal(orderWaiterDetail.getFloat_payable()));
			}


			if (TextUtils.isEmpty(orderWaiterDetail.getDiscount_price()) || MoneyUtil.convertTwoDecimal(orderWaiterDetail.getDiscount_price()).equals("0.00")) {
				//会员卡
				order_cashier_details_club_card_ll.setVisibility(View.GONE);
			} else {
				order_cashier_details_club_card_ll.setVisibility(View.VISIBLE);
				order_cashier_details_club_card_tx.setText(" \u00a5 - " + MoneyUtil.convertTwoDecimal(orderWaiterDetail.getDiscount_price()));
			}
			//满减
			if (TextUtils.isEmpty(orderWaiterDetail.getFull_minus_price()) || MoneyUtil.convertTwoDecimal(orderWaiterDetail.getFull_minus_price()).equals("0.00")) {
				order_cashier_details_voucher_ll.setVisibility(View.GONE);
			} else {
				order_cashier_details_voucher_ll.setVisibility(View.VISIBLE);
				order_cashier_details_voucher_tx.setText(" \u00a5 -" + MoneyUtil.convertTwoDecimal(orderWaiterDetail.getFull_minus_price()));
			}
		}
	}

	/**
	 * Only results tagged HTTP_CODE_RESPONSE are handled: the pull indicator and the dialog are
	 * ended, and the screen is refilled only when the result is an OrderWaiterDetail.
	 */
	@Override
	public void onResponse(Object obj, int requestCode) {
		if (requestCode == HTTP_CODE_RESPONSE) {
			svTables.onRefreshComplete();
			dismissProgressDialog();
			if (obj instanceof OrderWaiterDetail) {
				OrderWaiterDetail orderBeans = (OrderWaiterDetail) obj;
				refurbish(orderBeans);
			}
		}
	}

	/**
	 * Ends the pull indicator and dismisses the dialog for any failed request, whatever its code,
	 * and shows the error text as a toast.
	 */
	@Override
	public void onFailure(String errorMsg, int errorCode, int requestCode) {
		svTables.onRefreshComplete();
		dismissProgressDialog();
		ToastUtil.show(OrderCashierDetailsActivity.this, errorMsg);
		if (requestCode == HTTP_CODE_RESPONSE) {
			svTables.onRefreshComplete();
		}
	}

	/**
	 * With a connection, starts a new load that onResponse or onFailure will finish.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (NetworkUtils.isConectionReady(this)) {
			showLoadingProgressDialog();
			if (orderBiz != null) {
				orderBiz.setHttpListener(null);
				orderBiz = null;
			}
			orderBiz = OrderBiz.getNewBiz(this, this);
			orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
			orderBiz.getWaiterInfo(order_id);
		} else {
			// No request is sent on this path, so the indicator has to be ended here or it would
			// keep spinning.
			svTables.onRefreshComplete();
			noNetworkView.show();
		}

	}

	/**
	 * Does exactly what a pull-down does and reloads the same order.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (NetworkUtils.isConectionReady(this)) {
			showLoadingProgressDialog();
			if (orderBiz != null) {
				orderBiz.setHttpListener(null);
				orderBiz = null;
			}
			orderBiz = OrderBiz.getNewBiz(this, this);
			orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
			orderBiz.getWaiterInfo(order_id);
		} else {
			svTables.onRefreshComplete();
			noNetworkView.show();
		}

	}

}
