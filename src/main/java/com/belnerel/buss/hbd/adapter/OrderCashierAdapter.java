/*
 * Builds list rows for settled orders, each showing the table, the payable amount behind a yuan
 * sign, and the update time under a checkout-time label. Every call rewrites all three text views
 * from the order at that position, so a recycled row never keeps the previous order's data.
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
 * 类名：@OrderCashierAdapter
 * 方法说明：订单收银adapter
 */
public class OrderCashierAdapter extends BaseAbsAdapter<OrderResponse> {

    public TotalCount mTotalCount;

    public OrderCashierAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;

        // A null convertView means no row can be reused, so a new one is inflated and its views
        // are looked up once. Otherwise the holder cached in the tag is read back, which skips
        // findViewById on each scroll.
        if (convertView == null) {
            itemView = new ItemView();
            convertView = mInflater.inflate(R.layout.order_cashier_list_item, null);
            itemView.order_cashier_item_number = (TextView) convertView.findViewById(R.id.order_cashier_item_number);
            itemView.order_cashier_item_money = (TextView) convertView.findViewById(R.id.order_cashier_item_money);
            itemView.order_cashier_item_time = (TextView) convertView.findViewById(R.id.order_cashier_item_time);

            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }

        OrderResponse order = mDataSource.get(position);

        // String concatenation turns a null table into the literal text null.
        itemView.order_cashier_item_number.setText(order.getTable() + "");
        itemView.order_cashier_item_money.setText("¥" + order.getAmount_payable());
        // "update_time"
        itemView.order_cashier_item_time.setText("结账时间：" + order.getUpdate_time());
        return convertView;
    }

       class ItemView {
        private TextView order_cashier_item_number;
        private TextView order_cashier_item_money;
        private TextView order_cashier_item_time;


    }
}
