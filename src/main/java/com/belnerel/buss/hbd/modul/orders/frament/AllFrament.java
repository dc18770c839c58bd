/*
 * Fragment for the all-orders tab, which labels the date range it received. OrdersListActivity
 * supplies the range through the two-argument constructor. findView binds the date label, and
 * initialize fills it, so both times must be set before initialize runs. It registers as the
 * handler for pull-to-refresh, end of list, clicks, HTTP results and item taps.
 */
package com.belnerel.buss.hbd.modul.orders.frament;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.landatia.library.activity.BaseFragment;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;

/**
 * Suppresses the lint check that rejects fragments with non-default constructors, since the range
 * is passed through one instead of through arguments.
 */
@SuppressLint("ValidFragment")
public class AllFrament extends BaseFragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, OnHttpListener,
		AdapterView.OnItemClickListener {
	String start_time;// 判断是否单天
	String end_time;
	private TextView dateTx;

	/**
	 * The framework uses this constructor when it recreates the fragment; both times stay null, so
	 * initialize then shows the today label.
	 */
	public AllFrament() {
		super();
	}

	public AllFrament(String start_time, String end_time) {
		this.start_time = start_time;
		this.end_time = end_time;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState, String json) {
		return inflater.inflate(R.layout.orders_all_frament, container, false);
	}

	@Override
	protected void findView() {
		dateTx = (TextView) findViewById(R.id.date_tx);

	}

	@Override
	protected void initialize() {
		// 初始化时间
		if (!TextUtils.isEmpty(start_time)) {
			// Each "-" becomes "." and the two ends are joined with "~"; end_time must be non-null
			// whenever start_time is non-empty.
			dateTx.setText(start_time.replace("-", ".") + "~"
					+ end_time.replace("-", "."));
		} else {
			// A null or empty start_time stands for the current day and is labelled "今日"
			// ("today").
			dateTx.setText("今日");
		}
	 
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
 
	}

	@Override
	public void onLastItemVisible() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onResponse(Object object, int requestCode) {

	}

	@Override
	public void onFailure(String msg, int errorType, int requestCode) {
	 
		 
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 
		
	}

}
