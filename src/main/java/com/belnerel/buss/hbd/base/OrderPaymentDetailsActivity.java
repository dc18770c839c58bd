/*
 * Loads and shows the payment details of one order whose id comes in the intent extras: order
 * number, phone, payment method, payment time, total, amount payable, discount and voucher. The
 * first load calls getOrderCheckInfo, while the no-network retry and both pull directions of the
 * scroll view call getNewOrderInfo; all of them tag the request with HTTP_CODE_RESPONSE and use a
 * fresh OrderBiz with this activity as its listener. onResponse hands an OrderResponse to
 * refurbish, which writes the fields into the text views. initialize sets the refresh listener on
 * svTables, so findView must have bound the views first.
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
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.utils.ToastUtil;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

/**
 * 订单支付详细
 */
public class OrderPaymentDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>,View.OnClickListener,OnHttpListener{
	private TextView order_payment_details_number_tx;//订单号
	private TextView order_payment_details_phone_tx;//手机号
	private TextView order_payment_details_payway_tx;//支付方式
	private TextView order_payment_details_paytime_tx;//支付时间
	private TextView order_payment_details_totalmoney;//合计
	private TextView order_payment_details_realitymoney;//实收
	private TextView order_payment_details_reduction_tx;//折扣
	private TextView order_payment_details_voucher_tx;//代金券
	private TextView order_payment_details_table_tx;//选桌详细
	private TextView order_payment_details_waiter_tx;//服务员
	private TextView order_payment_details_time_tx;//订单时间
	private PullToRefreshScrollView svTables;
	private String startTime;
	private String endTime;
	private String order_id;
	
    /**
     * Replaced on every request after its listener is cleared, so only the newest instance reports
     * back here.
     */
    private OrderBiz orderBiz;// 请求订单详细
	/**
	 * Matched in onResponse and onFailure; a result with any other code is ignored.
	 */
	private final int HTTP_CODE_RESPONSE = 111;// 请求订单详细
	public static final int ACTIVITY_CODE_DATE = 112;
	
	private NoNetworkView noNetworkView;
	@Override
	protected void onCreate(Bundle savedInstanceState, String className) {
		setContentView(R.layout.order_payment_details);
  }

	@Override
	protected void findView() {
		IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);
		noNetworkView = new NoNetworkView(this,
				findViewById(R.id.no_network));
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {
			@Override
			public void onRefurbishClick() {
				 // Retry refetches the order with getNewOrderInfo; without a connection it only
				 // shows the no-network view again.
				 if (NetworkUtils.isConectionReady(OrderPaymentDetailsActivity.this)) {
					 showLoadingProgressDialog();
					 if (orderBiz != null) {
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz = OrderBiz.getNewBiz(OrderPaymentDetailsActivity.this, OrderPaymentDetailsActivity.this);
					orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
					orderBiz.getNewOrderInfo(order_id);
				} else {
					noNetworkView.show();
				}
			}
		});
		
