/*
 * Shows the shop's services that can be bought in a list and turns the chosen one into an order.
 * initialize asks OrderBiz for the product list under request code 2000. onResponse builds a
 * vertical RecyclerView from the returned array and links each item's detail callback to a dialog.
 * The confirm button sends an order for the selected bean under code 3000, and the order answer
 * opens the payment screen with its order id. Views are injected in findView, which must have run
 * before any response arrives; a failure of either request only closes the progress dialog and
 * shows its message.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.PurchaseServicesAdapter;
import com.belnerel.buss.hbd.bean.PurchaseAddOrderBean;
import com.belnerel.buss.hbd.bean.PurchaseServicesBean;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.NoNullUtils;
import com.belnerel.buss.hbd.widget.ShowDetailDialog;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

public class PurchaseServicesActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {
    /**
     * 添加request 基准请求码
     */
    private static final int HTTP_REQUEST_CODE = 2000;

    /**
     * 获取实例
     */
    @SuppressLint("StaticFieldLeak")
    public static PurchaseServicesActivity instance;

    /**
     * 购买服务
     */
    @InjectView(R.id.rl_purchase)
    RecyclerView mRlPurchase;

    /**
     * Confirm button; its click sends the order for the currently selected service.
     */
    @InjectView(R.id.btn_ensure)
    Button mBtnEnsure;

    /**
     * 订单列表
     */
    @InjectView(R.id.iv_order_list)
    ImageView mIvOrderList;

    /**
     * Opens the cost detail list when clicked.
     */
    @InjectView(R.id.iv_cost_detail)
    ImageView mIvCostDetail;

    /**
     * 自定义Biz
     */
    private OrderBiz orderBiz;

    /**
     * 选中的服务项
     */
    public PurchaseServicesBean.DataBean bean;

    /**
     * 获取实例
     *
     * @return 实例对象
     */
    public static PurchaseServicesActivity getInstance() {
        // Returns the activity last stored by onCreate: null before any onCreate, and nothing in
        // this class clears it afterwards.
        return instance;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ensure:
                // An order needs both a selected bean and a non-empty product id; otherwise a
                // toast asks the user to pick a service and no request is sent.
                if (bean != null && !TextUtils.isEmpty(bean.getProduct_id())) {
                    showMyProgressDialog();
                    // Code 3000 (2000 + 1000) is the value onResponse compares against to handle
                    // the order answer separately from the product list.
                    orderBiz.addRequestCode(HTTP_REQUEST_CODE + 1000);
                    orderBiz.addOrder(AppInfo.getShopId(), bean.getProduct_id(), bean.getTotal_price(), AppInfo.getMobile());
                } else {
                    ToastUtils.showShorTost(this, "请选择服务项");
                }
                break;
            case R.id.iv_order_list:
                startIntent(PurchaseOrderListActivity.class);
                break;
            case R.id.iv_cost_detail:
                startIntent(PurchaseAccountDetailListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String extraStrings) {
        setContentView(R.layout.activity_purchase_services);

        // Stores this activity as the static instance that getInstance hands out.
        instance = this;
    }

    @Override
    protected void findView() {
        // Injection must come first: the three view fields are null until it fills them, and the
        // setOnClickListener calls below would fail on null.
        ButterKnife.inject(this);

        mBtnEnsure.setOnClickListener(this);
        mIvOrderList.setOnClickListener(this);
        mIvCostDetail.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The activity serves both as the biz's context and as the listener that receives
        // onResponse and onFailure.
        orderBiz = new OrderBiz(this);
        orderBiz.setHttpListener(this);

        // The dialog stays up until onResponse or onFailure dismisses it.
        showMyProgressDialog();
        // 2000 is the code matched by the product list branch of onResponse.
        orderBiz.addRequestCode(HTTP_REQUEST_CODE);
        orderBiz.getProductData(AppInfo.getShopId());
    }

    @Override
    public void onResponse(Object arg0, int arg1) {
        // Dismissed before any code check, so every response closes the dialog, even one that no
        // branch handles.
        dismissMyProgressDialog();

        // The product list is expected as a DataBean array; any other object with this code is
        // ignored and the list stays empty.
        if (HTTP_REQUEST_CODE == arg1) {
            if (arg0 instanceof PurchaseServicesBean.DataBean[]) {
                // Arrays.asList wraps the array in a fixed-size list backed by it.
                List<PurchaseServicesBean.DataBean> mList = Arrays.asList((PurchaseServicesBean.DataBean[]) arg0);

                // With an empty array no adapter or layout manager is set, so the list shows
                // nothing.
                if (!NoNullUtils.isCollectionEmpty(mList)) {
                    PurchaseServicesAdapter mAdapter = new PurchaseServicesAdapter(mList, this);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    mRlPurchase.setLayoutManager(mLayoutManager);
                    mRlPurchase.setAdapter(mAdapter);

                    //接口回调
                    mAdapter.setShowDetailListener(new PurchaseServicesAdapter.OnShowDetailListener() {
                        @Override
                        public void getShowDetail(PurchaseServicesBean.DataBean bean) {
                            final ShowDetailDialog mDialog = new ShowDetailDialog(PurchaseServicesActivity.this);
                            mDialog.setTitle("服务内容:" + bean.getProduct_info());
                            // The extra info line is added only when it is non-empty; the title
                            // line is always set.
                            if(!TextUtils.isEmpty(bean.getProduct_extra_info())) {
                                mDialog.setMessage("附加说明:" + bean.getProduct_extra_info());
                            }
                            mDialog.show();
                        }
                    });
                }
            }
        }

        // Order answer: the new order id is passed to the payment screen under the key "order_id".
        if (HTTP_REQUEST_CODE + 1000 == arg1) {
            if (arg0 instanceof PurchaseAddOrderBean.DataBean) {
                PurchaseAddOrderBean.DataBean dataBean = (PurchaseAddOrderBean.DataBean) arg0;

                Bundle bundle = new Bundle();
                bundle.putString("order_id", dataBean.getOrder_id());
                startIntent(PayPurchaseServicesActivity.class, bundle);
            }
        }
    }

    @Override
    public void onFailure(String arg0, int arg1, int arg2) {
        dismissMyProgressDialog();
        // Only the message is used; both codes are ignored, so a failed product load and a failed
        // order look the same to the user.
        ToastUtils.showShorTost(this, arg0);
    }
}
