/*
 * Runs the home dashboard screen. It picks a chain-wide or single-shop view from the boss type in
 * AppInfo, asks OrderBiz for the figures under HTTP_CODE_HOME, and draws the answer in refurbish.
 * It also asks VersionBiz for the newest version under DOWNLOAD_FROM_MORE. That check may force or
 * offer an APK download through HttpDownloadUtils, with progress shown in mProgressDialog, and the
 * package is installed only if its name and signatures match this app. The statistics tiles open
 * detail screens, passing an id, a type and the date range. initialize relies on the views that
 * findView assigns.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.bean.Home;
import com.belnerel.buss.hbd.bean.Home_two;
import com.belnerel.buss.hbd.bean.VersionCodeList;
import com.belnerel.buss.hbd.bean.VersionResponse;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.biz.VersionBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.down.HttpDownloadUtils;
import com.belnerel.buss.hbd.down.HttpDwonloadListener;
import com.belnerel.buss.hbd.frame.util.LocalStore;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.belnerel.buss.hbd.view.VersionUpdateCommon;
import com.belnerel.buss.hbd.widget.HeaderLayout;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.APPUtils;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.utils.SDCardUtil;
import com.landatia.library.utils.ToastUtil;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

import java.util.Arrays;
import java.util.List;

/**
 * 
 *<b>Summary:</b> 
 *<br><code>Title: HomeActivity.java</code>
 *<br><code> description: 掌柜~配置-首页
 *
 */
