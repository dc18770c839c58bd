/*
 * Shows the shop's orders in a pull-to-refresh list, first from a locally cached copy and then
 * from the server. Every request goes through getLiteOrders. Its observer uses requestCode to
 * decide whether a reply replaces the list or is appended, and searchType to decide which table
 * the reply came from. Hot-table replies that contain orders overwrite the single cached
 * GreenOrderBean row. Short or empty hot replies add a footer that lets the user load the other
 * table. Pull-down always restarts at page 1 of the hot table, while pull-up asks for nextPage of
 * whichever table was last loaded.
 */
package com.belnerel.buss.hbd.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.OrderLiteListAdapter;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.base.DateSearchLiteActivity;
import com.belnerel.buss.hbd.base.OrderLiteDetailActivity;
import com.belnerel.buss.hbd.bean.OrderBean;
import com.belnerel.buss.hbd.bean.OrderResponse;
import com.belnerel.buss.hbd.bean.greenDao.order.GreenOrderBean;
import com.belnerel.buss.hbd.bean.greenDao.order.GreenOrderBeanDao;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.constant.RetrofitService;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.util.NetConnectUtil;
import com.landatia.library.activity.BaseFragment;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;
import com.landatia.library.utils.Utils;
import com.landatia.library.widget.FrameDialog;
import com.landatia.library.widget.pulltorefresh.ILoadingLayout;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshListView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for item taps, the query button, pull-down and pull-up refresh, and the
 * library HTTP callbacks, which are left empty here.
 */
public class ShopOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, OnHttpListener {

