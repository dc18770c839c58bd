/*
 * Shows order rows with phone, table or a take-away label, payable amount, payment time, and a
 * cash-return marker that appears only for refunded orders. getView inflates the row once and
 * caches five text views in an ItemView tag. On every call it rewrites the text and visibility of
 * all five from the order at that position, so a recycled row keeps nothing from its previous
 * order.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.OrderResponse;
import com.belnerel.buss.hbd.bean.TotalCount;
import com.landatia.library.adapter.BaseAbsAdapter;

/**
 * 类名：@OrderToshopAdapter
 *
 */
public class OrderToshopAdapter extends BaseAbsAdapter<OrderResponse> {

    public TotalCount mTotalCount;

    public OrderToshopAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;

        if (convertView == null) {
            itemView = new ItemView();
            convertView = mInflater.inflate(R.layout.order_toshop_list_item, null);
            itemView.order_toshop_item_number = (TextView) convertView.findViewById(R.id.order_toshop_item_number);
            itemView.order_toshop_item_money = (TextView) convertView.findViewById(R.id.order_toshop_item_money);
            itemView.order_toshop_item_time = (TextView) convertView.findViewById(R.id.order_toshop_item_time);

            itemView.order_toshop_item_table = (TextView) convertView.findViewById(R.id.order_toshop_item_table);
            itemView.order_toshop_item_table_cash_return = (TextView) convertView.findViewById(R.id.order_toshop_item_table_cash_return);

            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }

        OrderResponse order = mDataSource.get(position);

        itemView.order_toshop_item_number.setText(order.getPhone() + "");
        // An empty or null table is shown as the take-away label instead of a table number.
        if (TextUtils.isEmpty(order.getTable())) {
            itemView.order_toshop_item_table.setText("打包带走");
        } else {
            itemView.order_toshop_item_table.setText(order.getTable() + "");
        }
        // Both branches set visibility because a recycled view may still show the marker from a
        // refunded order; GONE also removes the marker from the layout.
        if (order.isIs_refund()) {
            itemView.order_toshop_item_table_cash_return.setVisibility(View.VISIBLE);
        }else {
            itemView.order_toshop_item_table_cash_return.setVisibility(View.GONE);
        }
        // The amount is shown exactly as returned, with only the yuan sign added and no number
        // formatting.
        itemView.order_toshop_item_money.setText("¥" + order.getAmount_payable()
        );
        // "update_time"
        itemView.order_toshop_item_time.setText("支付时间：" +
                order.getUpdate_time());
        return convertView;
    }

       class ItemView {
        private TextView order_toshop_item_number;
        private TextView order_toshop_item_money;
        private TextView order_toshop_item_time;
        private TextView order_toshop_item_table;
        private TextView order_toshop_item_table_cash_return;


    }
}
