/*
 * Shows business figures for a date range, either for a whole chain (boss type "1") or for one
 * shop (boss type "2", or when opened from "branch_home"). initialize reads the launch extras,
 * picks which layout blocks are visible and sends one OrderBiz request tagged with HTTP_CODE_HOME.
 * onResponse keeps the Home_two result and refurbish writes it into the views; onFailure blanks
 * them. The same request path runs again after a date is picked in SelectDateActivity and on
 * pull-down refresh. Tapping a tile opens a detail screen with an id, a chain/shop type and the
 * current range, so the fields from, shop_id, start_time and end_time are shared state that every
 * handler reads.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.bean.Home;
import com.belnerel.buss.hbd.bean.Home_two;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.belnerel.buss.hbd.widget.HeaderLayout;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.utils.ToastUtil;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

/**
*@description:查询首页界面
*/
public class SearchHomeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, View.OnClickListener, OnHttpListener {
    //选择日期界面
    public static final int ACTIVITY_CODE_DATE = 112;
    /**
     * Request code that each OrderBiz request here is given through addRequestCode; onResponse
     * acts only on this code, so a request added without it would never reach refurbish.
     */
    private final int HTTP_CODE_HOME = 111;
    /**
     * branch_store_all is made visible on every chain and shop path, while branch_store_down is
     * hidden only on the chain paths.
     */
    private LinearLayout branch_store_all, branch_store_down; //多门店
    private LinearLayout branch_home_pay_statistics_ly;//支付统计
    private TextView paybillAmountTx;//已付账单金额
    private LinearLayout home_menu_ly;//菜品排行
    private TextView bookAmountTx;//待买单金额
    private LinearLayout home_per_person_ly;//人均消费
    private TextView monthNumTx;//月营业单数
    private TextView dayAmountTx;//今日营业金额
    private LinearLayout home_pay_statistics_ly;//支付统计
    private TextView paybillTx;//已付账单
    private TextView dayNumTx;//今日营业单数
    private TextView paybillNumTx;//已付账单单数
    private TextView toshopTx;//到店消费
    private TextView tvTitle;//标题
    private TextView monthAmountTx;//月营业金额
    private TextView toshopAmountTx;//到店消费金额
    private TextView takeoutTx;//外卖消费
    private PullToRefreshScrollView svTables;
    private TextView takeoutAmountTx;//外卖消费金额
    private TextView bookNumTx;//待买单单数
    private HeaderLayout headerLl;
    private TextView takeoutNumTx;//外卖消费单数
    private TextView toshopNumTx;//到店消费单数
    private TextView bookTx;//待买单
    private LinearLayout dateLy;
    private TextView dateTx;//日期选择
    private RelativeLayout dayLy;//今日营业
    /**
     * main_store is looked up from the id main_tore and hidden on the "home" paths; branch_store
     * is shown on the "branch_home" paths and on the shop path after a date pick.
     */
    private LinearLayout turnover, footfall, orders_statistics, main_store, branch_store;//营业额，客流，菜品订单统计
    private TextView home_dayAmount_tx;//今日营业额
    private TextView people_number_tv;//总人数
    private TextView dayNum_tv;//总单数
    private TextView paying_tv;//在线支付
    private NoNetworkView noNetworkView;
    private RelativeLayout shop_number;//门店数
    private ImageView chain_statistics_iv;//集团详情
    private TextView shop_number_tx;//门店数
    private LinearLayout table_turnover_rate_ll;//桌子上座率
    private TextView table_turnover_rate_num;//桌子上座率
    private LinearLayout settingLy;
    private LinearLayout branch_per_person_ly;
    private LinearLayout branch_user_appraise_ly;
    private LinearLayout home_user_appraise_ly;
    private LinearLayout preferential_statistics_ly;//优惠统计
    private TextView closedAccountTx;
    private TextView noAccountTx;

