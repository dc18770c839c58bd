/*
 * Loads one order by the id passed in the Intent and fills a detail screen with it. The screen
 * shows the order's number, table, phone, payment method and time, its amounts and its refunds.
 * Every load builds a new OrderBiz with HTTP_CODE_RESPONSE and calls getNewOrderInfo(order_id).
 * That covers the first display, the no-network retry and pulling the scroll view either way.
 * onResponse ends the refresh and progress indicators and passes an OrderResponse reply to
 * refurbish, which writes the fields.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.OrderResponse;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.utils.ToastUtil;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

/**
 * 订单右侧详情
 */
public class OrderToshopDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>,View.OnClickListener,OnHttpListener{
	private TextView order_toshop_details_number_tx,order_toshop_details_table_tx,order_toshop_details_voucher_tx,
	order_toshop_details_phone_tx,order_toshop_details_payway_tx,order_toshop_details_paytime_tx,
	order_toshop_details_totalmoney,order_toshop_details_realitymoney,order_toshop_details_reduction_tx,order_toshop_details_all_return,order_toshop_details_realitymoney_return,order_toshop_details_time_tx;
	/**
	 * Rows around the two refund amounts. Each row is shown only when its amount is non-empty and
	 * not "0".
	 */
	private View ll_cash_return,ll_all_return;
	
	private NoNetworkView noNetworkView;
	
	private PullToRefreshScrollView svTables;
	
	/**
	 * The only request code used here; onResponse ignores replies with any other code.
	 */
	private final static int HTTP_CODE_RESPONSE = 111;
	