		order_payment_details_number_tx = (TextView) findViewById(R.id.order_payment_details_number_tx);
		order_payment_details_phone_tx = (TextView) findViewById(R.id.order_payment_details_phone_tx);
		order_payment_details_payway_tx = (TextView) findViewById(R.id.order_payment_details_payway_tx);
		order_payment_details_paytime_tx = (TextView) findViewById(R.id.order_payment_details_paytime_tx);
		order_payment_details_totalmoney = (TextView) findViewById(R.id.order_payment_details_totalmoney);
		order_payment_details_realitymoney = (TextView) findViewById(R.id.order_payment_details_realitymoney);
		order_payment_details_reduction_tx = (TextView) findViewById(R.id.order_payment_details_reduction_tx);
		order_payment_details_voucher_tx = (TextView) findViewById(R.id.order_payment_details_voucher_tx);
		svTables = (PullToRefreshScrollView) findViewById(R.id.sv_tables);
		
	}

	@Override
	protected void initialize() {
		svTables.setOnRefreshListener(this);
		Bundle extras = this.getIntent().getExtras();
		// Without extras there is no order id to load, so the screen closes.
		if (extras == null) {
			finish();
			return;
		}
		order_id=extras.getString("order_id");	
		startTime = extras.getString("start_time");
		endTime = extras.getString("end_time");
		/**请求订单--支付详细信息**/
		showLoadingProgressDialog();
		if (orderBiz != null) {
			orderBiz.setHttpListener(null);
			orderBiz = null;
		}
		orderBiz = OrderBiz.getNewBiz(this, this);
		orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
		orderBiz.getOrderCheckInfo(order_id);
		if (!NetworkUtils.isConectionReady(this)) {
			noNetworkView.show();
		}  
	}
		
    protected void refurbish(OrderResponse orderResponse) {
    	// A null response leaves every field as it was.
    	if (orderResponse!=null) {
    		order_payment_details_number_tx.setText(""+orderResponse.getOrder_id());//订单号
    		order_payment_details_phone_tx.setText(""+orderResponse.getPhone());//手机号		
    		order_payment_details_payway_tx.setText(orderResponse.getPay_method_name());//支付方式
    		order_payment_details_paytime_tx.setText(""+orderResponse.getUpdate_time());//支付时间
    		// Amounts are concatenated as returned, with no number formatting.
    		order_payment_details_totalmoney.setText(" ¥ "+orderResponse.getItem_amount());//合计
    		order_payment_details_realitymoney.setText(" ¥ "+orderResponse.getAmount_payable());//实收
    		// Empty discount shows " ¥ - 0.00"; a discount of "12.50" shows " ¥ - 12.50". The
    		// voucher line below follows the same rule.
    		order_payment_details_reduction_tx.setText(TextUtils.isEmpty(orderResponse.getDiscount_price())?" ¥ - 0.00":" ¥ - "+""+orderResponse.getDiscount_price());//折扣
    		order_payment_details_voucher_tx.setText(TextUtils.isEmpty(orderResponse.getCoupon_price())?" ¥ - 0.00":" ¥ - "+""+orderResponse.getCoupon_price());//代金券
		}
	}
	
	@Override
	public void onResponse(Object result, int requesID) {
		  switch (requesID) {
		  /**订单支付详细信息**/
           case HTTP_CODE_RESPONSE: {
        	   // The refresh animation and dialog are ended before the type check, so a response
        	   // of another type still stops them.
        	   svTables.onRefreshComplete();
				dismissProgressDialog();
				if (result instanceof OrderResponse) {
					refurbish((OrderResponse) result);
				}
			}
           break;
       }
	}

	@Override
	public void onFailure(String msg, int errorNo, int requestCode) {
		// On failure the last shown values stay and the message is shown as a toast.
		svTables.onRefreshComplete();
		dismissProgressDialog();
		ToastUtil.show(this, msg);
		switch (requestCode) {
		case HTTP_CODE_RESPONSE:
			svTables.onRefreshComplete();
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		// Offline pulls end the refresh animation at once so the scroll view does not stay stuck
		// refreshing.
		if (NetworkUtils.isConectionReady(this)) {
			showLoadingProgressDialog();
			if (orderBiz != null) {
				orderBiz.setHttpListener(null);
				orderBiz = null;
			}
			orderBiz = OrderBiz.getNewBiz(OrderPaymentDetailsActivity.this, OrderPaymentDetailsActivity.this);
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
		// Pull-up does the same as pull-down: it refetches the whole order, since there is nothing
		// to page.
		if (NetworkUtils.isConectionReady(this)) {
			showLoadingProgressDialog();
			if (orderBiz != null) {
				orderBiz.setHttpListener(null);
				orderBiz = null;
			}
			orderBiz = OrderBiz.getNewBiz(OrderPaymentDetailsActivity.this, OrderPaymentDetailsActivity.this);
			orderBiz.addRequestCode(HTTP_CODE_RESPONSE);
			orderBiz.getNewOrderInfo(order_id);
		} else {
			svTables.onRefreshComplete();
			noNetworkView.show();
		}
	}

	@Override
	public void onClick(View v) {}
}