    private OrderBiz orderBiz;
    private Home home;
    /**
     * Latest successful Home_two response. It stays null until the first one arrives, and
     * refurbish does nothing while it is null. A failure blanks the views but does not clear this
     * field.
     */
    private Home_two mHome_two;
    /**
     * Launch extras are kept so that onActivityResult can read shop_id and shop_name from them
     * again on the "branch_home" path.
     */
    private Bundle bundle;//上一个界面的传值
    /**
     * Set from the launch extras and replaced by each SelectDateActivity result; sent with every
     * request and forwarded to every detail screen.
     */
    private String start_time;//开始时间
    private String end_time;//结束时间
    /**
     * Only "home" or "branch_home" lead anywhere. With null or any other value no request is sent,
     * and tiles open detail screens with no id or type, only the two times.
     */
    String from;
    private String shop_id;//门店id
    private String shop_name;//门店名称

    /**
     * These two values go under the key "shop_type" or "type", depending on which detail screen is
     * being opened.
     */
    private String shop = "shop";//门店
    private String chain = "chain";//集团
    /**
     * The layout must be set here, because findView looks every view up in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.search_home);
    }

    @Override
    protected void findView() {
        // Every tile that gets this activity as click listener needs a matching case in onClick,
        // which dispatches by view id.
        branch_store_all = (LinearLayout) findViewById(R.id.branch_store_all);
        branch_store_down = (LinearLayout) findViewById(R.id.branch_store_down);
        branch_home_pay_statistics_ly = (LinearLayout) findViewById(R.id.branch_home_pay_statistics_ly);
        branch_home_pay_statistics_ly.setOnClickListener(this);
        paybillAmountTx = (TextView) findViewById(R.id.home_paybillAmount_tx);
        home_menu_ly = (LinearLayout) findViewById(R.id.home_menu_ly);
        home_menu_ly.setOnClickListener(this);
        bookAmountTx = (TextView) findViewById(R.id.home_bookAmount_tx);
        home_per_person_ly = (LinearLayout) findViewById(R.id.home_per_person_ly);
        home_per_person_ly.setOnClickListener(this);
        monthNumTx = (TextView) findViewById(R.id.home_monthNum_tx);
        // This id is looked up again for home_dayAmount_tx, so both fields hold the same view;
        // refurbish and onFailure write through home_dayAmount_tx.
        dayAmountTx = (TextView) findViewById(R.id.home_dayAmount_tx);
        home_pay_statistics_ly = (LinearLayout) findViewById(R.id.home_pay_statistics_ly);
        home_pay_statistics_ly.setOnClickListener(this);
        paybillTx = (TextView) findViewById(R.id.home_paybill_tx);
        dayNumTx = (TextView) findViewById(R.id.home_dayNum_tx);
        paybillNumTx = (TextView) findViewById(R.id.home_paybillNum_tx);
        toshopTx = (TextView) findViewById(R.id.home_toshop_tx);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        monthAmountTx = (TextView) findViewById(R.id.home_monthAmount_tx);
        toshopAmountTx = (TextView) findViewById(R.id.home_toshopAmount_tx);
        takeoutTx = (TextView) findViewById(R.id.home_takeout_tx);
        svTables = (PullToRefreshScrollView) findViewById(R.id.sv_tables);
        // Pulling down calls onPullDownToRefresh; the pull-up handler is empty.
        svTables.setOnRefreshListener(this);
        takeoutAmountTx = (TextView) findViewById(R.id.home_takeoutAmount_tx);
        bookNumTx = (TextView) findViewById(R.id.home_bookNum_tx);
        headerLl = (HeaderLayout) findViewById(R.id.header_ll);
        takeoutNumTx = (TextView) findViewById(R.id.home_takeoutNum_tx);
        toshopNumTx = (TextView) findViewById(R.id.home_toshopNum_tx);
        bookTx = (TextView) findViewById(R.id.home_book_tx);
        dateLy = (LinearLayout) findViewById(R.id.home_date_ly);
        dateLy.setOnClickListener(this);
        dayLy = (RelativeLayout) findViewById(R.id.home_day_rl);
        // Shows the current range as formatted start, "~", formatted end; it is set in initialize
        // and after a date pick.
        dateTx = (TextView) findViewById(R.id.time);
        //营业额
        turnover = (LinearLayout) findViewById(R.id.turnover);
        turnover.setOnClickListener(this);
        //客流
        footfall = (LinearLayout) findViewById(R.id.footfall);
        footfall.setOnClickListener(this);
        //菜品订单统计
        orders_statistics = (LinearLayout) findViewById(R.id.orders_statistics);
        orders_statistics.setOnClickListener(this);

        //集团首页上半部分
        main_store = (LinearLayout) findViewById(R.id.main_tore);
        //门店首页上半部分
        branch_store = (LinearLayout) findViewById(R.id.branch_store);


        //门店首页显示的内容
        //今日营业额
        home_dayAmount_tx = (TextView) findViewById(R.id.home_dayAmount_tx);
        //总人数
        people_number_tv = (TextView) findViewById(R.id.people_number_tv);
        //总单数
        dayNum_tv = (TextView) findViewById(R.id.dayNum_tv);
        //在线支付
        paying_tv = (TextView) findViewById(R.id.paying_tv);

        //集团门店数字
        shop_number = (RelativeLayout) findViewById(R.id.shop_number);
        // Hidden until the chain path of initialize or of a pull-down makes it visible; the chain
        // path after a date pick leaves it as it is.
        chain_statistics_iv = (ImageView) findViewById(R.id.chain_statistics_iv);
        //统计图入口默认隐藏
        chain_statistics_iv.setVisibility(View.GONE);
        chain_statistics_iv.setOnClickListener(this);
        //门店数
        shop_number_tx = (TextView) findViewById(R.id.shop_number_tx);
        //桌子周转率
        table_turnover_rate_ll = (LinearLayout) findViewById(R.id.table_turnover_rate_ll);
        // Opens TableTurnoverRateActivity, the only detail screen that is also given the from
        // value.
        table_turnover_rate_ll.setOnClickListener(this);
        //桌子上座率
        table_turnover_rate_num = (TextView) findViewById(R.id.table_turnover_rate_num);
        //客户评价
        home_user_appraise_ly = (LinearLayout) findViewById(R.id.home_user_appraise_ly);
        // Both appraisal layouts fall into the same onClick case and open CommentActivity with the
        // same bundle.
        home_user_appraise_ly.setOnClickListener(this);
        branch_user_appraise_ly = (LinearLayout) findViewById(R.id.branch_user_appraise_ly);
        branch_user_appraise_ly.setOnClickListener(this);
        //优惠统计
        preferential_statistics_ly = (LinearLayout) findViewById(R.id.preferential_statistics_ly);
        // Opens PreferentialStatisticsActivity, which gets its chain/shop value under "shop_type".
        preferential_statistics_ly.setOnClickListener(this);
        //网络提示
        noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
        noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {

            @Override
            public void onRefurbishClick() {
                // Retrying runs the whole of initialize again, which reads the times from the
                // launch extras, so a range picked later is replaced by the launch range before
                // the request is sent again.
                if (NetworkUtils.isConectionReady(SearchHomeActivity.this)) {
                    initialize();
                } else {
                    noNetworkView.show();
                }

            }
        });

    }

    /**
     * Reads views that findView sets, so findView must have run first; it is also re-run by the
     * no-network retry.
     */
    @Override
    protected void initialize() {
        bundle = getIntent().getExtras();
        // Without extras it returns before the network check as well, so no request is sent and no
        // offline notice is shown.
        if (bundle == null) {
            return;
        }
        start_time = bundle.getString("start_time");
        end_time = bundle.getString("end_time");
        // A request is only sent when both times are present; the network check below still runs
        // either way.
        if (start_time != null && end_time != null) {
            dateTx.setText(DataFormate.getOffTwoString(start_time) + "~" + DataFormate.getOffTwoString(end_time));

            from = bundle.getString("from");
            shop_id = bundle.getString("shop_id");
            // Only "home" and "branch_home" send a request; for any other value only the date text
            // changes.
            if (from != null) {
                if (from.equals("home")) {
                    showLoadingProgressDialog();
                    // A new OrderBiz is made for each load with this activity as context and as
                    // listener. The code added to it is the one onResponse and onFailure test for.
                    orderBiz = OrderBiz.getNewBiz(this, this);
                    orderBiz.addRequestCode(HTTP_CODE_HOME);
                    //BossType为"1"表示集团，"2"表示门店
                    if (AppInfo.getBossType() != null) {
                        if (AppInfo.getBossType().equals("1")) {
                            //集团
                            orderBiz.chainindex(start_time, end_time);
                            shop_number.setVisibility(View.VISIBLE);
                            //集团显示统计图入口
                            chain_statistics_iv.setVisibility(View.VISIBLE);

                            main_store.setVisibility(View.GONE);
                            //多门店首页布局
                            branch_store_all.setVisibility(View.VISIBLE);
                            branch_store_down.setVisibility(View.GONE);

                        } else if (AppInfo.getBossType().equals("2")) {
                            //表示门店
                            orderBiz.shopNumber(shop_id, start_time, end_time);
                            main_store.setVisibility(View.GONE);
                            branch_store_all.setVisibility(View.VISIBLE);

                        }
                    }
                    // The title is only replaced when AppInfo has a non-empty name; otherwise the
                    // layout's own title text stays.
                    if (!TextUtils.isEmpty(AppInfo.getName())) {
                        tvTitle.setText("" + AppInfo.getName());
                    }

                } else if (from.equals("branch_home")) {
                    //如果是门店从首页传过来商铺名称和id，那么显示门店空白布局
                    branch_store.setVisibility(View.VISIBLE);
                    //显示多门店首页布局
                    branch_store_all.setVisibility(View.VISIBLE);
                    // shop_name is kept in a field because pull-down refresh sets the title from
                    // it again.
                    shop_name = bundle.getString("shop_name");
                    if (!TextUtils.isEmpty(shop_name)) {
                        tvTitle.setText("" + shop_name);
                    }
                    showLoadingProgressDialog();
                    orderBiz = OrderBiz.getNewBiz(this, this);
                    orderBiz.addRequestCode(HTTP_CODE_HOME);
                    orderBiz.shopNumber(shop_id, start_time, end_time);

                }
            }
        }
        // The check runs after any request has been sent, so the offline notice can appear while a
        // request is still pending.
        if (!NetworkUtils.isConectionReady(this)) {
            noNetworkView.show();
        }
    }