	private OrderBiz orderBiz;
	private String order_id,startTime,endTime;
	public final static int ACTIVITY_CODE_DATE=112;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String moduleName) {
		// Only inflates the layout; views are looked up in findView and the request is sent in
		// initialize.
		setContentView(R.layout.order_toshop_details);
	}
	@Override
	protected void findView() {
		noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {

			@Override
			public void onRefurbishClick() {
				if (NetworkUtils
						.isConectionReady(OrderToshopDetailsActivity.this)) {
					showLoadingProgressDialog();
					// Clears the old OrderBiz's listener before replacing it so that only the
					// newest one is registered with this activity.
					if (orderBiz != null) {
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz = OrderBiz.getNewBiz(
							OrderToshopDetailsActivity.this,
							OrderToshopDetailsActivity.this);
					orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
					orderBiz.getNewOrderInfo(order_id);
				} else {
					noNetworkView.show();
				}
			}

		});
		order_toshop_details_number_tx=(TextView) findViewById(R.id.order_toshop_details_number_tx);//订单号
		order_toshop_details_table_tx=(TextView) findViewById(R.id.order_toshop_details_table_tx);//台号
		order_toshop_details_phone_tx=(TextView) findViewById(R.id.order_toshop_details_phone_tx);//客户电话
		order_toshop_details_payway_tx=(TextView) findViewById(R.id.order_toshop_details_payway_tx);//支付方式
		order_toshop_details_paytime_tx=(TextView) findViewById(R.id.order_toshop_details_paytime_tx);//支付时间
		
		order_toshop_details_totalmoney=(TextView) findViewById(R.id.order_toshop_details_totalmoney);//总金额
		order_toshop_details_realitymoney=(TextView) findViewById(R.id.order_toshop_details_realitymoney);//实付金额
		order_toshop_details_reduction_tx=(TextView) findViewById(R.id.order_toshop_details_reduction_tx);//优惠金额
		order_toshop_details_voucher_tx=(TextView) findViewById(R.id.order_toshop_details_voucher_tx);//代金卷金额
		
		order_toshop_details_realitymoney_return=(TextView) findViewById(R.id.order_toshop_details_realitymoney_return);//实退现金
		ll_cash_return=findViewById(R.id.ll_cash_return);//实退现金的框
		order_toshop_details_all_return=(TextView) findViewById(R.id.order_toshop_details_all_return);//全额退款
		ll_all_return=findViewById(R.id.ll_all_return);//全额退款的框
		
		
		// Pulling this scroll view down or up calls onPullDownToRefresh or onPullUpToRefresh
		// below.
		svTables = (PullToRefreshScrollView) findViewById(R.id.sv_tables);
	}
	@Override
	protected void initialize() {
		svTables.setOnRefreshListener(this);
		Bundle data=getIntent().getExtras();
		if (data != null) {
			// The keys match those put by OrderToShopActivity.onItemClick.
			order_id = data.getString("order_id");
			startTime=data.getString("start_time");
			endTime=data.getString("end_time");
		} else {
			// Without extras there is no order id to load, so the screen closes.
			finish();
			return;
		}
		showLoadingProgressDialog();
		if (orderBiz != null) {
			orderBiz.setHttpListener(null);
			orderBiz = null;
		}

		orderBiz = OrderBiz.getNewBiz(this, this);
		orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
		orderBiz.getNewOrderInfo(order_id);
		// The request has already been sent; offline, the no-network view is shown on top.
		if (!NetworkUtils.isConectionReady(this)) {
			noNetworkView.show();
		}
	}
	@Override
	public void onClick(View v) {

	}
	
	protected void refurbish(OrderResponse data) {
		if (data != null) {
			//处理退款款项
			if(TextUtils.isEmpty(data.getRefund_cash())||data.getRefund_cash().equals("0")){
				ll_cash_return.setVisibility(View.GONE);
			}else{
				ll_cash_return.setVisibility(View.VISIBLE);
			}
			if(TextUtils.isEmpty(data.getRefund_all())||data.getRefund_all().equals("0")){
				ll_all_return.setVisibility(View.GONE);
			}else{
				ll_all_return.setVisibility(View.VISIBLE);
			}
			// Both refund texts are written even when their rows are hidden.
			order_toshop_details_realitymoney_return.setText(data.getRefund_cash());
			order_toshop_details_all_return.setText(data.getRefund_all());
			// Appending "" turns a null value into the text "null" instead of failing.
			this.order_toshop_details_number_tx.setText(data.getOrder_id()+"");//订单号
			this.order_toshop_details_table_tx.setText(data.getTable_name()+"");//台号
			this.order_toshop_details_phone_tx.setText(data.getPhone()+"");//手机号
			this.order_toshop_details_payway_tx.setText(data.getPay_method_name());//支付方式
			this.order_toshop_details_paytime_tx.setText(data.getTrade_time()+"");//支付时间
			
			// Amounts are shown as received after a " ¥ " prefix, with no number formatting.
			order_toshop_details_totalmoney.setText(" ¥ "+data.getItem_amount());//总金额
			order_toshop_details_realitymoney.setText(" ¥ "+data.getAmount_payable());//实收金额
			// Discount and voucher are shown as deductions. An empty value becomes " ¥ - 0.00",
			// and "5.00" becomes " ¥ - 5.00".
			order_toshop_details_reduction_tx.setText(TextUtils.isEmpty(data.getDiscount_price())?" ¥ - 0.00":" ¥ - "+data.getDiscount_price());//优惠金额
			order_toshop_details_voucher_tx.setText(TextUtils.isEmpty(data.getCoupon_price())?" ¥ - 0.00":" ¥ - "+data.getCoupon_price());//代金卷
		}
	}
	@Override
	public void onResponse(Object data, int requestCode) {
		if (requestCode == HTTP_CODE_RESPONSE) {
			svTables.onRefreshComplete();
			dismissProgressDialog();
			// Any other reply type stops the indicators but leaves the fields as they were.
			if (data instanceof OrderResponse) {
				refurbish((OrderResponse)data);
			}

		}
	}
	@Override
	public void onFailure(String error, int errorCode, int requestCode) {
		// A failure for any request code stops the indicators and toasts the error text.
		svTables.onRefreshComplete();
		dismissProgressDialog();
		ToastUtil.show(this, error);
		if (requestCode == HTTP_CODE_RESPONSE) {
			svTables.onRefreshComplete();
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (NetworkUtils
				.isConectionReady(OrderToshopDetailsActivity.this)) {
			showLoadingProgressDialog();
			if (orderBiz != null) {
				orderBiz.setHttpListener(null);
				orderBiz = null;
			}
			orderBiz = OrderBiz.getNewBiz(
					OrderToshopDetailsActivity.this,
					OrderToshopDetailsActivity.this);
			orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
			orderBiz.getNewOrderInfo(order_id);
		} else {
			// Offline, no callback will follow, so the pull indicator is stopped here.
			svTables.onRefreshComplete();
			noNetworkView.show();
		}
		
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Pulling up does the same full reload as pulling down; the detail has no paging.
		if (NetworkUtils
				.isConectionReady(OrderToshopDetailsActivity.this)) {
			showLoadingProgressDialog();
			if (orderBiz != null) {
				orderBiz.setHttpListener(null);
				orderBiz = null;
			}
			orderBiz = OrderBiz.getNewBiz(
					OrderToshopDetailsActivity.this,
					OrderToshopDetailsActivity.this);
			orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
			orderBiz.getNewOrderInfo(order_id);
		} else {
			svTables.onRefreshComplete();
			noNetworkView.show();
		}
	}
	
}
