/*
 * Builds takeout order rows showing the customer phone, the payable amount and the update time
 * under a checkout-time label. Each new row is inflated from order_takeout_list_item with its
 * three text views cached in an ItemView tag. Every call fills them from the order at that
 * position, so recycled rows show current data.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.OrderResponse;
import com.belnerel.buss.hbd.bean.TotalCount;
import com.landatia.library.adapter.BaseAbsAdapter;

/**
 * 类名：@OrderTakeoutAdapter
 * 方法说明：订单加hbd
 */
public class OrderTakeoutAdapter extends BaseAbsAdapter<OrderResponse> {

    public TotalCount mTotalCount;

    public OrderTakeoutAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;

        // Only this branch inflates; later calls for the same recycled view read the holder back
        // from the tag.
        if (convertView == null) {
            itemView = new ItemView();
            convertView = mInflater.inflate(R.layout.order_takeout_list_item, null);
            itemView.order_takeout_item_number = (TextView) convertView.findViewById(R.id.order_takeout_item_number);
            itemView.order_takeout_item_money = (TextView) convertView.findViewById(R.id.order_takeout_item_money);
            itemView.order_takeout_item_time = (TextView) convertView.findViewById(R.id.order_takeout_item_time);


            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }

        OrderResponse order = mDataSource.get(position);

        // Concatenating with an empty string means a missing phone is shown as the text null
        // instead of passing null to setText.
        itemView.order_takeout_item_number.setText(order.getPhone() + "");
        itemView.order_takeout_item_money.setText("¥" + order.getAmount_payable());
        // "update_time"
        itemView.order_takeout_item_time.setText("结账时间：" + order.getUpdate_time());
        return convertView;
    }

       class ItemView {
        private TextView order_takeout_item_number;
        private TextView order_takeout_item_money;
        private TextView order_takeout_item_time;


    }
}