@SuppressLint("CutPasteId")
public class HomeActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ScrollView>, View.OnClickListener, OnHttpListener,
		VersionUpdateCommon.OnUpgradeListener, HttpDwonloadListener{
	
	/**
	 * Pull-to-refresh container. A pull down asks for the figures again, and both onResponse and
	 * onFailure end its refreshing state.
	 */
	private PullToRefreshScrollView svTables;
	private ImageView takeoutIv, home_date_iv, chain_statistics_iv, home_data_from;
	private TextView tvTitle, table_turnover_tv, dayNum_tv, closedAccountTx, bookAmountTx, // 已结账,已预定
			tv_update_time, paybillNumTx, noAccountTx, dayAmountTx, monthNumTx,// 待结账单数
			takeoutNumTx, toshopNumTx, toshopAmountTx, bookNumTx, monthAmountTx,// 到店的订单数量
			takeoutAmountTx, dateTx, paybillTx, paybillAmountTx, dayNumTx, home_dayAmount_tx, people_number_tv, shop_number_tx, paying_tv;
	private HeaderLayout headerLl;
	private Home home;
	private OrderBiz orderBiz;
	private ImageView toshopIv, bookIv, dateIv;
	private LinearLayout home_per_person_ly, settingLy, home_menu_ly, branch_store_all,
			home_pay_statistics_ly, branch_store, footfall, turnover, branch_home_pay_statistics_ly,
			orders_statistics, main_tore, branch_store_down, branch_user_appraise_ly, home_user_appraise_ly;
	/**
	 * ACTIVITY_CODE_DATA_FROM is matched in onActivityResult to take back the shop ids chosen in
	 * DataFromActivity.
	 */
	public static final int ACTIVITY_CODE_DATE = 112, ACTIVITY_CODE_DATA_FROM = 113;
	/** 当前Activity的网络请求码 */
	private final int HTTP_CODE_HOME = 111;
	private RelativeLayout dayLy, shop_number;
	/**
	 * shop_id is the shop whose figures are loaded. For boss type "1" it takes the chain store id.
	 * For type "2" it defaults to MainApplication.getUserId_2() and is replaced by the ids
	 * returned from DataFromActivity. start_time and end_time go unchanged into every figures
	 * request and every detail-screen bundle here.
	 */
	private String shop_id, start_time, end_time;
	/**
	 * Latest figures response, kept so refurbish can draw from it.
	 */
	private Home_two mHome_two;
	private LinearLayout table_turnover_rate;
	private NoNetworkView noNetworkView;
	/**
	 * Download progress dialog, built anew on each initialize. onInit shows it, onDownload
	 * advances it, and onComplete or onError dismisses it.
	 */
	private ProgressDialog mProgressDialog = null;
	private HttpDownloadUtils mDownloadUtils;
	private VersionBiz mVersionBiz;
	private VersionCodeList versionList;
	/**
	 * First entry of the version list. Its URL is used for every download here, and its version
	 * code drives the optional prompt and is stored when the user declines.
	 */
	VersionResponse mVersionResp;
	private VersionUpdateCommon mVersionUpdateCommon;
	/**
	 * Request code under which VersionBiz responses reach onResponse.
	 */
	public static final int DOWNLOAD_FROM_MORE = 1002;
	/**
	 * Values placed under "type" or "shop_type" in the bundles so detail screens can tell a single
	 * shop from a whole chain.
	 */
	private String shop = "shop", chain = "chain";

	@Override
	protected void onCreate(Bundle savedInstanceState, String intentAction) {
		// The layout must be set here so that findView can look up its views.
		setContentView(R.layout.home);
	}

	@Override
	protected void findView() {
		// 设置背景模糊
		IMGUtils.rsBlur(findViewById(R.id.root_view), this,
				R.drawable.dark_home_bg, 20);

		branch_store_all = (LinearLayout) findViewById(R.id.branch_store_all);

		branch_store_down = (LinearLayout) findViewById(R.id.branch_store_down);
		// 打开流水统计、应结金额
		branch_home_pay_statistics_ly = (LinearLayout) findViewById(R.id.branch_home_pay_statistics_ly);
		branch_home_pay_statistics_ly.setOnClickListener(this);
		paybillAmountTx = (TextView) findViewById(R.id.home_paybillAmount_tx);// 应结金额
		
		// 打开菜品排行
		home_menu_ly = (LinearLayout) findViewById(R.id.home_menu_ly);
		home_menu_ly.setOnClickListener(this);
		bookAmountTx = (TextView) findViewById(R.id.home_bookAmount_tx);// 已预定
		
		// 打开人均消费
		home_per_person_ly = (LinearLayout) findViewById(R.id.home_per_person_ly);
		home_per_person_ly.setOnClickListener(this);
		monthNumTx = (TextView) findViewById(R.id.home_monthNum_tx);// 全部订单
		dayAmountTx = (TextView) findViewById(R.id.home_dayAmount_tx);// 成交金额
		
		// 打开流水统计
		home_pay_statistics_ly = (LinearLayout) findViewById(R.id.home_pay_statistics_ly);
		home_pay_statistics_ly.setOnClickListener(this);
		paybillTx = (TextView) findViewById(R.id.home_paybill_tx);// 到店应结
		dayNumTx = (TextView) findViewById(R.id.home_dayNum_tx);// 进店人数
		paybillNumTx = (TextView) findViewById(R.id.home_paybillNum_tx);// 待结账单数
		
		toshopIv = (ImageView) findViewById(R.id.home_toshop_iv);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		monthAmountTx = (TextView) findViewById(R.id.home_monthAmount_tx);// 月成交金额
		toshopAmountTx = (TextView) findViewById(R.id.home_toshopAmount_tx);// 到店单金额
		takeoutIv = (ImageView) findViewById(R.id.home_takeout_iv);
		svTables = (PullToRefreshScrollView) findViewById(R.id.sv_tables);
		takeoutAmountTx = (TextView) findViewById(R.id.home_takeoutAmount_tx);
		bookNumTx = (TextView) findViewById(R.id.home_bookNum_tx);
		headerLl = (HeaderLayout) findViewById(R.id.header_ll);
		takeoutNumTx = (TextView) findViewById(R.id.home_takeoutNum_tx);
		toshopNumTx = (TextView) findViewById(R.id.home_toshopNum_tx);
		settingLy = (LinearLayout) findViewById(R.id.home_setting_ly);// 首页里面的设置按钮
		settingLy.setOnClickListener(this);
		dateIv = (ImageView) findViewById(R.id.home_date_iv);// 日期
		dateIv.setOnClickListener(this);
		home_data_from = (ImageView) findViewById(R.id.home_data_from);//门店数据来源
		home_data_from.setOnClickListener(this);
		dayLy = (RelativeLayout) findViewById(R.id.home_day_rl);// 日期布局
		dateTx = (TextView) findViewById(R.id.home_date_tx);// 日期
		tv_update_time = (TextView) findViewById(R.id.tv_update_time);
		chain_statistics_iv = (ImageView) findViewById(R.id.chain_statistics_iv);// 汇总按钮
		// Hidden until initialize finds boss type "1".
		chain_statistics_iv.setVisibility(View.GONE);
		chain_statistics_iv.setOnClickListener(this);
		// Uses the same id as dateIv, so both fields point to the same calendar button.
		home_date_iv = (ImageView) findViewById(R.id.home_date_iv);// 日历按钮
		main_tore = (LinearLayout) findViewById(R.id.main_tore);
		branch_store = (LinearLayout) findViewById(R.id.branch_store);
		turnover = (LinearLayout) findViewById(R.id.turnover);// 营业额
		turnover.setOnClickListener(this);
		footfall = (LinearLayout) findViewById(R.id.footfall);// 客流量、台单均价
		footfall.setOnClickListener(this);
		orders_statistics = (LinearLayout) findViewById(R.id.orders_statistics);// 订单统计
		orders_statistics.setOnClickListener(this);
		// Uses the same id as dayAmountTx above; refurbish writes the day or total amount through
		// this field.
		home_dayAmount_tx = (TextView) findViewById(R.id.home_dayAmount_tx);// 营业额
		people_number_tv = (TextView) findViewById(R.id.people_number_tv);// 客流量
		dayNum_tv = (TextView) findViewById(R.id.dayNum_tv);// 台单均价
		shop_number_tx = (TextView) findViewById(R.id.shop_number_tx);// 门店数量
		paying_tv = (TextView) findViewById(R.id.paying_tv);//进账
		shop_number = (RelativeLayout) findViewById(R.id.shop_number);//门店数量
		
		table_turnover_rate = (LinearLayout) findViewById(R.id.table_turnover_rate);// 餐桌翻台率
		table_turnover_rate.setOnClickListener(this);
		table_turnover_tv = (TextView) findViewById(R.id.table_turnover_tv);// 餐桌翻台率
		
		// Retry handler: with a connection it runs initialize again, which repeats the version
		// check, builds a new progress dialog and requests the figures; without one it shows the
		// no-network view again.
		noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {

			@Override
			public void onRefurbishClick() {
				boolean isConectionReady = NetworkUtils
						.isConectionReady(HomeActivity.this);
				if (isConectionReady) {
					initialize();
				} else {
					noNetworkView.show();
				}
			}
		});

	}

	@Override
	protected void initialize() {
		// The title is set only when AppInfo has a non-empty name; otherwise the layout's own text
		// stays.
		if (!TextUtils.isEmpty(AppInfo.getName())) {
			tvTitle.setText("" + AppInfo.getName());
		}
		svTables.setOnRefreshListener(this);
		// The VersionBiz is created only once, so a retry reuses it, but the request code and the
		// newest-version call are repeated on every run.
		if (mVersionBiz == null) {
			mVersionBiz = new VersionBiz(this);
			mVersionBiz.setHttpListener(this);
		}
		mVersionBiz.addRequestCode(DOWNLOAD_FROM_MORE);
		mVersionBiz.getNewestVersion();
		mVersionBiz.unReceiverBroadcast();
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDownloadUtils = HttpDownloadUtils.getInstance(this);
		mDownloadUtils.setListener(this);
		// This loading dialog is closed in onResponse for HTTP_CODE_HOME or in onFailure for any
		// request code.
		showLoadingProgressDialog();
		orderBiz = OrderBiz.getNewBiz(this, this);
		orderBiz.addRequestCode(HTTP_CODE_HOME);
		// Type "1" shows the chain button and shop count, hides the single-shop sections and loads
		// chain figures. Type "2" shows the branch sections and loads one shop. Any other value or
		// null sends no figures request.
		if (AppInfo.getBossType() != null) {
			// 判断当前老板的类型
			// 1是总店,2是支店
			if (AppInfo.getBossType().equals("1")) {
				chain_statistics_iv.setVisibility(View.VISIBLE);
				shop_number.setVisibility(View.VISIBLE);
				main_tore.setVisibility(View.GONE);
				branch_store_down.setVisibility(View.GONE);
				home_data_from.setVisibility(View.GONE);
				shop_id = AppInfo.getChainStoreId();
				orderBiz.chainindex(start_time, end_time);
			} else if (AppInfo.getBossType().equals("2")) {
				branch_store_all.setVisibility(View.VISIBLE);
				branch_store_down.setVisibility(View.VISIBLE);
				// A shop_id already chosen in DataFromActivity is kept when initialize runs again
				// after a retry.
				if (TextUtils.isEmpty(shop_id)) {
					shop_id = MainApplication.getUserId_2();
				}
				orderBiz.shopNumber(shop_id, start_time, end_time);
			}
		} 
		// The offline view appears after the requests are sent; its retry button calls initialize
		// again.
		if (!NetworkUtils.isConectionReady(this)) {
			noNetworkView.show();
		}
	}

	@Override
	public void onClick(View view) {
		// Each statistics tile builds a bundle the same way: for type "1" the id is the chain
		// store id from MainApplication with type chain, and for type "2" it is the current
		// shop_id with type shop. If the boss type is null or another value, only the dates are
		// put in.
		switch (view.getId()){
		// 打开流水统计、应结金额
		case R.id.branch_home_pay_statistics_ly:
			Bundle bundle123 = new Bundle();
			if (AppInfo.getBossType() != null) {
				if (AppInfo.getBossType().equals("1")) {
					bundle123.putString("id", MainApplication.getChainStoreId());
					bundle123.putString("type",chain);
				} else if (AppInfo.getBossType().equals("2")) {
					bundle123.putString("id", shop_id);
					bundle123.putString("type",shop);
				}
			}
			bundle123.putString("start_time", start_time);
			bundle123.putString("end_time", end_time);
			startIntent(PayStatisticsActivity.class,
					bundle123);
			break;
			
		// 打开菜品排行
		case R.id.home_menu_ly:
			Bundle bundle234 = new Bundle();
			if (AppInfo.getBossType() != null) {
				if (AppInfo.getBossType().equals("1")) {
					bundle234.putString("id", MainApplication.getChainStoreId());
					bundle234.putString("type",chain);
				} else if (AppInfo.getBossType().equals("2")) {
					bundle234.putString("id", shop_id);
					bundle234.putString("type",shop);
				}
			}
			bundle234.putString("start_time", start_time);
			bundle234.putString("end_time", end_time);
			startIntent(FoodRankNewActivity.class,
					bundle234);
			break;
			
		// 打开人均消费
		case R.id.home_per_person_ly:
			Bundle bundle345 = new Bundle();
			if (AppInfo.getBossType() != null) {
				if (AppInfo.getBossType().equals("1")) {
					bundle345.putString("id", MainApplication.getChainStoreId());
					bundle345.putString("type",chain);
				} else if (AppInfo.getBossType().equals("2")) {
					bundle345.putString("id", shop_id);
					bundle345.putString("type",shop);
				}
			}
			bundle345.putString("start_time", start_time);
			bundle345.putString("end_time", end_time);
			startIntent(ConsumptionPerActivity.class,
					bundle345);
			break;
			
		// 打开流水统计
		case R.id.home_pay_statistics_ly:
			Bundle bundle456 = new Bundle();
			if (AppInfo.getBossType() != null) {
				if (AppInfo.getBossType().equals("1")) {
					bundle456.putString("id", MainApplication.getChainStoreId());
					bundle456.putString("type",chain);
				} else if (AppInfo.getBossType().equals("2")) {
					bundle456.putString("id", shop_id);
					bundle456.putString("type",shop);
				}
			}
			bundle456.putString("start_time", start_time);
			bundle456.putString("end_time", end_time);
			startIntent(PayStatisticsActivity.class,
					bundle456);
			break;
			
		case R.id.home_setting_ly:
			// 首页里面的设置按钮
			startIntent(SettingActivity.class);
			break;
		case R.id.home_date_iv:
			// 日历按钮
			Bundle bundle = new Bundle();
			// The date screen is started normally, not for a result, so no date comes back through
			// onActivityResult.
			bundle.putString("from", "home");
			bundle.putString("shop_id", shop_id);
			startIntent(DateActivity.class, bundle);
			break;
		case R.id.home_data_from:
			//门店数据来源
			Intent intent = new Intent(this, DataFromActivity.class);
			intent.putExtra("ids", shop_id);
			startActivityForResult(intent, ACTIVITY_CODE_DATA_FROM);
			break;
		case R.id.chain_statistics_iv:
			Bundle bundle_where = new Bundle();
			// The chain summary screen gets the user id and where="first", with no date range.
			bundle_where.putString("id", MainApplication.getUserId_2());
			bundle_where.putString("where", "first");
			startIntent(MultipleShopActivity.class, bundle_where);
			break;
		case R.id.orders_statistics:
			// 订单统计
			Bundle orders_statistics_bundle = new Bundle();
			if (AppInfo.getBossType() != null) {
				if (AppInfo.getBossType().equals("1")) {
					orders_statistics_bundle.putString("id", MainApplication.getChainStoreId());
					orders_statistics_bundle.putString("type",chain);
				} else if (AppInfo.getBossType().equals("2")) {
					orders_statistics_bundle.putString("id", shop_id);
					orders_statistics_bundle.putString("type",shop);
				}
			}
			startIntent(OrderStatisticsActivity.class, orders_statistics_bundle);
			break;
		case R.id.turnover://营业额
			Bundle home_turnover = new Bundle();
			if (AppInfo.getBossType() != null) {
				if (AppInfo.getBossType().equals("1")) {
					home_turnover.putString("id", MainApplication.getChainStoreId());
					// These three screens take the id under "shop_type" instead of "type".
					home_turnover.putString("shop_type",chain);
				} else if (AppInfo.getBossType().equals("2")) {
					home_turnover.putString("id", shop_id);
					home_turnover.putString("shop_type",shop);
				}
			}
			home_turnover.putString("start_time", start_time);
			home_turnover.putString("end_time", end_time);
			startIntent(BusinessVolumeActivity.class, home_turnover);
			break;
		case R.id.footfall://客流量、台单均价
			Bundle home_footfall = new Bundle();
			if (AppInfo.getBossType() != null) {
				if (AppInfo.getBossType().equals("1")) {
					home_footfall.putString("id", MainApplication.getChainStoreId());
					home_footfall.putString("shop_type",chain);
				} else if (AppInfo.getBossType().equals("2")) {
					home_footfall.putString("id", shop_id);
					home_footfall.putString("shop_type",shop);
				}
			}
			home_footfall.putString("start_time", start_time);
			home_footfall.putString("end_time", end_time);
			startIntent(PassengerFlowActivity.class, home_footfall);
			break;
		case R.id.table_turnover_rate://餐桌翻台率
			Bundle home_table_turnover_rate = new Bundle();
			if (AppInfo.getBossType() != null) {
				if (AppInfo.getBossType().equals("1")) {
					home_table_turnover_rate.putString("id", MainApplication.getChainStoreId());
					home_table_turnover_rate.putString("shop_type",chain);
				} else if (AppInfo.getBossType().equals("2")) {
					home_table_turnover_rate.putString("id", shop_id);
					home_table_turnover_rate.putString("shop_type",shop);
				}
			}
			// Table turnover also gets from="home", in addition to the id, shop_type and dates the
			// other two screens receive.
			home_table_turnover_rate.putString("from", "home");
			home_table_turnover_rate.putString("start_time", start_time);
			home_table_turnover_rate.putString("end_time", end_time);
			startIntent(TableTurnoverRateActivity.class, home_table_turnover_rate);
			break;
		default:
			break;
		}

	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// 下拉刷新监听
		orderBiz = OrderBiz.getNewBiz(this, this);
		orderBiz.addRequestCode(HTTP_CODE_HOME);
		if (AppInfo.getBossType() != null) {
			if (AppInfo.getBossType().equals("1")) {
				chain_statistics_iv.setVisibility(View.VISIBLE);
				main_tore.setVisibility(View.GONE);
				branch_store_down.setVisibility(View.GONE);
				orderBiz.chainindex(start_time, end_time);
			} else if (AppInfo.getBossType().equals("2")) {
				branch_store_all.setVisibility(View.VISIBLE);
				orderBiz.shopNumber(shop_id, start_time, end_time);
			}
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// 上拉刷新监听
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 门店数据来源返回
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case ACTIVITY_CODE_DATA_FROM:
			// The returned ids replace shop_id, and the figures are reloaded for them with the
			// existing OrderBiz and the current dates.
			shop_id = data.getExtras().getString("ids");
			orderBiz.addRequestCode(HTTP_CODE_HOME);
			orderBiz.shopNumber(shop_id, start_time, end_time);
			break;
		default:
			break;
		}
	}

	/**
	 * Only runs after a Home_two response arrives. The table rate shows "0" for an empty value.
	 */
	void refurbish() {
		// Does nothing until a Home_two has arrived. The update time is stamped, then type "1"
		// shows chain totals and the shop count, while type "2" shows day figures. The same amount
		// goes to both home_dayAmount_tx and paying_tv; for example a total count of 12 shows as
		// "12单".
		if (mHome_two != null) {
			tv_update_time.setText(DataFormate.dataFormaate()+" 更新");
			if (AppInfo.getBossType() != null) {
				if(!TextUtils.isEmpty(mHome_two.getTable_use_rate())){
					table_turnover_tv.setText(mHome_two.getTable_use_rate());
				} else {
					table_turnover_tv.setText("0");
				}
				if (AppInfo.getBossType().equals("1")) {
					home_dayAmount_tx.setText("￥"+mHome_two.getTotalAmount());
					people_number_tv.setText(""+mHome_two.getPeople_number());
					dayNum_tv.setText(mHome_two.getTotalNum()+"单");
					paying_tv.setText("￥"+mHome_two.getTotalAmount());
					shop_number_tx.setText(""+mHome_two.getChain_store_num());
				} else if (AppInfo.getBossType().equals("2")) {
					home_dayAmount_tx.setText("￥"+mHome_two.getDayAmount());
					people_number_tv.setText(""+mHome_two.getPeople_number());
					dayNum_tv.setText(mHome_two.getDayNum()+"单");
					paying_tv.setText("￥"+mHome_two.getDayAmount());
				}
			}
		}

	}
	
	@Override
	public void onResponse(Object data, int requestCode) {
		switch (requestCode) {
		case HTTP_CODE_HOME:
			// The refresh and loading dialog end before the type check, so they stop even when the
			// response is not a Home_two.
			svTables.onRefreshComplete();
			dismissProgressDialog();
			// 得到商家一天的全部消费信息
			if (data instanceof Home_two) {
				mHome_two = (Home_two) data;
				refurbish();
			}
			break;
		case DOWNLOAD_FROM_MORE:
			// The loop scans every entry, and any entry newer than the installed version with
			// is_force "1" starts a download of the first entry's URL and returns, so no prompt
			// follows. Otherwise the prompt shows only when the first entry is newer and its code
			// differs from the stored "version_code". For example, with 5 installed, 7 offered and
			// 7 stored after a decline, nothing shows; an 8 prompts again.
			if (data instanceof VersionCodeList) {
				versionList = (VersionCodeList) data;
				if (versionList != null && versionList.getList().size() > 0) {
					List<VersionResponse> list = versionList.getList();
					mVersionResp = list.get(0);

					for (int i = 0; i < versionList.getList().size(); i++) {// 判断循环是否有强制更新

						VersionResponse response = versionList.getList().get(i);

						if (APPUtils.getAppVersionCode(this) < response
								.getVersion_code()) {
							if (response.getIs_force().equals("1")) {// 强制升级
								mDownloadUtils.sendDownloadRequest(
										mVersionResp.getUrl(),
										"/com.bossbuss.hbd/download/",
										"bossbusshbd.apk");
								return;// 强制升级后,跳出
							}
						}
					}

					if (APPUtils.getAppVersionCode(this) < mVersionResp
							.getVersion_code()) {
						if (LocalStore.getInt("version_code") != mVersionResp
								.getVersion_code())
							showVersionUpdate(mVersionResp);

					}

				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onFailure(String msg, int responseCode, int requestCode) {
		svTables.onRefreshComplete();
		dismissProgressDialog();
		ToastUtil.show(HomeActivity.this, msg);
		// onRefreshComplete and the dialog are already handled above, so HTTP_CODE_HOME repeats
		// the completion call and changes nothing else.
		switch (requestCode) {
		case HTTP_CODE_HOME:
			svTables.onRefreshComplete();
			break;
		}
	}

	/**
	 * The dialog is built on first use with that response and reused afterwards, still holding the
	 * response it was built with.
	 */
	private void showVersionUpdate(VersionResponse response) {
		if (mVersionUpdateCommon == null)
			mVersionUpdateCommon = new VersionUpdateCommon(this, response, this);
		mVersionUpdateCommon.showDialog();
	}

	@Override
	public void onUpgradel(int type) {
		// Declining stores this version code so the same version is not offered again; accepting
		// starts the download, and onInit then shows the progress dialog.
		mVersionUpdateCommon.dismiss();
		switch (type) {
		case VersionUpdateCommon.STATUS_CANCEL:
			LocalStore.putInt("version_code", mVersionResp.getVersion_code());
			break;

		case VersionUpdateCommon.STATUS_YES:
			mDownloadUtils.sendDownloadRequest(mVersionResp.getUrl(),
					"/com.bossbuss.hbd/download/", "bossbusshbd.apk");

			break;

		default:
			break;
		}
	}

	@Override
	public void onComplete() {
		mProgressDialog.dismiss();
		// The path joins the SD card path with the same folder and file name passed to
		// sendDownloadRequest.
		String path = SDCardUtil.getSDCardPath(this)
				+ "/com.bossbuss.hbd/download/"
				+ "bossbusshbd.apk";
		// Nothing is installed unless the downloaded archive passes the package and signature
		// check; a failure shows the download error message.
		if (!isSignedAsThisApp(path)) {
			ToastUtil.show(this, R.string.msg_download_error);
			return;
		}
		ToastUtil.show(this, R.string.success_download);
		Intent intentx = new Intent(Intent.ACTION_VIEW);
		intentx.setDataAndType(Uri.parse("file://" + path),
				"application/vnd.android.package-archive");
		startActivity(intentx);
		// The process is ended right after the installer is launched, so nothing in this activity
		// runs after that point.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Returns true only when the archive can be parsed, has this app's package name and a
	 * non-empty signature list, and that list matches the installed one; any exception gives
	 * false.
	 */
	private boolean isSignedAsThisApp(String apkPath) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath,
					PackageManager.GET_SIGNATURES);
			if (archive == null || !getPackageName().equals(archive.packageName)
					|| archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals needs both arrays to have the same length and equal Signature objects
			// in the same order.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void onError(int error_code) {
		// Each known error code closes the progress dialog and shows its own message; an unknown
		// code leaves the dialog as it is.
		switch (error_code) {
		case HttpDownloadUtils.FAILD_HTTP_NETWORK_NOT_EXISTS:
			mProgressDialog.dismiss();
			ToastUtil.show(this, R.string.hint_no_network);
			break;
		case HttpDownloadUtils.FAILD_SDCARD_NOT_EXISTS:
			mProgressDialog.dismiss();
			ToastUtil.show(this, R.string.SDCard_not_exists);
			break;
		case HttpDownloadUtils.FAILD_SDCARD_NOT_VOLUME:
			mProgressDialog.dismiss();
			ToastUtil.show(this, R.string.SDCard_not_volume);
			break;
		case HttpDownloadUtils.FAILD_DOWNLOAD_ERROR:

			mProgressDialog.dismiss();
			ToastUtil.show(this, R.string.msg_download_error);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDownload(int counts) {
		// counts is shown against the maximum that onInit set.
		mProgressDialog.setProgress(counts);
	}

	@Override
	public void onInit(int max) {
		mProgressDialog.setTitle(R.string.pd_title_download);
		mProgressDialog.setMax(max);
		// Touching outside the dialog does not close it, so the download progress stays on screen.
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();

	}
	
	/**
	 * True for three seconds after a first back press; during that window a second press exits.
	 */
	private boolean isExit; // 是否退出

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press shows the exit hint and starts a 3000 ms timer, ticking every 1000
		// ms, that clears isExit when it ends; a second press within that time calls requestExit.
		// Back always returns true, so the default back handling does not run. Other keys return
		// false without calling the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExit) {
				Toast.makeText(this, getString(R.string.sys_exit),
						Toast.LENGTH_SHORT).show();
				isExit = true;
				new CountDownTimer(3000, 1000) {

					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						isExit = false;
					}
				}.start();
			} else {
				requestExit();
			}
			return true;
		}
		return false;
	}

}