    public Dialog dialog;
    public PullToRefreshListView mOrderListView;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String simpleName) {
        View view = inflater.inflate(R.layout.activity_order_lite_list, null);
        IMGUtils.rsBlur(view.findViewById(R.id.root_view), getActivity(), R.drawable.dark_base_background);
        return view;
    }

    private OrderLiteListAdapter mOrderAdapter;
    /**
     * Backing list shared by the cache load and every reply; after each change it is handed to the
     * adapter whole.
     */
    private List<OrderResponse> mDataSoure = new ArrayList<>();
    private RelativeLayout layout_order_content;
    private LinearLayout net_work_layout;
    private RelativeLayout notExist_rllayout;
    private TextView tv_no_data;
    /**
     * Footer row that offers the history load; it is inflated once and then added to or removed
     * from the list as replies arrive.
     */
    View loadView;
    /**
     * Never changes in this class, so first loads, retries and pull-downs all ask for page 1.
     */
    private int page = 1;//请求页码
    /**
     * Page requested by the next pull-up. It is reset to 2 by every 301 reply and incremented by
     * every successful 302 reply. For example, after a first load and two pull-ups, pages 2 and
     * then 3 are requested.
     */
    private int nextPage = 2;//下一页
    private OrderBiz mOrderBiz;

    @Override
    protected void findView() {
        loadView = LayoutInflater.from(getActivity()).inflate(R.layout.item_history, null);
        layout_order_content = (RelativeLayout) findViewById(R.id.layout_order_content);
        notExist_rllayout = (RelativeLayout) findViewById(R.id.notExist_rllayout);
        net_work_layout = (LinearLayout) findViewById(R.id.net_work_layout);
        // The retry button is wired only when the network is down at view creation. Taps do
        // nothing until a connection is back; then the button hides the banner and reloads page 1
        // of the hot table.
        if (!NetConnectUtil.isNetworkAvailable(getActivity())) {
            net_work_layout.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetConnectUtil.isNetworkAvailable(getActivity())) {
                        net_work_layout.setVisibility(View.GONE);
                        requestCode = 301;
                        searchType = 1;
                        getLiteOrders(page, "", "", "", searchType);
                    }
                }
            });
        }
        tv_no_data=(TextView)findViewById(R.id.mNotExists_tv);
        mOrderListView = (PullToRefreshListView) findViewById(R.id.order_lite_list);
        //查询点击
        findViewById(R.id.btn_next_step).setOnClickListener(this);
        mOrderListView.setOnItemClickListener(this);
        mOrderListView.setOnRefreshListener(this);
        // BOTH enables pull-down, which reloads, and pull-up, which fetches the next page,
        // matching the two refresh callbacks below.
        mOrderListView.setMode(PullToRefreshBase.Mode.BOTH);

        initRefreshListView();
    }

    @Override
    protected void initialize() {
        mOrderAdapter = new OrderLiteListAdapter(getActivity());
        mOrderListView.setAdapter(mOrderAdapter);

        //获取缓存数据
        greenOrderBeanDao = MainApplication.getInstance().getDaoSession().getGreenOrderBeanDao();
        // unique() expects at most one cached row; onNext keeps it that way by deleting all rows
        // before inserting the new one.
        greenOrderBean = greenOrderBeanDao.queryBuilder().unique();
        //判断缓存是否空
        if (greenOrderBean==null){
            //初次加载和时间段查询
            requestCode = 301;
            searchType = 1;
            getLiteOrders(page, "", "", "",searchType);

        }else {
            Log.e("ShopOrderFragment","\u52a0\u8f7d\u7f13\u5b58\u8bf7\u6c42\u70ed\u8868");
            // Cached orders are shown at once, and the same first-page request as in the
            // empty-cache branch then replaces them when its reply arrives.
            layout_order_content.setVisibility(View.VISIBLE);
            notExist_rllayout.setVisibility(View.GONE);
            mOrderListView.setVisibility(View.VISIBLE);
            mDataSoure.clear();
            List<OrderResponse> data = greenOrderBean.getData();
            mDataSoure.addAll(data);
            mOrderAdapter.update(mDataSoure);

            //初次加载和时间段查询
            requestCode = 301;
            searchType = 1;
            getLiteOrders(page, "", "", "",searchType);
        }

    }

    /**
     * 查询订单流程
     */
    private void getLiteOrders(int currentPage, String beginTime, String endTime, String orderStatus,int type) {

        // The observer reads the fields requestCode and searchType when the reply arrives, not the
        // type argument, so callers set both fields before calling.
        RetrofitService.getLiteOrders(currentPage,beginTime,endTime,orderStatus,type).subscribe(new Observer<OrderBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The progress dialog opens at subscription and is closed again in onError or
                // onComplete.
                showMyProgressDialog();
            }

            @Override
            public void onNext(OrderBean orderBean) {
                if (orderBean.getCode() == 200) {
                    layout_order_content.setVisibility(View.VISIBLE);
                    // The footer is dropped on every successful reply and re-added below only when
                    // the hot table comes back short or empty.
                    mOrderListView.getRefreshableView().removeFooterView(loadView);
                    List<OrderResponse> orders=orderBean.getData();
                    if (searchType==1){
                        // Only a non-empty hot reply replaces the cache, so an empty one leaves
                        // the previous cached orders in place. For example, if 7 orders arrive,
                        // the cache then holds those 7, and because 7 is under 10 the history
                        // footer is shown.
                        if (orders != null && orders.size() > 0){
                            //保存新请求的数据
                            greenOrderBeanDao.deleteAll();
                            GreenOrderBean bean=new GreenOrderBean();
                            bean.setData(orders);
                            greenOrderBeanDao.insert(bean);
                            if ( orders.size() < 10){
                                getHistoryData();
                            }

                        }else {
                            getHistoryData();
                        }
                    }
                    // A 301 reply means start over: nextPage returns to 2 and the list is
                    // replaced, except that history results are appended after the hot orders
                    // already shown.
                    if (requestCode == 301) {
                        nextPage = 2;
                        if (orders != null && orders.size() > 0) {
                            net_work_layout.setVisibility(View.GONE);
                            notExist_rllayout.setVisibility(View.GONE);
                            mOrderListView.setVisibility(View.VISIBLE);
                            if (searchType==2){
                                mDataSoure.addAll(orders);
                            }else {
                                mDataSoure.clear();
                                mDataSoure.addAll(orders);
                            }
                        } else {
                            // An empty hot reply shows the no-order panel and empties the list,
                            // while an empty history reply only shows a toast and keeps the list.
                            if (searchType==1){
                                notExist_rllayout.setVisibility(View.VISIBLE);
                                tv_no_data.setText("\u6682\u65e0\u8ba2\u5355 \n \u8d76\u5feb\u53bb\u8ba9\u7528\u6237\u4e0b\u5355\u5427");
                                mDataSoure.clear();
                            }else {
                                Utils.showToast(getActivity(), "\u6ca1\u6709\u66f4\u591a\u5386\u53f2\u6570\u636e");
                            }

                        }

                        if (mOrderAdapter!=null){
                            mOrderAdapter.update(mDataSoure);
                        }

                    } else if (requestCode == 302) {
                        // The counter goes up before the result is checked, so an empty page still
                        // moves the next pull-up one page further.
                        nextPage++;

                        if (orders != null && orders.size() > 0) {
                            mDataSoure.addAll(orders);
                        } else {
                            Utils.showToast(getActivity(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e");
                        }
                        if (mOrderAdapter != null) {
                            mOrderAdapter.update(mDataSoure);
                        }
                    }
                } else {
                    // Any code other than 200 leaves the list untouched and shows the server's
                    // message.
                    ToastUtils.showShorTost(getActivity(), orderBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error only restores the content view and stops the dialog and refresh
                // animation; the list keeps its current contents.
                layout_order_content.setVisibility(View.VISIBLE);
                dismissMyProgressDialog();
                mOrderListView.onRefreshComplete();
                if (e!=null){
                    Log.e("TAG",""+e.getMessage());
                }

            }

            @Override
            public void onComplete() {
                // Ends the pull animation whichever direction started the request.
                dismissMyProgressDialog();
                mOrderListView.onRefreshComplete();
            }
        });

    }


    /**
     * 301 marks a first-page load that resets paging, and 302 marks a pull-up that appends.
     */
    private int requestCode;
    private GreenOrderBean greenOrderBean;
    private GreenOrderBeanDao greenOrderBeanDao;
    private int searchType=1;//默认是热表，1，历史表，2

    /**
     * Called from onNext when the hot table returns fewer than 10 orders or none.
     */
    private void getHistoryData(){
        //加载历史表
        mOrderListView.getRefreshableView().addFooterView(loadView);
        TextView tv_load=(TextView)loadView.findViewById(R.id.tv_load);
        tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads page 1 of history with requestCode 301. Because searchType stays 2
                // afterwards, later pull-ups page through history until a pull-down resets it.
                requestCode=301;
                searchType=2;
                getLiteOrders(page, "", "", "",searchType);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Subtracts one from the clicked list position to get the adapter index, so list position
        // 1 opens the first order.
        String order_id = mOrderAdapter.getItem(position - 1).getOrder_id();
        Bundle bundle = new Bundle();
        bundle.putString("order_id", order_id);
        startIntent(OrderLiteDetailActivity.class, bundle);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step://跳转时间查询
                startIntent(DateSearchLiteActivity.class);
                break;
        }
    }

    @Override
    public void onResponse(Object response, int url) {

    }

    @Override
    public void onFailure(String error, int code, int url) {

    }

    @Override
    public void onDestroy() {
        if (mOrderBiz != null) {
            mOrderBiz.setHttpListener(null);
            mOrderBiz = null;
        }
        super.onDestroy();
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Switches back to the hot table, so a pull-down after browsing history reloads the newest
        // orders.
        requestCode = 301;
        searchType = 1;
        getLiteOrders(page, "", "", "",searchType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // searchType is left as it is, so the next page comes from whichever table was loaded
        // last.
        requestCode = 302;
        getLiteOrders(nextPage, "", "", "",searchType);

    }

    private void initRefreshListView() {
        // The labels are set only on the proxy returned for the (false, true) flags; the adjacent
        // comments mark them as pull-up texts.
        ILoadingLayout startLabels = mOrderListView.getLoadingLayoutProxy(false, true);
        startLabels.setPullLabel("\u4e0a\u62c9\u5237\u65b0");// 刚上拉时，显示的提示
        startLabels.setRefreshingLabel("\u6b63\u5728\u8f7d\u5165...");// 刷新时
        startLabels.setReleaseLabel("\u653e\u5f00\u52a0\u8f7d\u66f4\u591a");// 上拉达到一定距离时，显示的提示
    }
    @Override
    public void showMyProgressDialog() {
        this.showMyProgressDialog(true);
    }
    @Override
    public void showMyProgressDialog(boolean cancelable) {
        // The base class's dismissProgressDialog runs first. This class's own dialog is then
        // created once and reused, so the cancelable value matters only on the first call.
        dismissProgressDialog();
        if (dialog == null) {
            dialog = FrameDialog.getProgressDialog(getActivity(), cancelable);
        }
        dialog.show();
    }
    @Override
    public void dismissMyProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden, so both onError and
        // onComplete can call it.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
