/*
 * Shows a shop's revenue report as a web page. request() builds the page URL from the shop id, the
 * shop kind, a fixed type of 2 and either an explicit start/end range or a day, week or month
 * period, then loads it into the WebView. The period comes from the launching intent, from the
 * today, week and month tabs of TopDateView, or from a range returned by SelectDateActivity; each
 * path sets the fields before calling request(). Pull-down refresh and the no-network retry both
 * reload the page, and the progress callback hides the loading indicators and ends the pull
 * refresh once loading completes.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.util.Html5LinkUtil;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.belnerel.buss.hbd.view.TopDateView;
import com.belnerel.buss.hbd.widget.TouchWebView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 营业额
 */
public class BusinessVolumeActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * onActivityResult applies a returned range only when the result carries this code.
	 */
	private static final int REQUEST_CODE_CHOOSE_DATE = 1; // 日期选择的requestcode
	private LinearLayout dateLy;
	private TextView selectTimeTx; // 上方的选择日期的文本
	private TouchWebView webview;
	private PullToRefreshScrollView pullWebView;
	private TopDateView topDateView;
	private String id; // 分店ID
	private String type; // 类型
	private String startTime; // 开始日期
	private String endTime; // 结束日期
	/**
	 * Holds d, w or m for today, this week or this month. It is null while an explicit range is in
	 * use, so request sends one kind of period or the other.
	 */
	private String time_type; // 按天、周、月获取数据

	NoNetworkView noNetworkView;
	/**
	 * Set during a pull refresh so the centre progress bar stays hidden while the pull spinner
	 * shows; it is cleared when loading reaches 100.
	 */
	private Boolean isRefresh = false; 

	@Override
	protected void onCreate(Bundle savedInstanceState, String accessToken) {
		setContentView(R.layout.business_volume);
	}

	@Override
	protected void findView() {
		dateLy = (LinearLayout) findViewById(R.id.consumption_per_date_ly);
		dateLy.setOnClickListener(this);
		selectTimeTx = (TextView) findViewById(R.id.consumption_per_selecttime_tx);
		webview = (TouchWebView) findViewById(R.id.consumption_per_webview);
		// Colour 0 is fully transparent, so the layout background shows behind the page;
		// JavaScript is enabled for the loaded chart page.
		webview.setBackgroundColor(0);
		webview.getSettings().setJavaScriptEnabled(true);

		
		noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {

			@Override
			public void onRefurbishClick() {
				// The retry loads the page again only when the connection is back; otherwise the
				// no-network view stays up.
				if (NetworkUtils.isConectionReady(BusinessVolumeActivity.this)) {
					request();
					
					webview.reload();
				} else {
					noNetworkView.show();
				}

			}
		});

		pullWebView = (PullToRefreshScrollView) findViewById(R.id.pull_WebView);
		pullWebView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						if (NetworkUtils.isConectionReady(BusinessVolumeActivity.this)) {
							isRefresh=true;
							// request() loads a freshly built URL, and reload() then reloads the
							// WebView's current page. Without a connection the spinner ends at
							// once, so the pull does not hang.
							request();
							 webview.reload();
						} else {
							pullWebView.onRefreshComplete();
							noNetworkView.show();
						}
					}
				});

		topDateView = new TopDateView(this, findViewById(R.id.top_select_date));
		topDateView.setTodayOnclick(new TopDateView.OnMyClick() {
			@Override
			public void onMyClick() {
				// Each tab clears any explicit range, so request sends only time_type. The request
				// goes out even when offline, and the no-network view is then shown.
				time_type = "d";
				startTime = null;
				endTime = null;
				selectTimeTx.setText("今日");

				request();
				if (!NetworkUtils.isConectionReady(BusinessVolumeActivity.this)) {
					noNetworkView.show();
				}
			}
		});

		topDateView.setWeekOnclick(new TopDateView.OnMyClick() {
			@Override
			public void onMyClick() {
				time_type = "w";
				startTime = null;
				endTime = null;
				selectTimeTx.setText("本周");

				request();
				if (!NetworkUtils.isConectionReady(BusinessVolumeActivity.this)) {
					noNetworkView.show();
				}
			}
		});

		topDateView.setMonthOnclick(new TopDateView.OnMyClick() {
			@Override
			public void onMyClick() {
				time_type = "m";
				startTime = null;
				endTime = null;
				selectTimeTx.setText("本月");

				request();
				if (!NetworkUtils.isConectionReady(BusinessVolumeActivity.this)) {
					noNetworkView.show();
				}
			}
		});

		webview.setWebViewClient(mWebViewClient);
		webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Fires repeatedly while a page loads. Below 100 the centre bar shows unless a
				// pull refresh is under way; at 100 both indicators end and isRefresh is reset.
				Log.i("landatia", newProgress + "");
				if (newProgress < 100) {
					if (!isRefresh) {
						findViewById(R.id.base_progress_bar).setVisibility(
								View.VISIBLE);
					}
				} else {
					isRefresh = false;
					findViewById(R.id.base_progress_bar).setVisibility(
							View.GONE);
					pullWebView.onRefreshComplete();
				}
			}

			public void onReceivedTitle(WebView view, String title) {

			}
		});
	}

	@Override
	protected void initialize() {
		Bundle bundle = getIntent().getExtras();
		// Without extras or without an "id" key the screen closes. The shop kind is read under
		// "shop_type", the key BranchHomeActivity sends for this screen.
		if (bundle != null
				&& bundle.containsKey("id")) {
			id = bundle.getString("id");
			type = bundle.getString("shop_type");
			startTime = bundle.getString("start_time");
			endTime = bundle.getString("end_time");

			// A passed range fixes the period: the tabs and the date picker row are hidden and
			// time_type stays null, so only the range is sent. With no range the screen starts on
			// today, and request sends time_type d.
			if (startTime != null) {
				topDateView.clearSelected();
				topDateView.setViewInVisible();
				dateLy.setVisibility(View.GONE);
				selectTimeTx.setText(DataFormate.getOffTwoString(startTime) + "~"
						+ DataFormate.getOffTwoString(endTime));
			} else {
				time_type = "d";
				topDateView.todaySelected();
				selectTimeTx.setVisibility(View.GONE);
			}
			request();
			if (!NetworkUtils.isConectionReady(this)) {
				noNetworkView.show();
			}
		} else {
			finish();
		}

	}

	/**
	 * 根据时间请情况加载对应的数据
	 */
	void request() {
		((TextView) findViewById(R.id.tv_update_time)).setText(DataFormate
				.dataFormaate() + " 更新");
		// For example, the week tab yields shop_id, shop_type, type 2 and time_type w, while a
		// picked range yields start_time and end_time with no time_type. The list goes to
		// Html5LinkUtil.doHtml, and the WebView loads the URL it returns.
		Html5LinkUtil htmlLink = new Html5LinkUtil();
		htmlLink.setHtmlLink("/boss/SalesvolumeCount/consumptionCount");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", id));
		params.add(new BasicNameValuePair("shop_type", type));
		params.add(new BasicNameValuePair("type",
				"2"));
		if (startTime != null) {
			params.add(new BasicNameValuePair("start_time", startTime));
			params.add(new BasicNameValuePair("end_time", endTime));
		}
		if (time_type != null) {
			params.add(new BasicNameValuePair("time_type",
					time_type));
		}
		webview.loadUrl(htmlLink.doHtml(params));
	}

	/**
	 * 接管webview中的链接
	 */
	WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link opens inside this WebView rather than being handed to another app.
			view.loadUrl(url);
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		};

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Any page load error shows the no-network view, whatever the cause.
			noNetworkView.show();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.consumption_per_date_ly:
			Intent intent = new Intent(BusinessVolumeActivity.this,
					SelectDateActivity.class);
			// The id is forwarded only when set. The search path is the same one request() loads.
			if (!TextUtils.isEmpty(id)) {
				intent.putExtra("id", id);
			}
			/**
			 * 餐厅或分店
			 */
			intent.putExtra("shop_type", type);
			intent.putExtra("type", "2");
			intent.putExtra("serarchPath",
					"/boss/SalesvolumeCount/consumptionCount");
			/**
			 * 标题
			 */
			intent.putExtra("tittle", "营业额");
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A picked range switches to range mode: time_type is cleared so request sends only the
		// start and end, the raw dates are shown, and the tab highlight is removed. super runs for
		// every result.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_DATE) {
			startTime = data.getStringExtra(SelectDateActivity.START_TIME);
			endTime = data.getStringExtra(SelectDateActivity.END_TIME);
			selectTimeTx.setText(startTime + "~" + endTime);
			time_type=null;
			request();
			topDateView.clearSelected();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
