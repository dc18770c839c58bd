/*
 * Shows a shop's web page in a pull-to-refresh web view, plus the shop's account balance.
 * `newLoadUrl` builds the page URL from the shop index link with `shop_id`, `start_time` and
 * `end_time`. `initialize` loads that page and asks `OrderBiz` for account info under code 8005;
 * `onResponse` saves the account id and shows the balance. Choosing another shop (result 1)
 * reloads the page. A date-range result (101) reruns `initialize`. Broadcast 708 re-requests the
 * balance.
 */
package com.belnerel.buss.hbd.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.base.DataFromActivity;
import com.belnerel.buss.hbd.base.DateActivity;
import com.belnerel.buss.hbd.base.PurchaseServicesActivity;
import com.belnerel.buss.hbd.bean.PurchaseAccountBean;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.Html5LinkUtil;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.belnerel.buss.hbd.widget.PullToRefreshNewWebView;
import com.belnerel.buss.hbd.widget.TouchWebView;
import com.landatia.library.activity.BaseFragment;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtil;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GoodsFragment extends BaseFragment implements View.OnClickListener,OnHttpListener {

    private View view;
    private ImageView select_date_img;
    private TouchWebView mWebview;
    private ImageView home_data_from;
    private String startTime;
    private String endTime;
    private PullToRefreshScrollView pullWebView;
    /**
     * Last URL built by `newLoadUrl` and loaded into `pull_WebView`.
     */
    private String mShareurl;
    /**
     * Shop whose page is shown; `findView` sets it from `AppInfo`, and it is replaced by the id
     * returned from `DataFromActivity`.
     */
    private String shop_id;
    private PullToRefreshNewWebView pull_WebView;
    private OrderBiz orderBiz;
    private RelativeLayout mRlPayServices;
    private TextView mTvSurplus;
    private TextView mTvTitle;
    private NoNetworkView noNetworkView;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String TAG) {
        view = inflater.inflate(R.layout.fragment_goods, null);
        return view;
    }

    @Override
    protected void findView() {
        IMGUtils.rsBlur(view.findViewById(R.id.root_view), getActivity(), R.drawable.dark_home_bg);
        pull_WebView = (PullToRefreshNewWebView) findViewById(R.id.pull_WebView);
        select_date_img = (ImageView) view.findViewById(R.id.select_date_img);
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        select_date_img.setOnClickListener(this);
        home_data_from = (ImageView) view.findViewById(R.id.home_data_share);

        home_data_from.setOnClickListener(this);
        // `shop_id` is read here, so `findView` must run before `initialize` uses it for the first
        // page load.
        shop_id = AppInfo.getShopId();
        mRlPayServices = (RelativeLayout) findViewById(R.id.rl_pay_service);
        mTvSurplus = (TextView) findViewById(R.id.tv_surplus);
        mRlPayServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startIntent(PurchaseServicesActivity.class);
            }
        });
    }
    /**
     * The title is refreshed from `AppInfo` on each resume as well as in `initialize`.
     */
    @Override
    public void onResume() {
        super.onResume();
        mTvTitle.setText(AppInfo.getName());
    }

    @Override
    protected void initialize() {
        mTvTitle.setText(AppInfo.getName());
        // The first load happens before any range is chosen, so `startTime` and `endTime` are null
        // here.
        newLoadUrl(shop_id);
        // 通过ID请求交易账户信息
        orderBiz = OrderBiz.getNewBiz(getActivity(), this);
        orderBiz.addRequestCode(8005);
        orderBiz.getAccountInfo(AppInfo.getShopId());

    }

    /**
     * Reloads with `AppInfo.getShopId()` rather than the `shop_id` field, so a shop picked through
     * `DataFromActivity` is not used by this call.
     */
    public void load() {
        newLoadUrl(AppInfo.getShopId());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.select_date_img:
                // `DateActivity` is started without a request code and gets the current shop id
                // plus a "from" tag.
                Intent intent = new Intent(getActivity(), DateActivity.class);
                intent.putExtra("ids", shop_id);
                intent.putExtra("from", "GoodsFragment");
                startActivity(intent);
                break;
            case R.id.home_data_share:
                Intent fromIntent = new Intent(getActivity(), DataFromActivity.class);
                fromIntent.putExtra("ids", shop_id);
                // Request code 1 matches the branch in `onActivityResult` that swaps `shop_id` and
                // reloads.
                startActivityForResult(fromIntent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK, or that carry no data, are ignored.
        if(resultCode != Activity.RESULT_OK){return
                ;}
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 1:
                Bundle extras = data.getExtras();
                shop_id = extras.getString("ids");

                newLoadUrl(shop_id);
                break;
            case 101:
                Bundle extrass = data.getExtras();
                // Both keys must be present; `initialize` then reloads the page for the new range
                // and re-requests the account info.
                if (extrass != null && extrass.containsKey("start_time") && extrass.containsKey("end_time")) {
                    startTime = extrass.getString("start_time");
                    endTime = extrass.getString("end_time");
                    initialize();
                }
                break;
        }


    }
    /**
     * 按店铺和时间段加载网页
     * @param ids
     */
    private void newLoadUrl(String ids) {
        // Builds the page URL from the shop index link and three parameters; `startTime` and
        // `endTime` are passed even when null.
        Html5LinkUtil html5LinkUtil = new Html5LinkUtil();
        List<BasicNameValuePair> param = new ArrayList<>();
        html5LinkUtil.setAbsoluteHtmlLink(AppInfo.getShopIndexUrl());
        param.add(new BasicNameValuePair("shop_id", ids));
        param.add(new BasicNameValuePair("start_time", startTime));
        param.add(new BasicNameValuePair("end_time", endTime));
        this.mShareurl = html5LinkUtil.doHtml(param);
        pull_WebView.loadUrl(mShareurl);
    }
    @Override
    @SuppressLint("SetTextI18n")
    public void onResponse(Object info, int requestCode) {
        // Only the account-info reply is handled; other codes are ignored.
        if (requestCode == 8005) {
            if (info instanceof PurchaseAccountBean.DataBean) {
                PurchaseAccountBean.DataBean dataBean = (PurchaseAccountBean.DataBean) info;
                Log.e("accountId", dataBean.getId() + "+++");
                // The account id is kept in `AppInfo`, and the balance is shown after a "余额:￥"
                // prefix.
                AppInfo.setAccountId(dataBean.getId());
                mTvSurplus.setText("余额:￥" + dataBean.getMoney());
            }
        }
    }

    @Override
    public void onFailure(String errorString, int requestCode, int errorCode) {
        // Failures only show a toast; the balance text keeps its previous value.
        ToastUtil.show(getActivity(), errorString);
    }
    /**
     * 接收广播,重新请求交易账户信息
     */
    @Override
    protected void onReceiveBroadcast(int action, Bundle bundle) {

        super.onReceiveBroadcast(action, bundle);
        switch (action) {
            // A new `OrderBiz` replaces `orderBiz` each time, and its reply comes back under 8005
            // just like the first request.
            case 708:
                orderBiz = OrderBiz.getNewBiz(getActivity(), this);
                orderBiz.addRequestCode(8005);
                orderBiz.getAccountInfo(AppInfo.getShopId());
                break;

            default:
                break;
        }

    }
}
