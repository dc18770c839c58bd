/*
 * Shows one branch shop's dashboard. It reads the shop id and name from the launching intent, asks
 * OrderBiz for the shop's figures under request code 111, and fills a few text views from the
 * returned Home_two. Pull-down refresh repeats the same request, and onResponse or onFailure ends
 * both the loading dialog and the pull spinner. Each summary tile opens a detail screen with a
 * bundle holding the shop id, a shop kind, the start and end times and, for most tiles, the shop
 * name. The share icon sends its own request under code 115 and hands the reply to ShareUtils.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.Home;
import com.belnerel.buss.hbd.bean.Home_two;
import com.belnerel.buss.hbd.bean.ShareShopData;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.util.ShareUtils;
import com.belnerel.buss.hbd.widget.HeaderLayout;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtil;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

/**
 * The activity is its own pull-to-refresh listener, the click listener for every tile and the HTTP
 * callback for OrderBiz, so every reply arrives in onResponse or onFailure, keyed by request code.
 */
public class BranchHomeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, View.OnClickListener,OnHttpListener {

	public static final int ACTIVITY_CODE_DATE = 112;

	private LinearLayout homeMenu; // 菜品排行
	private LinearLayout statistics; // 支付统计

	private ImageView takeoutIv; // 外卖
	private ImageView toshopIv; // 到店
	private ImageView paybillIv;
	private TextView tvTitle;
	private ImageView home_data_share;

	private TextView bookNumTx; // 预定单数
	private TextView dayNumTx; // 本日单数
	private TextView monthNumTx; // 本月单数
	private TextView toshopNumTx; // 到店单数
	private TextView paybillNumTx; // 已结账单数
	private TextView takeoutNumTx; // 本日外卖笔数

	private TextView bookAmountTx; // 预定金额
	private TextView dayAmountTx; // 本日金额
	private TextView monthAmountTx; // 本月金额
	private TextView toshopAmountTx; // 到店金额
	private TextView paybillAmountTx; // 已结账金额
	private TextView takeoutAmountTx; // 外卖金额

	private TextView home_dayAmount_tx; // 下方的本日金额

	private ImageView dateLy; // 日期
	private LinearLayout settingLy; // 设置
	private PullToRefreshScrollView svTables;
	private RelativeLayout dayLy; // 当前日期
	private TextView dateTx; // 日期中间栏显示的文本
	String shop_id;
	String shop_name;
	/**
	 * Sent as "type" to most detail screens but as "shop_type" to BusinessVolumeActivity,
	 * PassengerFlowActivity and TableTurnoverRateActivity, because those three read it under that key.
	 */
	private String shop = "shop";
	/**
	 * Request code for the dashboard figures. initialize and onPullDownToRefresh register it, and
	 * onResponse matches it to treat the reply as a Home_two; the share request uses the literal
	 * 115 instead.
	 */
	private final int HTTP_CODE_HOME = 111;
	private Home home;
	/**
	 * Holds the last figures received. It stays null until the first successful reply, and
	 * refurbish leaves the value views untouched while it is null.
	 */
	private Home_two mHome_two;
	private TextView people_number_tv;
	private TextView dayNum_tv;
	private TextView paying_tv;

	private LinearLayout home_pay_statistics_ly;
	private LinearLayout home_menu_ly;
	private LinearLayout turnover;
	private LinearLayout footfall;
	private LinearLayout orders;
	private HeaderLayout headerLl;
	private LinearLayout orders_statistics;

	/**
	 * Passed unchanged to the figures request and to every detail screen. Nothing in this class
	 * assigns them, so they go out as null, which BusinessVolumeActivity, for one, treats as a
	 * request for today's figures.
	 */
	private String start_time;
	private String end_time;
	private Button home_chain_store_num_btn;
	private LinearLayout home_user_appraise_ly;
	private LinearLayout preferential_statistics_ly;
	private OrderBiz orderBiz;
	public static final int DOWNLOAD_FROM_MORE = 1002;
	private LinearLayout table_turnover_rate_ll;
	private TextView table_turnover_rate_num;
	

	@Override
	protected void onCreate(Bundle savedInstanceState, String accessToken) {
		setContentView(R.layout.branch_home);
	}

