/*
 * Drives the home tab of a shop-statistics screen: it binds the summary views, requests the
 * overview for the current boss type, and opens a detail screen for each tapped tile. findView
 * must run before initialize, because initialize reads views that findView binds. initialize
 * starts a version check through VersionBiz and an overview request through OrderBiz, and both
 * answer through onResponse or onFailure, routed by request code. shop_id, start_time and end_time
 * are shared by every request and every detail-screen bundle, and the store picker's result
 * replaces shop_id. The download callbacks drive mProgressDialog, and once the package is fully
 * downloaded they open the installer and end the process.
 */
package com.belnerel.buss.hbd.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.base.BusinessVolumeActivity;
import com.belnerel.buss.hbd.base.CommentActivity;
import com.belnerel.buss.hbd.base.ConsumptionPerActivity;
import com.belnerel.buss.hbd.base.DataFromActivity;
import com.belnerel.buss.hbd.base.DateActivity;
import com.belnerel.buss.hbd.base.FoodRankNewActivity;
import com.belnerel.buss.hbd.base.MultipleShopActivity;
import com.belnerel.buss.hbd.base.OrderStatisticsActivity;
import com.belnerel.buss.hbd.base.PassengerFlowActivity;
import com.belnerel.buss.hbd.base.PayStatisticsActivity;
import com.belnerel.buss.hbd.base.PreferentialStatisticsActivity;
import com.belnerel.buss.hbd.base.SettingActivity;
import com.belnerel.buss.hbd.base.TableTurnoverRateActivity;
import com.belnerel.buss.hbd.bean.Home;
import com.belnerel.buss.hbd.bean.Home_two;
import com.belnerel.buss.hbd.bean.ShareShopData;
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
import com.belnerel.buss.hbd.util.ShareUtils;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.belnerel.buss.hbd.view.VersionUpdateCommon;
import com.belnerel.buss.hbd.widget.HeaderLayout;
import com.landatia.library.activity.BaseFragment;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.APPUtils;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.utils.SDCardUtil;
import com.landatia.library.utils.ToastUtil;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

/***
 * 首页tab
 *
 */

