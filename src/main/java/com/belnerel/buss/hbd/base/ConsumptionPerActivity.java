/*
 * Shows per-person and per-order consumption figures as an HTML page in a WebView, loaded from a
 * URL that request() builds from the shop id and type passed in the launching Intent plus the
 * chosen period. The period is either a preset time_type (d, w or m) picked through TopDateView or
 * a start/end range; each handler that sets one kind clears the other, so request() sends only one
 * of them. Pull-to-refresh, the NoNetworkView retry button and the preset handlers all go through
 * request(). The WebChromeClient progress callback hides the progress bar and ends the
 * pull-refresh once loading reaches 100. initialize() uses views created in findView(), so
 * findView() has to run first.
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
 * 人均/单均消费
 * 
 */
public class ConsumptionPerActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Only matched in onActivityResult; a returned start/end range replaces any preset period.
	 */
	private static final int REQUEST_CODE_CHOOSE_DATE = 1;
	private LinearLayout dateLy;
	private TextView selectTimeTx;
	private TouchWebView webview;
	private PullToRefreshScrollView pullWebView;
	/**
	 * Shop id and shop type from the Intent extras, sent as shop_id and shop_type on every
	 * request.
	 */
	private String id, type;
	private TopDateView topDateView;
	/**
	 * Preset period code sent as time_type; null while a custom start/end range is active, so
	 * request() leaves that parameter out.
	 */
	private String time_type;
	/**
	 * True only during a pull-to-refresh load, so the page's own progress bar stays hidden while
	 * the pull header shows progress; reset when progress reaches 100.
	 */
	private Boolean isRefresh = false;
	/**
	 * Custom range bounds; when startTime is non-null, request() sends both bounds.
	 */
	private String startTime, endTime;
	NoNetworkView noNetworkView;

	@Override
	protected void onCreate(Bundle savedInstanceState, String netJson) {
		setContentView(R.layout.consumption_per);
	}

	@Override
	protected void findView() {
		dateLy = (LinearLayout) findViewById(R.id.consumption_per_date_ly);
		dateLy.setOnClickListener(this);
		selectTimeTx = (TextView) findViewById(R.id.consumption_per_selecttime_tx);
		webview = (TouchWebView) findViewById(R.id.consumption_per_webview);
		// Colour 0 is fully transparent, so the layout behind the page shows through.
		webview.setBackgroundColor(0);
		
		// The loaded HTML5 page needs JavaScript.
		webview.getSettings().setJavaScriptEnabled(true);
		noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {

			@Override
			public void onRefurbishClick() {
				if (NetworkUtils.isConectionReady(ConsumptionPerActivity.this)) {
					request();
					// request() loads the rebuilt URL, and reload() then reloads the page.
					webview.reload();
				}else {
					noNetworkView.show();
				}
				

			}
		});
		pullWebView = (PullToRefreshScrollView)findViewById(R.id.pull_WebView); 
		
		
     	pullWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (NetworkUtils.isConectionReady(ConsumptionPerActivity.this)) {
					// Set before loading so onProgressChanged keeps the base progress bar hidden
					// during this load.
					isRefresh = true;
					request();
					webview.reload();
				}else {
					// With no connection nothing will load, so the pull header is closed here;
					// otherwise it stays open until progress reaches 100.
					pullWebView.onRefreshComplete();
					noNetworkView.show();
				}
				
				
			}
		});
		

		topDateView = new TopDateView(this, findViewById(R.id.top_select_date));
		// 对应 "今日"
		topDateView.setTodayOnclick(new TopDateView.OnMyClick() {

			@Override
			public void onMyClick() {
				// Picking a preset drops any custom range, so request() sends only time_type=d.
				time_type = "d";
				startTime = null;
				endTime = null;
				selectTimeTx.setText("今日");
				// The load is started even when offline; the no-network view is shown on top in
				// that case.
				request();
				if (!NetworkUtils.isConectionReady(ConsumptionPerActivity.this)) {
					noNetworkView.show();
				}
			}
		});

		// 对应 "本周"
		topDateView.setWeekOnclick(new TopDateView.OnMyClick() {

			@Override
			public void onMyClick() {
				// Same as the today handler with time_type=w.
				time_type = "w";
				startTime = null;
				endTime = null;
				selectTimeTx.setText("本周");
				request();
				if (!NetworkUtils.isConectionReady(ConsumptionPerActivity.this)) {
					noNetworkView.show();
				}
			}
		});

		// 对应 "本月"
		topDateView.setMonthOnclick(new TopDateView.OnMyClick() {

			@Override
			public void onMyClick() {
				// Same as the today handler with time_type=m.
				time_type = "m";
				startTime = null;
				endTime = null;
				selectTimeTx.setText("本月");
				request();
				if (!NetworkUtils.isConectionReady(ConsumptionPerActivity.this)) {
					noNetworkView.show();
				}
			}
		});

		webview.setWebViewClient(mWebViewClient);
		// 加载进度控制进度条和下拉刷新状态
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				Log.i("landatia", "" + newProgress);
				if (newProgress < 100) {
					if (!isRefresh) {
						// The bar lookup is repeated on each callback because the view is not kept
						// in a field.
						findViewById(R.id.base_progress_bar).setVisibility(View.VISIBLE);
					}
				} else {
					isRefresh = false;
					findViewById(R.id.base_progress_bar).setVisibility(View.GONE);
					// Ends the pull-to-refresh animation on any load that completes, whether or
					// not a pull started it.
					pullWebView.onRefreshComplete();
				}

			}
		});

	}

	// 页面内链接在本webview中打开,加载出错时显示无网络视图
	WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links load in this WebView instead of going to an external browser; returning true
			// tells the WebView the load was handled.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			// Any load error shows the no-network view, whatever the error code.
			noNetworkView.show();
		};
	};

	@Override
	protected void initialize() {
		Bundle bundle = getIntent().getExtras();
		// Without an "id" extra there is no shop to query, so the activity closes.
		if (bundle != null && bundle.containsKey("id")) {
			id = bundle.getString("id");
			type = bundle.getString("type");
			startTime = bundle.getString("start_time");
			endTime = bundle.getString("end_time");
			// A start_time extra means a custom range: preset tabs are cleared and hidden, and the
			// range text is shown in place of the date picker row.
			if (startTime != null) {// 自定义时间段
				topDateView.clearSelected();
				topDateView.setViewInVisible();
				selectTimeTx.setText(DataFormate.getOffTwoString(startTime) + "~"
						+ DataFormate.getOffTwoString(endTime));
				dateLy.setVisibility(View.GONE);
			} else {
				// Default period is today, with its tab highlighted and the range label hidden.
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

	// 发送请求,webview加载html5
	void request() {
		((TextView) findViewById(R.id.tv_update_time)).setText(DataFormate.dataFormaate() + " 更新");
		Html5LinkUtil html5LinkUtil = new Html5LinkUtil();
		// Fixed path on the server; the query parameters below select the shop and period.
		html5LinkUtil.setHtmlLink("/boss/SalesvolumeCount/consumptionCount");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", id));
		params.add(new BasicNameValuePair("shop_type", type));
		params.add(new BasicNameValuePair("type", "1"));
		// Example: startTime "2024-01-01" and endTime "2024-01-31" add start_time and end_time; a
		// preset tap sets both to null, so only time_type goes out.
		if (startTime != null) {
			params.add(new BasicNameValuePair("start_time", startTime));
			params.add(new BasicNameValuePair("end_time", endTime));
		}
		// After a custom range is returned, time_type is null and is left out.
		if (time_type != null) {
			params.add(new BasicNameValuePair("time_type", time_type));
		}

		webview.loadUrl(html5LinkUtil.doHtml(params));
	}

	// 选择日期
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.consumption_per_date_ly:
			Intent intent = new Intent(this, SelectDateActivity.class);
			// The id is forwarded only when non-empty; shop type, the fixed "type" 1, the endpoint
			// path and the screen title go to the date picker either way.
			if (!TextUtils.isEmpty(id))
				intent.putExtra("id", id);
			intent.putExtra("type", "1");
			intent.putExtra("shop_type", type);
			intent.putExtra("serarchPath", "/boss/SalesvolumeCount/consumptionCount");
			intent.putExtra("tittle", "人均/单均消费");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so the current period and page stay as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_CHOOSE_DATE:
				startTime = data.getStringExtra(SelectDateActivity.START_TIME);
				endTime = data.getStringExtra(SelectDateActivity.END_TIME);
				// Unlike the range label built in initialize(), this one shows the returned
				// strings unformatted.
				selectTimeTx.setText(startTime + "~" + endTime);
				// Clearing the preset makes request() send only the range.
				time_type = null;
				request();
				topDateView.clearSelected();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
