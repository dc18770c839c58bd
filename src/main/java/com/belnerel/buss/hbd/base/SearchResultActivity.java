/*
 * Lists the shops of the current chain store that match a search key, page by page, in a
 * pull-to-refresh list. Each load goes through a fresh MultipleShopBiz: request code 100 loads
 * defaultPage and replaces the list, and 110 loads nextPage and appends to it; both results arrive
 * in onResponse. Before each load the previous biz has this activity removed as its listener.
 * SearchActivity and SelectDateActivity return a new key or date range through onActivityResult,
 * which clears the list and reloads page one with the shared search, startTime and endTime.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.MultipleShopAdapter;
import com.belnerel.buss.hbd.bean.ShopList;
import com.belnerel.buss.hbd.biz.MultipleShopBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.utils.Utils;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements
		View.OnClickListener, OnHttpListener, AdapterView.OnItemClickListener {

	/**
	 * Rows shown by the adapter: replaced by a code-100 response and extended by a code-110
	 * response.
	 */
	private List<ShopList> mDataSource = new ArrayList<ShopList>();
	private PullToRefreshListView multiple_listView;
	String search, search1;
	public int defaultPage = 1;
	/**
	 * Next page to fetch when scrolling to the end; it advances only on a non-empty page and
	 * starts again at 2 when a new search, date range or refresh loads page 1.
	 */
	public int nextPage = 2;
	/**
	 * Holds only the most recent page received.
	 */
	private ShopList[] mShopList;
	private MultipleShopBiz mBiz;
	/**
	 * Request code for the search screen; REQUEST_CODE_CHOOSE_DATE is the one for the date picker.
	 */
	private static final int REQUEST = 1;
	private MultipleShopAdapter multipleShopAdapter;
	private RelativeLayout msl_no_lv;
	private ImageView date_iv;
	private ImageView boss_mus_search;
	private TextView chain_time;
	private TextView tvTitle;
	private static final int REQUEST_CODE_CHOOSE_DATE = 2;
	private String startTime, endTime;
	NoNetworkView noNetworkView;

	@Override
	protected void onCreate(Bundle bundle, String data) {

		setContentView(R.layout.search_result);
	}

	@Override
	protected void findView() {
		chain_time = (TextView) findViewById(R.id.chain_time);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		boss_mus_search = (ImageView) findViewById(R.id.boss_mus_search);
		boss_mus_search.setOnClickListener(this);
		date_iv = (ImageView) findViewById(R.id.date_iv);
		date_iv.setOnClickListener(this);

		msl_no_lv = (RelativeLayout) findViewById(R.id.msl_no_lv);
		// The "no results" placeholder stays hidden until a code-100 response brings no rows.
		msl_no_lv.setVisibility(View.GONE);
		multiple_listView = (PullToRefreshListView) findViewById(R.id.multiple_listView);
		multiple_listView.setOnItemClickListener(this);
		multipleShopAdapter = new MultipleShopAdapter(getApplicationContext());
		multiple_listView.setAdapter(multipleShopAdapter);
		noNetworkView = new NoNetworkView(this,
				findViewById(R.id.no_network));
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {

			@Override
			public void onRefurbishClick() {
				if (NetworkUtils.isConectionReady(SearchResultActivity.this)) {
					showLoadingProgressDialog();
					if(mBiz!=null){
						mBiz.setHttpListener(null);
						mBiz = null;
					}
					// The order is detach, drop, recreate; code 100 makes onResponse treat the
					// result as a first page.
					mBiz = MultipleShopBiz.getNewBiz(SearchResultActivity.this, SearchResultActivity.this);
					mBiz.addRequestCode(100);
					mBiz.multipleShop(AppInfo.getChainStoreId(), startTime,
							endTime, defaultPage, search);

				} else {
					
					noNetworkView.show();
				}

			}
		});
		multiple_listView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						showLoadingProgressDialog();
						if(mBiz!=null){
							mBiz.setHttpListener(null);
							mBiz = null;
						}
						mBiz = MultipleShopBiz.getNewBiz(SearchResultActivity.this, SearchResultActivity.this);
						mBiz.addRequestCode(100);
						// A pull refresh reloads defaultPage, so the list is replaced and nextPage
						// goes back to 2.
						mBiz.multipleShop(AppInfo.getChainStoreId(), startTime,
								endTime, defaultPage, search);

					}
				});
		multiple_listView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// Example: after a first page nextPage is 2; a non-empty page 2 moves it
						// to 3, and an empty page leaves it at 2 and shows a toast.
						showLoadingProgressDialog();
						if(mBiz!=null){
							mBiz.setHttpListener(null);
							mBiz = null;
						}
						mBiz = MultipleShopBiz.getNewBiz(SearchResultActivity.this, SearchResultActivity.this);
						mBiz.addRequestCode(110);
						mBiz.multipleShop(AppInfo.getChainStoreId(), startTime,
								endTime, nextPage, search);

					}
				});
	}

	@Override
	protected void initialize() {
		// 获取搜索关键的
		Bundle bundle = getIntent().getExtras();
		// With no extras, finish and return so nothing below reads a null bundle.
		if (bundle != null) {
		} else {
			finish();
			return;
		}
		search = bundle.getString("searchKey");

		// 商户名称
		if (!TextUtils.isEmpty(AppInfo.getName())) {
			tvTitle.setText("" + AppInfo.getName());
		}
		// 获取接口工具
		mBiz = MultipleShopBiz.getNewBiz(this, this);
		// startTime and endTime are still null here, because no range has been picked yet.
		if (NetworkUtils.isConectionReady(this)) {
			showLoadingProgressDialog();
			if(mBiz!=null){
				mBiz.setHttpListener(null);
				mBiz = null;
			}
			mBiz = MultipleShopBiz.getNewBiz(this, this);
			mBiz.addRequestCode(100);
			mBiz.multipleShop(AppInfo.getChainStoreId(), startTime, endTime,
					defaultPage, search);
		} else {
			noNetworkView.show();

		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		int vid = v.getId();
		switch (vid) {
		case R.id.boss_mus_search:
			startActivityForResult(SearchActivity.class,
					REQUEST);
			break;
		case R.id.date_iv:
			startActivityForResult(SelectDateActivity.class,
					REQUEST_CODE_CHOOSE_DATE);
			break;
		default:
			break;
		}

	}

	@Override
	public void onResponse(Object data, int requestCode) {
		// The dialog is dismissed for every request code, including codes not handled below.
		dismissProgressDialog();
		switch (requestCode) {
		case 100:
			multiple_listView.onRefreshComplete();
			dismissProgressDialog();
			// The reset happens before the data is checked, so even an empty or failed first page
			// starts paging again from 2.
			nextPage = 2;
			if (data instanceof ShopList[]) {
				mShopList = (ShopList[]) data;
				// 是否有数据
				if (Utils.isArrayEmpty(mShopList)) {
					msl_no_lv.setVisibility(View.VISIBLE);
					clearDistanceAdapter();
				} else {
					mDataSource.clear();
					mDataSource.addAll(Arrays.asList(mShopList));
					msl_no_lv.setVisibility(View.GONE);
					multipleShopAdapter.update(mDataSource);
				}

			} else {
				clearDistanceAdapter();
				msl_no_lv.setVisibility(View.VISIBLE);
			}
			break;
		case 110:
			multiple_listView.onRefreshComplete();
			// Data that is not a ShopList[] is ignored here apart from ending the refresh
			// indicator.
			if (data instanceof ShopList[]) {
				mShopList = (ShopList[]) data;
				// 是否有数据
				if (Utils.isArrayEmpty(mShopList)) {
					// The toast says there is no more data; nextPage is not advanced.
					Utils.showToast(this, "没有更多数据");
				} else {
					nextPage = nextPage + 1;
					mDataSource.addAll(Arrays.asList(mShopList));
					multipleShopAdapter.update(mDataSource);
				}

			}
			break;

		}

	}

	/**
	 * Empties the rows and pushes the empty list to the adapter.
	 */
	private void clearDistanceAdapter() {
		mDataSource.clear();
		multipleShopAdapter.update(mDataSource);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled picker leaves the key, the range and the list
		// as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST:
				search = data.getStringExtra("searchKey");
				// The old rows are cleared before the reload, so they do not show while the new
				// search loads.
				clearDistanceAdapter();
				if (NetworkUtils.isConectionReady(this)) {
					showLoadingProgressDialog();
					if(mBiz!=null){
						mBiz.setHttpListener(null);
						mBiz = null;
					}
					mBiz = MultipleShopBiz.getNewBiz(this, this);
					mBiz.addRequestCode(100);
					mBiz.multipleShop(AppInfo.getChainStoreId(), startTime,
							endTime, defaultPage, search);

				} else {
					noNetworkView.show();
				}

				break;
			// 选择时间段
			case REQUEST_CODE_CHOOSE_DATE:
				startTime = data.getStringExtra(SelectDateActivity.START_TIME);
				endTime = data.getStringExtra(SelectDateActivity.END_TIME);
				// The label shows the raw strings returned by SelectDateActivity, joined by "~".
				chain_time.setText(startTime + "~" + endTime);
				clearDistanceAdapter();
				if (NetworkUtils.isConectionReady(this)) {
					showLoadingProgressDialog();
					if(mBiz!=null){
						mBiz.setHttpListener(null);
						mBiz = null;
					}
					mBiz = MultipleShopBiz.getNewBiz(this, this);
					mBiz.addRequestCode(100);
					mBiz.multipleShop(AppInfo.getChainStoreId(), startTime,
							endTime, defaultPage, search);
				} else {
					noNetworkView.show();
				}
				break;

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Only the dialog, the refresh indicator and a toast are handled; the rows and nextPage keep
	 * their values.
	 */
	@Override
	public void onFailure(String message, int requestCode, int errorCode) {
		dismissProgressDialog();
		multiple_listView.onRefreshComplete();
		Utils.showToast(this, message);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped row's shop_id and shop_name are passed to BranchHomeActivity; a null item
		// opens nothing.
		ShopList branchShop = (ShopList) parent.getItemAtPosition(position);
		if (branchShop != null) {
			Bundle bundle = new Bundle();
			bundle.putString("shop_id", branchShop.getShop_id());
			bundle.putString("shop_name", branchShop.getShop_name());
			startIntent(BranchHomeActivity.class,bundle);
		}

	}
}
