/*
 * Shows a shop's statistics screen: order counts and amounts by channel, the top-ranked dishes and
 * the account balance. initData() either shows an empty "create a shop" state for a new shop or
 * requests statistics through UserBiz. It runs on resume, pull-to-refresh, broadcast 1000 and a
 * returned date range. The response arrives in onResponse, whose default branch hands it to
 * initData(ShopStatisticInfo) to animate the widgets. Separately, OrderBiz requests account info
 * under request code 8005, from initialize and on broadcast 708, and that reply only updates the
 * balance text. start_time and end_time are shared state: onActivityResult sets them, and every
 * later statistics request sends them.
 */
package com.belnerel.buss.hbd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import butterknife.OnClick;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.base.CreateShopActivity;
import com.belnerel.buss.hbd.base.DateActivity;
import com.belnerel.buss.hbd.base.PurchaseServicesActivity;
import com.belnerel.buss.hbd.bean.PurchaseAccountBean;
import com.belnerel.buss.hbd.bean.ShopStatisticInfo;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.biz.UserBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.widget.HeaderLayout;
import com.belnerel.buss.hbd.widget.NumberProgressBar;
import com.belnerel.buss.hbd.widget.RiseNumberTextView;
import com.landatia.library.activity.BaseFragment;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtil;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

import java.util.List;

/**
 * 店铺
 */
public class ShopFragment extends BaseFragment implements OnHttpListener {


