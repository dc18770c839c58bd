/*
 * Shows the details of one takeout order whose order_id comes from the launching Intent.
 * initialize sends a getNewOrderInfo request through a fresh OrderBiz, and pulling down, pulling
 * up and the no-network retry all resend that same request. A successful OrderResponse is written
 * into the text views by refurbish, with defaults for missing fees and deductions, while a failure
 * ends the refresh and shows the message as a toast.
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
 * 外卖详情
 * 
 */
public class OrderTakeoutDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>,View.OnClickListener, OnHttpListener{

	private String order_id;
	private PullToRefreshScrollView svTables; 
	// 无网络的view
	private NoNetworkView noNetworkView;
	
	/**
	 * Request code attached to each getNewOrderInfo call and checked in onResponse and onFailure.
	 */
	private final int HTTP_CODE_RESPONSE = 111;
	public static final int ACTIVITY_CODE_DATE = 112;
	
	// 订单编号tv
	private TextView order_takeout_details_number_tx;
	// 支付方式tv
	private TextView order_takeout_details_payway_tx;
	// 支付时间tv
	private TextView order_takeout_details_paytime_tx;
	// 客户电话tv
	private TextView order_takeout_details_phone_tx;
	// 详细地址tv
	private TextView order_takeout_details_address_tx;
	// 配送时间tv
	private TextView order_takeout_details_delivery_tx;
	// 商家备注tv
	private TextView order_takeout_details_notes_tx;
	// 用餐时间
	private TextView order_takeout_details_time_tx;
	// 配送费
	private TextView order_takeout_details_sending;
	// 打包费tv
	private TextView order_takeout_details_Meals;
	// 消费总金额tv
	private TextView order_takeout_details_totalmoney;
	// 实收金额tv
	private TextView order_takeout_details_realitymoney;
	// 减免tv
	private TextView order_takeout_details_reduction_tx;
	// 代金券tv
	private TextView order_takeout_details_voucher_tx;
	// 服务员tv
	private TextView order_takeout_details_waiter_tx;
	
	private OrderBiz orderBiz;

	private String startTime;
	
