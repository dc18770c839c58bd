/*
 * Binds purchase-order beans to list rows and opens the order's detail screen when a row is
 * tapped. getView reuses the ViewHolder kept in a recycled row's tag. It fills the title from
 * either the first product name or the remark, depending on the kind code. It then writes the
 * order id, creation time and amount behind fixed label prefixes. The click listener reads
 * mDataSource at tap time, so it opens whatever item sits at that position when the tap happens.
 */
package com.belnerel.buss.hbd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.base.PurchaseOrderDetailActivity;
import com.belnerel.buss.hbd.bean.PurchaseOrderListBean;
import com.belnerel.buss.hbd.util.NoNullUtils;
import com.landatia.library.adapter.BaseAbsAdapter;

public class PurchaseOrderListAdapter extends BaseAbsAdapter<PurchaseOrderListBean.DataBean> {

    public PurchaseOrderListAdapter(Context mContext) {
        super(mContext);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a fresh layout is inflated and
        // its four text views are looked up once and stored in the tag for later calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_activity_order_list, null);
            holder.mTvSourceName = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.mTvOrderId = (TextView) convertView.findViewById(R.id.tv_order_id);
            holder.mTvCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.mTvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Kind "0" takes its title from the first entry of product_info, and kind "1" takes it
        // from the remark; any other kind leaves the title untouched. getKind() must not return
        // null, since equals is called on it.
        if (mDataSource.get(position).getKind().equals("0")) {
            if (!NoNullUtils.isCollectionEmpty(mDataSource.get(position).getProduct_info())) {
                holder.mTvSourceName.setText(mDataSource.get(position).getProduct_info().get(0).getProduct_name());
            }
        } else if (mDataSource.get(position).getKind().equals("1")) {
            holder.mTvSourceName.setText(mDataSource.get(position).getRemark());
        }
        // Each of the three lines replaces the view's whole text, so a recycled row shows only the
        // current item's id, time and amount.
        holder.mTvOrderId.setText("订单编号:" + mDataSource.get(position).getOrder_id());
        holder.mTvCreateTime.setText("创建时间:" + mDataSource.get(position).getCreate_time());
        holder.mTvMoney.setText("￥" + mDataSource.get(position).getOrder_amount());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail activity receives the order id under the key "order_id" in the extras
                // bundle, and nothing else from the bean.
                Intent intent = new Intent(mContext, PurchaseOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_id", mDataSource.get(position).getOrder_id());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's text views so getView does not call findViewById again for a recycled row.
     */
    public class ViewHolder {
        TextView mTvSourceName;
        TextView mTvOrderId;
        TextView mTvCreateTime;
        TextView mTvMoney;
    }
}
