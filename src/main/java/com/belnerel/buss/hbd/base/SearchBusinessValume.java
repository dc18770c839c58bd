/*
 * Shows a shop's sales statistics for a date range given in the launching Intent. findView binds
 * the views and initialize reads the range and wires pull-to-refresh. After that, onResume and
 * every pull call initData, which shows a loading dialog and asks UserBiz for the statistics. The
 * activity is the HTTP listener, so the answer comes back to onResponse, which fills the totals
 * and the top-three ranking. On an error, onFailure shows the message instead. Both callbacks end
 * the refresh and close the dialog, so the load opened by initData is always closed.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.ShopStatisticInfo;
import com.belnerel.buss.hbd.biz.UserBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.widget.HeaderLayout;
import com.belnerel.buss.hbd.widget.NumberProgressBar;
import com.belnerel.buss.hbd.widget.RiseNumberTextView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

import java.util.List;

/**
 * 老板
 * 营业额查询
 */

public class SearchBusinessValume extends BaseActivity implements OnHttpListener {
    @InjectView(R.id.pull_to_refresh)
    PullToRefreshScrollView mRefreshView;
    @InjectView(R.id.header_ll)
    HeaderLayout headerLl;
    @InjectView(R.id.tv_logo)
    TextView tvLogo;
    //布局
    @InjectView(R.id.rl_content_empty)
    RelativeLayout rl_content_empty;
    @InjectView(R.id.rl_content_data)
    LinearLayout rl_content_data;
    //标题
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tv1Title)
    TextView tv1Title;
    //第一行
    @InjectView(R.id.tv_create_food)
    TextView tvCreateFood;
    @InjectView(R.id.btn_next_step)
    ImageView btn_next_step;
    @InjectView(R.id.tv_total_volume)
    RiseNumberTextView tv_total_volume;
    //第二行
    @InjectView(R.id.tv_online_order_number)
    RiseNumberTextView tvOnlineOrderNumber;
    @InjectView(R.id.tv_online_order_valume)
    RiseNumberTextView tvOnlineOrderValume;
    @InjectView(R.id.tv_offLine_order_number)
    RiseNumberTextView tvOffLineOrderNumber;
    @InjectView(R.id.tv_offline_order_valume)
    RiseNumberTextView tvOfflineOrderValume;
    //第三行
    @InjectView(R.id.tv_waiter_order_number)
    RiseNumberTextView tvWaiterOrderNumber;
    @InjectView(R.id.tv_waiter_order_valume)
    RiseNumberTextView tvWaiterOrderValume;
    @InjectView(R.id.tv_custom_order_number)
    RiseNumberTextView tvCustomOrderNumber;
    @InjectView(R.id.tv_custom_order_valume)
    RiseNumberTextView tvCustomOrderValume;
    //第四行
    @InjectView(R.id.tv_take_out_order_number)
    RiseNumberTextView tvTakeOutOrderNumber;
    @InjectView(R.id.tv_take_out_order_valume)
    RiseNumberTextView tvTakeOutOrderValume;
    private RelativeLayout mRlPayServices;
    //第一名
    @InjectView(R.id.tv_first_dishes_name)
    TextView tvFirstDishesName;
    @InjectView(R.id.tv_first_dishes_length)
    NumberProgressBar tvFirstDishesLength;
    @InjectView(R.id.tv_first_dishes_number)
    RiseNumberTextView tvFirstDishesNumber;
    //第二名
    @InjectView(R.id.tv_second_dishes_name)
    TextView tvSecondDishesName;
    @InjectView(R.id.tv_second_dishes_length)
    NumberProgressBar tvSecondDishesLength;
    @InjectView(R.id.tv_seconde_dishes_number)
    RiseNumberTextView tvSecondeDishesNumber;
    //第三名
    @InjectView(R.id.tv_third_dishes_name)
    TextView tvThirdDishesName;
    @InjectView(R.id.tv_third_dishes_length)
    NumberProgressBar tvThirdDishesLength;
    @InjectView(R.id.tv_third_dishes_number)
    RiseNumberTextView tvThirdDishesNumber;
    /**
     * Also looked up by hand in findView. It shows the requested date range.
     */
    private TextView domain_date;

    /**
     * Both range values start empty. initialize replaces them with the Intent extras, and every
     * initData request sends them unchanged.
     */
    private String start_time = "";
    private String end_time = "";
    /**
     * Created on the first initData call and reused for every later refresh.
     */
    private UserBiz mUserBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        // The statistics screen uses the activity_create_shop layout. Every id bound later must
        // exist in it.
        setContentView(R.layout.activity_create_shop);
    }

    @Override
    protected void findView() {
        // Must run before any annotated field is used. The fields read in initialize and in the
        // callbacks are null until this call.
        ButterKnife.inject(this);
        IMGUtils.rsBlur(findViewById(R.id.root_view), this,
                R.drawable.dark_base_source_bg, 20);
        //返回
        findViewById(R.id.iv_back_arrow).setVisibility(View.VISIBLE);
        domain_date = (TextView) findViewById(R.id.tv_date_demain);
        mRlPayServices = (RelativeLayout) findViewById(R.id.rl_pay_service);
        // The pay service row is part of the shared layout but is always hidden on this screen.
        mRlPayServices.setVisibility(View.GONE);

    }

    @Override
    protected void initialize() {
        //设置全屏刷新
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Makes the pull-to-refresh view fill its parent frame in both directions.
        mRefreshView.setLayoutParams(params);
        Intent intent = getIntent();
        // Without an Intent there is no date range to query, so the activity closes before any
        // view state is set.
        if (intent == null) {
            finish();
            return;
        }
        //时间
        start_time = intent.getStringExtra("start_time");
        end_time = intent.getStringExtra("end_time");
        // Values S and E are shown as "S--E".
        domain_date.setText(start_time + "--" + end_time);
        // Shows the stored name only when it is non-empty. Otherwise the title keeps its text from
        // the layout.
        if (!TextUtils.isEmpty(AppInfo.getName())) {
            tvTitle.setText("" +   AppInfo.getName());
        }
        // Starts in the data state: the refresh view and the data block are shown, and the empty
        // block and the next-step arrow are hidden.
        mRefreshView.setVisibility(View.VISIBLE);
        btn_next_step.setVisibility(View.GONE);
        rl_content_empty.setVisibility(View.GONE);
        rl_content_data.setVisibility(View.VISIBLE);
        // A pull starts the same request as onResume. The pull indicator stays active until
        // onResponse or onFailure calls onRefreshComplete.
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not just the first one, so coming back to the screen always
        // fetches the range again.
        initData();
    }

    public void initData() {
        // Passes the activity twice: once as the context and once as the OnHttpListener that
        // receives the result.
        if (mUserBiz == null) {
            mUserBiz = UserBiz.getNewBiz(this, this);
        }
        // Every request opens this dialog, and both onResponse and onFailure dismiss it.
        showLoadingProgressDialog();
        mUserBiz.getShopStatisticInfo(AppInfo.getShopId(),
                start_time, end_time);
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        // Runs before the type check, so the refresh and the dialog end even when the response is
        // not a ShopStatisticInfo.
        mRefreshView.onRefreshComplete();
        dismissProgressDialog();
        // Any other response type leaves the views as they were, but the visibility rule below
        // still applies.
        if (response instanceof ShopStatisticInfo) {
            ShopStatisticInfo data = (ShopStatisticInfo) response;
            initData(data);
        }
        // When AppInfo reports is_new, the whole scrolling content is hidden, even after a
        // successful fill.
        if (AppInfo.getIs_new() ){
            mRefreshView.setVisibility(View.GONE);
        }else {
            mRefreshView.setVisibility(View.VISIBLE);
        }
    }

    // 3,465,274.26 转数字
    private String formatDatA(String datA) {
        // A null or empty value becomes "0", so a missing field shows as zero and does not fail
        // the parse.
        if (TextUtils.isEmpty(datA)) {
            return "0";
        }
        // Removes every comma: "3,465,274.26" becomes "3465274.26". Text without commas is
        // returned unchanged.
        if (datA.contains(",")) {
            return datA.replace(",", "");
        }
        return datA;
    }

    /**
     * Fills every statistic view from one response. The amount and count strings are parsed with
     * Float.valueOf and Integer.valueOf after commas are removed; a null field or an empty string
     * counts as zero, and any other non-numeric text throws and stops the fill part way. The ranking list is read
     * by position: index 0 is taken as the top seller and is the maximum for all three bars.
     */
    private void initData(ShopStatisticInfo data) {
        //总
        tv_total_volume.setFloat(0.00f,
                Float.valueOf(formatDatA(data.getTotal_amount_payable())));
        //线上订单
        tvOnlineOrderNumber.setInteger(0,
                Integer.valueOf(formatDatA(data.getOnline_total_number())), "单", false);
        // Each count view starts at 0 and gets the same unit suffix and false flag. Only the
        // parsed target number changes from row to row.
        tvOffLineOrderNumber.setInteger(0,
                Integer.valueOf(formatDatA(data.getOffline_total_number())), "单", false);
        tvWaiterOrderNumber.setInteger(0,
                Integer.valueOf(formatDatA(data.getWaiter_total_number())), "单", false);
        tvCustomOrderNumber.setInteger(0,
                Integer.valueOf(formatDatA(data.getUser_total_number())), "单", false);
        tvTakeOutOrderNumber.setInteger(0,
                Integer.valueOf(formatDatA(data.getTakeout_total_number())), "单", false);
        // The amount views parse as float and, like the total, start at zero.
        tvOnlineOrderValume.setFloat(0.0f,
                Float.valueOf(formatDatA(data.getOnline_amount_payable())));
        tvOfflineOrderValume.setFloat(0.0f,
                Float.valueOf(formatDatA(data.getOffline_amount_payable())));
        tvWaiterOrderValume.setFloat(0.0f,
                Float.valueOf(formatDatA(data.getWaiter_amount_payable())));
        tvCustomOrderValume.setFloat(0.0F,
                Float.valueOf(formatDatA(data.getUser_amount_payable())));
        tvTakeOutOrderValume.setFloat(0.0f,
                Float.valueOf(formatDatA(data.getTakeout_amount_payable())));
        //销量
        List<ShopStatisticInfo.OrderContentRankingBean> order_content_ranking = data.getOrder_content_ranking();
        // A null list and an empty list both go to the final else branch.
        if (order_content_ranking != null && order_content_ranking.size() > 0) {
            // With totals 50, 30 and 20, the bars get (50,50), (50,30) and (50,20), so the first
            // value of each pair is always the top seller's total.
            if (order_content_ranking.size() == 3) {

                tvThirdDishesLength.setInteger(order_content_ranking.get(0).
                        getTotal_number(), order_content_ranking.get(2).
                        getTotal_number());
                tvThirdDishesName.setText(order_content_ranking.get(2).getGoods_name());

                tvFirstDishesLength.setInteger(order_content_ranking.get(0)
                        .getTotal_number(), order_content_ranking.get(0)
                        .getTotal_number());
                tvFirstDishesName.setText(order_content_ranking.get(0)
                        .getGoods_name());

                tvSecondDishesLength.setInteger(order_content_ranking.get(0)
                        .getTotal_number(), order_content_ranking.get(1)
                        .getTotal_number());
                tvSecondDishesName.setText(order_content_ranking.get(1).getGoods_name());
            } else if (order_content_ranking.size() == 2) {

                //第1个和第一个最高
                tvFirstDishesLength.setInteger(order_content_ranking.get(0).
                        getTotal_number(), order_content_ranking.get(0).
                        getTotal_number());
                // With totals 40 and 25, the first bar gets (40,40) and the second gets (40,25).
                tvFirstDishesName.setText(order_content_ranking.get(0).getGoods_name());
                //第1个和第2个
                tvSecondDishesLength.setInteger(order_content_ranking.get(0).
                        getTotal_number(), order_content_ranking.get(1).
                        getTotal_number());
                tvSecondDishesName.setText(order_content_ranking.get(1).getGoods_name());
                //第3个
                tvThirdDishesLength.setInteger(order_content_ranking.get(0).
                        getTotal_number(), 0);
                // The third row is cleared: its bar gets (top total, 0) and its name is empty.
                tvThirdDishesName.setText("");
            } else {
                //只有第一个
                tvFirstDishesLength.setInteger(order_content_ranking.get(0).
                        getTotal_number(), order_content_ranking.get(0).
                        getTotal_number());
                tvFirstDishesName.setText(order_content_ranking.get(0).getGoods_name());
                //第1个和第2个
                tvSecondDishesLength.setInteger(order_content_ranking.get(0).
                        getTotal_number(), 0);
                // Only the first row keeps data. The second and third bars get (top total, 0) and
                // their names are cleared.
                tvSecondDishesName.setText("");
                //第3个
                tvThirdDishesLength.setInteger(order_content_ranking.get(0).
                        getTotal_number(), 0);
                tvThirdDishesName.setText("");
            }
        } else {
            //一个值都没有
            tvSecondDishesLength.setInteger(1, 0);
            tvSecondDishesName.setText("");
            //第3个
            tvThirdDishesLength.setInteger(1, 0);
            tvThirdDishesName.setText("");
            //第1个
            tvFirstDishesLength.setInteger(1, 0);
            tvFirstDishesName.setText("");
        }
    }

    @Override
    public void onFailure(String msg, int errorNo, int requestCode) {
        // Ends the refresh and the dialog just as onResponse does, then shows the server message.
        // The views keep whatever values they showed before.
        mRefreshView.onRefreshComplete();
        dismissProgressDialog();
        ToastUtils.showShorTost(this, msg);
    }
}
