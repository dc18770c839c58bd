/*
 * Renders account-detail entries, each showing a source name, creation time and money with a yuan
 * sign. A refusal-reason line is added only for entries whose from_source is 5. Unlike the other
 * adapters it inflates through View.inflate with mContext. Rows are reused through a ViewHolder
 * tag, and every text field and the reason's visibility are rewritten on each call.
 */
package com.belnerel.buss.hbd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.PurchaseAccountDetailListBean;
import com.landatia.library.adapter.BaseAbsAdapter;

public class PurchaseAccountDetailListAdapter extends BaseAbsAdapter<PurchaseAccountDetailListBean.DataBean> {
    public PurchaseAccountDetailListAdapter(Context context) {
        super(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_activity_account, null);
            holder.mTvSourceName = (TextView) convertView.findViewById(R.id.tv_source_name);
            holder.mTvCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.mTvRefuseReason = (TextView) convertView.findViewById(R.id.tv_refuse_reason);
            holder.mTvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvSourceName.setText(mDataSource.get(position).getSource_name());
        holder.mTvCreateTime.setText(mDataSource.get(position).getCreate_time());
        // from_source must not be null, since equals is called on it. The reason line is made
        // visible or gone in both branches, so a recycled row never keeps a reason from an earlier
        // entry.
        if (mDataSource.get(position).getFrom_source().equals("5")) {
            holder.mTvRefuseReason.setVisibility(View.VISIBLE);
            // The reason text is the entry's msg placed after a fixed label.
            holder.mTvRefuseReason.setText("拒绝原因:" + mDataSource.get(position).getMsg());
        } else {
            holder.mTvRefuseReason.setVisibility(View.GONE);
        }
        holder.mTvMoney.setText("￥" + mDataSource.get(position).getMoney());
        return convertView;
    }

    public class ViewHolder {
        TextView mTvSourceName;
        TextView mTvCreateTime;
        TextView mTvMoney;
        TextView mTvRefuseReason;
    }
}
