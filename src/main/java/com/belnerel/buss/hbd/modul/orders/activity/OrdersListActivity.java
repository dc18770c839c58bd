/*
 * Shows the order list screen: a row with an "all" tab and four service tabs above a frame that
 * holds the order fragment. findView binds the views and begins a fragment transaction. initialize
 * relies on those fields, so findView must run first. initialize reads the date range, enabled
 * service types, tab labels and starting service index from the intent extras, styles and wires
 * the tabs, and for service 0 commits an AllFrament for that range. If the intent has no extras,
 * the activity closes.
 */
package com.belnerel.buss.hbd.modul.orders.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.modul.orders.frament.AllFrament;
import com.belnerel.buss.hbd.widget.HeaderLayout;
import com.landatia.library.activity.BaseFragmentActivity;

/**
 * Description: 菜品订单列表
 */
public class OrdersListActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private RelativeLayout allRl, takeoutRl, bookRl, toshopRl, paybillRl;
	private TextView takeoutTx, bookTx, toshopTx, paybillTx;
	private ImageView split;// 按钮分隔符
	String start_time;// 判断是否单天
	String end_time;
	/**
	 * Begun in findView and committed at most once in initialize; a FragmentTransaction cannot be
	 * committed twice, so any later fragment switch needs a new one.
	 */
	private FragmentTransaction transaction;
	private Fragment fragment = null;// 获取当前fragment
	private TextView tvTitle;
	private AllFrament allFrament;
	private HeaderLayout headerLl; 

	@Override
	protected void onCreate(Bundle savedInstanceState, String json) {
		setContentView(R.layout.orders_orderlist);
	}

	@Override
	protected void findView() {
		allRl = (RelativeLayout) findViewById(R.id.order_list_all_rl);
		takeoutRl = (RelativeLayout) findViewById(R.id.order_list_takeout_rl);
		bookRl = (RelativeLayout) findViewById(R.id.order_list_book_rl);
		toshopRl = (RelativeLayout) findViewById(R.id.order_list_toshop_rl);
		paybillRl = (RelativeLayout) findViewById(R.id.order_list_paybill_rl);
		takeoutTx = (TextView) findViewById(R.id.order_list_takeout_tx);
		bookTx = (TextView) findViewById(R.id.order_list_book_tx);
		toshopTx = (TextView) findViewById(R.id.order_list_toshop_tx);
		paybillTx = (TextView) findViewById(R.id.order_list_paybill_tx);
		split = (ImageView) findViewById(R.id.split);
		headerLl =(HeaderLayout) findViewById(R.id.header_ll);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		transaction = getSupportFragmentManager().beginTransaction();
	}

	@Override
	protected void initialize() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			start_time = bundle.getString("start_time");
			end_time = bundle.getString("end_time");
			String service_type = bundle.getString("service_type");
			String[] service_name = bundle.getStringArray("service_name");
			int service = bundle.getInt("service");
			// Labels are applied only when exactly four names arrive, in tab order: takeout, book,
			// toshop, paybill.
			if (service_name != null && service_name.length == 4) {
				takeoutTx.setText("" + service_name[0]);
				bookTx.setText("" + service_name[1]);
				toshopTx.setText("" + service_name[2]);
				paybillTx.setText("" + service_name[3]);
			}
			// 初始化按钮
			toshopRl.setBackgroundColor(getResources().getColor(
					R.color.font_gray4));
			takeoutRl.setBackgroundColor(getResources().getColor(
					R.color.font_gray4));
			bookRl.setBackgroundColor(getResources().getColor(
					R.color.font_gray4));
			paybillRl.setBackgroundColor(getResources().getColor(
					R.color.font_gray4));
			
			// The all tab gets a listener whatever service_type holds; the service tabs get one
			// only when enabled below.
			allRl.setOnClickListener(this);
			// Matching is by substring, so "13" enables the takeout and toshop tabs; unmatched
			// tabs keep the gray background and no listener.
			if (service_type != null) {
				if (service_type.contains("1")) {
					takeoutRl.setBackgroundResource(R.drawable.restaurants_title_bg);
					takeoutRl.setOnClickListener(this);
				}
				if (service_type.contains("2")) {
					bookRl.setBackgroundResource(R.drawable.restaurants_title_bg);
					bookRl.setOnClickListener(this);
				}
				if (service_type.contains("3")) {
					toshopRl.setBackgroundResource(R.drawable.restaurants_title_bg);
					toshopRl.setOnClickListener(this);
				}
				if (service_type.contains("4")) {
					paybillRl.setBackgroundResource(R.drawable.restaurants_title_bg);
					paybillRl.setOnClickListener(this);
				}
			}
			// Bundle.getInt returns 0 when the key is missing, so that case also opens the all
			// tab; any other value leaves the frame empty and the transaction uncommitted.
			if (service == 0) {// 全部
				allRl.setSelected(true);
				allFrament = new AllFrament(start_time, end_time);
				fragment = allFrament;
				// replace removes whatever fragment already sits in the frame layout before adding
				// this one.
				transaction.replace(R.id.frameLayout, fragment);
				transaction.show(fragment);
				transaction.commit();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		
	}
}