	@Override
	protected void findView() {
		// Binds each view and registers this activity as click listener only on the tiles that
		// onClick handles; the other views only display values.
		paybillAmountTx = (TextView) findViewById(R.id.home_paybillAmount_tx);
		home_menu_ly = (LinearLayout) findViewById(R.id.home_menu_ly);
		home_menu_ly.setOnClickListener(this);
		bookAmountTx = (TextView) findViewById(R.id.home_bookAmount_tx);
		monthNumTx = (TextView) findViewById(R.id.home_monthNum_tx);
		dayAmountTx = (TextView) findViewById(R.id.home_dayAmount_tx);
		home_pay_statistics_ly = (LinearLayout) findViewById(R.id.home_pay_statistics_ly);
		home_pay_statistics_ly.setOnClickListener(this);
		paybillIv = (ImageView) findViewById(R.id.home_paybill_iv);
		dayNumTx = (TextView) findViewById(R.id.home_dayNum_tx);
		paybillNumTx = (TextView) findViewById(R.id.home_paybillNum_tx);
		toshopIv = (ImageView) findViewById(R.id.home_toshop_iv);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		monthAmountTx = (TextView) findViewById(R.id.home_monthAmount_tx);
		toshopAmountTx = (TextView) findViewById(R.id.home_toshopAmount_tx);
		takeoutIv = (ImageView) findViewById(R.id.home_takeout_iv);
		svTables = (PullToRefreshScrollView) findViewById(R.id.sv_tables);
		takeoutAmountTx = (TextView) findViewById(R.id.home_takeoutAmount_tx);
		bookNumTx = (TextView) findViewById(R.id.home_bookNum_tx);
		headerLl = (HeaderLayout) findViewById(R.id.header_ll);
		takeoutNumTx = (TextView) findViewById(R.id.home_takeoutNum_tx);
		toshopNumTx = (TextView) findViewById(R.id.home_toshopNum_tx);
		settingLy = (LinearLayout) findViewById(R.id.home_setting_ly);
		settingLy.setOnClickListener(this);
		dateLy = (ImageView) findViewById(R.id.home_date_ly);
		dateLy.setOnClickListener(this);
		home_data_share = (ImageView) findViewById(R.id.home_data_share);
		home_data_share.setOnClickListener(this);
		dayLy = (RelativeLayout) findViewById(R.id.home_day_rl);
		dateTx = (TextView) findViewById(R.id.home_date_tx);
		turnover = (LinearLayout) findViewById(R.id.turnover);
		turnover.setOnClickListener(this);
		footfall = (LinearLayout) findViewById(R.id.footfall);
		footfall.setOnClickListener(this);
		orders_statistics = (LinearLayout) findViewById(R.id.orders_statistics);
		orders_statistics.setOnClickListener(this);
		// Looks up the same id as dayAmountTx, so both fields refer to one TextView, and refurbish
		// writes the day's amount through this field.
		home_dayAmount_tx = (TextView) findViewById(R.id.home_dayAmount_tx);
		people_number_tv = (TextView) findViewById(R.id.people_number_tv);
		dayNum_tv = (TextView) findViewById(R.id.dayNum_tv);
		paying_tv = (TextView) findViewById(R.id.paying_tv);
		table_turnover_rate_ll = (LinearLayout) findViewById(R.id.table_turnover_rate_ll);
		table_turnover_rate_ll.setOnClickListener(this);
		table_turnover_rate_num = (TextView) findViewById(R.id.table_turnover_rate_num);
		home_user_appraise_ly = (LinearLayout) findViewById(R.id.home_user_appraise_ly);
		home_user_appraise_ly.setOnClickListener(this);
		preferential_statistics_ly = (LinearLayout) findViewById(R.id.preferential_statistics_ly);
		preferential_statistics_ly.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		svTables.setOnRefreshListener(this);
		Bundle bundle = getIntent().getExtras();
		// Without extras there is no shop to show, so the activity closes and returns before any
		// request is sent. With extras but no shop_id key, shop_id is null and the request still
		// goes out.
		if (bundle != null) {
			shop_id = bundle.getString("shop_id");
			shop_name = bundle.getString("shop_name");
			// The title is replaced only when a name was passed, so a missing or empty name keeps
			// the layout's own title.
			if (!TextUtils.isEmpty(shop_name)) {
				tvTitle.setText("" + shop_name);
			}
		} else {
			finish();
			return;
		}
		// The dialog is shown only on the first load; pull-down refresh relies on the pull spinner
		// instead, and onResponse or onFailure clears both.
		showLoadingProgressDialog();
		// The biz is kept in a field because the share tile sends its own request through the same
		// instance.
		orderBiz = OrderBiz.getNewBiz(this, this);
		orderBiz.addRequestCode(HTTP_CODE_HOME);
		orderBiz.shopNumber(shop_id, start_time, end_time);

	}

