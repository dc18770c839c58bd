/*
 * Shows a search result as a web page: it reads the query values from the launching Intent, builds
 * a URL from serarchPath and those values through Html5LinkUtil, and loads it into a
 * JavaScript-enabled WebView. Pull-to-refresh reloads the page, and the three TopFoodView buttons
 * set show_type to "1", "2" or "3" and rebuild the URL. initialize uses tvTitle, topFoodView and
 * the other views created in findView, so findView must run first. A shared WebChromeClient drives
 * the progress bar and ends the pull-to-refresh state, with isRefresh linking the two.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.belnerel.buss.hbd.view.TopDateView;
import com.belnerel.buss.hbd.view.TopFoodView;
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
 * 搜索结果 菜肴
 */
public class SearchReaultActivity extends BaseActivity implements View.OnClickListener
{

	private static final int REQUEST_CODE_CHOOSE_DATE = 1;
	private TextView tvTitle,selectTimeTx;
	private LinearLayout dateLy;
	private TouchWebView webview;
	private String food;
	private PullToRefreshScrollView pullWebView;
	/**
	 * Set to true only when a pull-to-refresh starts a reload, so the full-screen progress bar
	 * stays hidden during it; onProgressChanged clears it when loading reaches 100.
	 */
	private Boolean isRefresh = false;
	private View foodView;
	private TopDateView topDateView;
	private TopFoodView topFoodView;
	NoNetworkView noNetworkView;
	// 2.地址
	private String serarchPath;
	// 3.条件：重要参数
	private String shop_id, id, type, show_type, time_type, etype;
	// 4.重要参数
	private String table_rank, table_tur, pre;
	// 5.点餐时间
	private String startTime, endTime;

	@Override
	protected void onCreate(Bundle savedInstanceState, String data) {
		setContentView(R.layout.search_resault_item);

	}