	private String endTime;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String pageName) {
		setContentView(R.layout.order_takeout_details);
	}

	@Override
	protected void findView() {		
		
		// 无网络界面的初始化工作
		noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {

			@Override
			public void onRefurbishClick() {
				// Offline, the retry only shows the no-network view again and sends no request.
				if (NetworkUtils.isConectionReady(OrderTakeoutDetailsActivity.this)) {
					
					showLoadingProgressDialog();
					// The previous OrderBiz has its listener cleared before being replaced, the
					// same step every request path in this class takes.
					if (orderBiz != null) {
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz = OrderBiz.getNewBiz(OrderTakeoutDetailsActivity.this, OrderTakeoutDetailsActivity.this);
					orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
					
					orderBiz.getNewOrderInfo(order_id);
				} else {
					noNetworkView.show();
				}

			}
		});		
		
		order_takeout_details_number_tx = (TextView) findViewById(R.id.order_takeout_details_number_tx);
		order_takeout_details_payway_tx = (TextView) findViewById(R.id.order_takeout_details_payway_tx);
		order_takeout_details_paytime_tx = (TextView) findViewById(R.id.order_takeout_details_paytime_tx); 
		order_takeout_details_phone_tx = (TextView) findViewById(R.id.order_takeout_details_phone_tx);
		order_takeout_details_address_tx = (TextView) findViewById(R.id.order_takeout_details_address_tx);
		order_takeout_details_delivery_tx = (TextView) findViewById(R.id.order_takeout_details_delivery_tx);
		order_takeout_details_notes_tx = (TextView) findViewById(R.id.order_takeout_details_notes_tx);
		order_takeout_details_sending = (TextView) findViewById(R.id.order_takeout_details_sending);
		order_takeout_details_Meals = (TextView) findViewById(R.id.order_takeout_details_Meals);
		order_takeout_details_totalmoney = (TextView) findViewById(R.id.order_takeout_details_totalmoney);
		order_takeout_details_realitymoney = (TextView) findViewById(R.id.order_takeout_details_realitymoney);
		order_takeout_details_reduction_tx = (TextView) findViewById(R.id.order_takeout_details_reduction_tx);
		order_takeout_details_voucher_tx = (TextView) findViewById(R.id.order_takeout_details_voucher_tx);
		svTables = (PullToRefreshScrollView) findViewById(R.id.sv_tables);		
		
	}

	@Override
	protected void initialize() {
		
		// The refresh listener is set before the extras check, so it is registered even on the
		// path that finishes at once.
		svTables.setOnRefreshListener(this);
		Bundle param = getIntent().getExtras();
		// Without extras there is no order id to load, so the screen closes.
		if (param == null) {
			finish();
			return;
		}
		
		order_id = param.getString("order_id");
		startTime = param.getString("start_time");
		endTime = param.getString("end_time");
		
		//请求数据
		showLoadingProgressDialog();
		if (orderBiz != null) {
			orderBiz.setHttpListener(null);
			orderBiz = null;
		}
		orderBiz = OrderBiz.getNewBiz(OrderTakeoutDetailsActivity.this, this);
		orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
		orderBiz.getNewOrderInfo(order_id);
		// The request is sent even when offline; the no-network view is shown in addition.
		if (!NetworkUtils.isConectionReady(this)) {
			noNetworkView.show();
		}
	
	}
	
	protected void refurbish(OrderResponse response) {
		
		// A null response leaves every field as it was.
		if(response != null){
			order_takeout_details_number_tx.setText(response.getOrder_id()+"");
			order_takeout_details_payway_tx.setText(response.getPay_method_name());// 支付方式
			order_takeout_details_paytime_tx.setText(response.getTrade_time()+"");// 支付时间
			order_takeout_details_phone_tx.setText(response.getPhone()+"");// 客户电话
			order_takeout_details_address_tx.setText(response.getAddress()+"");// 详细地址
			order_takeout_details_delivery_tx.setText(response.getUpdate_time()+"");// 配送时间
			order_takeout_details_notes_tx.setText(response.getMessage()+"");// 商家备注
			// A delivery fee that is empty or exactly "0" shows as " ¥ 0.00"; any other value is
			// shown as given, e.g. "5" becomes " ¥ 5".
			order_takeout_details_sending.setText((TextUtils.isEmpty(response.getStart_price())|| response.getStart_price().equals("0")) ? " ¥ "+ "0.00": " ¥ " +response.getStart_price());// 配送费
			// An empty packing fee shows " ¥ 0.00"; otherwise the value is shown unformatted.
			order_takeout_details_Meals.setText(TextUtils.isEmpty(response.getPackage_amount())? " ¥ "+ "0.00": " ¥ "+response.getPackage_amount());// 打包费
			// Total and payable amounts are shown as received, with no default for an empty value.
			order_takeout_details_totalmoney.setText(" ¥ " +response.getItem_amount());// 消费总金额
			order_takeout_details_realitymoney.setText(" ¥ " +response.getAmount_payable());// 实收金额
			// Deductions are shown with a minus sign: an empty discount gives " ¥ - 0.00", and "3"
			// gives " ¥ - 3"; the voucher line follows the same rule.
			order_takeout_details_reduction_tx.setText(TextUtils.isEmpty(response.getDiscount_price())? " ¥ "+ "- 0.00" : " ¥ - " + response.getDiscount_price());// 减免
			order_takeout_details_voucher_tx.setText(TextUtils.isEmpty(response.getCoupon_price())? " ¥ "+ "- 0.00" :" ¥ - "+response.getCoupon_price());// 代金券
			
		}
		
	}
	
	@Override
	public void onResponse(Object data, int request) {
				
		switch (request) {
		case HTTP_CODE_RESPONSE:
			// The refresh animation and dialog are ended only for this request code; responses
			// with other codes leave them running.
			svTables.onRefreshComplete();
			dismissProgressDialog();
			if( data instanceof OrderResponse){
				refurbish((OrderResponse) data);		
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onFailure(String msg, int errCode, int request) {
		// Unlike onResponse, failures end the refresh and dialog for any request code before the
		// toast.
		svTables.onRefreshComplete();
		dismissProgressDialog();
		ToastUtil.show(this, msg);
		
		switch (request) {
		case HTTP_CODE_RESPONSE:
			svTables.onRefreshComplete();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		
		// Pull-down reloads the same order; offline, the pull animation is ended here because no
		// callback will follow.
		if (NetworkUtils.isConectionReady(OrderTakeoutDetailsActivity.this)) {
			
			showLoadingProgressDialog();
			if (orderBiz != null) {
				orderBiz.setHttpListener(null);
				orderBiz = null;
			}
			orderBiz = OrderBiz.getNewBiz(OrderTakeoutDetailsActivity.this, OrderTakeoutDetailsActivity.this);
			orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
			
			orderBiz.getNewOrderInfo(order_id);
		} else {
			svTables.onRefreshComplete();
			noNetworkView.show();
		}
		
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		
		// Pull-up performs exactly the same reload as pull-down.
		if (NetworkUtils.isConectionReady(OrderTakeoutDetailsActivity.this)) {
			
			showLoadingProgressDialog();
			if (orderBiz != null) {
				orderBiz.setHttpListener(null);
				orderBiz = null;
			}
			orderBiz = OrderBiz.getNewBiz(OrderTakeoutDetailsActivity.this, OrderTakeoutDetailsActivity.this);
			orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
			
			orderBiz.getNewOrderInfo(order_id);
		} else {
			svTables.onRefreshComplete();
			noNetworkView.show();
		}
		
	}

	/**
	 * Left empty; no view in this class registers this listener.
	 */
	@Override
	public void onClick(View v) {

	}

}