	@Override
	public void onClick(View v) {
		// Each tile builds a fresh bundle. The shop kind goes under "type" or "shop_type"
		// depending on the target screen, and the order statistics, comment and preferential
		// statistics screens receive no shop name.
		Bundle bundle = null;
		switch (v.getId()) {
		// 头像
		case R.id.home_setting_ly:
			startIntent(SettingActivity.class);
			break;
		// 日期
		case R.id.home_date_ly:
			bundle = new Bundle();
			// 分店店代码
			bundle.putString("from", "branch_home");
			bundle.putString("shop_id", shop_id);
			bundle.putString("shop_name", shop_name);
			startIntent(DateActivity.class,bundle);
			break;
		case R.id.home_data_share: // 图表链接分享
			// The literal code 115 lets onResponse tell the share reply apart from the figures
			// reply; the sharing itself happens there, once the reply arrives.
			orderBiz.addRequestCode(115);
			orderBiz.shareData(shop_id);
			break;
		// 上方的支付统计
		case R.id.home_pay_statistics_ly:
			bundle = new Bundle();
			bundle.putString("id", shop_id);
			bundle.putString("type", shop);
			bundle.putString("shop_name", shop_name);
			bundle.putString("start_time", start_time);
			bundle.putString("end_time", end_time);
			startIntent(PayStatisticsActivity.class, bundle);
			break;
		// 上方的菜品排行
		case R.id.home_menu_ly:
			bundle = new Bundle();
			bundle.putString("id", shop_id);
			bundle.putString("type", shop);
			bundle.putString("shop_name", shop_name);
			bundle.putString("start_time", start_time);
			bundle.putString("end_time", end_time);
			startIntent(FoodRankNewActivity.class, bundle);
			break;
		case R.id.turnover:// 上方营业额
			bundle = new Bundle();
			bundle.putString("id", shop_id);
			bundle.putString("shop_type", shop);
			bundle.putString("shop_name", shop_name);
			bundle.putString("start_time", start_time);
			bundle.putString("end_time", end_time);
			startIntent(BusinessVolumeActivity.class, bundle);
			break;
		case R.id.footfall:// 上方客流量
			bundle = new Bundle();
			bundle.putString("id", shop_id);
			bundle.putString("shop_type", shop);
			bundle.putString("shop_name", shop_name);
			bundle.putString("start_time", start_time);
			bundle.putString("end_time", end_time);
			startIntent(PassengerFlowActivity.class, bundle);
			break;
		case R.id.orders_statistics:// 上方订单统计
			bundle = new Bundle();
			bundle.putString("id", shop_id);
			bundle.putString("type", shop);
			bundle.putString("start_time", start_time);
			bundle.putString("end_time", end_time);
			startIntent(OrderStatisticsActivity.class, bundle);
			break;
		case R.id.table_turnover_rate_ll:// 台位使用率
			bundle = new Bundle();
			bundle.putString("id", shop_id);
			bundle.putString("shop_type", shop);
			bundle.putString("shop_name", shop_name);
			// Besides the date tile, this is the only tile that also sends the "from" marker.
			bundle.putString("from", "branch_home");
			bundle.putString("start_time", start_time);
			bundle.putString("end_time", end_time);
			startIntent(TableTurnoverRateActivity.class, bundle);
			break;
		case R.id.home_user_appraise_ly:// 客户评价
			bundle = new Bundle();
			bundle.putString("id", shop_id);
			bundle.putString("type", shop);
			bundle.putString("start_time", start_time);
			bundle.putString("end_time", end_time);
			startIntent(CommentActivity.class, bundle);
			break;
		case R.id.preferential_statistics_ly:// 优惠统计
			bundle = new Bundle();
			bundle.putString("id", shop_id);
			bundle.putString("shop_type", shop);
			bundle.putString("start_time", start_time);
			bundle.putString("end_time", end_time);
			startIntent(PreferentialStatisticsActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	/**
	 * Stamps the update time on every call, then copies the latest Home_two values. The day's
	 * amount is written twice, to the upper total and to paying_tv, each time prefixed with the
	 * yuan sign.
	 */
	void refurbish() {
		((TextView) findViewById(R.id.tv_update_time)).setText(DataFormate
				.dataFormaate()+ " 更新");
		if (null!=mHome_two) {
			home_dayAmount_tx.setText("￥"+mHome_two.getDayAmount());
			// Concatenating "" makes the value a String whatever getPeople_number returns, so
			// setText always receives text.
			people_number_tv.setText(mHome_two.getPeople_number() + "");
			dayNum_tv.setText(mHome_two.getDayNum() + "单");
			paying_tv.setText("￥" + mHome_two.getDayAmount());
			table_turnover_rate_num.setText(mHome_two.getTable_use_rate());
		}
	}
	
	@Override
	public void onResponse(Object obj, int requestCode) {
		// Replies are told apart only by request code. For the figures reply, both spinners stop
		// before the type check, so a reply of another type still ends the loading state but
		// leaves the shown figures as they were.
		switch (requestCode) {
		case HTTP_CODE_HOME:
			svTables.onRefreshComplete();
			dismissProgressDialog();
			if (obj instanceof Home_two) {
				mHome_two = (Home_two) obj;
				refurbish(); // 进行数据刷新
			}
			break;
		case 115:
			// The share reply acts only when it is a ShareShopData, and ShareUtils starts the
			// sharing from this activity.
			if (obj instanceof ShareShopData) {
				ShareShopData shopData = (ShareShopData) obj;
				ShareUtils.shareData(this, shopData);
			}
			break;
		}

	}

	@Override
	public void onFailure(String msg, int errorNo, int requestCode) {
		// Any failed request, including a share, stops both spinners and shows the message as a
		// toast.
		svTables.onRefreshComplete();
		dismissProgressDialog();
		ToastUtil.show(this, msg);
		switch (requestCode) {
		case HTTP_CODE_HOME:
			svTables.onRefreshComplete();
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Each pull replaces the stored biz with a new one, so later share taps go through the
		// newest instance.
		orderBiz = OrderBiz.getNewBiz(this, this);
		orderBiz.addRequestCode(HTTP_CODE_HOME);
		orderBiz.shopNumber(shop_id, start_time, end_time);
	}

	/**
	 * Required by OnRefreshListener2; pulling up loads nothing.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
	}
}