    /**
     * Most detail cases pick the id and type the same way. Chain:
     * MainApplication.getChainStoreId() with "chain". Boss type "2" or from "branch_home": shop_id
     * with "shop". For example, from "branch_home" with shop_id "S1" gives id "S1" and type
     * "shop". The current start_time and end_time are always added.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.turnover:
                //营业额
                Bundle bundle11 = new Bundle();
                // When from is null, the bundle holds only the two times.
                if (from != null) {
                    if (from.equals("home")) {
                        if ("1".equals(AppInfo.getBossType())) {
                            bundle11.putString("id", MainApplication.getChainStoreId());
                            // BusinessVolumeActivity reads the type under "shop_type". Other
                            // screens here use "type", so each key must match what its target
                            // screen reads.
                            bundle11.putString("shop_type", chain);
                        } else if ("2".equals(AppInfo.getBossType())) {
                            bundle11.putString("id", shop_id);
                            bundle11.putString("shop_type", shop);
                        }
                    } else if (from.equals("branch_home")) {
                        bundle11.putString("id", shop_id);
                        bundle11.putString("shop_type", shop);
                    }
                }
                bundle11.putString("start_time", start_time);
                bundle11.putString("end_time", end_time);
                startIntent(BusinessVolumeActivity.class, bundle11);
                break;
            case R.id.chain_statistics_iv:
                Bundle bundle4 = new Bundle();
                // This case ignores from and boss type; it sends MainApplication.getUserId_2() and
                // "where" = "second" along with the range.
                bundle4.putString("id", MainApplication.getUserId_2());
                bundle4.putString("where", "second");
                bundle4.putString("start_time", start_time);
                bundle4.putString("end_time", end_time);
                startIntent(MultipleShopActivity.class, bundle4);
                break;
            case R.id.footfall:
                //客流
                Bundle bundle12 = new Bundle();
                if (from != null) {
                    if (from.equals("home")) {
                        if ("1".equals(AppInfo.getBossType())) {
                            //集团
                            bundle12.putString("id", MainApplication.getChainStoreId());
                            // The footfall screen gets its type under "shop_type", like the
                            // turnover screen.
                            bundle12.putString("shop_type", chain);
                        } else if ("2".equals(AppInfo.getBossType())) {
                            bundle12.putString("id", shop_id);
                            bundle12.putString("shop_type", shop);
                        }
                    } else if (from.equals("branch_home")) {
                        bundle12.putString("id", shop_id);
                        bundle12.putString("shop_type", shop);
                    }
                }
                bundle12.putString("start_time", start_time);
                bundle12.putString("end_time", end_time);
                startIntent(PassengerFlowActivity.class, bundle12);
                break;
            case R.id.orders_statistics:
                //菜品订单统计
                Bundle bundle13 = new Bundle();
                if (from != null) {
                    if (from.equals("home")) {
                        if ("1".equals(AppInfo.getBossType())) {
                            //集团
                            bundle13.putString("id", MainApplication.getChainStoreId());
                            // The order statistics screen gets its type under "type".
                            bundle13.putString("type", chain);
                        } else if ("2".equals(AppInfo.getBossType())) {
                            bundle13.putString("id", shop_id);
                            bundle13.putString("type", shop);
                        }
                    } else if (from.equals("branch_home")) {
                        bundle13.putString("id", shop_id);
                        bundle13.putString("type", shop);
                    }
                }
                bundle13.putString("start_time", start_time);
                bundle13.putString("end_time", end_time);
                startIntent(OrderStatisticsActivity.class, bundle13);
                break;
            // This tile and the branch tile below build the same bundle and open the same
            // PayStatisticsActivity.
            case R.id.home_pay_statistics_ly:
                //支付统计
                Bundle bundle7 = new Bundle();
                if (from != null) {
                    if (from.equals("home")) {
                        if ("1".equals(AppInfo.getBossType())) {
                            //集团
                            bundle7.putString("id", MainApplication.getChainStoreId());
                            bundle7.putString("type", chain);
                        } else if ("2".equals(AppInfo.getBossType())) {
                            bundle7.putString("id", shop_id);
                            bundle7.putString("type", shop);
                        }
                    } else if (from.equals("branch_home")) {
                        bundle7.putString("id", shop_id);
                        bundle7.putString("type", shop);
                    }
                }
                bundle7.putString("start_time", start_time);
                bundle7.putString("end_time", end_time);
                startIntent(PayStatisticsActivity.class, bundle7);
                break;
            case R.id.branch_home_pay_statistics_ly:
                //支付统计
                Bundle bundle10 = new Bundle();
                if (from != null) {
                    if (from.equals("home")) {
                        if ("1".equals(AppInfo.getBossType())) {
                            //集团
                            bundle10.putString("id", MainApplication.getChainStoreId());
                            bundle10.putString("type", chain);
                        } else if ("2".equals(AppInfo.getBossType())) {
                            bundle10.putString("id", shop_id);
                            bundle10.putString("type", shop);
                        }
                    } else if (from.equals("branch_home")) {
                        bundle10.putString("id", shop_id);
                        bundle10.putString("type", shop);
                    }
                }
                bundle10.putString("start_time", start_time);
                bundle10.putString("end_time", end_time);
                startIntent(PayStatisticsActivity.class, bundle10);
                break;
            case R.id.home_per_person_ly:
                //人均消费
                Bundle bundle6 = new Bundle();
                if (from != null) {
                    if (from.equals("home")) {
                        if ("1".equals(AppInfo.getBossType())) {
                            //集团
                            bundle6.putString("id", MainApplication.getChainStoreId());
                            bundle6.putString("type", chain);
                        } else if ("2".equals(AppInfo.getBossType())) {
                            bundle6.putString("id", shop_id);
                            bundle6.putString("type", shop);
                        }
                    } else if (from.equals("branch_home")) {
                        bundle6.putString("id", shop_id);
                        bundle6.putString("type", shop);
                    }
                }
                bundle6.putString("start_time", start_time);
                bundle6.putString("end_time", end_time);
                startIntent(ConsumptionPerActivity.class, bundle6);
                break;
            case R.id.home_menu_ly:
                //菜品排行
                Bundle bundle3 = new Bundle();
                if (from != null) {
                    if (from.equals("home")) {
                        if ("1".equals(AppInfo.getBossType())) {
                            //集团
                            bundle3.putString("id", MainApplication.getChainStoreId());
                            bundle3.putString("type", chain);
                        } else if ("2".equals(AppInfo.getBossType())) {
                            bundle3.putString("id", shop_id);
                            bundle3.putString("type", shop);
                        }
                    } else if (from.equals("branch_home")) {
                        bundle3.putString("id", shop_id);
                        bundle3.putString("type", shop);
                    }
                }
                bundle3.putString("start_time", start_time);
                bundle3.putString("end_time", end_time);
                startIntent(FoodRankNewActivity.class, bundle3);
                break;
            case R.id.home_date_ly:
                //选择日期
                Intent intent = new Intent();
                // The picker gets shop_id and from but not the current range; its result comes
                // back to onActivityResult with ACTIVITY_CODE_DATE.
                Bundle bundle5 = new Bundle();
                bundle5.putString("id", shop_id);
                bundle5.putString("from", from);
                intent.putExtras(bundle5);
                intent.setClass(this, SelectDateActivity.class);
                startActivityForResult(intent, ACTIVITY_CODE_DATE);
                break;
            case R.id.table_turnover_rate_ll:
                //桌子周转率
                Bundle bundle8 = new Bundle();
                if (from != null) {
                    if (from.equals("home")) {
                        if ("1".equals(AppInfo.getBossType())) {
                            //集团
                            bundle8.putString("id", MainApplication.getChainStoreId());
                            bundle8.putString("shop_type", chain);
                        } else if ("2".equals(AppInfo.getBossType())) {
                            bundle8.putString("id", shop_id);
                            bundle8.putString("shop_type", shop);
                        }
                        // "home" is forwarded whatever the boss type is, even when neither id
                        // branch matched.
                        bundle8.putString("from", "home");
                    } else if (from.equals("branch_home")) {
                        //门店
                        bundle8.putString("id", shop_id);
                        bundle8.putString("shop_type", shop);
                        bundle8.putString("from", "branch_home");
                    }
                }
                bundle8.putString("start_time", start_time);
                bundle8.putString("end_time", end_time);
                startIntent(TableTurnoverRateActivity.class, bundle8);
                break;
            // Two layouts share this case, so a tap on either one opens the same appraisal screen.
            case R.id.home_user_appraise_ly:
            case R.id.branch_user_appraise_ly:
                //客户评价
                Bundle bundle14 = new Bundle();
                if (from != null) {
                    if (from.equals("home")) {
                        if ("1".equals(AppInfo.getBossType())) {
                            //集团
                            bundle14.putString("id", MainApplication.getChainStoreId());
                            bundle14.putString("type", chain);
                        } else if ("2".equals(AppInfo.getBossType())) {
                            bundle14.putString("id", shop_id);
                            bundle14.putString("type", shop);
                        }
                    } else if (from.equals("branch_home")) {
                        bundle14.putString("id", shop_id);
                        bundle14.putString("type", shop);
                    }
                }
                bundle14.putString("start_time", start_time);
                bundle14.putString("end_time", end_time);
                startIntent(CommentActivity.class, bundle14);
                break;
            case R.id.preferential_statistics_ly:
                //优惠统计
                Bundle bundle15 = new Bundle();
                if (from != null) {
                    if (from.equals("home")) {
                        if ("1".equals(AppInfo.getBossType())) {
                            //集团
                            bundle15.putString("id", MainApplication.getChainStoreId());
                            bundle15.putString("shop_type", chain);
                        } else if ("2".equals(AppInfo.getBossType())) {
                            bundle15.putString("id", shop_id);
                            bundle15.putString("shop_type", shop);
                        }
                    } else if (from.equals("branch_home")) {
                        bundle15.putString("id", shop_id);
                        bundle15.putString("shop_type", shop);
                    }
                }
                bundle15.putString("start_time", start_time);
                bundle15.putString("end_time", end_time);
                startIntent(PreferentialStatisticsActivity.class, bundle15);
                break;
        }
    }

    /**
     * A picked date range reloads the figures along the same paths as initialize, with small
     * differences in which blocks are shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the range, the date text and the figures unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ACTIVITY_CODE_DATE:
                //选择日期界面传来值
                start_time = data.getStringExtra(SelectDateActivity.START_TIME);
                end_time = data.getStringExtra(SelectDateActivity.END_TIME);
                dateTx.setText(DataFormate.getOffTwoString(start_time) + "~" + DataFormate.getOffTwoString(end_time));
                // The date text changes even when from is null, but then no request follows.
                if (from == null) {
                    return;
                }
                if (from.equals("home")) {
                    showLoadingProgressDialog();
                    orderBiz = OrderBiz.getNewBiz(this, this);
                    orderBiz.addRequestCode(HTTP_CODE_HOME);
                    if (AppInfo.getBossType() != null) {
                        // This chain path does not touch shop_number or chain_statistics_iv, so
                        // they keep whatever visibility initialize gave them.
                        if (AppInfo.getBossType().equals("1")) {
                            //集团
                            orderBiz.chainindex(start_time, end_time);
                            main_store.setVisibility(View.GONE);
                            branch_store_all.setVisibility(View.VISIBLE);
                            branch_store_down.setVisibility(View.GONE);
                        } else if (AppInfo.getBossType().equals("2")) {
                            orderBiz.shopNumber(shop_id, start_time, end_time);
                            main_store.setVisibility(View.GONE);
                            // Unlike the shop path in initialize, this one also makes branch_store
                            // visible.
                            branch_store.setVisibility(View.VISIBLE);
                            //集团门店统一显示首页侧滑部分
                            branch_store_all.setVisibility(View.VISIBLE);

                        }
                    }
                    if (!TextUtils.isEmpty(AppInfo.getName())) {
                        tvTitle.setText("" + AppInfo.getName());
                    }
                } else if (from.equals("branch_home")) {
                    //如果是门店从门店转过来显示空白布局
                    branch_store.setVisibility(View.VISIBLE);
                    //门店首页营业额下方统计图标题显示为包含侧滑,集团门店显示相同
                    branch_store_all.setVisibility(View.VISIBLE);
                    // from is non-null only after initialize found extras, so bundle is set here.
                    // Reading it again gives the launch shop_id and shop_name, not values from the
                    // picker.
                    shop_id = bundle.getString("shop_id");
                    shop_name = bundle.getString("shop_name");
                    if (!TextUtils.isEmpty(shop_name)) {
                        tvTitle.setText("" + shop_name);
                    }
                    showLoadingProgressDialog();
                    orderBiz = OrderBiz.getNewBiz(this, this);
                    orderBiz.addRequestCode(HTTP_CODE_HOME);
                    orderBiz.shopNumber(shop_id, start_time, end_time);

                }

                break;
        }

    }

    /**
     * 刷新数据
     */
    void refurbish() {
        // Both the response and the origin are needed to know which getters to use, so it returns
        // quietly without either one.
        if (mHome_two == null) {
            return;
        }
        if (from == null) {
            return;
        }
        if (from.equals("home")) {
            if (AppInfo.getBossType() != null) {
                if (AppInfo.getBossType().equals("1")) {
                    // For a chain the total amount fills both the day amount and the online
                    // payment, and the store count is filled; shop_number_tx is written only here.
                    home_dayAmount_tx.setText("￥" + mHome_two.getTotalAmount());
                    people_number_tv.setText("" + mHome_two.getPeople_number());
                    shop_number_tx.setText("" + mHome_two.getChain_store_num());
                    // The order count gets the suffix "单"; for example, a total of 12 shows as
                    // "12单".
                    dayNum_tv.setText("" + mHome_two.getTotalNum() + "单");
                    paying_tv.setText("￥" + mHome_two.getTotalAmount());
                    table_turnover_rate_num.setText(mHome_two.getTable_use_rate());
                } else if (AppInfo.getBossType().equals("2")) {
                    // For a shop the day amount and day count are used; a day amount of 350 shows
                    // as "￥350" in both amount views.
                    home_dayAmount_tx.setText("￥" + mHome_two.getDayAmount());
                    people_number_tv.setText("" + mHome_two.getPeople_number());
                    dayNum_tv.setText("" + mHome_two.getDayNum() + "单");
                    paying_tv.setText("￥" + mHome_two.getDayAmount());
                    table_turnover_rate_num.setText(mHome_two.getTable_use_rate());
                }
            }
        } else if (from.equals("branch_home")) {
            // Coming from "branch_home" always uses the shop getters, whatever the boss type.
            home_dayAmount_tx.setText("￥" + mHome_two.getDayAmount());
            people_number_tv.setText("" + mHome_two.getPeople_number());
            dayNum_tv.setText("" + mHome_two.getDayNum() + "单");
            paying_tv.setText("￥" + mHome_two.getDayAmount());
            table_turnover_rate_num.setText(mHome_two.getTable_use_rate());
        }

    }

