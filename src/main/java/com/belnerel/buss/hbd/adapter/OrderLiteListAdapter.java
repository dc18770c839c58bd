/*
 * Renders a compact order row with order number, state name, payable amount and creation time,
 * each behind a fixed label or the yuan sign. getView inflates order_lite_list_item only when no
 * recycled view is passed in and caches the four text views in an ItemView tag. It then sets all
 * four from the order at that position on every call.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.OrderResponse;
import com.landatia.library.adapter.BaseAbsAdapter;

/**
 * 类名：@OrderLiteListAdapter
 * 方法说明：简化版订单
 */
public class OrderLiteListAdapter extends BaseAbsAdapter<OrderResponse> {

    public OrderLiteListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;

        // Lookups happen only on this first-inflation path; reused rows depend on the tag set
        // below.
        if (convertView == null) {
            itemView = new ItemView();
            convertView = mInflater.inflate(R.layout.order_lite_list_item, null);
            itemView.order_lite_id = (TextView) convertView.findViewById(R.id.order_lite_id);
            itemView.order_lite_state = (TextView) convertView.findViewById(R.id.order_lite_state);
            itemView.order_lite_money = (TextView) convertView.findViewById(R.id.order_lite_money);
            itemView.order_lite_time = (TextView) convertView.findViewById(R.id.order_lite_time);


            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }

        OrderResponse order = mDataSource.get(position);

        // The spacing after the label is part of the literal, and a null order id appears as the
        // text null after it.
        itemView.order_lite_id.setText("订单编号   " + order.getOrder_id());
        // With no state name the state text is cleared.
        if (!TextUtils.isEmpty(order.getState_name())){
            itemView.order_lite_state.setText(order.getState_name());
        } else {
            itemView.order_lite_state.setText("");
        }
        itemView.order_lite_money.setText("¥" + order.getAmount_payable());
        itemView.order_lite_time.setText("下单时间 " + order.getCreate_time());
        return convertView;
    }

       class ItemView {
        private TextView order_lite_id;
        private TextView order_lite_state;
        private TextView order_lite_money;
        private TextView order_lite_time;


    }
}