@SuppressLint("CutPasteId")
public class HomeFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ScrollView>, View.OnClickListener, OnHttpListener,
        VersionUpdateCommon.OnUpgradeListener, HttpDwonloadListener {

    /**
     * Root of the inflated layout; findView looks up every child through it, so onCreateView has
     * to run first.
     */
    private View view;

    public static final int ACTIVITY_CODE_DATE = 112;
    public static final int ACTIVITY_CODE_DATA_FROM = 113;

    private LinearLayout settingLy;//设置图标
    private RelativeLayout dayLy;//今日区域
    private PullToRefreshScrollView svTables;
    private HeaderLayout headerLl;
    private TextView dateTx, tvTitle;//日期,切换日，日，周，月
    private ImageView dateIv;//选择日期图标

    private ImageView chain_statistics_iv;

    private TextView bookNumTx, bookAmountTx;//预约单数，预约金额

    private TextView dayNumTx, dayAmountTx;//今日单数，今日金额
    private TextView monthNumTx, monthAmountTx;//本月单数，本月金额
    private TextView toshopNumTx, toshopAmountTx;//到店单数，到店金额
    private ImageView toshopIv;
    private TextView takeoutNumTx, takeoutAmountTx;//外卖单数，外卖金额
    private ImageView takeoutIv;

    private OrderBiz orderBiz;
    /**
     * Tags OrderBiz overview calls so that onResponse and onFailure can pick them out; it must
     * differ from 1002 (version check) and 115 (share), which arrive on the same listener.
     */
    private final int HTTP_CODE_HOME = 111;

    private Home home;//首页请求实体

    private LinearLayout home_menu_ly;

    private LinearLayout home_per_person_ly;//今日客单

    private LinearLayout home_user_appraise_ly;//客户评价

    private LinearLayout branch_user_appraise_ly;//分店客户评价

    private LinearLayout preferential_statistics_ly;//优惠统计

    private LinearLayout table_turnover_rate;//台位周转率

    private LinearLayout home_pay_statistics_ly;//今日收款

    private LinearLayout branch_home_pay_statistics_ly;//分店今日收款

    private LinearLayout footfall;//客流

    private LinearLayout turnover;//营业额

    private LinearLayout orders_statistics;//账单统计

    private LinearLayout main_tore;//总店以下的店铺

    private LinearLayout branch_store;//分店账单概览
    private LinearLayout branch_store_all;//分店账单概览
    private LinearLayout branch_store_down;//分店账单概览
    private TextView people_number_tv;//人数

    private TextView home_dayAmount_tx;//实收合计

    private TextView dayNum_tv;//今日账单数
    private TextView paying_tv;//收款条数
    private TextView shop_number_tx;//店铺数量
    private RelativeLayout shop_number;//店铺数量区域
    /**
     * Last overview received; refurbish reads only this field, so while it is null nothing is
     * drawn.
     */
    private Home_two mHome_two;//今日账单
    private TextView table_turnover_tv;
    /**
     * This value or chain is put into detail bundles, under "type" or "shop_type" depending on the
     * target screen.
     */
    private String shop = "shop";//分店
    private String chain = "chain";//总店
    /**
     * Nothing in this class assigns start_time or end_time, so every request and bundle passes
     * whatever they hold, null by default.
     */
    private String start_time;
    private String end_time;
    /**
     * Set in initialize by boss type, replaced by the store picker result in onActivityResult, and
     * passed to the date picker, share, shopNumber and the branch-side bundles.
     */
    private String shop_id;
    private TextView tv_update_time;//更新时间
    private TextView paybillAmountTx;//收款
    private TextView paybillNumTx;//收款条数
    private TextView paybillTx;//今日收款
    private TextView noAccountTx;//未结账
    private TextView closedAccountTx;//已经结账
    private NoNetworkView noNetworkView;
    private ImageView home_data_from;
    private ImageView home_data_share;//数据分享
    /**
     * Request code for the version check; onResponse handles the VersionCodeList under this case.
     */
    public static final int DOWNLOAD_FROM_MORE = 1002;
    private ImageView home_date_iv;//选择日期图标
    private VersionBiz mVersionBiz;//版本升级
    /**
     * Built once, on the first prompt, with the response passed at that time; later prompts reuse
     * the same instance.
     */
    private VersionUpdateCommon mVersionUpdateCommon;    //升级对话框     
    private HttpDownloadUtils mDownloadUtils;
    /**
     * Created in initialize, then shown by onInit, advanced by onDownload and dismissed by
     * onComplete or onError, so the download callbacks depend on initialize having run.
     */
    private ProgressDialog mProgressDialog = null;
    /**
     * First entry of the last version list; onUpgradel reads its code when the user cancels and
     * its URL when the user accepts.
     */
    VersionResponse mVersionResp;
    private VersionCodeList versionList;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String savedStatus) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container.
        view = inflater.inflate(R.layout.home, null);

        return view;
    }

    @Override
    protected void findView() {
        // The root view is given R.drawable.dark_home_bg through IMGUtils.rsBlur before any child
        // is bound.
        IMGUtils.rsBlur(view.findViewById(R.id.root_view),
                this.getActivity(), R.drawable.dark_home_bg);
        branch_store_all = (LinearLayout) view.findViewById(R.id.branch_store_all);
        branch_store_down = (LinearLayout) view.findViewById(R.id.branch_store_down);
        branch_home_pay_statistics_ly = (LinearLayout) view.findViewById(R.id.branch_home_pay_statistics_ly);
        branch_home_pay_statistics_ly.setOnClickListener(this);
        paybillAmountTx = (TextView) view.findViewById(R.id.home_paybillAmount_tx);
        home_menu_ly = (LinearLayout) view.findViewById(R.id.home_menu_ly);
        home_menu_ly.setOnClickListener(this);
        bookAmountTx = (TextView) view.findViewById(R.id.home_bookAmount_tx);
        home_per_person_ly = (LinearLayout) view.findViewById(R.id.home_per_person_ly);
        home_per_person_ly.setOnClickListener(this);
        monthNumTx = (TextView) view.findViewById(R.id.home_monthNum_tx);
        dayAmountTx = (TextView) view.findViewById(R.id.home_dayAmount_tx);
        home_pay_statistics_ly = (LinearLayout) view.findViewById(R.id.home_pay_statistics_ly);
        home_pay_statistics_ly.setOnClickListener(this);
        home_user_appraise_ly = (LinearLayout) view.findViewById(R.id.home_user_appraise_ly);
        home_user_appraise_ly.setOnClickListener(this);
        branch_user_appraise_ly = (LinearLayout) view.findViewById(R.id.branch_user_appraise_ly);
        branch_user_appraise_ly.setOnClickListener(this);
        preferential_statistics_ly = (LinearLayout) view.findViewById(R.id.preferential_statistics_ly);
        preferential_statistics_ly.setOnClickListener(this);
        paybillTx = (TextView) view.findViewById(R.id.home_paybill_tx);
        dayNumTx = (TextView) view.findViewById(R.id.home_dayNum_tx);
        paybillNumTx = (TextView) view.findViewById(R.id.home_paybillNum_tx);
        toshopIv = (ImageView) view.findViewById(R.id.home_toshop_iv);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        monthAmountTx = (TextView) view.findViewById(R.id.home_monthAmount_tx);
        toshopAmountTx = (TextView) view.findViewById(R.id.home_toshopAmount_tx);
        takeoutIv = (ImageView) view.findViewById(R.id.home_takeout_iv);
        svTables = (PullToRefreshScrollView) view.findViewById(R.id.sv_tables);
        takeoutAmountTx = (TextView) view.findViewById(R.id.home_takeoutAmount_tx);
        bookNumTx = (TextView) view.findViewById(R.id.home_bookNum_tx);
        headerLl = (HeaderLayout) view.findViewById(R.id.header_ll);
        takeoutNumTx = (TextView) view.findViewById(R.id.home_takeoutNum_tx);
        toshopNumTx = (TextView) view.findViewById(R.id.home_toshopNum_tx);
        settingLy = (LinearLayout) view.findViewById(R.id.home_setting_ly);
        settingLy.setOnClickListener(this);
        // The view is hidden but keeps its listener, so making it visible again is enough to reach
        // the SettingActivity case in onClick.
        settingLy.setVisibility(View.GONE);//隐藏设置按钮
        // dateIv and home_date_iv (bound below) look up the same id and so point to the same view;
        // clicks arrive through the listener set here.
        dateIv = (ImageView) view.findViewById(R.id.home_date_iv);
        dateIv.setOnClickListener(this);
        home_data_from = (ImageView) view.findViewById(R.id.home_data_from);
        home_data_from.setOnClickListener(this);
        home_data_share = (ImageView) view.findViewById(R.id.home_data_share);
        home_data_share.setOnClickListener(this);
        dayLy = (RelativeLayout) view.findViewById(R.id.home_day_rl);
        dateTx = (TextView) view.findViewById(R.id.home_date_tx);
        tv_update_time = (TextView) view.findViewById(R.id.tv_update_time);
        chain_statistics_iv = (ImageView) view.findViewById(R.id.chain_statistics_iv);
        // Stays hidden until initialize or a pull-down refresh sees boss type "1".
        chain_statistics_iv.setVisibility(View.GONE);//默认隐藏
        chain_statistics_iv.setOnClickListener(this);
        home_date_iv = (ImageView) view.findViewById(R.id.home_date_iv);
        main_tore = (LinearLayout) view.findViewById(R.id.main_tore);
        branch_store = (LinearLayout) view.findViewById(R.id.branch_store);
        turnover = (LinearLayout) view.findViewById(R.id.turnover);
        turnover.setOnClickListener(this);
        footfall = (LinearLayout) view.findViewById(R.id.footfall);
        footfall.setOnClickListener(this);
        orders_statistics = (LinearLayout) view.findViewById(R.id.orders_statistics);
        orders_statistics.setOnClickListener(this);
        // Same id as dayAmountTx above, so both fields refer to one TextView; refurbish writes
        // through this one.
        home_dayAmount_tx = (TextView) view.findViewById(R.id.home_dayAmount_tx);
        people_number_tv = (TextView) view.findViewById(R.id.people_number_tv);
        dayNum_tv = (TextView) view.findViewById(R.id.dayNum_tv);
        shop_number_tx = (TextView) view.findViewById(R.id.shop_number_tx);
        paying_tv = (TextView) view.findViewById(R.id.paying_tv);
        shop_number = (RelativeLayout) view.findViewById(R.id.shop_number);
        table_turnover_rate = (LinearLayout) view.findViewById(R.id.table_turnover_rate);//台位周转率
        table_turnover_rate.setOnClickListener(this);//台位周转率
        table_turnover_tv = (TextView) view.findViewById(R.id.table_turnover_tv);//台位周转率
        // Wraps the no_network view; its retry button reruns the whole initialize only when a
        // connection is ready, otherwise it shows the offline view again.
        noNetworkView = new NoNetworkView(getActivity(), findViewById(R.id.no_network));
        noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {

            @Override
            public void onRefurbishClick() {
                if (NetworkUtils.isConectionReady(getActivity())) {
                    initialize();
                } else {
                    noNetworkView.show();
                }
            }
        });
    }

    @Override
    protected void initialize() {

        // The title is replaced only when AppInfo has a non-empty name; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(AppInfo.getName())) {
            tvTitle.setText(AppInfo.getName() + "");
        }
        svTables.setOnRefreshListener(this);
        // VersionBiz is created once, so repeated initialize calls reuse one instance and one
        // listener, while each call still tags and sends a new version check.
        if (mVersionBiz == null) {
            mVersionBiz = new VersionBiz(getActivity());
            mVersionBiz.setHttpListener(this);
        }
        mVersionBiz.addRequestCode(DOWNLOAD_FROM_MORE);
        mVersionBiz.getNewestVersion();
        mVersionBiz.unReceiverBroadcast();
        // A new dialog on every initialize; the horizontal style lets onInit's setMax and
        // onDownload's setProgress show as a bar.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Registering this fragment as listener routes onInit, onDownload, onComplete and onError
        // here.
        mDownloadUtils = HttpDownloadUtils.getInstance(getActivity());
        mDownloadUtils.setListener(this);
        // The loading dialog is dismissed by onResponse under HTTP_CODE_HOME or by onFailure.
        showLoadingProgressDialog();
        // A fresh OrderBiz is built each time with this fragment as listener; its request code is
        // added before the call so the reply can be routed.
        orderBiz = OrderBiz.getNewBiz(getActivity(), this);
        orderBiz.addRequestCode(HTTP_CODE_HOME);
        if (AppInfo.getBossType() != null) {
            // Chain layout: the chain statistics icon and shop count are shown, the branch detail
            // rows and the store picker are hidden, shop_id becomes the chain store id, and the
            // chain index is requested.
            if (AppInfo.getBossType().equals("1")) {
                chain_statistics_iv.setVisibility(View.VISIBLE);
                shop_number.setVisibility(View.VISIBLE);
                main_tore.setVisibility(View.GONE);
                branch_store_down.setVisibility(View.GONE);
                home_data_from.setVisibility(View.GONE);//连锁老板的店铺不显示选择店铺
                shop_id = AppInfo.getChainStoreId();
                orderBiz.chainindex(start_time, end_time);
            } else if (AppInfo.getBossType().equals("2")) {//分店老店
                branch_store_all.setVisibility(View.VISIBLE);
                branch_store_down.setVisibility(View.VISIBLE);
                // shop_id falls back to the user id only when empty, so a store chosen earlier in
                // the picker survives a later initialize.
                if (TextUtils.isEmpty(shop_id)) {
                    shop_id = MainApplication.getUserId_2();
                }
                orderBiz.shopNumber(shop_id, start_time, end_time);
            }
        }
        // The check runs after the requests are sent, so offline users get the no-network view
        // while the requests fail through onFailure.
        if (!NetworkUtils.isConectionReady(getActivity())) {
            noNetworkView.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Most cases build a bundle whose id and type depend on boss type: "1" sends the chain
        // store id with chain, "2" sends shop_id with shop, and any other or null type sends no id
        // at all.
        Bundle mBundle;
        switch (v.getId()) {
            case R.id.home_date_iv://日期选择
                mBundle = new Bundle();
                // The date picker gets from=home and the current shop_id; no request code is
                // given, unlike the data-source case below.
                mBundle.putString("from", "home");
                mBundle.putString("shop_id", shop_id);
                startIntent(DateActivity.class, mBundle);
                break;
            case R.id.home_data_from://数据来源
                // Request code 1 matches case 1 in onActivityResult; the picker receives the
                // current selection under "ids" and must return the new one under the same key.
                Intent intent = new Intent(getActivity(), DataFromActivity.class);
                intent.putExtra("ids", shop_id);
                startActivityForResult(intent, 1);
                break;
            case R.id.home_menu_ly://菜品排行
                mBundle = new Bundle();
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {
                        // Chain bosses pass MainApplication's chain store id here rather than
                        // shop_id.
                        mBundle.putString("id", MainApplication.getChainStoreId());
                        mBundle.putString("type", chain);
                    } else if (AppInfo.getBossType().equals("2")) {
                        mBundle.putString("id", shop_id);
                        mBundle.putString("type", shop);
                    }
                }
                mBundle.putString("start_time", start_time);
                mBundle.putString("end_time", end_time);
                startIntent(FoodRankNewActivity.class, mBundle);
                break;
            case R.id.home_setting_ly://设置
                startIntent(SettingActivity.class);
                break;
            case R.id.home_per_person_ly://今日客单跳转
                mBundle = new Bundle();
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {
                        mBundle.putString("id", MainApplication.getChainStoreId());
                        mBundle.putString("type", chain);
                    } else if (AppInfo.getBossType().equals("2")) {
                        mBundle.putString("id", shop_id);
                        mBundle.putString("type", shop);
                    }
                }
                mBundle.putString("start_time", start_time);
                mBundle.putString("end_time", end_time);
                startIntent(ConsumptionPerActivity.class, mBundle);
                break;
            case R.id.home_pay_statistics_ly://今日收款跳转
                mBundle = new Bundle();
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {
                        mBundle.putString("id", MainApplication.getChainStoreId());
                        mBundle.putString("type", chain);
                    } else if (AppInfo.getBossType().equals("2")) {
                        mBundle.putString("id", shop_id);
                        mBundle.putString("type", shop);
                    }
                }
                mBundle.putString("start_time", start_time);
                mBundle.putString("end_time", end_time);
                startIntent(PayStatisticsActivity.class, mBundle);
                break;
            // Branch payment tile opens the same PayStatisticsActivity with the same bundle as the
            // tile above.
            case R.id.branch_home_pay_statistics_ly://分店今日收款跳转
                mBundle = new Bundle();
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {
                        mBundle.putString("id", MainApplication.getChainStoreId());
                        mBundle.putString("type", chain);
                    } else if (AppInfo.getBossType().equals("2")) {
                        mBundle.putString("id", shop_id);
                        mBundle.putString("type", shop);
                    }
                }
                mBundle.putString("start_time", start_time);
                mBundle.putString("end_time", end_time);
                startIntent(PayStatisticsActivity.class, mBundle);
                break;
            case R.id.footfall://客流统计
                mBundle = new Bundle();
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {
                        mBundle.putString("id", MainApplication.getChainStoreId());
                        // Passenger flow, turnover, table turnover and preferential screens
                        // receive the type under "shop_type", while the others use "type".
                        mBundle.putString("shop_type", chain);
                    } else if (AppInfo.getBossType().equals("2")) {
                        mBundle.putString("id", shop_id);
                        mBundle.putString("shop_type", shop);
                    }
                }
                mBundle.putString("start_time", start_time);
                mBundle.putString("end_time", end_time);
                startIntent(PassengerFlowActivity.class, mBundle);
                break;
            case R.id.turnover://营业额
                mBundle = new Bundle();
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {
                        mBundle.putString("id", MainApplication.getChainStoreId());
                        mBundle.putString("shop_type", chain);
                    } else if (AppInfo.getBossType().equals("2")) {
                        mBundle.putString("id", shop_id);
                        mBundle.putString("shop_type", shop);
                    }
                }
                mBundle.putString("start_time", start_time);
                mBundle.putString("end_time", end_time);
                startIntent(BusinessVolumeActivity.class, mBundle);
                break;
            // Bill statistics receives only id and type, with no time range.
            case R.id.orders_statistics://账单统计
                mBundle = new Bundle();
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {
                        mBundle.putString("id", MainApplication.getChainStoreId());
                        mBundle.putString("type", chain);
                    } else if (AppInfo.getBossType().equals("2")) {
                        mBundle.putString("id", shop_id);
                        mBundle.putString("type", shop);
                    }
                }
                startIntent(OrderStatisticsActivity.class, mBundle);
                break;
            case R.id.table_turnover_rate://台位周转率
                mBundle = new Bundle();
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {
                        mBundle.putString("id", MainApplication.getChainStoreId());
                        mBundle.putString("shop_type", chain);
                    } else if (AppInfo.getBossType().equals("2")) {
                        mBundle.putString("id", shop_id);
                        mBundle.putString("shop_type", shop);
                    }
                }
                // Table turnover is the only detail screen that also gets from=home.
                mBundle.putString("from", "home");
                mBundle.putString("start_time", start_time);
                mBundle.putString("end_time", end_time);
                startIntent(TableTurnoverRateActivity.class, mBundle);
                break;
            // Both appraisal tiles fall through to one case, so they open CommentActivity with
            // identical bundles.
            case R.id.home_user_appraise_ly://客户评价
            case R.id.branch_user_appraise_ly://分店客户评价
                mBundle = new Bundle();
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {
                        mBundle.putString("id", MainApplication.getChainStoreId());
                        mBundle.putString("type", chain);
                    } else if (AppInfo.getBossType().equals("2")) {
                        mBundle.putString("id", shop_id);
                        mBundle.putString("type", shop);
                    }
                }
                mBundle.putString("start_time", start_time);
                mBundle.putString("end_time", end_time);
                startIntent(CommentActivity.class, mBundle);
                break;
            case R.id.preferential_statistics_ly://优惠统计
                mBundle = new Bundle();
                if (AppInfo.getBossType() != null) {
                    if (AppInfo.getBossType().equals("1")) {
                        mBundle.putString("id", MainApplication.getChainStoreId());
                        mBundle.putString("shop_type", chain);
                    } else if (AppInfo.getBossType().equals("2")) {
                        mBundle.putString("id", shop_id);
                        mBundle.putString("shop_type", shop);
                    }
                }
                mBundle.putString("start_time", start_time);
                mBundle.putString("end_time", end_time);
                startIntent(PreferentialStatisticsActivity.class, mBundle);
                break;
            case R.id.chain_statistics_iv:
                mBundle = new Bundle();
                // Chain statistics receives MainApplication.getUserId_2 with where=first and no
                // time range.
                mBundle.putString("id", MainApplication.getUserId_2());
                mBundle.putString("where", "first");
                startIntent(MultipleShopActivity.class, mBundle);
                break;
            case R.id.home_data_share:
                // The reply is tagged 115 and handled in onResponse, which hands the ShareShopData
                // to ShareUtils; orderBiz has to exist already, which initialize ensures.
                orderBiz.addRequestCode(115);
                orderBiz.shareData(shop_id);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down builds a new OrderBiz and requests the overview again with the current shop_id
        // and times; unlike initialize it repeats neither the version check nor the loading
        // dialog, and it keeps the shop_id that is already set.
        orderBiz = OrderBiz.getNewBiz(getActivity(), this);
        orderBiz.addRequestCode(HTTP_CODE_HOME);
        if (AppInfo.getBossType() != null) {
            if (AppInfo.getBossType().equals("1")) {
                chain_statistics_iv.setVisibility(View.VISIBLE);
                main_tore.setVisibility(View.GONE);
                branch_store_down.setVisibility(View.GONE);
                orderBiz.chainindex(start_time, end_time);
            } else if (AppInfo.getBossType().equals("2")) {
                branch_store_all.setVisibility(View.VISIBLE);
                // Branch refresh uses the current shop_id, including one picked in
                // DataFromActivity.
                orderBiz.shopNumber(shop_id, start_time, end_time);
            }
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /***
     * 店铺选择的结果返回值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; cancelled picks keep the old shop_id.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The picker's "ids" extra becomes the new shop_id; getExtras is read without
                    // a check, so an OK result must carry extras.
                    shop_id = data.getExtras().getString("ids");
                    orderBiz.addRequestCode(HTTP_CODE_HOME);
                    // shopNumber is requested here whatever the boss type, reusing the orderBiz
                    // built by initialize or by the last refresh.
                    orderBiz.shopNumber(shop_id, start_time, end_time);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 首页展示数据
     */
    void refurbish() {
        // Nothing is drawn until a Home_two has arrived; each redraw stamps the current time from
        // DataFormate as the update time.
        if (mHome_two != null) {
            tv_update_time.setText(DataFormate.dataFormaate() + " 更新");
            if (AppInfo.getBossType() != null) {
                // An empty table rate is shown as "0" rather than left blank.
                if (!TextUtils.isEmpty(mHome_two.getTable_use_rate())) {
                    table_turnover_tv.setText(mHome_two.getTable_use_rate());
                } else {
                    table_turnover_tv.setText("0");
                }
                // Chain bosses see totals plus the chain store count, and branches see the day
                // fields; in both cases the amount fills the total and the paying line alike, e.g.
                // an amount of 1280.5 gives "￥1280.5" twice, and a count of 36 gives "36单".
                if (AppInfo.getBossType().equals("1")) {//连锁
                    home_dayAmount_tx.setText("￥" + mHome_two.getTotalAmount());
                    people_number_tv.setText(mHome_two.getPeople_number() + "");
                    dayNum_tv.setText(mHome_two.getTotalNum() + "单");
                    paying_tv.setText("￥" + mHome_two.getTotalAmount());
                    shop_number_tx.setText(mHome_two.getChain_store_num() + "");
                } else if (AppInfo.getBossType().equals("2")) {//分店
                    home_dayAmount_tx.setText("￥" + mHome_two.getDayAmount());
                    people_number_tv.setText(mHome_two.getPeople_number() + "");
                    dayNum_tv.setText(mHome_two.getDayNum() + "单");
                    paying_tv.setText("￥" + mHome_two.getDayAmount());
                }
            }
        }
    }

    @Override
    public void onResponse(Object data, int requestCode) {
        // The request code, not the data type, chooses the case; each case still checks the data
        // type before casting.
        switch (requestCode) {
            case HTTP_CODE_HOME://今日账单概览
                // The refresh spinner and loading dialog end before the type check, so a reply of
                // another type still stops them.
                svTables.onRefreshComplete();
                dismissProgressDialog();
                if (data instanceof Home_two) {
                    mHome_two = (Home_two) data;
                    refurbish();
                }
                break;
            case DOWNLOAD_FROM_MORE://版本检测跟新
                if (data instanceof VersionCodeList) {
                    versionList = (VersionCodeList) data;
                    // Any entry newer than the installed code with is_force "1" starts the
                    // download at once and returns before any prompt; otherwise a prompt appears
                    // only when the first entry is newer and its code differs from the one saved
                    // in LocalStore when the user last cancelled. Example: installed 5, list [{7,
                    // "0"}]; nothing is forced, so if the saved code is 7 no prompt appears,
                    // otherwise the dialog opens.
                    if (versionList != null && versionList.getList().size() > 0) {
                        mVersionResp = versionList.getList().get(0);
                        for (int i = 0; i < versionList.getList().size(); i++) {
                            VersionResponse response = versionList.getList().get(i);
                            if (APPUtils.getAppVersionCode(getActivity()) < response.getVersion_code() && response.getIs_force().equals("1")) {
                                // The path and file name here must match the ones onComplete
                                // rebuilds to open the installer.
                                mDownloadUtils.sendDownloadRequest(mVersionResp.getUrl(), "/com.bossbuss.hbd/download/", "bossbusshbd.apk");
                                return;
                            }
                        }
                        if (APPUtils.getAppVersionCode(getActivity()) < mVersionResp.getVersion_code() && LocalStore.getInt("version_code") != mVersionResp.getVersion_code()) {
                            showVersionUpdate(mVersionResp);
                        }
                    }
                }
                break;
            case 115://数据分享
                if (data instanceof ShareShopData) {
                    // Share data is passed to ShareUtils with the hosting activity.
                    ShareUtils.shareData(getActivity(), (ShareShopData) data);
                }
                break;
        }
    }

    @Override
    public void onFailure(String errorMsg, int responseCode, int requestCode) {
        // Every failure, including the version check and share, stops the spinner, closes the
        // loading dialog and toasts the server's message.
        svTables.onRefreshComplete();
        dismissProgressDialog();
        ToastUtil.show(getActivity(), errorMsg);
        switch (requestCode) {
            case HTTP_CODE_HOME://今日账单概览
                svTables.onRefreshComplete();
                break;

        }
    }

    /***
     *  弹出升级对话框
     */
    private void showVersionUpdate(VersionResponse response) {
        // Because the dialog is built once, later calls show the response it was built with, not
        // the one passed in.
        if (mVersionUpdateCommon == null) {
            mVersionUpdateCommon = new VersionUpdateCommon(getActivity(), response, this);
        }
        mVersionUpdateCommon.showDialog();
    }

    @Override
    public void onUpgradel(int which) {
        // The dialog closes before either choice is acted on.
        mVersionUpdateCommon.dismiss();

        switch (which) {
            case VersionUpdateCommon.STATUS_CANCEL:
                // Saving the code makes the check in onResponse skip the prompt for this same
                // version next time.
                LocalStore.putInt("version_code", mVersionResp.getVersion_code());
                break;
            case VersionUpdateCommon.STATUS_YES:
                // Accepting downloads mVersionResp's URL to the same folder and file name that
                // onComplete expects.
                mDownloadUtils.sendDownloadRequest(mVersionResp.getUrl(), "/com.bossbuss.hbd/download/", "bossbusshbd.apk");
                break;

            default:
                break;
        }

    }

    @Override
    public void onComplete() {
        mProgressDialog.dismiss();
        ToastUtil.show(getActivity(), R.string.success_download);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The path is rebuilt from the SD card root plus the folder and file name that
        // sendDownloadRequest was given.
        String path = SDCardUtil.getSDCardPath(getActivity())
                + "/com.bossbuss.hbd/download/bossbusshbd.apk";

        Uri fileUri = Uri.parse("file://" + path);
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        startActivity(intent);
        // The process ends right after the installer starts, so no code after this point in the
        // app runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onError(int errorCode) {
        // Each known failure closes the progress dialog and shows its own message; any other code
        // falls to default and changes nothing.
        switch (errorCode) {
            case HttpDownloadUtils.FAILD_SDCARD_NOT_EXISTS:// SDCard不存在
                mProgressDialog.dismiss();
                ToastUtil.show(getActivity(), R.string.SDCard_not_exists);
                break;
            case HttpDownloadUtils.FAILD_DOWNLOAD_ERROR:
                mProgressDialog.dismiss();
                ToastUtil.show(getActivity(), R.string.msg_download_error);
                break;
            case HttpDownloadUtils.FAILD_SDCARD_NOT_VOLUME:
                mProgressDialog.dismiss();
                ToastUtil.show(getActivity(), R.string.SDCard_not_volume);
                break;
            case HttpDownloadUtils.FAILD_HTTP_NETWORK_NOT_EXISTS:
                mProgressDialog.dismiss();
                ToastUtil.show(getActivity(), R.string.hint_no_network);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDownload(int percent) {
        // The value is drawn against the max set in onInit, so onInit has to come first.
        mProgressDialog.setProgress(percent);
    }

    @Override
    public void onInit(int maxPercent) {
        // Touches outside the dialog cannot close it, so it stays up until onComplete or onError.
        mProgressDialog.setTitle(R.string.pd_title_download);
        mProgressDialog.setMax(maxPercent);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

}