    /**
     * Pull-to-refresh container around the statistics; its refresh listener calls initData(), and
     * it is hidden whenever AppInfo.getIs_new() is true.
     */
    @InjectView(R.id.pull_to_refresh)
    PullToRefreshScrollView mRefreshView;
    @InjectView(R.id.header_ll)
    HeaderLayout headerLl;
    @InjectView(R.id.tv_logo)
    TextView tvLogo;
    @InjectView(R.id.rl_content_empty)
    RelativeLayout rl_content_empty;
    @InjectView(R.id.rl_content_data)
    LinearLayout rl_content_data;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tv1Title)
    TextView tv1Title;
    @InjectView(R.id.tv_create_food)
    TextView tvCreateFood;
    @InjectView(R.id.btn_next_step)
    ImageView btn_next_step;

    /**
     * These counters animate from 0 to the received value each time a statistics response is
     * shown.
     */
    @InjectView(R.id.tv_total_volume)
    RiseNumberTextView tv_total_volume;
    @InjectView(R.id.tv_online_order_number)
    RiseNumberTextView tvOnlineOrderNumber;
    @InjectView(R.id.tv_online_order_valume)
    RiseNumberTextView tvOnlineOrderValume;
    @InjectView(R.id.tv_offLine_order_number)
    RiseNumberTextView tvOffLineOrderNumber;
    @InjectView(R.id.tv_offline_order_valume)
    RiseNumberTextView tvOfflineOrderValume;
    @InjectView(R.id.tv_waiter_order_number)
    RiseNumberTextView tvWaiterOrderNumber;
    @InjectView(R.id.tv_waiter_order_valume)
    RiseNumberTextView tvWaiterOrderValume;
    @InjectView(R.id.tv_custom_order_number)
    RiseNumberTextView tvCustomOrderNumber;
    @InjectView(R.id.tv_custom_order_valume)
    RiseNumberTextView tvCustomOrderValume;
    @InjectView(R.id.tv_take_out_order_number)
    RiseNumberTextView tvTakeOutOrderNumber;
    @InjectView(R.id.tv_take_out_order_valume)
    RiseNumberTextView tvTakeOutOrderValume;
    /**
     * Ranking rows for the first three dishes; initData(ShopStatisticInfo) fills the name and bar
     * of each row and blanks rows that have no entry.
     */
    @InjectView(R.id.tv_first_dishes_name)
    TextView tvFirstDishesName;
    @InjectView(R.id.tv_first_dishes_length)
    NumberProgressBar tvFirstDishesLength;
    @InjectView(R.id.tv_first_dishes_number)
    RiseNumberTextView tvFirstDishesNumber;
    @InjectView(R.id.tv_second_dishes_name)
    TextView tvSecondDishesName;
    @InjectView(R.id.tv_second_dishes_length)
    NumberProgressBar tvSecondDishesLength;
    @InjectView(R.id.tv_seconde_dishes_number)
    RiseNumberTextView tvSecondeDishesNumber;
    @InjectView(R.id.tv_third_dishes_name)
    TextView tvThirdDishesName;
    @InjectView(R.id.tv_third_dishes_length)
    NumberProgressBar tvThirdDishesLength;
    @InjectView(R.id.tv_third_dishes_number)
    RiseNumberTextView tvThirdDishesNumber;


    /**
     * Found by findViewById in findView rather than injected, so ButterKnife.reset does not null
     * these two fields.
     */
    private RelativeLayout mRlPayServices;
    private TextView mTvSurplus;

    /**
     * Created lazily by the first non-new-shop initData() call and reused after that; onDestroy
     * clears it.
     */
    private UserBiz mUserBiz;
    /**
     * Replaced by a new instance on each account-info request, in initialize and on broadcast 708.
     */
    private OrderBiz orderBiz;

    public void load() {

    }

    /**
     * Inflates without a parent, then injects the annotated fields and applies a blurred
     * background to the root view. The injected fields are usable only after this returns.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle, String tag) {
        View view = inflater.inflate(R.layout.activity_create_shop, null);
        ButterKnife.inject(this, view);
        IMGUtils.rsBlur(view.findViewById(R.id.root_view), getActivity(), R.drawable.dark_home_bg);
        return view;
    }

    /**
     * Wires the pay-service row to open PurchaseServicesActivity. mTvSurplus is kept so the 8005
     * response can write the balance into it.
     */
    @Override
    protected void findView() {
        mRlPayServices = (RelativeLayout) findViewById(R.id.rl_pay_service);
        mTvSurplus = (TextView) findViewById(R.id.tv_surplus);

        mRlPayServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIntent(PurchaseServicesActivity.class);
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Sets the refresh listener and requests account info. The statistics request itself waits for
     * onResume, which calls initData().
     */
    @Override
    protected void initialize() {
        // Must run after injection, since it dereferences mRefreshView.
        setLayoutParams();
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
               initData();
            }
        });

        orderBiz = OrderBiz.getNewBiz(getActivity(), this);
        // Tags the account request with 8005, the value onResponse switches on to separate balance
        // replies from statistics replies.
        orderBiz.addRequestCode(8005);
        orderBiz.getAccountInfo(AppInfo.getShopId());



    }

    /**
     * Makes the refresh view fill its parent in both directions using FrameLayout parameters.
     */
    private void setLayoutParams() {

        FrameLayout.LayoutParams text_param = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRefreshView.setLayoutParams(text_param);

    }


    /**
     * Reloads each time the fragment resumes, so the screen reflects changes made in activities
     * opened from it, such as shop creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();

    }


    /**
     * Reached through the injector's debounced listeners. btn_next_step opens the date screen and
     * tv_create_food opens shop creation.
     */
    @OnClick({R.id.btn_next_step, R.id.tv_create_food})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:
                startIntent(DateActivity.class);
                break;
            case R.id.tv_create_food:
                startIntent(CreateShopActivity.class);
                break;
        }
    }


    /**
     * Handles both request streams. 8005 carries account info and only updates the balance. Any
     * other code is treated as the statistics reply.
     */
    @Override
    public void onResponse(Object obj, int requestCode) {
        switch (requestCode) {
            case 8005:
                // A payload of any other type is ignored and the balance text stays as it was.
                if (obj instanceof PurchaseAccountBean.DataBean) {
                    PurchaseAccountBean.DataBean bean = (PurchaseAccountBean.DataBean) obj;
                    Log.e("accountId",bean.getId()+"===");
                    // Stores the account id globally for use outside this fragment, then shows the
                    // money value with a "余额:￥" prefix.
                    AppInfo.setAccountId(bean.getId());
                    mTvSurplus.setText("余额:￥" + bean.getMoney());
                }
                break;
            default:
                // Ends the pull-to-refresh spinner and the loading dialog before any parsing, so a
                // malformed payload still leaves the screen interactive.
                if (null != mRefreshView) mRefreshView.onRefreshComplete();
                dismissProgressDialog();
                // Stops once the views have been reset, because the remaining steps use injected
                // fields.
                if (null == mRefreshView) break;
                if (obj instanceof ShopStatisticInfo) {
                    initData((ShopStatisticInfo) obj);
                }

                // Visibility is recomputed from the new-shop flag after each reply, matching the
                // choice initData() made.
                if (AppInfo.getIs_new()) {
                    mRefreshView.setVisibility(View.GONE);
                } else {
                    mRefreshView.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * Strips thousands separators so the number parsers accept the server strings, e.g. "1,234.50"
     * becomes "1234.50". A null or empty input counts as zero.
     */
    private String formatDatA(String data) {
        if (TextUtils.isEmpty(data)) {
            return "0";
        }
        return data.replace(",", "");
    }

    /**
     * Each count or amount animates up from 0. A non-numeric field throws NumberFormatException
     * and stops the update partway through, leaving later widgets unchanged.
     */
    private void initData(ShopStatisticInfo data) {
        tvTitle.setText(AppInfo.getName());

        // The grand total uses the same parse as the per-channel amounts; "1,234.50" becomes
        // 1234.5 after formatDatA.
        tv_total_volume.setFloat(0, Float.valueOf(formatDatA(data.getTotal_amount_payable())));

        // The count fields are parsed as integers, so a decimal string such as "3.0" throws here
        // and stops the update.
        tvOnlineOrderNumber.setInteger(0, Integer.valueOf(formatDatA(data.getOnline_total_number())), "单", false);

        tvOffLineOrderNumber.setInteger(0, Integer.valueOf(formatDatA(data.getOffline_total_number())), "单", false);

        tvWaiterOrderNumber.setInteger(0, Integer.valueOf(formatDatA(data.getWaiter_total_number())), "单", false);

        tvCustomOrderNumber.setInteger(0, Integer.valueOf(formatDatA(data.getUser_total_number())), "单", false);

        tvTakeOutOrderNumber.setInteger(0, Integer.valueOf(formatDatA(data.getTakeout_total_number())), "单", false);
        tvOnlineOrderValume.setFloat(0, Float.valueOf(formatDatA(data.getOnline_amount_payable())));
        tvOfflineOrderValume.setFloat(0, Float.valueOf(formatDatA(data.getOffline_amount_payable())));

        tvWaiterOrderValume.setFloat(0, Float.valueOf(formatDatA(data.getWaiter_amount_payable())));

        tvCustomOrderValume.setFloat(0, Float.valueOf(formatDatA(data.getUser_amount_payable())));

        tvTakeOutOrderValume.setFloat(0, Float.valueOf(formatDatA(data.getTakeout_amount_payable())));



        // Every bar call passes the first entry's total as the first argument and the row's own
        // total as the second, so the first row always gets equal values. Example: totals 10, 6
        // and 2 give the pairs (10,10), (10,6) and (10,2).
        List<ShopStatisticInfo.OrderContentRankingBean> orderContentRanking = data.getOrder_content_ranking();
        if (orderContentRanking != null && orderContentRanking.size() > 0) {
            // Only a size of exactly 3 fills all rows. A size of 2 blanks the third row, and any
            // other positive size, including more than 3, reaches the last branch and shows only
            // the first entry.
            if (orderContentRanking.size() == 3) {
                tvThirdDishesLength.setInteger(orderContentRanking.get(0).getTotal_number(), orderContentRanking.get(2).getTotal_number());
                tvThirdDishesName.setText(orderContentRanking.get(2).getGoods_name());

                tvFirstDishesLength.setInteger(orderContentRanking.get(0).getTotal_number(), orderContentRanking.get(0).getTotal_number());
                tvFirstDishesName.setText(orderContentRanking.get(0).getGoods_name());

                tvSecondDishesLength.setInteger(orderContentRanking.get(0).getTotal_number(), orderContentRanking.get(1).getTotal_number());
                tvSecondDishesName.setText(orderContentRanking.get(1).getGoods_name());
            } else if (orderContentRanking.size() == 2) {
                tvFirstDishesLength.setInteger(orderContentRanking.get(0).getTotal_number(), orderContentRanking.get(0).getTotal_number());
                tvFirstDishesName.setText(orderContentRanking.get(0).getGoods_name());

                tvSecondDishesLength.setInteger(orderContentRanking.get(0).getTotal_number(), orderContentRanking.get(1).getTotal_number());
                tvSecondDishesName.setText(orderContentRanking.get(1).getGoods_name());

                // The missing third row keeps the first entry's total as its first argument but
                // gets 0 as its value and an empty name.
                tvThirdDishesLength.setInteger(orderContentRanking.get(0).getTotal_number(), 0);
                tvThirdDishesName.setText("");
            } else {
                tvFirstDishesLength.setInteger(orderContentRanking.get(0).getTotal_number(), orderContentRanking.get(0).getTotal_number());
                tvFirstDishesName.setText(orderContentRanking.get(0).getGoods_name());

                tvSecondDishesLength.setInteger(orderContentRanking.get(0).getTotal_number(), 0);
                tvSecondDishesName.setText("");

                tvThirdDishesLength.setInteger(orderContentRanking.get(0).getTotal_number(), 0);
                tvThirdDishesName.setText("");
            }
        } else {
            // With no ranking, every bar gets (1, 0) and every name is cleared, so values from an
            // earlier reply do not linger.
            tvSecondDishesLength.setInteger(1, 0);
            tvSecondDishesName.setText("");

            tvThirdDishesLength.setInteger(1, 0);
            tvThirdDishesName.setText("");

            tvFirstDishesLength.setInteger(1, 0);
            tvFirstDishesName.setText("");
        }

    }

    /**
     * Only request code 100 with RESULT_OK, a non-null intent and both "start_time" and "end_time"
     * extras changes the range and reloads. Every other case returns or breaks without touching
     * the current range.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("start_time") && bundle.containsKey("end_time")) {
                    // getString can still yield null if the key maps to a non-string, and the
                    // value is stored as returned.
                    start_time = bundle.getString("start_time");
                    end_time = bundle.getString("end_time");
                    initData();
                } else {
                    return;
                }


                break;

            default:
                break;

        }
    }

    /**
     * Empty until a date range is returned. The same values are then sent on every later refresh,
     * resume and broadcast reload.
     */
    private String start_time = "";
    private String end_time = "";

    /**
     * A new shop gets the empty-state texts and no network request. Otherwise the data panels are
     * shown and a statistics request starts. The loading dialog opened here is closed by the
     * default branch of onResponse or by onFailure.
     */
    public void initData() {
       if(AppInfo.getIs_new()){
           btn_next_step.setVisibility(View.INVISIBLE);
           rl_content_empty.setVisibility(View.VISIBLE);
           mRefreshView.setVisibility(View.GONE);
           rl_content_data.setVisibility(View.GONE);
           // The empty state reuses tvLogo as an icon holder by replacing its background.
           tvLogo.setBackgroundResource(R.drawable.empty_data_icon);
           tv1Title.setText("暂无数据 \n 创建店铺后，才会记录店铺数据");
           tvCreateFood.setText("赶紧开店，去创建店铺吧");
       }else{
           mRefreshView.setVisibility(View.VISIBLE);
           btn_next_step.setVisibility(View.VISIBLE);
           rl_content_empty.setVisibility(View.GONE);
           rl_content_data.setVisibility(View.VISIBLE);

           // UserBiz is built once with this fragment as listener, so all statistics replies
           // arrive in onResponse and onFailure.
           if (mUserBiz == null) {
               mUserBiz = UserBiz.getNewBiz(getActivity(), this);
           }
           showLoadingProgressDialog();

           mUserBiz.getShopStatisticInfo(AppInfo.getShopId(), start_time, end_time);
       }

    }


    /**
     * Runs for failures of either request code, including account info. It ends the refresh and
     * dialog and shows the error text t as a toast; errNo is not used.
     */
    @Override
    public void onFailure(String t, int errNo, int requestCode) {
        if (null != mRefreshView) mRefreshView.onRefreshComplete();
        dismissProgressDialog();

        ToastUtil.show(getActivity(), t);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected fields; the callbacks check the refresh view before touching them.
        ButterKnife.reset(this);
    }

    /**
     * Clears the listener on the user biz and drops the reference before the base class tears
     * down.
     */
    @Override
    public void onDestroy() {
        if (mUserBiz != null) {
            mUserBiz.setHttpListener(null);
            mUserBiz = null;
        }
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

    /**
     * Action 1000 triggers a full reload through initData(), using the current date range.
     */
    @Override
    protected void onReceiveBroadcast(int action) {
        if (action == 1000) {
            initData();
        }
    }

    /**
     * Action 708 refreshes only the balance, repeating the account request from initialize with a
     * fresh OrderBiz tagged 8005.
     */
    @Override
    protected void onReceiveBroadcast(int action, Bundle bundle) {
        super.onReceiveBroadcast(action, bundle);

        if (action == 708) {
            orderBiz = OrderBiz.getNewBiz(getActivity(), this);
            orderBiz.addRequestCode(8005);
            orderBiz.getAccountInfo(AppInfo.getShopId());
        }

    }

}
