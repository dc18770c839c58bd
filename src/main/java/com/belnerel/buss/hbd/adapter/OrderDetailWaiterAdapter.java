/*
 * Shows an order's staff log: each row lists a WaiterBean's creation time, waiter name and log
 * text, plus a refund-reason line that appears only when a reason is present. Row views are
 * inflated once, their text views are cached in a ViewHolder kept as the view's tag, and every
 * call binds them again from the bean at that position. create_time is shown exactly as the bean
 * holds it.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.WaiterBean;
import com.landatia.library.adapter.BaseAbsAdapter;

import java.text.SimpleDateFormat;

/**
 * 类名：@OrderDetailWaiterAdapter
 *
 */
public class OrderDetailWaiterAdapter extends BaseAbsAdapter<WaiterBean> {

    private SimpleDateFormat df0 = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public OrderDetailWaiterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGrounp) {
        ViewHolder holder;
        // The holder must be set as the tag before the view is returned, because later calls with
        // this recycled view read it back from there.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.order_detail_waiter_item, null);
            holder.timeTx = (TextView) view.findViewById(R.id.waiter_item_time_tx);
            holder.typeTx = (TextView) view.findViewById(R.id.waiter_item_table_type_tx);
            holder.nameTx = (TextView) view.findViewById(R.id.waiter_item_name_tx);
            holder.waiter_item_refund_reason = (TextView) view.findViewById(R.id.waiter_item_refund_reason);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        WaiterBean bean = mDataSource.get(position);
        holder.timeTx.setText(bean.getCreate_time());
        holder.nameTx.setText(bean.getWaiter_name() + "");

        holder.typeTx.setText(bean.getLog_content() + "");
        // Visibility is set in both branches because a recycled row may still show a reason from
        // an earlier bean. An empty or null reason uses GONE, so the line also takes no space.
        if (!TextUtils.isEmpty(bean.getRefund_reason())){
            holder.waiter_item_refund_reason.setVisibility(View.VISIBLE);
            holder.waiter_item_refund_reason.setText(bean.getRefund_reason());
        }else {
            holder.waiter_item_refund_reason.setVisibility(View.GONE);

        }

        return view;
    }

    private class ViewHolder {
        private TextView nameTx;
        private TextView typeTx;
        private TextView timeTx;
        private TextView waiter_item_refund_reason;


    }

}