	@Override
	protected void findView() {
		IMGUtils.rsBlur(findViewById(R.id.root_view), this,R.drawable.dark_base_background, 20);
		dateLy = (LinearLayout) findViewById(R.id.consumption_per_date_ly);
		dateLy.setOnClickListener(this);
		selectTimeTx = (TextView) findViewById(R.id.consumption_per_selecttime_tx);
		pullWebView = (PullToRefreshScrollView) findViewById(R.id.pull_WebView);
		webview = (TouchWebView) findViewById(R.id.consumption_per_webview);
		// Colour 0 is fully transparent ARGB, so the blurred background of the root view shows
		// through the page.
		webview.setBackgroundColor(0);
		webview.getSettings().setJavaScriptEnabled(true);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		foodView = (View) findViewById(R.id.food);
		noNetworkView = new NoNetworkView(this,
				findViewById(R.id.no_network));
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {

			@Override
			public void onRefurbishClick() {
				// Both branches call request, so the update-time label and the URL are rebuilt
				// each time; only the offline branch shows the no-network view again.
				if (NetworkUtils.isConectionReady(SearchReaultActivity.this)) {
					request();
					webview.reload();	
				} else {
					request();
					noNetworkView.show();
				}
			}
		});
		pullWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Offline, the refresh is ended at once so the pull indicator does not stay
				// spinning with no load to finish it.
				if (NetworkUtils.isConectionReady(SearchReaultActivity.this)) {
					isRefresh = true;					
					webview.reload();

				} else {
					pullWebView.onRefreshComplete();
					noNetworkView.show();
				}

			}
		});
		topFoodView = new TopFoodView(SearchReaultActivity.this, foodView);
		topFoodView.setFoodOnclick(new TopFoodView.OnMyClick() {

			@Override
			public void onMyClick() {
				// show_type goes into the URL only when food is non-null; see request.
				show_type = "1";
				request();
				if (!NetworkUtils.isConectionReady(SearchReaultActivity.this)) {
					noNetworkView.show();

				}

			}
		});
		topFoodView.setLableOnclick(new TopFoodView.OnMyClick() {

			@Override
			public void onMyClick() {
				show_type = "2";
				request();
				if (!NetworkUtils.isConectionReady(SearchReaultActivity.this)) {
					noNetworkView.show();

				}
				
			}
		});
		topFoodView.setClassifyOnclick(new TopFoodView.OnMyClick() {

			@Override
			public void onMyClick() {
				show_type = "3";
				request();
				if (!NetworkUtils.isConectionReady(SearchReaultActivity.this)) {
					noNetworkView.show();

				}

			}
		});
		webview.setWebViewClient(mWebViewClient);
		webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// 关闭加载条
				Log.i("landatia", "" + (newProgress));
				// Example: during a pull refresh a progress of 40 leaves the bar hidden, and at
				// 100 the flag is reset, the bar is hidden and the pull indicator is closed.
				if (newProgress < 100) {
					if (!isRefresh) {// 下啦刷新时，不显示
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

			@Override
			public void onReceivedTitle(WebView view, String title) {
			}

		});

	}

	WebViewClient mWebViewClient = new WebViewClient() {

		// Every link is opened inside this same WebView; returning true tells the WebView the app
		// has handled the navigation.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 接收所有网页的链接
			view.loadUrl(url);
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Any load error, whatever its code, is shown as the no-network view.
			noNetworkView.show();

		}
	};

	@Override
	protected void initialize() {
		Bundle bundle = getIntent().getExtras();
		// The "id" extra is required; without it the activity closes. Note the key mapping:
		// "shop_type" goes to type, "type" goes to etype, and the title comes from "tittle".
		if (bundle != null && bundle.containsKey("id")) {
			shop_id = bundle.getString("shop_id");
			id = bundle.getString("id");
			type = bundle.getString("shop_type");
			etype = bundle.getString("type");
			tvTitle.setText(bundle.getString("tittle"));
			serarchPath = bundle.getString("serarchPath");
			food = bundle.getString("food");
			table_tur = bundle.getString("table_tur");
			table_rank = bundle.getString("table_rank");
			pre = bundle.getString("pre");
			startTime = bundle.getString("start_time");

			// 选择起始点餐时间
			endTime = bundle.getString("end_time");
			topFoodView.tofoodSelected();
			// With a start time, the label shows both times formatted by
			// DataFormate.getOffTwoString and joined by "~"; without one, show_type defaults to
			// "1" and the label reads today.
			if (startTime != null) {
				selectTimeTx.setText(DataFormate.getOffTwoString(startTime)
						+ "~" + DataFormate.getOffTwoString(endTime));
			} else {
				show_type = "1";
				selectTimeTx.setText("今日");

			}
			// food decides both whether the food tab is visible and whether request sends
			// show_type or time_type.
			if (food != null) {
				foodView.setVisibility(View.VISIBLE);
			} else {
				foodView.setVisibility(View.GONE);
			}

			// The request is issued even when offline; the no-network view is then shown on top of
			// it.
			request();
			if (!NetworkUtils.isConectionReady(SearchReaultActivity.this)) {
				noNetworkView.show();
			}
		} else {
			finish();
		}
	}

	/**
	 * Stamps the update time on the label, then builds the query parameters and loads the URL that
	 * Html5LinkUtil makes from serarchPath and those parameters.
	 */
	void request() {
		((TextView) findViewById(R.id.tv_update_time)).setText(DataFormate
				.dataFormaate() + " 更新");
		Html5LinkUtil link = new Html5LinkUtil();
		link.setHtmlLink(serarchPath);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// shop_id is sent only when table_tur, table_rank and pre are all null; otherwise id is
		// sent, and only if it is set. Example: pre="a" and id="7" gives id=7, shop_type and type,
		// with no shop_id.
		if (table_tur == null && table_rank == null && pre == null) {
			params.add(new BasicNameValuePair("shop_id", shop_id));
		} else {
			if (id != null) {
				params.add(new BasicNameValuePair("id", id));
			}
		}
		params.add(new BasicNameValuePair("shop_type", type));
		params.add(new BasicNameValuePair("type", etype));
		// The time range is added only when startTime is present, and endTime is sent alongside it
		// unchecked.
		if (startTime != null) {
			params.add(new BasicNameValuePair("start_time", startTime));
			params.add(new BasicNameValuePair("end_time", endTime));
		}
		// The two filters exclude each other: with food, show_type is sent; without it, time_type
		// is sent; each only when non-null.
		if (food != null) {
			if (show_type != null) {
				params.add(new BasicNameValuePair("show_type", show_type));

			}

		} else {
			if (time_type != null) {
				params.add(new BasicNameValuePair("time_type", time_type));

			}

		}

		String url = link.doHtml(params);
		webview.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();

		switch (vid) {

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

}