    /**
     * Shared callback for each request made through OrderBiz here; the success path stops the
     * loading indicators and shows the result.
     */
    @Override
    public void onResponse(Object httpResponse, int requestCode) {
        // The update-time label is looked up and stamped on every response, before the request
        // code is checked.
        TextView tv_update_time = (TextView) findViewById(R.id.tv_update_time);
        tv_update_time.setText(DataFormate.dataFormaate() + " 更新");
        switch (requestCode) {
            case HTTP_CODE_HOME:
                // Both are stopped because the request may have come from initialize or a date
                // pick (dialog) or from a pull (spinner).
                svTables.onRefreshComplete();
                dismissProgressDialog();
                // A response that is not a Home_two is ignored, so the views keep their previous
                // figures.
                if (httpResponse instanceof Home_two) {
                    mHome_two = (Home_two) httpResponse;
                    refurbish();
                }
                break;
        }

    }

    /**
     * Sends the same request as initialize for the current from, shop_id and range, but shows no
     * loading dialog; only the pull spinner shows progress.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (from == null) {
            return;
        }
        if (from.equals("home")) {
            orderBiz = OrderBiz.getNewBiz(this, this);
            orderBiz.addRequestCode(HTTP_CODE_HOME);
            if (AppInfo.getBossType() != null) {
                if (AppInfo.getBossType().equals("1")) {
                    //集团
                    orderBiz.chainindex(start_time, end_time);
                    // Unlike initialize, the chain path here shows the statistics icon but leaves
                    // shop_number unchanged.
                    chain_statistics_iv.setVisibility(View.VISIBLE);

                    main_store.setVisibility(View.GONE);
                    //多门店首页布局
                    branch_store_all.setVisibility(View.VISIBLE);
                    branch_store_down.setVisibility(View.GONE);

                } else if (AppInfo.getBossType().equals("2")) {
                    orderBiz.shopNumber(shop_id, start_time, end_time);
                    main_store.setVisibility(View.GONE);
                    //多门店首页布局
                    branch_store_all.setVisibility(View.VISIBLE);

                }
            }
            if (!TextUtils.isEmpty(AppInfo.getName())) {
                tvTitle.setText("" + AppInfo.getName());
            }
        } else if (from.equals("branch_home")) {
            // shop_id and shop_name are taken from the fields as they are, without reading the
            // extras again.
            if (!TextUtils.isEmpty(shop_name)) {
                tvTitle.setText("" + shop_name);
            }
            orderBiz = OrderBiz.getNewBiz(this, this);
            orderBiz.addRequestCode(HTTP_CODE_HOME);
            orderBiz.shopNumber(shop_id, start_time, end_time);
        }

    }

    /**
     * Only pulling down reloads; pulling up has no effect.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * The server message is shown as a toast. The four main figures are cleared, but the store
     * count and table rate keep their last values, and mHome_two is left as it was.
     */
    @Override
    public void onFailure(String httpMessage, int errorNo, int requestCode) {
        svTables.onRefreshComplete();
        dismissProgressDialog();
        ToastUtil.show(this, httpMessage);
        home_dayAmount_tx.setText("");
        people_number_tv.setText("");
        dayNum_tv.setText("");
        paying_tv.setText("");
        switch (requestCode) {
            // The refresh has already been completed above, so this repeats that call.
            case HTTP_CODE_HOME:
                svTables.onRefreshComplete();
                break;
        }
    }

}
