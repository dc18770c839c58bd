/*
 * Shows a simple detail view for one order: its id, table, creation time, amounts, state, dish or
 * goods list and waiter list. findView injects the annotated view fields and initialize sends a
 * getOrderLiteDetail request for the "order_id" extra, sets up the two list adapters and picks the
 * list label and table row by shop type. onResponse passes any OrderDetail result to refreshUI,
 * which fills the fields and switches between a completed layout that shows the payable amount and
 * a state layout that shows the state name.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.FoodListAdapter;
import com.belnerel.buss.hbd.adapter.OrderDetailWaiterAdapter;
import com.belnerel.buss.hbd.bean.OrderDetail;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.widget.ListViewEx;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;

/**
 * 订单详情界面
 *
 */
public class OrderLiteDetailActivity extends BaseActivity implements OnHttpListener {

    /**
     * Created once in initialize with this activity as its listener, and used for the single
     * detail request.
     */
    private OrderBiz mOrderBiz;
    /**
     * Filled from the order content in refreshUI; it is created in initialize and then attached to
     * order_food_listView.
     */
    private FoodListAdapter mFoodListAdapter;
    /**
     * Filled from the waiter log list in refreshUI.
     */
    private OrderDetailWaiterAdapter mOrderDetailWaiterAdapter;
    @InjectView(R.id.tv_order_id)
    TextView tv_order_id;
    @InjectView(R.id.layout_order_state)
    LinearLayout layout_order_state;
    @InjectView(R.id.tv_order_state)
    TextView tv_order_state;
    @InjectView(R.id.tv_table_number)
    TextView tv_table_number;
    @InjectView(R.id.tv_order_create_time)
    TextView tv_order_create_time;
    @InjectView(R.id.tv_order_item_amount)
    TextView tv_order_item_amount;
    @InjectView(R.id.layout_order_amount_payable)
    LinearLayout layout_order_amount_payable;
    @InjectView(R.id.layout_table_number)
    LinearLayout layout_table_number;
    @InjectView(R.id.tv_order_amount_payable)
    TextView tv_order_amount_payable;
    @InjectView(R.id.order_food_listView)
    ListViewEx order_food_listView;
    @InjectView(R.id.order_waiter_listView)
    ListViewEx order_waiter_listView;

    /**
     * 订单状态图标
     */
    @InjectView(R.id.order_detail_state_close)
    ImageView order_detail_state_close;
    /**
     * 菜品信息
     */
    @InjectView(R.id.product_mark)
    TextView product_food_mark;


    /**
     * Sets the layout that ButterKnife.inject reads in findView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_order_lite_detail);
    }

    @Override
    protected void findView() {
        // Assigns every @InjectView field from the layout set in onCreate; the fields stay null
        // until this runs.
        ButterKnife.inject(this);

        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);
    }

    /**
     * Without extras the activity closes at once; otherwise it sends the request, attaches both
     * adapters and applies the shop type label.
     */
    @Override
    protected void initialize() {
        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            finish();
            return;
        }

        mOrderBiz = OrderBiz.getNewBiz(this, this);
        //订单详情
        showMyProgressDialog(false);
        mOrderBiz.getOrderLiteDetail(extras.getString("order_id"));

        mFoodListAdapter = new FoodListAdapter(this);
        order_food_listView.setAdapter(mFoodListAdapter);
        mOrderDetailWaiterAdapter = new OrderDetailWaiterAdapter(this);
        order_waiter_listView.setAdapter(mOrderDetailWaiterAdapter);

        // Shop type "6" labels the list as goods information and hides the table row. Every other
        // type, or none stored, shows the table row and labels the list as dishes.
        if ("6".equals(AppInfo.getShopType())) {
            product_food_mark.setText("\u5546\u54c1\u4fe1\u606f");
            layout_table_number.setVisibility(View.GONE);
        } else {
            layout_table_number.setVisibility(View.VISIBLE);
            product_food_mark.setText("\u83dc\u54c1\u4fe1\u606f");
        }

    }

    /**
     * Any request code is accepted: the dialog is dismissed, and an OrderDetail result refreshes
     * the screen.
     */
    @Override
    public void onResponse(Object obj, int requestCode) {
        dismissMyProgressDialog();
        if (obj instanceof OrderDetail) {
            refreshUI((OrderDetail) obj);
        }
    }

    /**
     * Expects getOrder_info() to be non-null, since every field line below reads it without a
     * check.
     */
    private void refreshUI(OrderDetail orderDetail) {
        tv_order_id.setText(orderDetail.getOrder_info().getOrder_id());
        tv_table_number.setText(orderDetail.getOrder_info().getTable());
        tv_order_create_time.setText(orderDetail.getOrder_info().getCreate_time());
        tv_order_item_amount.setText("\uffe5" + orderDetail.getOrder_info().getItem_amount());

        // An empty state name leaves the state row, the payable row and the close icon as they
        // were.
        if (!TextUtils.isEmpty(orderDetail.getOrder_info().getState_name())) {
            // A state name equal to this fixed string shows the close icon and the payable amount
            // and hides the state row; any other name shows the state row with that name and hides
            // the payable row.
            if (orderDetail.getOrder_info().getState_name().equals("\u5df2\u5b8c\u6210")) {
                order_detail_state_close.setVisibility(View.VISIBLE);
                layout_order_state.setVisibility(View.GONE);
                layout_order_amount_payable.setVisibility(View.VISIBLE);
                tv_order_amount_payable.setText("\uffe5" + orderDetail.getOrder_info().getAmount_payable());
            } else {
                layout_order_state.setVisibility(View.VISIBLE);
                layout_order_amount_payable.setVisibility(View.GONE);
                tv_order_state.setText(orderDetail.getOrder_info().getState_name());
            }
        }

        // A null list skips the update, so the adapter keeps its previous items.
        if (orderDetail.getOrder_content() != null) {
            mFoodListAdapter.update(orderDetail.getOrder_content());
        }

        if (orderDetail.getWaiter_log_list() != null) {
            mOrderDetailWaiterAdapter.update(orderDetail.getWaiter_log_list());
        }
    }

    /**
     * Handles every failure the same way, without checking the request code: the dialog is
     * dismissed and the message is shown as a long toast.
     */
    @Override
    public void onFailure(String s, int i, int i1) {
        dismissMyProgressDialog();
        ToastUtils.showLongTost(this, s);
    }

}
